/*
 * Animates a node sliding from rec[0].x toward rec[1].x while fading in, one frame per accion
 * call. criterio must be an Object[] holding the Nodo, GC and IPizarra at indices 0 to 2; once
 * paso reaches 6 the node is pinned to rec[1].
 */
package com.gui.logica.componentes.efectos.copiado;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.logica.componentes.efectos.Estado;
import com.patrones.P_rS.maquinacion.AEstado;

import fGrafico.IPizarra;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

/**
 * Desdobla el nodo original para crear el nuevo elemento.
 *
 */

public class Desdoblando extends Estado {

	static final long serialVersionUID = 1705197203L;
	final int ANCHO_ALTO_DE_LA_IMAGEN = 16;
	Point[] rec;

	/**
	 * Inicializa una instancia.
	 */

	public Desdoblando(Point[] recorrido) {
		rec = recorrido;
	}

	@Override
	protected boolean seCumpleLaCondicionDeTransicion(Object criterio) {
		return cumpleLaCondicionDelTope();
	}

	private void desdoblar(Object criterio) {
		Nodo nodo = (Nodo) ((Object[]) criterio)[0];
		GC pintor = (GC) ((Object[]) criterio)[1];
		IPizarra pizarra = (IPizarra) ((Object[]) criterio)[2];

		actualizarPosicion(nodo);
		// Alpha is saved and restored so the fade does not leak into later drawing on this GC;
		// paso 0 to 5 gives alpha 0 to 100.
		int alfa = pintor.getAlpha();
		pintor.setAlpha(paso * 20);
		nodo.dibujarComponentes(pintor, pizarra, true, null);
		pintor.setAlpha(alfa);
		paso++;
	}

	private void actualizarPosicion(Nodo nodo) {
		int y = rec[0].y;
		// x moves a fifth of the gap per step and y stays at rec[0].y: rec[0].x 100 and rec[1].x
		// 50 give parte 10, so paso 3 puts x at 70.
		double parte = (rec[0].x - rec[1].x) / 5.0;
		int x = (int) (rec[0].x - parte * paso);
		nodo.getGrafo().setPosicionX(x);
		nodo.getGrafo().setPosicionY(y);
	}

	@Override
	protected void accion(Object criterio) {
		desdoblar(criterio);
	}

	@Override
	protected AEstado pasarAlSiguienteEstado(Object criterio) {
		Nodo nodo = (Nodo) ((Object[]) criterio)[0];
		// Snapping to rec[1], including its y, removes the truncation left by the int casts in
		// actualizarPosicion.
		if (paso == 6) {
			nodo.getGrafo().setPosicionX(rec[1].x);
			nodo.getGrafo().setPosicionY(rec[1].y);
		}
		return revisarSiSePuedePasarAlaBaseDesdeElTopeRetornandoElEstado();
	}
}
