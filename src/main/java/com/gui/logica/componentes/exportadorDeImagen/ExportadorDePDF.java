package com.gui.logica.componentes.exportadorDeImagen;

import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.FileDialog;

/**
 * Writes the whole board as one PDF page of the board's size. Building it costs nothing: the
 * board is drawn only when generarImagen is called.
 */
public class ExportadorDePDF
{
	Pizarra pizarra;

	public ExportadorDePDF(Pizarra pizarra)
	{
		this.pizarra = pizarra;
	}

	/**
	 * Asks for the .pdf path; a cancelled dialog writes nothing.
	 */
	public void generarImagen()
	{
		FileDialog dialogo = new FileDialog(pizarra.canvas.getShell(), SWT.SAVE);
		dialogo.setFilterExtensions(new String[]{"*.pdf"});
		String nombreDelArchivo = dialogo.open();
		if(nombreDelArchivo == null)
			return;
		if(!nombreDelArchivo.toLowerCase().endsWith(".pdf"))
			nombreDelArchivo += ".pdf";
		try {
			exportar(nombreDelArchivo);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void exportar(String nombreDelArchivo) throws IOException
	{
		// Como al exportar todo el dibujo: se limpia el fondo del buffer y se dibuja todo en el buffer
		GC pintorDelBuffer = new GC(Pizarra.buffer);
		pintorDelBuffer.fillRectangle(Pizarra.buffer.getBounds());
		pintorDelBuffer.dispose();
		pizarra.pintarEnElBuffer(false, false, false, false);
		Image pantallaso = new ExportadorDeImagen(pizarra).sacarPantallasoTotal(Pizarra.buffer);
		ImageData datos = pantallaso.getImageData();
		pantallaso.dispose();

		ImageLoader imgLoader = new ImageLoader();
		imgLoader.data = new ImageData[]{datos};
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		imgLoader.save(png, SWT.IMAGE_PNG);

		try (PDDocument documento = new PDDocument()) {
			PDPage pagina = new PDPage(new PDRectangle(datos.width, datos.height));
			documento.addPage(pagina);
			PDImageXObject imagen = PDImageXObject.createFromByteArray(documento, png.toByteArray(), "pizarra");
			try (PDPageContentStream contenido = new PDPageContentStream(documento, pagina)) {
				contenido.drawImage(imagen, 0, 0, datos.width, datos.height);
			}
			documento.save(nombreDelArchivo);
		}
	}
}
