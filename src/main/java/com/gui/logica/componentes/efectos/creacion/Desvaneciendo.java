/*
 * Fades a node out by drawing it with decreasing alpha, starting from paso at TOPE and counting
 * down each frame. criterio must be an Object[] with the Nodo, GC and IPizarra at indices 0 to 2;
 * the state ends on the base condition.
 */
package com.gui.logica.componentes.efectos.creacion;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.logica.componentes.efectos.Estado;
import com.patrones.P_rS.maquinacion.AEstado;

import fGrafico.IPizarra;

import org.eclipse.swt.graphics.GC;

/**
 * Se desvanece el nodo o arco.
 *
 */

public class Desvaneciendo extends Estado {

	static final long serialVersionUID = 1705197203L;

	/**
	 * Inicializa una instancia.
	 */

	public Desvaneciendo() {
		// Starting at TOPE lets the countdown run toward the base that
		// seCumpleLaCondicionDeTransicion checks.
		paso = TOPE;
	}

	@Override
	protected boolean seCumpleLaCondicionDeTransicion(Object criterio) {
		return cumpleLaCondicionDeLaBase();
	}

	private void desvanecer(Object criterio) {
		Nodo nodo = (Nodo) ((Object[]) criterio)[0];
		GC pintor = (GC) ((Object[]) criterio)[1];
		IPizarra pizarra = (IPizarra) ((Object[]) criterio)[2];
		int alfa = pintor.getAlpha();
		// Alpha is 17 per step, so paso 5 draws at 85; the GC's previous alpha is restored right
		// after.
		pintor.setAlpha(paso * 17);
		nodo.dibujarComponentes(pintor, pizarra, true, null);
		pintor.setAlpha(alfa);
		paso--;
	}

	@Override
	protected void accion(Object criterio) {
		desvanecer(criterio);
	}

	@Override
	protected AEstado pasarAlSiguienteEstado(Object criterio) {
		return revisarSiSePuedePasarAlTopeDesdeLaBaseRetornandoElEstado();
	}
}
