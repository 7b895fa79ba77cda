package com.fGrafico.logica.patrones.fabricas;

import fGrafico.IFabricador;
import fGrafico.IPizarra;

import java.io.Serializable;

/**
 * Fabrica de los elementos visuales que se crean sobre una pizarra. La pizarra no se graba con
 * la fabrica: tras copiarla queda en null hasta que se le vuelva a dar.
 */
public abstract class AFabrica implements IFabricador, Serializable {
	static final long serialVersionUID = 1705197201L;

	protected transient IPizarra pizarra;

	public AFabrica(IPizarra pizarra) {
		this.pizarra = pizarra;
	}

	public IPizarra getPizarra() {
		return pizarra;
	}

	public void setPizarra(IPizarra pizarra) {
		this.pizarra = pizarra;
	}

	/** La clase del grafo o del arco que crea esta fabrica; forma el metamodelo. */
	public abstract Class crearClase();
}
