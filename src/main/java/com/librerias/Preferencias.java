package com.librerias;

import java.util.Locale;

/**
 * Preferencias de la plataforma.
 */
public class Preferencias {

	/**
	 * @return true si el idioma de la plataforma, el del sistema, es el español.
	 */
	public static boolean isEspanol() {
		return "es".equals(Locale.getDefault().getLanguage());
	}
}
