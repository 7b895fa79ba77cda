/*
 * Tests a class from the board with Consolas.Probador, with JUnit's location added to the
 * explorer's libraries so the test class can compile against org.junit. suma(2, 2) is 4, so suma
 * passes, falla fails on expected 5, and rompe throws, which counts as an error. The tree shows
 * the test class with its asserts, failures and errors in that order.
 */
package com.gui.presentacion.visor.tipos.compilacion;

import static com.aia.DiagramaAbierto.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.presentacion.explorador.Explorador;

import java.io.File;

import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

/**
 * Testing a class of the board with the test runner the frame hands in, compiled with the
 * explorer's libraries: its asserts, failures and errors with their traces.
 */
public class VistaDePruebaTest {

	@Test
	public void muestraLosAsertosFallosYErroresDeLaClaseProbada() throws Exception {
		Consolas c = new Consolas();
		// The jar or folder that holds org.junit.Test.
		String junit = new File(Test.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		// A static list, so the entry is removed in finally to keep it from reaching other tests.
		Explorador.LIBRERIAS.add(junit);
		try {
			Consolas.probador = new Consolas.Probador();
			Nodo nodo = c.nodo("Suma", "public static int suma(int a, int b) {\nreturn a + b;\n}\n");
			((Consolas.Clase) nodo.getGrafo()).prueba = "package p;\nimport org.junit.*;\npublic class SumaPrueba {\n"
					+ "@Test public void suma() { Assert.assertEquals(4, Suma.suma(2, 2)); }\n"
					+ "@Test public void falla() { Assert.assertEquals(5, Suma.suma(2, 2)); }\n"
					+ "@Test public void rompe() { throw new IllegalStateException(\"roto\"); }\n}\n";
			c.mg.getPizarra().setNodoDeLaPruebaActual(nodo);
			VistaDePrueba vista = (VistaDePrueba) c.visor.getVistas().get(2);
			c.lanzar(48);
			// Waits for the run to end, then for the tree to be filled.
			esperar(() -> !Consolas.probador.isProbando());
			esperar(() -> vista.raiz.getItemCount() > 0);

			assertEquals("Compilación correcta", vista.texto.getText());
			TreeItem clase = vista.raiz.getItem(0);
			assertEquals("p.SumaPrueba", clase.getText());
			// Children in order: asserts, failures, errors.
			TreeItem asertos = clase.getItem(0), fallos = clase.getItem(1), errores = clase.getItem(2);
			assertEquals("suma", asertos.getItem(0).getText());
			assertTrue(fallos.getItem(0).getText().startsWith("falla(p.SumaPrueba)"));
			assertTrue(fallos.getItem(0).getItem(0).getText().contains("expected:<5> but was:<4>"));
			assertTrue(errores.getItem(0).getItem(0).getText().contains("IllegalStateException: roto"));
		} finally {
			Explorador.LIBRERIAS.remove(junit);
			Consolas.probador = null;
			c.cerrar();
		}
	}
}
