package com.hd.logica.procesos;

import com.hd.logica.controladores.depuracion.componentes.Variable;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lee la salida del proceso: la pasa al contenido del proceso y, si el proceso es un depurador
 * jdb, saca de ella las variables de la parada actual. Reconoce lo que escriben "locals"
 * (argumentos y locales), "dump this" (atributos) y "dump x" de un arreglo (valores del volcado).
 */
public class MonitorDelLector extends AMonitor {

	private static final Pattern INDICADOR = Pattern.compile("^(?:> |\\S+\\[\\d+\\] )+");
	private static final int NINGUNO = 0, ARGUMENTOS = 1, LOCALES = 2, ATRIBUTOS = 3, VOLCADO = 4;

	private final StringBuilder linea = new StringBuilder();
	private int modo = NINGUNO;
	private volatile List<Variable> atributos = new CopyOnWriteArrayList<Variable>();
	private volatile List<Variable> argumentos = new CopyOnWriteArrayList<Variable>();
	private volatile List<Variable> locales = new CopyOnWriteArrayList<Variable>();
	private List<String> volcado;
	private volatile List<String> valoresDelDump;

	public MonitorDelLector(Proceso proceso, Reader lector) {
		super(proceso, lector);
	}

	protected void procesar(String texto) {
		for (int i = 0; i < texto.length(); i++) {
			char c = texto.charAt(i);
			if (c == '\n') {
				analizar(linea.toString());
				linea.setLength(0);
			} else if (c != '\r') {
				linea.append(c);
			}
		}
		proceso.recibir(texto);
	}

	private void analizar(String cad) {
		Matcher indicador = INDICADOR.matcher(cad);
		// una linea tras un indicador es la respuesta a otra instruccion
		boolean respuesta = indicador.lookingAt();
		String t = indicador.replaceFirst("").trim();
		if (modo == ATRIBUTOS) {
			int i = t.indexOf(": ");
			if (t.equals("}")) {
				modo = NINGUNO;
			} else if (i > 0) {
				atributos.add(crearVariable(t.substring(0, i), t.substring(i + 2)));
			}
			return;
		}
		if (modo == VOLCADO) {
			if (t.equals("}")) {
				valoresDelDump = volcado;
				modo = NINGUNO;
			} else {
				volcado.addAll(separarValores(t));
			}
			return;
		}
		if (modo == ARGUMENTOS || modo == LOCALES) {
			int i = t.indexOf(" = ");
			if (!respuesta && i > 0 && !t.endsWith(" = {")) {
				(modo == ARGUMENTOS ? argumentos : locales).add(crearVariable(t.substring(0, i), t.substring(i + 3)));
				return;
			}
			modo = NINGUNO;
		}
		if (t.equals("Method arguments:")) {
			argumentos = new CopyOnWriteArrayList<Variable>();
			locales = new CopyOnWriteArrayList<Variable>();
			modo = ARGUMENTOS;
		} else if (t.equals("Local variables:")) {
			modo = LOCALES;
		} else if (t.endsWith(" = {")) {
			if (t.equals("this = {")) {
				atributos = new CopyOnWriteArrayList<Variable>();
				modo = ATRIBUTOS;
			} else {
				valoresDelDump = null;
				volcado = new ArrayList<String>();
				modo = VOLCADO;
			}
		}
	}

	private Variable crearVariable(String nombre, String valor) {
		Variable v = new Variable();
		v.nombre = nombre;
		v.valor = valor;
		// "instance of java.lang.String[2] (id=5)" es del tipo "java.lang.String[2]"
		v.tipo = valor.startsWith("instance of") ? valor.substring("instance of".length()).split("\\(")[0].trim() : "";
		v.sacarArreglo();
		return v;
	}

	/** Separa "1, 2" o "\"a, b\", \"c\"" en sus valores, sin cortar dentro de las cadenas. */
	private List<String> separarValores(String cad) {
		List<String> valores = new ArrayList<String>();
		boolean enCadena = false;
		int inicio = 0;
		for (int i = 0; i < cad.length(); i++) {
			char c = cad.charAt(i);
			if (c == '\\' && enCadena) {
				i++;
			} else if (c == '"') {
				enCadena = !enCadena;
			} else if (c == ',' && !enCadena) {
				valores.add(cad.substring(inicio, i).trim());
				inicio = i + 1;
			}
		}
		if (inicio < cad.length()) {
			valores.add(cad.substring(inicio).trim());
		}
		return valores;
	}

	public List<Variable> getAtributos() {
		return atributos;
	}

	public List<Variable> getArgumentos() {
		return argumentos;
	}

	public List<Variable> getLocales() {
		return locales;
	}

	/** Los valores del ultimo volcado, uno por elemento; null mientras uno esta en curso. */
	public List<String> getValoresDelDump() {
		return valoresDelDump;
	}
}
