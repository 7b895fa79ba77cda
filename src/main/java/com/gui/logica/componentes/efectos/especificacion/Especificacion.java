package com.gui.logica.componentes.efectos.especificacion;

import fGrafico.efecto.AEfecto;

/**
 * Efecto para avisar al usuario si el nodo con el que se interactua
 * tiene una especificacion o no.
 *
 */

public class Especificacion extends AEfecto {

	static final long serialVersionUID = 1705197202L;

	/**
	 * Inicializa una instancia.
	 */

	public Especificacion() {
		// Undo steps the icon frames down from 5 and redo redraws the final frame.
		activo = true;
		estadoDeDeshacer = new Deseditando();
		estadoDeRehacer = new Editando();
	}

}
