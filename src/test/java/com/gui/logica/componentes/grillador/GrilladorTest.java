package com.gui.logica.componentes.grillador;

import static org.junit.Assert.assertEquals;

import com.aia.DiagramaAbierto;
import com.apariencia.LandF;
import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.MarcoDeTrabajo;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.junit.Test;

/**
 * The grid chosen in its dialog: the nodes snap to it and the board draws it, also zoomed in and
 * scrolled. Saving it with the diagram is checked with the save.
 */
public class GrilladorTest {

	static RGB pixel(int x, int y) {
		Image punto = new Image(null, 1, 1);
		GC gc = new GC(Pizarra.buffer);
		gc.copyArea(punto, x, y);
		gc.dispose();
		RGB rgb = punto.getImageData().palette.getRGB(punto.getImageData().getPixel(0, 0));
		punto.dispose();
		return rgb;
	}

	@Test
	public void laGrillaDelDialogoAjustaLosNodosYSeDibuja() throws Exception {
		DiagramaAbierto d = new DiagramaAbierto().poblar();
		try {
			d.alAbrirse(dialogo -> {
				Button veinte = DiagramaAbierto.boton(dialogo, "20");
				veinte.setSelection(true);
				veinte.notifyListeners(SWT.Selection, new Event());
				DiagramaAbierto.pulsar(dialogo, MarcoDeTrabajo.etiquetas.getString("Aceptar"));
			});
			d.pulsarBoton("HacerGrilla");
			assertEquals(20, d.pizarra.getGrilla());
			for (Nodo n : d.pizarra.getNodos()) {
				AGrafo g = n.getGrafo();
				assertEquals(0, g.getPosicionX() % 20);
				assertEquals(0, g.getPosicionY() % 20);
			}
			d.pizarra.actualizar();
			RGB sombra = LandF.SWT_SOMBRA_OSCURA.getRGB();
			assertEquals(sombra, pixel(600, 240));

			// At zoom 2, scrolled to (1000,600), the board point (520,320) is on screen.
			d.pizarra.hacerZoom(2f);
			((ScrolledComposite) d.pizarra.canvas.getParent()).setOrigin(1000, 600);
			d.esperar(100);
			d.pizarra.actualizar();
			assertEquals(sombra, pixel(1040, 640));
		} finally {
			d.cerrar();
		}
	}
}
