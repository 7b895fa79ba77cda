package com.gui.logica.componentes.efectos.creacion;

import fGrafico.efecto.AEfecto;

/**
 * Efecto que se produce al crear un nodo o arco a lo largo del tiempo.
 *
 */

public class Creacion extends AEfecto {

	static final long serialVersionUID = 1705197202L;

	/**
	 * Inicializa una instancia.
	 */

	public Creacion() {
		// Undo fades the element out and redo fades it back in.
		activo = true;
		estadoDeDeshacer = new Desvaneciendo();
		estadoDeRehacer = new Revaneciendo();
	}
}
