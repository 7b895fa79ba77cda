// Stand-in of the platform that loads this module: not part of com.gui.
package com.aia.logica.componentes;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.ImageTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

/**
 * Crops a control's area as the screen shows it and puts it on the clipboard as an image.
 */
public class Recortador {
	private final Composite control;

	public Recortador(Composite control) {
		this.control = control;
	}

	public void recortar() {
		if (control.isDisposed())
			return;
		Point tamano = control.getSize();
		if (tamano.x <= 0 || tamano.y <= 0)
			return;
		Image imagen = new Image(control.getDisplay(), tamano.x, tamano.y);
		GC gc = new GC(control);
		gc.copyArea(imagen, 0, 0);
		gc.dispose();
		Clipboard portapapeles = new Clipboard(control.getDisplay());
		portapapeles.setContents(new Object[] { imagen.getImageData() }, new Transfer[] { ImageTransfer.getInstance() });
		portapapeles.dispose();
		imagen.dispose();
	}
}
