package com.apariencia;

import java.io.Serializable;

/**
 * Color RGB que se guarda con el modelo; crea el color SWT cuando se va a pintar.
 */
public class Color implements Serializable {
	static final long serialVersionUID = 1705197201L;
	public final int r;
	public final int g;
	public final int b;

	public Color(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}

	/**
	 * @return Un color SWT nuevo en cada llamada, que quien lo pide debe disponer.
	 */
	public org.eclipse.swt.graphics.Color crearColorSWT() {
		return new org.eclipse.swt.graphics.Color(r, g, b);
	}
}
