/*
 * Tests the print preview by building an Impresora on an opened diagram's board and driving its
 * DialogoDeImagenPrevia. The driving happens in alAbrirse callbacks that run once the preview
 * shell opens. The first test chooses the file printer in the table, clicks a sheet, presses print
 * and waits for the PDF to be complete. It then renders the PDF with PDFBox to check for one page
 * with drawing on it. The second test opens and cancels the same preview twice and compares the
 * shell's location.
 */
package com.gui.logica.componentes.impresion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.aia.DiagramaAbierto;
import com.gui.MarcoDeTrabajo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The print preview on a session's first use, with no default printer, printing one chosen
 * sheet through GTK's "Print to File" printer into the file the user names.
 */
public class ImpresoraTest {
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	/**
	 * A PDF counts as complete once its text, read as ISO-8859-1 so each byte becomes one char,
	 * ends with %%EOF after trimming. A missing or unreadable file gives false, so the wait keeps
	 * polling.
	 */
	static boolean terminado(File pdf) {
		try {
			String s = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
			return s.trim().endsWith("%%EOF");
		} catch (Exception e) {
			return false;
		}
	}

	@Test
	public void imprimeLaHojaEscogidaEnElArchivoNombrado() throws Exception {
		// `printerData` is static, so it is cleared to start from the state with no printer
		// chosen.
		DialogoDeImagenPrevia.printerData = null;
		DiagramaAbierto d = new DiagramaAbierto().poblar();
		File pdf = new File(carpeta.getRoot(), "impreso.pdf");
		try {
			// As Impresora.presentarImagenPrevia, with the file dialog answered.
			Impresora impresora = new Impresora(d.pizarra);
			impresora.crearImgenDeLaPizarra(true);
			// The anonymous subclass overrides pedirElNombreDelArchivo, which is package-private,
			// so the test can do this only because it shares the package. The override returns the
			// temporary path instead of asking the user.
			impresora.dialogo = new DialogoDeImagenPrevia(impresora) {
				String pedirElNombreDelArchivo() {
					return pdf.getPath();
				}
			};
			d.alAbrirse(s -> {
				DialogoDeImagenPrevia v = impresora.dialogo;
				// The printer table is taken to be the first child of the name field's parent.
				Table tabla = (Table) v.nombreDeImpresora.getParent().getChildren()[0];
				Event e = new Event();
				// The item whose PrinterData driver is GtkPrintBackendFile is chosen. If none
				// matches, `e.item` stays null.
				for (TableItem item : tabla.getItems())
					if ("GtkPrintBackendFile".equals(((PrinterData) item.getData()).driver))
						e.item = item;
				tabla.notifyListeners(SWT.Selection, e);
				// The sheets are rebuilt on the chosen printer.
				assertSame(v.impresor, v.hojas[0][0].impresorParaLaHoja);

				Hoja primera = v.hojas[0][0];
				e = new Event();
				e.button = 1;
				// The press lands 10 pixels inside the first sheet's top-left corner. That corner
				// is the sheet's position scaled by ESCALA_DE_LA_HOJA into canvas pixels.
				e.x = (int) (primera.posX * DialogoDeImagenPrevia.ESCALA_DE_LA_HOJA) + 10;
				e.y = (int) (primera.posY * DialogoDeImagenPrevia.ESCALA_DE_LA_HOJA) + 10;
				v.canvas.notifyListeners(SWT.MouseDown, e);
				// The test waits until `paginas` has any text, then expects exactly "1".
				d.esperarHasta(() -> v.paginas.getText().length() > 0);
				assertEquals("1", v.paginas.getText());
				assertTrue(v.BImprimir.isEnabled());
				DiagramaAbierto.pulsar(s, MarcoDeTrabajo.etiquetas.getString("Imprimir"));
			});
			impresora.dialogo.presentar();
			// The test polls for the end marker, not just for the file to exist, so a file still
			// being written is not read.
			d.esperarHasta(() -> terminado(pdf));

			try (PDDocument documento = Loader.loadPDF(pdf)) {
				assertEquals(1, documento.getNumberOfPages());
				BufferedImage pagina = new PDFRenderer(documento).renderImage(0, 1f);
				boolean dibujo = false;
				// Searches the left half and top quarter of the page, rendered at scale 1, for a
				// pixel whose blue is below 240.
				for (int x = 0; x < pagina.getWidth() / 2 && !dibujo; x++)
					for (int y = 0; y < pagina.getHeight() / 4 && !dibujo; y++)
						dibujo = (pagina.getRGB(x, y) & 0xff) < 240;
				assertTrue(dibujo);
			}
		} finally {
			d.cerrar();
		}
	}

	/** The same preview, closed, opens again where it stood. */
	@Test
	public void laVistaPreviaCerradaSeVuelveAAbrirDondeEstaba() throws Exception {
		DiagramaAbierto d = new DiagramaAbierto();
		String cancelar = MarcoDeTrabajo.etiquetas.getString("Cancelar");
		try {
			Impresora impresora = new Impresora(d.pizarra);
			impresora.crearImgenDeLaPizarra(true);
			DialogoDeImagenPrevia v = new DialogoDeImagenPrevia(impresora);
			d.alAbrirse(s -> {
				// The first opening moves the shell to (40, 30) and cancels. The second opening
				// records where the shell appears.
				s.setLocation(40, 30);
				DiagramaAbierto.pulsar(s, cancelar);
			});
			v.presentar();
			// A one-element array lets the lambda store the location it reads.
			Point[] donde = new Point[1];
			d.alAbrirse(s -> {
				donde[0] = s.getLocation();
				DiagramaAbierto.pulsar(s, cancelar);
			});
			v.presentar();
			assertEquals(new Point(40, 30), donde[0]);
		} finally {
			d.cerrar();
		}
	}
}
