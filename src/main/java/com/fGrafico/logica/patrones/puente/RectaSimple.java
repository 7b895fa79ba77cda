/*
 * Draws an arc as one straight segment, so hit testing checks a single span.
 */
package com.fGrafico.logica.patrones.puente;

import org.eclipse.swt.graphics.Point;

/**
 * Trazo recto entre los dos extremos.
 */
public class RectaSimple extends ARecta {
	static final long serialVersionUID = 1705197201L;

	@Override
	protected int[] trazar(Point inicio, Point fin) {
		// Two x,y pairs, start then end.
		return new int[] { inicio.x, inicio.y, fin.x, fin.y };
	}
}
