package com.gui.logica.componentes.efectos.movimiento;

import fGrafico.efecto.AEfecto;

import org.eclipse.swt.graphics.Point;

/**
 * Efecto que se produce al mover un nodo o arco a lo largo del tiempo.
 *
 */

public class Movimiento extends AEfecto {

	static final long serialVersionUID = 1705197202L;

	/**
	 * Inicializa una instancia.
	 * 
	 * @param recorrido indica la trayectoria a seguir durante el efecto.
	 */

	public Movimiento(Point[] recorrido) {
		// Like Alineamiento, and unlike the other effects, this one starts inactive.
		activo = false;
		// Redo goes from recorrido[0] to recorrido[1] and undo goes back; both states share the
		// array.
		this.estadoDeRehacer = new Avanzando(recorrido);
		this.estadoDeDeshacer = new Retrocediendo(recorrido);
	}
}
