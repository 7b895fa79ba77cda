package com.fGrafico.logica.patrones.comando.sobrePizarra;

import com.gui.presentacion.marcoGrafico.MarcoGrafico;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

/**
 * Graba el diagrama del marco grafico en su archivo actual.
 */
public class ComandoDeGrabado extends ComandoSobrePizarra {

	protected final MarcoGrafico marcoGrafico;

	public ComandoDeGrabado(Pizarra pizarra, MarcoGrafico marcoGrafico) {
		super(pizarra);
		this.marcoGrafico = marcoGrafico;
	}

	@Override
	public void ejecutar() {
		marcoGrafico.grabar(null);
	}
}
