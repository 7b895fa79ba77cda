package com.hd.api;

/**
 * Un elemento del que se genera una clase de prueba.
 */
public interface IPunteador {
	String getNombreDeClaseDePrueba();

	/** El codigo Java de la clase de prueba. */
	String getCodigoDeLaClaseDePrueba();
}
