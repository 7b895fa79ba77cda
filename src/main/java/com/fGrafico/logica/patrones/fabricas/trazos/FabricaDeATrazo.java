package com.fGrafico.logica.patrones.fabricas.trazos;

import com.fGrafico.logica.patrones.fabricas.AFabrica;

import fGrafico.IPizarra;

/**
 * Fabrica de arcos: la pizarra crea con ella un arco al presionar y lo ata al arrastrar.
 */
public abstract class FabricaDeATrazo extends AFabrica {
	static final long serialVersionUID = 1705197201L;

	public FabricaDeATrazo(IPizarra pizarra) {
		super(pizarra);
	}
}
