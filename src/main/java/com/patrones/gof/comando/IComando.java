package com.patrones.gof.comando;

import fGrafico.IPizarra;

/**
 * Comando que actúa sobre una pizarra receptora.
 */
public interface IComando {
	/**
	 * Asigna la pizarra sobre la que actuará el comando.
	 * 
	 * @param pizarra Pizarra receptora.
	 */
	void setPizarraReceptora(IPizarra pizarra);

	/**
	 * Ejecuta el comando sobre la pizarra receptora.
	 */
	void ejecutar();
}
