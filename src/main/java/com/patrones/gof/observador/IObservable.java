package com.patrones.gof.observador;

/**
 * Observable: guarda sus observadores y les notifica sus cambios.
 */
public interface IObservable {
	/**
	 * Ata un observador.
	 */
	void atar(IObservador observador);

	/**
	 * Desata un observador.
	 */
	void desatar(IObservador observador);

	/**
	 * Notifica a cada observador atado.
	 * 
	 * @param dato Lo que cambió.
	 */
	void notificar(Object dato);
}
