/*
 * Debugs a two-class program from the board with the jdb-backed Depurador. It first checks that a
 * package with no folder stops everything before compiling. It then steps through main, expands an
 * array, changes a local through the edit dialog, and steps into the called method. Finally it
 * continues to the end. Each step waits, through the helpers below, for the view's tree to show
 * the expected group or variable.
 */
package com.gui.presentacion.visor.tipos.compilacion;

import static com.aia.DiagramaAbierto.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fGrafico.logica.corazon.grafo.Nodo;

import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

/**
 * Debugging a class of the board with the debugger the frame hands in: the variables at each stop,
 * the toolbar's steps, an array's values and a variable's edit, and a source file it cannot write.
 */
public class VistaDeDepuracionTest {

	@Test
	public void muestraLasVariablesDaPasosVuelcaUnArregloYCambiaUnaVariable() throws Exception {
		Consolas c = new Consolas();
		try {
			// Built here on the UI thread and installed before the board fires.
			Consolas.Depurador depurador = new Consolas.Depurador(c.mg.getPizarra());
			Consolas.depurador = depurador;
			Nodo hola = c.nodo("Hola", "public static void main(String[] args) {\nint[] arr = {1, 2, 3};\n"
					+ "int x = arr.length;\nx = Otra.doble(x);\nSystem.out.println(\"x=\" + x);\n}\n");
			c.nodo("Otra", "static int doble(int n) {\nreturn n * 2;\n}\n");
			c.mg.getPizarra().setNodoDeLaDepuracionActual(hola);
			VistaDeDepuracion vista = (VistaDeDepuracion) c.visor.getVistas().get(1);
			// A package with no folder: its file is not written, the console says so, and nothing
			// is debugged.
			c.mg.setRutaDelPaquete("q");
			// The expected console message is "No se pudo escribir".
			c.lanzar(64);
			assertTrue(vista.texto.getText(), vista.texto.getText().startsWith("No se pudo escribir"));
			// compilar always marks its result as an action that ran, so a false value here shows
			// that depurar never compiled.
			assertFalse(depurador.getResultadoDeCompilacion().ejecutoAccion);
			c.mg.setRutaDelPaquete("p");
			c.lanzar(64);
			// The Argumentos group appears once jdb stops in main.
			esperar(() -> grupo(vista, "Argumentos") != null);
			assertTrue(vista.pasoSobre.isEnabled());

			// Each step runs one line: the first declares arr, the second declares x.
			vista.pasoSobre.notifyListeners(SWT.Selection, new Event());
			esperar(() -> variable(vista, "Locales", "arr") != null);
			vista.pasoSobre.notifyListeners(SWT.Selection, new Event());
			esperar(() -> variable(vista, "Locales", "x") != null);

			TreeItem arr = variable(vista, "Locales", "arr");
			vista.arbol.notifyListeners(SWT.Expand, evento(arr, 0));
			// Index 2 of {1, 2, 3} must show 3 in column 1.
			esperar(() -> arr.getItem(2).getText(1).equals("3"));

			TreeItem x = variable(vista, "Locales", "x");
			vista.arbol.setSelection(x);
			String[] inicial = new String[1];
			// The timer runs while the dialog opened by the MouseUp below is showing. It records
			// the field's initial value, types 5, and presses the first button of the button row.
			c.display.timerExec(300, () -> {
				Shell dialogo = c.display.getActiveShell();
				Control[] hijos = dialogo.getChildren();
				inicial[0] = ((Text) hijos[1]).getText();
				((Text) hijos[1]).setText("5");
				((Button) ((org.eclipse.swt.widgets.Composite) hijos[2]).getChildren()[0]).notifyListeners(SWT.Selection, new Event());
			});
			vista.arbol.notifyListeners(SWT.MouseUp, evento(null, 3));
			// These checks rely on the MouseUp returning only once the dialog has closed.
			assertEquals("3", inicial[0]);
			assertEquals(Arrays.asList("x=5"), ((Consolas.Clase) hola.getGrafo()).valoresDados);
			// The old item is disposed when the tree is rebuilt from the new locals.
			esperar(() -> x.isDisposed());
			assertEquals("5", variable(vista, "Locales", "x").getText(1));
			vista.arbol.notifyListeners(SWT.Expand, evento(vista.raiz, 0));

			vista.pasoDentro.notifyListeners(SWT.Selection, new Event());
			esperar(() -> variable(vista, "Argumentos", "n") != null);
			// n is 5 rather than 3 because x was changed to 5 before the call.
			assertEquals("5", variable(vista, "Argumentos", "n").getText(1));

			vista.correr.notifyListeners(SWT.Selection, new Event());
			// doble returns 5 * 2, so the program prints x=10; at the end the tree is emptied.
			esperar(() -> vista.raiz.getItemCount() == 0 && vista.texto.getText().contains("x=10"));
			assertFalse(vista.correr.isEnabled());
			// jdb ended on its own, so depurando was cleared in the termination path.
			assertFalse(depurador.isDepurando());
		} finally {
			c.cerrar();
		}
	}

	private static Event evento(TreeItem item, int boton) {
		Event e = new Event();
		e.item = item;
		e.button = boton;
		return e;
	}

	private static TreeItem grupo(VistaDeDepuracion vista, String nombre) {
		for (TreeItem g : vista.raiz.getItems())
			if (g.getText().equals(nombre))
				return g;
		// Null while the group is missing, so esperar can keep polling.
		return null;
	}

	private static TreeItem variable(VistaDeDepuracion vista, String grupo, String nombre) {
		TreeItem g = grupo(vista, grupo);
		if (g != null)
			for (TreeItem v : g.getItems())
				if (v.getText().equals(nombre))
					return v;
		return null;
	}
}
