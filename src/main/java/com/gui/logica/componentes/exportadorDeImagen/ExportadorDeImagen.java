/*
 * Exports the drawing board to an image file picked through a dialog. exportarAImagen gets the
 * path from the dialog and picks the SWT format from its extension. It then repaints the board
 * into the shared static buffer and copies either the canvas-sized area or the rectangle between
 * the dialog's two corners into a new image, saved with ImageLoader. The dialog is kept in a field
 * because the crop helpers read its corners afterwards, so obtenerLaRutaDelArchivo must run first.
 */
package com.gui.logica.componentes.exportadorDeImagen;

import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import fGrafico.IExportableAImagen;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Point;

public class ExportadorDeImagen implements IExportableAImagen
{
	Pizarra pizarra;
	DialogoDeExportarImagen dei;
	
	public ExportadorDeImagen(Pizarra pizarra)
	{
		this.pizarra = pizarra;
	}

	private String obtenerLaRutaDelArchivo()
	{
		dei = 	new DialogoDeExportarImagen(
				pizarra.canvas.getShell(),
				pizarra);
		
		return dei.nombreDeArchivoConRuta;
	}
	
	/**
	 * Matching is case-sensitive and exact, so a name ending in ".jpg" or ".JPEG" is saved as PNG.
	 */
	private int obtenerElformato(String nombreDelArchivo)
	{
		// Vemos el tipo de imagen segun la extension, PNG por defecto
		int formato = SWT.IMAGE_PNG;
		if(nombreDelArchivo.endsWith(".jpeg"))
			formato = SWT.IMAGE_JPEG;
		if(nombreDelArchivo.endsWith(".bmp"))
			formato = SWT.IMAGE_BMP;
		if(nombreDelArchivo.endsWith(".gif"))
			formato = SWT.IMAGE_GIF;
		if(nombreDelArchivo.endsWith(".png"))
			formato = SWT.IMAGE_PNG;
		
		return formato;
	}
	
	/**
	 * Copies only the buffer's top-left area with the canvas's size, not the whole buffer.
	 */
	Image sacarPantallasoTotal(Image buffer)
	{
		Point tamaño = pizarra.canvas.getSize();
		Image pantallaso = 
			new Image(null, tamaño.x, tamaño.y);

		GC pintorDePantallaso = new GC(pantallaso);
		pintorDePantallaso.drawImage(
			buffer, 0, 0, tamaño.x, tamaño.y, 0, 0, tamaño.x, tamaño.y);

		pintorDePantallaso.dispose();

		return pantallaso;
	}
	
	/**
	 * Takes the smaller x and y of the two corners, so they may come in any order: corners (50,80)
	 * and (10,120) give origin (10,80).
	 */
	Point sacarOrigen()
	{
		int x1,y1,x2,y2;

		x1 = dei.esquinaUno.posX;
		y1 = dei.esquinaUno.posY;
		x2 = dei.esquinaTres.posX;
		y2 = dei.esquinaTres.posY;

		x1 = (x1 < x2)?x1:x2;
		y1 = (y1 < y2)?y1:y2;

		return new Point(x1,y1);
	}
	
	/**
	 * Size is the larger coordinate minus the origin: the same corners give (50-10, 120-80) =
	 * (40,40).
	 */
	Point sacarTamaño()
	{
		int x1,y1,x2,y2;

		x1 = dei.esquinaUno.posX;
		y1 = dei.esquinaUno.posY;
		x2 = dei.esquinaTres.posX;
		y2 = dei.esquinaTres.posY;

		x2 = (x2 > x1)?x2:x1;
		y2 = (y2 > y1)?y2:y1;

		return new Point(x2-sacarOrigen().x,y2-sacarOrigen().y);
	}
	
	/**
	 * The chosen rectangle is read at its place in the buffer and drawn at (0,0) of a new image of
	 * its size.
	 */
	Image sacarPantallasoActual(Image buffer)
	{
		Point tamaño = sacarTamaño();
		Point origen = sacarOrigen();
		Image pantallaso = 
			new Image(null, tamaño.x, tamaño.y);

		GC pintorDePantallaso = new GC(pantallaso);
		pintorDePantallaso.drawImage(
			buffer, origen.x, origen.y, tamaño.x, tamaño.y, 0, 0, tamaño.x, tamaño.y);

		pintorDePantallaso.dispose();

		return pantallaso;
	}

	public void exportarAImagen()
	{
		String nombreDelArchivo = null;
		if((nombreDelArchivo=obtenerLaRutaDelArchivo()) != null)
		{
			int formato = obtenerElformato(nombreDelArchivo);

			// Si se esta pidiendo exportar todo el dibujo
			// limpiamos primero el fondo del buffer
			if(dei.esPantallaTotal())
			{
				// fillRectangle paints with the GC's background colour, wiping leftovers before
				// the full repaint.
				GC pintorDelBuffer = new GC(Pizarra.buffer);
				pintorDelBuffer.fillRectangle(Pizarra.buffer.getBounds());
				pintorDelBuffer.dispose();
			}

			// Dibujamos todo en el buffer
			pizarra.pintarEnElBuffer(false, false, false, false);

			// Sacamos el pantallaso total o solo el area escogida
			Image pantallaso = null;
			if(dei.esPantallaTotal())
				pantallaso = sacarPantallasoTotal(Pizarra.buffer);
			else
				pantallaso = sacarPantallasoActual(Pizarra.buffer);

			ImageLoader imgLoader = new ImageLoader();
			imgLoader.data = new ImageData[]{pantallaso.getImageData()};

			imgLoader.save(nombreDelArchivo, formato);

			// The crop is a new Image holding native resources, so it is released; the shared
			// buffer stays.
			if(pantallaso != Pizarra.buffer)
				pantallaso.dispose();
		}
	}
}
