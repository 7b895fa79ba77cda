package com.gui.presentacion.visor.tipos.compilacion;

import static com.aia.DiagramaAbierto.esperar;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gui.presentacion.visor.tipos.calidad.TomaDeLasConsolasTest;
import com.hd.logica.controladores.corrida.Ejecucion;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Event;
import org.junit.Test;

/**
 * Running a class from the frame's runner: its output as it comes, lines typed back to it, and
 * the compiler's errors for a class that does not compile.
 */
public class VistaDeEjecucionTest {

	@Test
	public void correLaClaseLeeLoEscritoYMuestraLosErroresDeCompilacion() throws Exception {
		Consolas c = new Consolas();
		try {
			Ejecucion ejecucion = (Ejecucion) ((Consolas.Diagrama) c.mg).getEjecutador();
			StyledText consola = ((VistaDeEjecucion) c.visor.getVistas().get(0)).texto;
			c.mg.getPizarra().setNodoDeLaEjecucionActual(c.nodo("Eco", "public static void main(String[] a) throws Exception {\n"
					+ "for (int i = 0; i < 40; i++) System.out.println(\"linea \" + i);\n"
					+ "System.out.print(\"Nombre:\");\nSystem.out.flush();\n"
					+ "java.io.BufferedReader r = new java.io.BufferedReader(new java.io.InputStreamReader(System.in));\n"
					+ "System.out.println(\"Hola \" + r.readLine() + \" y \" + r.readLine());\n}\n"));
			// Output before the view knows a run, and Enter in its console before any run.
			c.lanzar(32);
			escribir(consola, "x");
			consola.notifyListeners(SWT.FocusIn, new Event());
			escribir(consola, "y");
			c.lanzar(16);
			esperar(() -> consola.getText().endsWith("Nombre:"));
			assertTrue(consola.getText(), consola.getText().contains("Compilación correcta"));
			assertTrue("la consola muestra lo ultimo", consola.getTopIndex() > 20);
			// The run brought its view to front: the console's snapshot copies it (without the
			// blinking caret of the focused console).
			c.visor.getCTFVisor().forceFocus();
			TomaDeLasConsolasTest.copiaLaPestanaMostrada(c.visor.getCTFVisor().getParent().getParent());

			// Two lines typed in a row, each sent once.
			escribir(consola, "Juan");
			escribir(consola, "Ana");
			esperar(() -> !ejecucion.isEjecutando());
			assertTrue(consola.getText(), consola.getText().endsWith("Hola Juan y Ana\n"));

			c.mg.getPizarra().setNodoDeLaEjecucionActual(c.nodo("Mala", "int x = ;\n"));
			c.lanzar(16);
			assertTrue(consola.getText(), consola.getText().contains("Mala.java:3: error"));
			assertFalse(consola.getText().contains("Compilación correcta"));
		} finally {
			c.cerrar();
		}
	}

	/** A line typed at the end of the console, and its Enter, which the console also takes. */
	private static void escribir(StyledText consola, String linea) {
		consola.append(linea);
		consola.setCaretOffset(consola.getCharCount());
		Event enter = new Event();
		enter.character = '\r';
		consola.notifyListeners(SWT.KeyDown, enter);
	}
}
