package com.fGrafico.logica.corazon.grafo.texto;

import java.io.Serializable;

/**
 * Texto que se guarda en una linea de texto con su estilo; la linea se puede cambiar sin
 * cambiar la cadena.
 */
public class Cadena implements Serializable {
	static final long serialVersionUID = 1705197201L;

	private LineaDeTexto lineaDeTexto;

	public Cadena(LineaDeTexto lineaDeTexto) {
		this.lineaDeTexto = lineaDeTexto;
	}

	public LineaDeTexto getLineaDeTexto() {
		return lineaDeTexto;
	}

	public void setLineaDeTexto(LineaDeTexto lineaDeTexto) {
		this.lineaDeTexto = lineaDeTexto;
	}

	@Override
	public String toString() {
		return lineaDeTexto != null && lineaDeTexto.getTexto() != null ? lineaDeTexto.getTexto() : "";
	}
}
