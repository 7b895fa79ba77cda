/*
 * Fades a node in by drawing it with alpha growing 17 per step as paso counts up toward the top
 * condition. criterio must be an Object[] with the Nodo, GC and IPizarra at indices 0 to 2.
 */
package com.gui.logica.componentes.efectos.creacion;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.logica.componentes.efectos.Estado;
import com.patrones.P_rS.maquinacion.AEstado;

import fGrafico.IPizarra;

import org.eclipse.swt.graphics.GC;

/**
 * Se aparece el nodo o arco.
 *
 */

public class Revaneciendo extends Estado {

	static final long serialVersionUID = 1705197203L;

	@Override
	protected boolean seCumpleLaCondicionDeTransicion(Object criterio) {
		return cumpleLaCondicionDelTope();
	}

	private void revanecer(Object criterio) {
		Nodo nodo = (Nodo) ((Object[]) criterio)[0];
		GC pintor = (GC) ((Object[]) criterio)[1];
		IPizarra pizarra = (IPizarra) ((Object[]) criterio)[2];
		int alfa = pintor.getAlpha();
		// paso 3 draws at alpha 51; restoring the saved alpha afterward keeps later drawing on the
		// shared GC unaffected.
		pintor.setAlpha(paso * 17);
		nodo.dibujarComponentes(pintor, pizarra, true, null);
		pintor.setAlpha(alfa);
		paso++;
	}

	@Override
	protected void accion(Object criterio) {
		revanecer(criterio);
	}

	@Override
	protected AEstado pasarAlSiguienteEstado(Object criterio) {
		return revisarSiSePuedePasarAlaBaseDesdeElTopeRetornandoElEstado();
	}
}
