/*
 * Enables the copy button only when something is chosen and every chosen node, at any nesting
 * level, can be copied.
 */
package com.gui.presentacion.marcoGrafico.reglasDeBotonesAsociadosAComandos;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoSobrePizarra;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ToolItem;

public class ReglaDeCopiado extends ReglaDeBoton {
	
	/**
	 * Fills a new list with the chosen nodes of all levels. An empty list disables the button, and
	 * the first node the board refuses to copy stops the loop. For example, with three chosen
	 * nodes where the second cannot be copied, the result is false.
	 */
	private void sePuedeCopiar (ToolItem botonCopiar, Pizarra palanca) {
		List<Nodo> nodosSeleccionados = new ArrayList<Nodo>();
		palanca.sacarNodosEscogidosEnTodosLosNiveles (nodosSeleccionados);
		boolean sePuedeCopiar = !nodosSeleccionados.isEmpty();
		if (sePuedeCopiar) {
			for (Nodo nodo: nodosSeleccionados) {
				if (!palanca.esPosibleCopiar (nodo)) {
					sePuedeCopiar = false;
					break;
				}
			}
		}
		botonCopiar.setEnabled (sePuedeCopiar);
	}
	public void darEstado(ToolItem botonCopiar, Event evento, ComandoSobrePizarra comano, Pizarra miPizarra) {
		sePuedeCopiar (botonCopiar, miPizarra);
	}
	public void iniciarEstado(ToolItem botonCopiar, Pizarra miPizarra) {
		sePuedeCopiar (botonCopiar, miPizarra);
	}
}
