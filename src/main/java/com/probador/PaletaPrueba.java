package com.probador;

import com.apariencia.Color;

/**
 * Colores de los rastros de una prueba.
 */
public class PaletaPrueba {
	public static final Color COLOR_DE_ASERTO = new Color(0, 128, 0);
	public static final Color COLOR_DE_FALLO = new Color(204, 102, 0);
	public static final Color COLOR_DE_ERROR = new Color(192, 0, 0);
}
