/*
 * Redraws the node and overlays a small specification icon whose frame is picked by paso, counting
 * down from TOPE to the base. criterio must be an Object[] with the Nodo, GC and IPizarra at
 * indices 0 to 2.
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
 * Retorna al estado anterior especificado.
 *
 */

public class Deseditando extends Estado {

	static final long serialVersionUID = 1705197203L;

	/**
	 * Inicializa una instancia.
	 */

	public Deseditando() {
		paso = TOPE;
	}

	@Override
	protected boolean seCumpleLaCondicionDeTransicion(Object criterio) {
		return cumpleLaCondicionDeLaBase();
	}

	private void deseditar(Object criterio) {
		Nodo nodo = (Nodo) ((Object[]) criterio)[0];
		GC pintor = (GC) ((Object[]) criterio)[1];
		IPizarra pizarra = (IPizarra) ((Object[]) criterio)[2];
		AGrafo g = nodo.getGrafo();
		// Places the icon 16 pixels above the node, flush with its right edge: a node at (40, 60)
		// with width 100 puts it at (124, 44).
		int x = g.getPosicionX() + g.getAncho() - 16;
		int y = g.getPosicionY() - 16;
		nodo.dibujarComponentes(pintor, pizarra, true, null);
		// The image name embeds paso, so each step draws a different frame as paso decreases.
		pintor.drawImage(MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/efectos/especificacion" + paso + ".png"), x, y);
		paso--;
	}

	@Override
	protected void accion(Object criterio) {
		deseditar(criterio);
	}

	@Override
	protected AEstado pasarAlSiguienteEstado(Object criterio) {
		return revisarSiSePuedePasarAlTopeDesdeLaBaseRetornandoElEstado();
	}
}
