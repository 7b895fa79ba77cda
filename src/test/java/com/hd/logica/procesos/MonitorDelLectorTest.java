package com.hd.logica.procesos;

import static org.junit.Assert.assertEquals;

import com.hd.logica.controladores.depuracion.componentes.Variable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The reader of a debugger's output: the variables of a stop, the fields of this and the values of
 * a dump, as jdb writes them; the answer to a later instruction adds no variable.
 */
public class MonitorDelLectorTest {

	@Test
	public void sacaLasVariablesDeUnaParadaYLosValoresDeUnVolcado() throws Exception {
		Proceso eco = new Proceso(Arrays.asList("cat"), new File("."), null);
		MonitorDelLector lector = eco.getMonitorDelLector();
		eco.escribir("main[1] Method arguments:\nargs = instance of java.lang.String[2] (id=416)\nLocal variables:\nx = 3\n"
				+ "main[1]  x = 5 = 5\nmain[1]  this = {\n    campo: 7\n}\nmain[1]  args = {\n\"hola, mundo\", \"b\"\n}\n");
		long fin = System.currentTimeMillis() + 5000;
		while (lector.getValoresDelDump() == null && System.currentTimeMillis() < fin)
			Thread.sleep(10);

		assertEquals(Arrays.asList("args=java.lang.String:2"), describir(lector.getArgumentos()));
		assertEquals(Arrays.asList("x=3"), describir(lector.getLocales()));
		assertEquals(Arrays.asList("campo=7"), describir(lector.getAtributos()));
		assertEquals(Arrays.asList("\"hola, mundo\"", "\"b\""), lector.getValoresDelDump());
	}

	private static List<String> describir(List<Variable> variables) {
		List<String> textos = new ArrayList<String>();
		for (Variable v : variables)
			textos.add(v.nombre + "=" + (v.arreglo == null ? v.valor : v.arreglo + ":" + v.dimension));
		return textos;
	}
}
