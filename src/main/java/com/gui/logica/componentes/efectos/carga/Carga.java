/*
 * Builds an effect, active from creation, that plays the load frames upward for redo and downward
 * for undo.
 */
package com.gui.logica.componentes.efectos.carga;

import fGrafico.efecto.AEfecto;

public class Carga extends AEfecto {
	static final long serialVersionUID = 1705197202;

	public Carga() {
		activo = true;
		estadoDeDeshacer = new Descargando();
		estadoDeRehacer = new Cargando();
	}
}
