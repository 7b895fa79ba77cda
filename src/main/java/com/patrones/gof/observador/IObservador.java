package com.patrones.gof.observador;

/**
 * Observador de un observable.
 */
public interface IObservador {
	/**
	 * Lo llama el observable al notificar.
	 * 
	 * @param dato Lo que cambió.
	 */
	void actualizar(Object dato);
}
