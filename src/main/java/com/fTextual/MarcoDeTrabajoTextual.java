package com.fTextual;

import com.fTextual.presentacion.MarcoTextual;
import com.librerias.Ini;

import java.util.ResourceBundle;

/**
 * Work frame of the textual module: holds its textual frame, and the module's messages.
 */
public class MarcoDeTrabajoTextual {
	public static final ResourceBundle mensajes = Ini.getRecursoDelIdioma("com.fTextual.repositorio.archivos.mensajes", MarcoDeTrabajoTextual.class);

	private final MarcoTextual marcoTextual;

	public MarcoDeTrabajoTextual(MarcoTextual marcoTextual) {
		this.marcoTextual = marcoTextual;
	}

	public MarcoTextual getMarcoTextual() {
		return marcoTextual;
	}
}
