package com.fGrafico.logica.patrones.comando.sobrePizarra;

import com.gui.presentacion.marcoGrafico.partes.Pizarra;

/**
 * Rehace la ultima accion deshecha de la pizarra.
 */
public class ComandoRehacer extends ComandoSobrePizarra {

	public ComandoRehacer(Pizarra pizarra) {
		super(pizarra);
	}

	@Override
	public void ejecutar() {
		if (pizarra.hilador.sePuedeRehilar())
			pizarra.rehacer(false);
	}
}
