package com.patrones.gof.mediador;

/**
 * Colega de un mediador.
 */
public interface IColega {
	/**
	 * Avisa a su mediador que este colega cambió.
	 */
	void cambiado();
}
