package com.fGrafico.logica.patrones.comando.sobrePizarra;

import com.gui.presentacion.marcoGrafico.partes.Pizarra;

/**
 * Comando que actua sobre una pizarra receptora; los botones de las barras lo ejecutan.
 */
public abstract class ComandoSobrePizarra {

	/** La pizarra receptora; puede ser null si el comando no la usa. */
	protected Pizarra pizarra;

	public ComandoSobrePizarra(Pizarra pizarra) {
		this.pizarra = pizarra;
	}

	public abstract void ejecutar();
}
