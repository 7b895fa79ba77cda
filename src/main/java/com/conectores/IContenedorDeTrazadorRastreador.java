package com.conectores;

/**
 * Quien lleva un trazador rastreador.
 */
public interface IContenedorDeTrazadorRastreador {
	ITrazadorRastreador getTrazadorRastreador();

	/**
	 * @param trazador El trazador, o null para quitarlo.
	 */
	void setTrazadorRastreador(ITrazadorRastreador trazador);
}
