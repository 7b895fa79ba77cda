/*
 * Builds an effect, active from creation, that pairs a forward erase animation for redo with its
 * reverse for undo.
 */
package com.gui.logica.componentes.efectos.borrado;

import fGrafico.efecto.AEfecto;

public class Borrado extends AEfecto {
	static final long serialVersionUID = 1705197202;

	public Borrado() {
		activo = true;
		estadoDeDeshacer = new Refumando();
		estadoDeRehacer = new Esfumando();
	}
}
