/*
 * Moves a node in fifths back along the line from rec[1] to rec[0], the reverse of Avanzando on
 * the same recorrido. Each step recomputes the position from paso, and once paso reaches 6 the
 * node is pinned to rec[0]. criterio must be an Object[] with the Nodo, GC and IPizarra at indices
 * 0 to 2.
 */
package com.gui.logica.componentes.efectos.movimiento;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.logica.componentes.efectos.Estado;
import com.patrones.P_rS.maquinacion.AEstado;

import fGrafico.IPizarra;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

/**
 * Mueve a un nodo o arco hacia su posicion antes del inicio de un efecto.
 *
 */

public class Retrocediendo extends Estado {

	static final long serialVersionUID = 1705197203L;
	Point[] rec;

	/**
	 * Inicializa una instancia.
	 * 
	 * @param recorrido debe ser un arreglo cuyo primer elemento indica la
	 * posicion inicial.
	 */

	public Retrocediendo(Point[] recorrido) {
		rec = recorrido;
	}

	@Override
	protected boolean seCumpleLaCondicionDeTransicion(Object criterio) {
		return cumpleLaCondicionDelTope();
	}

	private void retroceder(Object criterio) {
		Nodo nodo = (Nodo) ((Object[]) criterio)[0];
		GC pintor = (GC) ((Object[]) criterio)[1];
		IPizarra pizarra = (IPizarra) ((Object[]) criterio)[2];

		actualizarPosicion(nodo);
		nodo.dibujarComponentes(pintor, pizarra, true, null);
		paso++;
	}

	private boolean hayPendiente(Point[] rec) {
		if (rec[1].x != rec[0].x) {
			return true;
		} else {
			return false;
		}
	}

	private double calcularPendiente(Point[] rec) {
		return (double) (rec[1].y - rec[0].y) / (rec[1].x - rec[0].x);
	}

	private void actualizarPosicion(Nodo nodo) {
		// The line still runs through rec[0] with the rec[0] to rec[1] slope: with rec[0] (0, 0)
		// and rec[1] (50, 100), parte is -10, so paso 2 gives x 30 and y 60.
		if (hayPendiente(rec)) {
			double m = calcularPendiente(rec);
			int x = get_x(rec);
			double b = get_b(rec[0], m);
			int y = (int) (m * x + b);
			nodo.getGrafo().setPosicionX(x);
			nodo.getGrafo().setPosicionY(y);
		} else {
			int x = rec[0].x;
			// In the vertical case y moves from rec[1].y toward rec[0].y: with 100 and 50, parte
			// is 10, so paso 2 gives y 70.
			double parte = (rec[0].y - rec[1].y) / 5.0;
			int y = (int) (rec[1].y + parte * paso);
			nodo.getGrafo().setPosicionX(x);
			nodo.getGrafo().setPosicionY(y);
		}

	}

	private int get_x(Point[] rec) {
		double parte = (rec[0].x - rec[1].x) / 5.0;
		// Starting from rec[1].x and adding parte makes x approach rec[0].x as paso grows,
		// matching Avanzando in reverse.
		return (int) (rec[1].x + parte * paso);
	}

	private int get_b(Point p, double m) {
		return (int) (p.y - m * ((float) p.x));
	}

	@Override
	protected void accion(Object criterio) {
		retroceder(criterio);
	}

	@Override
	protected AEstado pasarAlSiguienteEstado(Object criterio) {
		Nodo nodo = (Nodo) ((Object[]) criterio)[0];
		// The last snap puts the node exactly back at its starting position, removing the rounding
		// left by the int casts.
		if (paso == 6) {
			nodo.getGrafo().setPosicionX(rec[0].x);
			nodo.getGrafo().setPosicionY(rec[0].y);
		}
		return revisarSiSePuedePasarAlaBaseDesdeElTopeRetornandoElEstado();
	}
}
