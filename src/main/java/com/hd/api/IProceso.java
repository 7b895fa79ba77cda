package com.hd.api;

/**
 * Un proceso que corre aparte y cuya salida se muestra en una consola.
 */
public interface IProceso {
	/** Escribe en la entrada estandar del proceso. */
	void escribir(String texto);

	/** Entrega a quien lo muestra lo que se leyo del proceso hasta ahora. */
	void flushContenidoDelLector();
}
