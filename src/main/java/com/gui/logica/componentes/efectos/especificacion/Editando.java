/*
 * Redraws the node and overlays the specification icon above its top-right corner each frame,
 * counting paso up to the top condition. criterio must be an Object[] with the Nodo, GC and
 * IPizarra at indices 0 to 2.
 */
package com.gui.logica.componentes.efectos.especificacion;

import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.componentes.efectos.Estado;
import com.patrones.P_rS.maquinacion.AEstado;

import fGrafico.IPizarra;

import org.eclipse.swt.graphics.GC;

/**
 * Muestra una imagen en el nodo para indicar que su especificacion
 * ha sufrido cambios.
 *
 */

public class Editando extends Estado {

	static final long serialVersionUID = 1705197203L;

	@Override
	protected boolean seCumpleLaCondicionDeTransicion(Object criterio) {
		return cumpleLaCondicionDelTope();
	}

	private void editar(Object criterio) {
		Nodo nodo = (Nodo) ((Object[]) criterio)[0];
		GC pintor = (GC) ((Object[]) criterio)[1];
		IPizarra pizarra = (IPizarra) ((Object[]) criterio)[2];
		AGrafo g = nodo.getGrafo();
		// Same placement as Deseditando: width minus 16 and 16 above the node's y, so both states
		// draw the icon in one spot.
		int x = g.getPosicionX() + g.getAncho() - 16;
		int y = g.getPosicionY() - 16;
		nodo.dibujarComponentes(pintor, pizarra, true, null);
		// Unlike Deseditando, the frame here is fixed and does not depend on paso.
		pintor.drawImage(MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/efectos/especificacion5.png"), x, y);
		paso++;
	}

	@Override
	protected void accion(Object criterio) {
		editar(criterio);
	}

	@Override
	protected AEstado pasarAlSiguienteEstado(Object criterio) {
		return revisarSiSePuedePasarAlaBaseDesdeElTopeRetornandoElEstado();
	}
}
