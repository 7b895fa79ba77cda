package com.GT.logica;

import java.io.Serializable;

/**
 * Datos de una fuente que se pueden grabar: nombre, altura en puntos y estilo de SWT.
 */
public class Fuente implements Serializable {
	static final long serialVersionUID = 1705197201L;

	public String nombre;
	public int altura;
	public int estilo;

	public Fuente(String nombre, int altura, int estilo) {
		this.nombre = nombre;
		this.altura = altura;
		this.estilo = estilo;
	}
}
