package com.gui.presentacion.visor.tipos.calidad;

import static com.aia.DiagramaAbierto.esperar;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.aia.logica.api.IDocumentador;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.ImageTransfer;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ToolBar;
import org.junit.Test;

/**
 * Each console's snapshot button copies the content of the tab it shows, after the user changed
 * the tab or a view brought its own tab to front.
 */
public class TomaDeLasConsolasTest {

	@Test
	public void cadaConsolaCopiaLaPestanaQueMuestra() throws Exception {
		File documento = File.createTempFile("suma", ".html");
		Files.write(documento.toPath(), "<html><body><h1>La clase Suma</h1></body></html>".getBytes());
		Inicio inicio = new Inicio();
		try {
			// The document brings the documentation tab to front over the metric tab.
			((IDocumentador) inicio.consolas.getItem(0).getData()).cargar(new String[] { "Suma", "Documento" }, documento.getPath(), null);
			Documentacion documentacion = (Documentacion) ((VisorDeCalidad) ConsolaDeCalidad.visor).getVistas().get(0);
			esperar(() -> documentacion.ncs.getBrowser().getText().contains("La clase Suma"));
			copiaLaPestanaMostrada((Composite) inicio.consolas.getItem(0).getControl());

			for (int i = 0; i < inicio.consolas.getItemCount(); i++) {
				inicio.consolas.setSelection(i);
				Composite pagina = (Composite) inicio.consolas.getItem(i).getControl();
				CTabFolder vistas = (CTabFolder) ((Composite) pagina.getChildren()[1]).getChildren()[0];
				// The view each console shows is drawn: for the run console, its last, Pruebas, as at the start.
				while (inicio.display.readAndDispatch());
				Control vista = ((Composite) vistas.getSelection().getControl()).getChildren()[0];
				assertEquals(vistas.getSelection().getControl().getSize().x, vista.getSize().x);
				vistas.setSelection(0);
				vistas.notifyListeners(SWT.Selection, new Event());
				while (inicio.display.readAndDispatch());
				copiaLaPestanaMostrada(pagina);
			}
		} finally {
			inicio.shell.dispose();
			documento.delete();
		}
	}

	/** Presses the snapshot button of the console's page: the clipboard holds the tab shown. */
	public static void copiaLaPestanaMostrada(Composite pagina) {
		Display display = pagina.getDisplay();
		CTabFolder vistas = (CTabFolder) ((Composite) pagina.getChildren()[1]).getChildren()[0];
		Clipboard portapapeles = new Clipboard(display);
		portapapeles.clearContents();
		((ToolBar) pagina.getChildren()[0]).getItem(0).notifyListeners(SWT.Selection, new Event());
		ImageData toma = (ImageData) portapapeles.getContents(ImageTransfer.getInstance());
		portapapeles.dispose();
		assertNotNull("sin toma", toma);
		Control mostrada = vistas.getSelection().getControl();
		assertEquals(mostrada.getSize(), new Point(toma.width, toma.height));
		Image imagen = new Image(display, toma.width, toma.height);
		GC gc = new GC(imagen);
		mostrada.print(gc);
		gc.dispose();
		assertArrayEquals(imagen.getImageData().data, toma.data);
		imagen.dispose();
	}
}
