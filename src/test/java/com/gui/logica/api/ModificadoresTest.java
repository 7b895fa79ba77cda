/*
 * Draws three text decorators on a 240×60 white image whose GC foreground is red, then reads the
 * pixels back. The checks cover the blue icon in the 16 px left of the text, black text, and text
 * drawn in the GC's own red. The colour-and-image decorator is drawn through its clone, which uses
 * Porta's colourer; that colourer logs each call in coloreados and paints green. A second test
 * gives both icon decorators a new path and image and checks that their clones take the album
 * image for that path.
 */
package com.gui.logica.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.componentes.central.Album;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.componentes.modificadoresDeTexto.ModificadorConColor;
import com.gui.logica.componentes.modificadoresDeTexto.ModificadorConImagen;
import com.gui.logica.componentes.modificadoresDeTexto.ModificadorConImagenYColor;

import fGT.IColoreador;

import fGrafico.IIcono;
import fGrafico.IModificadorDeTexto;
import fGrafico.IPortaColoreador;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

/**
 * The text decorators a plug-in puts on its lines: an icon 16 px to the left of the text, and the
 * text in the font colour or coloured by the plug-in's colourer.
 */
public class ModificadoresTest {
	/**
	 * Porta's colourer fills this static list, and the painting test expects exactly one entry in
	 * it.
	 */
	static final List<String> coloreados = new ArrayList<String>();

	/** The plug-in's colourer, kept with the line and asked again after it is read back. */
	static class Porta implements IPortaColoreador {
		static final long serialVersionUID = 1L;

		public IColoreador getColoreador() {
			// A new colourer is made on each call; it logs the text and position as "code@x,y" and
			// switches the GC to green.
			return (codigo, gc, posicion, tamano, aColor) -> {
				coloreados.add(codigo + "@" + posicion.x + "," + posicion.y);
				gc.setForeground(gc.getDevice().getSystemColor(SWT.COLOR_GREEN));
			};
		}
	}

	/**
	 * Scans the half-open box x0..x1-1 by y0..y1-1 and returns at the first pixel whose palette
	 * colour equals color.
	 */
	static boolean hayColor(ImageData datos, int x0, int x1, int y0, int y1, RGB color) {
		for (int x = x0; x < x1; x++)
			for (int y = y0; y < y1; y++)
				if (datos.palette.getRGB(datos.getPixel(x, y)).equals(color))
					return true;
		return false;
	}

	@Test
	public void losModificadoresPintanElTextoConSuIconoYSusColores() throws Exception {
		Display display = Display.getDefault();
		Image lienzo = new Image(display, 240, 60);
		GC gc = new GC(lienzo);
		gc.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
		gc.fillRectangle(0, 0, 240, 60);
		gc.setForeground(display.getSystemColor(SWT.COLOR_RED));
		// The extent is measured in the GC's font and bounds the text boxes in the pixel checks
		// below.
		Point nombre = gc.textExtent("nombre");

		ModificadorConImagen conImagen = new ModificadorConImagen(Complemento.ICONO, MarcoDeTrabajo.albumDeGUI, true);
		// The clone shares the album image for the path rather than holding its own.
		assertSame(MarcoDeTrabajo.albumDeGUI.getImagen(Complemento.ICONO), ((ModificadorConImagen) conImagen.clonar()).getIcono());
		// A blue image makes the icon easy to find by colour when the pixels are read back.
		conImagen.setRutaEImagen(Complemento.ICONO, Complemento.imagen(SWT.COLOR_BLUE));
		conImagen.presentarTexto("+nombre", 40, 5, gc, true);

		ModificadorConImagenYColor conColor = new ModificadorConImagenYColor(Complemento.ICONO, null, true, new Porta());
		((ModificadorConImagenYColor) conColor.clonar()).presentarTexto("-clave", 40, 30, gc, true);
		new ModificadorConColor().presentarTexto("int x", 140, 30, gc, true);
		// The GC's red is still set after drawing, even though Porta switched it to green.
		assertEquals(display.getSystemColor(SWT.COLOR_RED), gc.getForeground());
		gc.dispose();

		ImageData datos = lienzo.getImageData();
		RGB negro = new RGB(0, 0, 0);
		// Blue at x 24..39 is the icon, in the 16 px just left of the text start at 40.
		assertTrue(hayColor(datos, 24, 40, 5, 21, new RGB(0, 0, 255)));
		assertTrue(hayColor(datos, 40, 40 + nombre.x, 5, 5 + nombre.y, negro));
		// No black past the text box shows the drawn text fits in the width of "nombre".
		assertTrue(!hayColor(datos, 41 + nombre.x, 140, 5, 5 + nombre.y, negro));
		// Only the "-clave" line reached the colourer, which received it as "clave" at (40, 30).
		assertEquals(List.of("clave@40,30"), coloreados);
		// Red from x 100 on rows 30 onward comes from "int x", which is drawn in the GC's red.
		assertTrue(hayColor(datos, 100, 240, 30, 30 + nombre.y, new RGB(255, 0, 0)));
		lienzo.dispose();
	}

	/** Given another path and its image, a decorator is read back with that path's album image. */
	@Test
	public void elIconoDadoSeLeeDeVueltaPorSuRuta() throws Exception {
		// This path differs from Complemento.ICONO, so the clone's icon can be told apart from the
		// one set at construction.
		String ruta = "AIA_GaleriaGrafica_GUI/comandos/borrar.png";
		IIcono[] iconos = { new ModificadorConImagen(Complemento.ICONO, null, true),
				new ModificadorConImagenYColor(Complemento.ICONO, null, true, null) };
		for (IIcono icono : iconos) {
			icono.setRutaEImagen(ruta, Complemento.imagen(SWT.COLOR_BLUE));
			// The clone looks up its icon by path, so the blue image passed in directly is not
			// what it returns.
			assertSame(Album.rastrearImagen(ruta), ((IIcono) ((IModificadorDeTexto) icono).clonar()).getIcono());
		}
	}
}
