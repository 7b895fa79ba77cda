package com.fGrafico.logica.patrones.comando.sobrePizarra;

import com.gui.presentacion.marcoGrafico.partes.Pizarra;

/**
 * Deshace la ultima accion de la pizarra; el efecto de la accion repinta la pizarra.
 */
public class ComandoDeshacer extends ComandoSobrePizarra {

	public ComandoDeshacer(Pizarra pizarra) {
		super(pizarra);
	}

	@Override
	public void ejecutar() {
		if (pizarra.hilador.sePuedeDeshilar())
			pizarra.deshacer(false);
	}
}
