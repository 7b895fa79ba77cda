package com.hd.api;

import fGT.Resultado;

/**
 * Los procesos de una depuracion en curso.
 */
public interface ISesionDeDepuracion {
	/** El proceso del depurador. */
	IProceso getPD();

	/** El proceso del programa depurado: la consola le escribe aqui. */
	IProceso getPE();

	/** La salida del programa depurado. */
	Resultado getResultadoDeEjecucion();
}
