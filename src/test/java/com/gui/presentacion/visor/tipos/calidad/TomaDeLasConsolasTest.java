package com.gui.presentacion.visor.tipos.calidad;

import static com.aia.DiagramaAbierto.esperar;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.aia.logica.api.IDocumentador;
import com.gui.logica.api.Complemento;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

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
			// The metric tab is copied, then the document brings the documentation tab to front over it.
			copiaLaPestanaMostrada((Composite) inicio.consolas.getItem(0).getControl());
			((IDocumentador) inicio.consolas.getItem(0).getData()).cargar(new String[] { "Suma", "Documento" }, documento.getPath(), null);
			Documentacion documentacion = (Documentacion) ((VisorDeCalidad) ((ConsolaDeCalidad) inicio.consolas.getItem(0).getData()).visor).getVistas().get(0);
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
				copiaLaPestanaMostrada(pagina);
			}
		} finally {
			inicio.shell.dispose();
			documento.delete();
		}
	}

	/**
	 * Presses the snapshot button of the console's page: the clipboard holds the tab shown, as the
	 * screen still shows it after the press.
	 */
	public static void copiaLaPestanaMostrada(Composite pagina) {
		CTabFolder vistas = (CTabFolder) ((Composite) pagina.getChildren()[1]).getChildren()[0];
		Control mostrada = vistas.getSelection().getControl();
		pantallaQuieta(mostrada);
		Clipboard portapapeles = new Clipboard(pagina.getDisplay());
		portapapeles.clearContents();
		((ToolBar) pagina.getChildren()[0]).getItem(0).notifyListeners(SWT.Selection, new Event());
		ImageData toma = (ImageData) portapapeles.getContents(ImageTransfer.getInstance());
		portapapeles.dispose();
		assertNotNull("sin toma", toma);
		assertEquals(mostrada.getSize(), new Point(toma.width, toma.height));
		assertArrayEquals(pantallaQuieta(mostrada).data, toma.data);
	}

	/** What the screen shows of the control once it holds still: its views drawn, its scroll bars faded. */
	private static ImageData pantallaQuieta(Control control) {
		long limite = System.currentTimeMillis() + 15000;
		ImageData antes, ahora = null;
		do {
			assertTrue("la pantalla no se aquieta", System.currentTimeMillis() < limite);
			antes = ahora;
			Complemento.esperar(300);
			Image imagen = new Image(control.getDisplay(), control.getSize().x, control.getSize().y);
			GC gc = new GC(control.getDisplay());
			Point origen = control.toDisplay(0, 0);
			gc.copyArea(imagen, origen.x, origen.y);
			gc.dispose();
			ahora = imagen.getImageData();
			imagen.dispose();
		} while (antes == null || !Arrays.equals(antes.data, ahora.data));
		return ahora;
	}
}
