/*
 * Tests image export by driving an opened diagram's export dialog and reading the written file
 * back with SWT's ImageLoader. PDF export is tested by calling ExportadorDePDF directly and
 * rendering the result with PDFBox. The `exportar` helper registers an alAbrirse callback that
 * fills in the dialog, and that callback must be in place before the button press opens the
 * dialog. Files go to a JUnit temporary folder, and every test closes its diagram in finally.
 */
package com.gui.logica.componentes.exportadorDeImagen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aia.DiagramaAbierto;
import com.gui.MarcoDeTrabajo;

import java.awt.image.BufferedImage;
import java.io.File;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The board written as an image file from its export dialog, and as a PDF page.
 */
public class ExportadorDeImagenTest {
	/**
	 * The rule gives each test a fresh folder and deletes it once the test ends.
	 */
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	/**
	 * Answers the dialog as a user who browsed to the path: OK waits for it.
	 */
	void exportar(DiagramaAbierto d, String ruta, boolean total) {
		d.alAbrirse(dialogo -> {
			Button ok = DiagramaAbierto.boton(dialogo, MarcoDeTrabajo.etiquetas.getString("Aceptar"));
			assertFalse(ok.isEnabled());
			// Every Text child of the dialog gets the path, so any other text field would receive
			// it too.
			for (Control c : dialogo.getChildren())
				if (c instanceof Text)
					((Text) c).setText(ruta);
			// Actual and Total are set as opposites, so exactly one scope is chosen. True selects
			// the whole canvas and false the visible view, as the size checks below expect.
			DiagramaAbierto.boton(dialogo, MarcoDeTrabajo.etiquetas.getString("Actual")).setSelection(!total);
			DiagramaAbierto.boton(dialogo, MarcoDeTrabajo.etiquetas.getString("Total")).setSelection(total);
			// OK is pressed by notifying its Selection listeners directly, with an empty Event.
			ok.notifyListeners(SWT.Selection, new Event());
		});
		d.pulsarBoton("ExportarAImagen");
	}

	/**
	 * Any pixel whose palette red is under 128 counts as drawing. An image with no such pixel is
	 * scanned in full and returns false.
	 */
	static boolean hayDibujo(ImageData datos) {
		for (int y = 0; y < datos.height; y++)
			for (int x = 0; x < datos.width; x++)
				if (datos.palette.getRGB(datos.getPixel(x, y)).red < 128)
					return true;
		return false;
	}

	@Test
	public void exportaLaVistaOTodaLaPizarraEnElFormatoDelSufijo() throws Exception {
		DiagramaAbierto d = new DiagramaAbierto().poblar();
		try {
			File bmp = new File(carpeta.getRoot(), "total.bmp");
			exportar(d, bmp.getPath(), true);
			ImageData total = new ImageLoader().load(bmp.getPath())[0];
			assertEquals(SWT.IMAGE_BMP, total.type);
			// The total export must match the whole canvas size, while the view export below must
			// match getTamaño.
			assertEquals(d.pizarra.canvas.getSize(), new Point(total.width, total.height));
			assertTrue(hayDibujo(total));

			File png = new File(carpeta.getRoot(), "vista.png");
			exportar(d, png.getPath(), false);
			ImageData vista = new ImageLoader().load(png.getPath())[0];
			assertEquals(SWT.IMAGE_PNG, vista.type);
			assertEquals(d.pizarra.getTamaño(), new Point(vista.width, vista.height));
			assertTrue(hayDibujo(vista));
		} finally {
			d.cerrar();
		}
	}

	/**
	 * What generarImagen does with the .pdf path its file dialog gives.
	 */
	@Test
	public void elPDFLlevaLaPizarraEnUnaPagina() throws Exception {
		DiagramaAbierto d = new DiagramaAbierto().poblar();
		try {
			File pdf = new File(carpeta.getRoot(), "pizarra.pdf");
			new ExportadorDePDF(d.pizarra).exportar(pdf.getPath());
			try (PDDocument documento = Loader.loadPDF(pdf)) {
				assertEquals(1, documento.getNumberOfPages());
				// The page width in PDF units must equal the canvas width in pixels, within 0.5.
				assertEquals(d.pizarra.canvas.getSize().x, documento.getPage(0).getMediaBox().getWidth(), 0.5);
				// At render scale 0.5, the 250 by 120 pixel corner searched below covers 500 by
				// 240 units of the page.
				BufferedImage pagina = new PDFRenderer(documento).renderImage(0, 0.5f);
				boolean dibujo = false;
				for (int x = 0; x < 250 && !dibujo; x++)
					for (int y = 0; y < 120 && !dibujo; y++)
						dibujo = (pagina.getRGB(x, y) & 0xff) < 240;
				assertTrue(dibujo);
			}
		} finally {
			d.cerrar();
		}
	}
}
