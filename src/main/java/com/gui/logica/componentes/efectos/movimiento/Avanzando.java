/*
 * Moves a node in fifths along the straight line from rec[0] to rec[1], one step per accion call.
 * Each step recomputes the position from paso rather than adding to the last one, and once paso
 * reaches 6 the node is pinned to rec[1]. criterio must be an Object[] with the Nodo, GC and
 * IPizarra at indices 0 to 2.
 */
package com.gui.logica.componentes.efectos.movimiento;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.logica.componentes.efectos.Estado;
import com.patrones.P_rS.maquinacion.AEstado;

import fGrafico.IPizarra;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

/**
 * Mueve a un nodo o arco.
 *
 */

public class Avanzando extends Estado {

	static final long serialVersionUID = 1705197203L;
	Point[] rec;

	/**
	 * Inicializa una instancia.
	 */

	public Avanzando(Point[] recorrido) {
		rec = recorrido;
	}

	@Override
	protected boolean seCumpleLaCondicionDeTransicion(Object criterio) {
		return cumpleLaCondicionDelTope();
	}

	private void avanzar(Object criterio) {
		Nodo nodo = (Nodo) ((Object[]) criterio)[0];
		GC pintor = (GC) ((Object[]) criterio)[1];
		IPizarra pizarra = (IPizarra) ((Object[]) criterio)[2];

		actualizarPosicion(nodo);
		nodo.dibujarComponentes(pintor, pizarra, true, null);
		paso++;
	}

	private boolean hayPendiente(Point[] rec) {
		// Equal x values mean a vertical path, where the slope would be infinite.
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
		// For a sloped path y comes from the line through rec[0]: rec[0] (0, 0) and rec[1] (50,
		// 100) give m 2 and b 0, so paso 2 gives x 20 and y 40.
		if (hayPendiente(rec)) {
			double m = calcularPendiente(rec);
			int x = get_x(rec);
			double b = get_b(rec[0], m);
			int y = (int) (m * x + b);
			nodo.getGrafo().setPosicionX(x);
			nodo.getGrafo().setPosicionY(y);
		} else {
			int x = rec[0].x;
			// In the vertical case only y moves: rec[0].y 100 and rec[1].y 50 give parte 10, so
			// paso 2 puts y at 80.
			double parte = (rec[0].y - rec[1].y) / 5.0;
			int y = (int) (rec[0].y - parte * paso);
			nodo.getGrafo().setPosicionX(x);
			nodo.getGrafo().setPosicionY(y);
		}

	}

	private int get_x(Point[] rec) {
		double parte = (rec[0].x - rec[1].x) / 5.0;
		return (int) (rec[0].x - parte * paso);
	}

	private int get_b(Point p, double m) {
		// The intercept is truncated to int, so y can be off by a pixel until the final snap to
		// rec[1].
		return (int) (p.y - m * ((float) p.x));
	}

	@Override
	protected void accion(Object criterio) {
		avanzar(criterio);
	}

	@Override
	protected AEstado pasarAlSiguienteEstado(Object criterio) {
		Nodo nodo = (Nodo) ((Object[]) criterio)[0];
		if (paso == 6) {
			nodo.getGrafo().setPosicionX(rec[1].x);
			nodo.getGrafo().setPosicionY(rec[1].y);
		}
		return revisarSiSePuedePasarAlaBaseDesdeElTopeRetornandoElEstado();
	}
}
