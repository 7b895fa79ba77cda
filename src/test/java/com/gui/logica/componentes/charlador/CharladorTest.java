package com.gui.logica.componentes.charlador;

import static org.junit.Assert.assertEquals;

import com.gui.logica.api.Complemento;
import com.gui.logica.api.Complemento.Clase;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * The speech balloon FabricaDeAArtefacto gives a plug-in's node, drawn by the node above itself
 * with the plug-in's icon.
 */
public class CharladorTest {

	@Test
	public void elGloboMuestraElMensajeConSuIconoSobreElNodo() throws Exception {
		Shell shell = Complemento.abrir();
		try {
			Pizarra pizarra = Complemento.pizarra();
			Clase clase = (Clase) Complemento.poner(pizarra, new Complemento.Fabrica(pizarra), 150, 100).getGrafo();
			Charlador globo = (Charlador) clase.charlador;
			globo.setMensaje("Hay 2 errores");
			pizarra.actualizar();
			int imagenes = Charlador.imgs.size();

			GC gc = new GC(pizarra.canvas);
			gc.setFont(pizarra.getFont());
			Point texto = gc.textExtent("Hay 2 errores");
			gc.dispose();
			assertEquals(texto.x + 20 + 16, globo.getAncho());
			assertEquals(texto.y + 12, globo.getAlto());

			// The icon is looked up once, however often the balloon is drawn.
			pizarra.actualizar();
			pizarra.actualizar();
			assertEquals(imagenes, Charlador.imgs.size());
		} finally {
			shell.dispose();
		}
	}
}
