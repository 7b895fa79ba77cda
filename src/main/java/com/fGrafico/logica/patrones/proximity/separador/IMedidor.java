package com.fGrafico.logica.patrones.proximity.separador;

import com.fGrafico.logica.corazon.grafo.Nodo;

import org.eclipse.swt.widgets.Table;

/**
 * Mide a un elemento y presenta sus mediciones en una tabla.
 */
public interface IMedidor {
	/** Mide desde el nodo dado. */
	void realizarMedicion(Nodo nodo);

	/** Llena la tabla con las ultimas mediciones. */
	void actualizarTabla(Table tabla);
}
