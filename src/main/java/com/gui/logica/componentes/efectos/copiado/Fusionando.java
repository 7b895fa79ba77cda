/*
 * Animates a node sliding from rec[1].x back toward rec[0].x while fading out, mirroring
 * Desdoblando on the same recorrido. criterio must be an Object[] holding the Nodo, GC and
 * IPizarra at indices 0 to 2; once paso reaches 6 the node is pinned to rec[0].
 */
package com.gui.logica.componentes.efectos.copiado;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.logica.componentes.efectos.Estado;
import com.patrones.P_rS.maquinacion.AEstado;

import fGrafico.IPizarra;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

/**
 * Fusiona el nuevo nodo con el que se copio.
 *
 */

public class Fusionando extends Estado {

	static final long serialVersionUID = 1705197203L;
	final int ANCHO_ALTO_DE_LA_IMAGEN = 16;
	Point[] rec;

	/**
	 * Inicializa una instancia.
	 */

	public Fusionando(Point[] recorrido) {
		rec = recorrido;
	}

	@Override
	protected boolean seCumpleLaCondicionDeTransicion(Object criterio) {
		return cumpleLaCondicionDelTope();
	}

	private void fusionar(Object criterio) {
		Nodo nodo = (Nodo) ((Object[]) criterio)[0];
		GC pintor = (GC) ((Object[]) criterio)[1];
		IPizarra pizarra = (IPizarra) ((Object[]) criterio)[2];

		actualizarPosicion(nodo);
		// The caller's alpha is restored after drawing; paso 0 gives alpha 100 and paso 5 gives 0,
		// the reverse of Desdoblando.
		int alfa = pintor.getAlpha();
		pintor.setAlpha((100 - paso * 20));
		nodo.dibujarComponentes(pintor, pizarra, true, null);
		pintor.setAlpha(alfa);
		paso++;

	}

	private void actualizarPosicion(Nodo nodo) {
		int y = rec[0].y;
		// With rec[0].x 100 and rec[1].x 50, parte is 10, so x runs 50, 60, 70 as paso counts up;
		// y is held at rec[0].y.
		double parte = (rec[0].x - rec[1].x) / 5.0;
		int x = (int) (rec[1].x + parte * paso);
		nodo.getGrafo().setPosicionX(x);
		nodo.getGrafo().setPosicionY(y);
	}

	@Override
	protected void accion(Object criterio) {
		fusionar(criterio);
	}

	@Override
	protected AEstado pasarAlSiguienteEstado(Object criterio) {
		Nodo nodo = (Nodo) ((Object[]) criterio)[0];
		// The final snap puts the node exactly back at rec[0].
		if (paso == 6) {
			nodo.getGrafo().setPosicionX(rec[0].x);
			nodo.getGrafo().setPosicionY(rec[0].y);
		}
		return revisarSiSePuedePasarAlaBaseDesdeElTopeRetornandoElEstado();
	}
}
