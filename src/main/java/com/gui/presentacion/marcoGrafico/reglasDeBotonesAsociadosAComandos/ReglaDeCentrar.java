/*
 * Enables the centre button only while at least one level of the board, including nested boards,
 * has two or more chosen nodes.
 */
package com.gui.presentacion.marcoGrafico.reglasDeBotonesAsociadosAComandos;

import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoSobrePizarra;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;
import com.gui.presentacion.marcoGrafico.partes.Pizarrita;

import fGrafico.IAnidador;

import java.util.List;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ToolItem;

public class ReglaDeCentrar extends ReglaDeBoton {

	/**
	 * Works the same way as the align check. A level returns true at its second chosen node.
	 * Otherwise every nested board is searched with a fresh count, and it returns false once all
	 * levels are exhausted.
	 */
	public boolean hayNodosParaCentrar (List<Nodo> nodosDelNivel) {
		int cantidadDeNodos = 0;
		for (Nodo nodo: nodosDelNivel) {
			AGrafo grafico = nodo.getGrafo();
			if (grafico.isEscogido()) {
				cantidadDeNodos++;
				if (cantidadDeNodos > 1) {
					return true;
				}
			}
			if (grafico instanceof Pizarrita) {
				if (hayNodosParaCentrar (((Pizarrita)grafico).getNodos())) {
					return true;
				}
			} else {
				if (grafico instanceof IAnidador) {
					// Treats the nested container as a Pizarrita.
					List<Nodo> nodosDeLaPizarritaAnidada = ((Pizarrita)((IAnidador)grafico).getContenedor()).getNodos();
					if (hayNodosParaCentrar (nodosDeLaPizarritaAnidada)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	/**
	 * Both entry points run the full search, so the button's state never depends on the triggering
	 * event.
	 */
	public void darEstado(ToolItem botonCentrar, Event evento, ComandoSobrePizarra comano, Pizarra miPizarra) {
		List<Nodo> nodosDeLaPalanca = miPizarra.getNodos();
		boolean hayNodosParaDesplazar = hayNodosParaCentrar (nodosDeLaPalanca);
		botonCentrar.setEnabled (hayNodosParaDesplazar);
	}
	public void iniciarEstado(ToolItem botonCentrar, Pizarra miPizarra) {
		List<Nodo> nodosDeLaPalanca = miPizarra.getNodos();
		boolean hayNodosParaDesplazar = hayNodosParaCentrar (nodosDeLaPalanca);
		botonCentrar.setEnabled (hayNodosParaDesplazar);
	}
}
