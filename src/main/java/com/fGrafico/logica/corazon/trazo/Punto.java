package com.fGrafico.logica.corazon.trazo;

import java.io.Serializable;

/**
 * Un extremo de un arco. Fijo, queda en su nodo en el desplazamiento que tenga el trazo para ese
 * extremo; libre, queda en el borde del grafo, hacia el otro extremo.
 */
public class Punto implements Serializable {
	static final long serialVersionUID = 1705197201L;

	private final Arco arco;
	private final boolean inicial;

	Punto(Arco arco, boolean inicial) {
		this.arco = arco;
		this.inicial = inicial;
	}

	public void setFijo(boolean fijo) {
		if (inicial) {
			arco.getImplementadorDeRecta().setPuntoInicialFijo(fijo);
		} else {
			arco.getImplementadorDeRecta().setPuntoFinalFijo(fijo);
		}
	}
}
