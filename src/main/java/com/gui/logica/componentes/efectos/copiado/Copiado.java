/*
 * Holds a copy effect whose undo state is Fusionando and redo state is Desdoblando, both on one
 * shared recorrido, starting active.
 */
package com.gui.logica.componentes.efectos.copiado;

import fGrafico.efecto.AEfecto;

import org.eclipse.swt.graphics.Point;

public class Copiado extends AEfecto {

	static final long serialVersionUID = 1705197202L;

	public Copiado(Point[] recorrido) {
		activo = true;
		this.estadoDeDeshacer = new Fusionando(recorrido);
		this.estadoDeRehacer = new Desdoblando(recorrido);
	}
}
