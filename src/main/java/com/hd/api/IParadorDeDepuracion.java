package com.hd.api;

/**
 * Quien muestra una depuracion y debe enterarse cuando termina; se puede llamar desde cualquier hilo.
 */
public interface IParadorDeDepuracion {
	void pararDepuracion();
}
