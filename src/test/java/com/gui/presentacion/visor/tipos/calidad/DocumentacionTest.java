/*
 * Writes a small HTML page to a temporary file, loads it into the quality console of a started
 * window, and waits for the browser to show it. It checks that the documentation view is in the
 * selected tab and keeps the title, then opens a second window and loads again.
 */
package com.gui.presentacion.visor.tipos.calidad;

import static com.aia.DiagramaAbierto.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.aia.logica.api.IDocumentador;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.swt.browser.Browser;
import org.junit.Test;

/**
 * A document handed to the quality console shows in its documentation tab's browser; once another
 * window is open, the console still loads into its own tab.
 */
public class DocumentacionTest {

	@Test
	public void laConsolaDeCalidadMuestraElDocumento() throws Exception {
		File pagina = File.createTempFile("suma", ".html");
		Files.write(pagina.toPath(), "<html><body><h1>La clase Suma</h1></body></html>".getBytes());
		Inicio inicio = new Inicio();
		try {
			// The console object is the data of the folder's first tab, which is how Inicio found
			// the folder.
			IDocumentador calidad = (IDocumentador) inicio.consolas.getItem(0).getData();
			calidad.cargar(new String[] { "Suma", "Documento de la clase" }, pagina.getPath(), null);

			VisorDeCalidad visor = (VisorDeCalidad) ((ConsolaDeCalidad) calidad).visor;
			Documentacion documentacion = (Documentacion) visor.getVistas().get(0);
			// The browser must be the internal one for its text to be read here.
			assertFalse(documentacion.ncs.esExterno());
			Browser browser = documentacion.ncs.getBrowser();
			// Loading is asynchronous, so the test waits until the heading appears.
			esperar(() -> browser.getText().contains("La clase Suma"));
			// The browser's grandparent is the selected tab's control, so loading brought the
			// documentation tab to the front.
			assertEquals(browser.getParent().getParent(), visor.getCTFVisor().getSelection().getControl());
			assertEquals("Suma", documentacion.titulo);

			// The second window is open when Resta loads, yet the title still changes on this
			// console's view.
			Inicio otra = new Inicio();
			calidad.cargar(new String[] { "Resta", "Documento de la clase" }, pagina.getPath(), null);
			otra.shell.dispose();
			assertEquals("Resta", documentacion.titulo);
		} finally {
			inicio.shell.dispose();
			pagina.delete();
		}
	}
}
