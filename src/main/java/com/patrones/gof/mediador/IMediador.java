package com.patrones.gof.mediador;

/**
 * Mediador entre colegas: cada colega le avisa de sus cambios y el mediador decide a quién
 * refrescar.
 */
public interface IMediador {
	/**
	 * Un colega avisa que cambió.
	 * 
	 * @param visualizador El colega que cambió.
	 */
	void visualizadorCambiado(IColega visualizador);
}
