/*
 * Checks that the explorer tree lists the compiler path read from pathbin.amb and each library,
 * and that the context menu's last item removes the selected library. The test overwrites
 * pathbin.amb and the static Explorador state, then restores both in finally so later tests see
 * the earlier values.
 */
package com.GT.presentacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aia.MarcoIngenierilArtistico;
import com.gui.presentacion.explorador.Explorador;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.junit.Test;

/**
 * The explorer's rows for the compiler kept in pathbin.amb and for each library, and its menu item
 * that removes a library.
 */
public class AExploradorTest {

	@Test
	public void muestraElCompiladorYLasLibreriasYQuitaUnaLibreria() throws Exception {
		File pathbin = new File("complementos/recursos/pathbin.amb");
		// Keeps the file's bytes, or null when it is absent, so finally can restore or delete it.
		byte[] guardado = pathbin.exists() ? Files.readAllBytes(pathbin.toPath()) : null;
		Files.write(pathbin.toPath(), Arrays.asList("/opt/jdk/bin"));
		String compilador = Explorador.COMPILADOR_JRE[0];
		Explorador.LIBRERIAS.addAll(Arrays.asList("/lib/a.jar", "/lib/b.jar"));
		Shell shell = MarcoIngenierilArtistico.abrir(Display.getDefault(), new String[0]);
		try {
			Tree arbol = buscarArbol(shell);
			// Row 1 holds the compiler and row 2 the first library.
			assertEquals("Compilador: /opt/jdk/bin", arbol.getItem(1).getText());
			assertEquals("Libreria: /lib/a.jar", arbol.getItem(2).getText());
			// The libraries are joined with the platform path separator, in list order.
			assertEquals("/lib/a.jar" + File.pathSeparator + "/lib/b.jar", Explorador.sacarLibrerias());

			arbol.setSelection(arbol.getItem(2));
			// MenuDetect is sent with row 2 selected before the menu's last item is taken as the
			// remove action.
			arbol.notifyListeners(SWT.MenuDetect, new Event());
			Menu menu = arbol.getMenu();
			MenuItem quitar = menu.getItem(menu.getItemCount() - 1);
			assertTrue(quitar.isEnabled());
			quitar.notifyListeners(SWT.Selection, new Event());

			assertEquals(Arrays.asList("/lib/b.jar"), Explorador.LIBRERIAS);
			// Removing a.jar drops one library row, so b.jar moves up to index 2.
			assertEquals(3, arbol.getItemCount());
			assertEquals("Libreria: /lib/b.jar", arbol.getItem(2).getText());
		} finally {
			shell.dispose();
			Explorador.LIBRERIAS.clear();
			Explorador.COMPILADOR_JRE[0] = compilador;
			if (guardado == null)
				pathbin.delete();
			else
				Files.write(pathbin.toPath(), guardado);
		}
	}

	/** The first tree of the window, the explorer's. */
	private static Tree buscarArbol(Composite c) {
		for (Control hijo : c.getChildren()) {
			Tree arbol = hijo instanceof Tree ? (Tree) hijo : hijo instanceof Composite ? buscarArbol((Composite) hijo) : null;
			if (arbol != null)
				return arbol;
		}
		return null;
	}
}
