package com.componentes.diseno.lmc.verificadores;

/**
 * Verifica una entrada, como un literal del tipo escogido.
 */
public interface IVerificador {
	/**
	 * @param entrada La entrada a verificar.
	 * @param modo    El modo de verificación.
	 * @param idioma  "español" o "ingles".
	 * @return true si la entrada es válida.
	 */
	boolean esValidaLaEntrada(String entrada, int modo, String idioma);
}
