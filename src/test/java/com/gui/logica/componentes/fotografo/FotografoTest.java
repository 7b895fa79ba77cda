/*
 * Tests the snapshot feature by pressing HacerToma on an opened diagram and reading the result
 * from the system clipboard as ImageData. The expected picture is made by repainting the board's
 * static buffer and copying the visible area at the scroll origin. The two are then compared pixel
 * by pixel as packed RGB. A second test drags the shot frame's corner and checks the size of the
 * image on the clipboard, down to the 1 by 1 minimum.
 */
package com.gui.logica.componentes.fotografo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.aia.DiagramaAbierto;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.ImageTransfer;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.junit.Test;

/**
 * The snapshot button copies what the board shows to the clipboard, and its frame's handle
 * takes it again at another size.
 */
public class FotografoTest {

	/**
	 * Opens and disposes a Clipboard on each read. If the clipboard holds no image, the null
	 * result fails in the caller's size or pixel reads.
	 */
	static ImageData portapapeles(DiagramaAbierto d) {
		Clipboard clipboard = new Clipboard(d.display);
		ImageData datos = (ImageData) clipboard.getContents(ImageTransfer.getInstance());
		clipboard.dispose();
		return datos;
	}

	/**
	 * Each pixel is read through the palette, so direct and indexed images compare alike. It is
	 * stored as 0xRRGGBB at index y * width + x.
	 */
	static int[] rgb(ImageData datos) {
		int[] pixeles = new int[datos.width * datos.height];
		for (int y = 0; y < datos.height; y++)
			for (int x = 0; x < datos.width; x++) {
				org.eclipse.swt.graphics.RGB c = datos.palette.getRGB(datos.getPixel(x, y));
				pixeles[y * datos.width + x] = c.red << 16 | c.green << 8 | c.blue;
			}
		return pixeles;
	}

	/**
	 * Zoomed and scrolled, and taken again while the first frame shows.
	 */
	@Test
	public void laTomaCopiaLoQueMuestraLaPizarra() throws Exception {
		DiagramaAbierto d = new DiagramaAbierto().poblar();
		try {
			// Zoom 1.5 and origin (60, 30) make the visible part differ from the buffer's
			// top-left, so the shot must honour both.
			d.pizarra.hacerZoom(1.5f);
			((ScrolledComposite) d.pizarra.canvas.getParent()).setOrigin(60, 30);
			d.esperar(100);
			Point origen = d.pizarra.getOrigen(), tamaño = d.pizarra.getTamaño();
			// The buffer is repainted before copying, so the expected image reflects the current
			// zoom and scroll.
			d.pizarra.pintarEnElBuffer(false, false, false, false);
			Image vista = new Image(d.display, tamaño.x, tamaño.y);
			GC gc = new GC(Pizarra.buffer);
			// Copies a region the size of `vista` from the buffer, starting at the scroll origin.
			gc.copyArea(vista, origen.x, origen.y);
			gc.dispose();
			int[] esperado = rgb(vista.getImageData());
			vista.dispose();

			// Pressing again must give the same pixels as the first shot.
			for (int toma = 0; toma < 2; toma++) {
				d.pulsarBoton("HacerToma");
				d.esperar(100);
				assertArrayEquals(esperado, rgb(portapapeles(d)));
			}
		} finally {
			d.cerrar();
		}
	}

	@Test
	public void alArrastrarLaEsquinaDelCuadroSeRehaceLaToma() throws Exception {
		DiagramaAbierto d = new DiagramaAbierto().poblar();
		try {
			d.pulsarBoton("HacerToma");
			d.esperar(100);
			Point esquina = d.pizarra.getTamaño();
			// The press is at the frame's corner, given by getTamaño. Releasing at (403, 207) is
			// expected to give a 400 by 200 shot, 3 and 7 short of the release point.
			d.raton(SWT.MouseDown, esquina.x, esquina.y);
			d.raton(SWT.MouseMove, 403, 207);
			d.raton(SWT.MouseUp, 403, 207);
			d.esperar(100);
			ImageData toma = portapapeles(d);
			assertEquals(new Point(400, 200), new Point(toma.width, toma.height));

			// Past the frame's origin the shot keeps the smallest size.
			d.raton(SWT.MouseDown, 400, 200);
			// The press above is at (400, 200), where the previous drag left the corner.
			d.raton(SWT.MouseMove, -20, -20);
			d.raton(SWT.MouseUp, -20, -20);
			d.esperar(100);
			toma = portapapeles(d);
			assertEquals(new Point(1, 1), new Point(toma.width, toma.height));
		} finally {
			d.cerrar();
		}
	}
}
