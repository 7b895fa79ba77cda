package com.gui.presentacion.visor.tipos.calidad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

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
 * the tab.
 */
public class TomaDeLasConsolasTest {

	@Test
	public void cadaConsolaCopiaLaPestanaQueMuestra() throws Exception {
		Inicio inicio = new Inicio();
		try {
			for (int i = 0; i < inicio.consolas.getItemCount(); i++) {
				inicio.consolas.setSelection(i);
				Composite pagina = (Composite) inicio.consolas.getItem(i).getControl();
				CTabFolder vistas = (CTabFolder) ((Composite) pagina.getChildren()[1]).getChildren()[0];
				vistas.setSelection(0);
				vistas.notifyListeners(SWT.Selection, new Event());
				while (inicio.display.readAndDispatch());

				((ToolBar) pagina.getChildren()[0]).getItem(0).notifyListeners(SWT.Selection, new Event());
				Clipboard portapapeles = new Clipboard(inicio.display);
				ImageData toma = (ImageData) portapapeles.getContents(ImageTransfer.getInstance());
				portapapeles.dispose();
				Control mostrada = vistas.getSelection().getControl();
				assertEquals(mostrada.getSize(), new Point(toma.width, toma.height));
				Image imagen = new Image(inicio.display, toma.width, toma.height);
				GC gc = new GC(imagen);
				mostrada.print(gc);
				gc.dispose();
				assertArrayEquals(imagen.getImageData().data, toma.data);
				imagen.dispose();
			}
		} finally {
			inicio.shell.dispose();
		}
	}
}
