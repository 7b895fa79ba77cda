package com.fGrafico.logica.patrones.decorador;

import fGrafico.IPizarra;

import org.eclipse.swt.graphics.GC;

/**
 * Lo que se dibuja sobre una pizarra, como los elementos visuales y sus decoradores.
 */
public interface ComponenteVisual {
	/**
	 * @param aColor false para dibujar sin color.
	 * @param token marca la cadena de pintura de los contenedores anidados; null al empezar.
	 */
	void dibujar(GC pintor, IPizarra pizarra, boolean aColor, Object token);
}
