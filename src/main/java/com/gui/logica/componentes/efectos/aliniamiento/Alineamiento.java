/*
 * Builds an effect that starts inactive and slides a node along the two-point path given:
 * Alineando for redo, Desaliniando for undo.
 */
package com.gui.logica.componentes.efectos.aliniamiento;

import fGrafico.efecto.AEfecto;

import org.eclipse.swt.graphics.Point;

public class Alineamiento extends AEfecto {
	static final long serialVersionUID = 1705197202;

	public Alineamiento( Point[] recorrido ) {
		activo = false;
		estadoDeDeshacer = new Desaliniando( recorrido );
		estadoDeRehacer = new Alineando( recorrido );
	}
}
