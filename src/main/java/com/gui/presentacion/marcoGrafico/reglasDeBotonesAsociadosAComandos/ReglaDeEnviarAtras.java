package com.gui.presentacion.marcoGrafico.reglasDeBotonesAsociadosAComandos;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoSobrePizarra;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import java.util.List;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Send-back is enabled only when moving the chosen nodes back can change their order.
 */
public class ReglaDeEnviarAtras extends ReglaDeBoton {
	public void darEstado(ToolItem botonEnviarAtras, Event evento, ComandoSobrePizarra comando, Pizarra miPizarra) {
		List<Nodo> nodosDeLaPizarra = miPizarra.getNodos();
		List<Nodo> nodosEscogidosDeLaPizarra = miPizarra.getNodosEscogidos();
		boolean activado = false;
		// With several chosen, it is enabled unless all are chosen. For example, 3 chosen of 5
		// enables it, and 5 of 5 does not.
		if (nodosEscogidosDeLaPizarra.size() > 1) {
			if (nodosEscogidosDeLaPizarra.size() < nodosDeLaPizarra.size()) {
				activado = true;
			} // else todos seleccionados y no hace nada
		} else
			if (nodosEscogidosDeLaPizarra.size() == 1) {
				// para desebar es porque no es lo primero
				Nodo nodo = nodosEscogidosDeLaPizarra.get (0);
				// Index 0 of the board's list is taken as the back.
				if (nodosDeLaPizarra.get (0) != nodo) {
					activado = true;
				} // else el nodo esta al fondo y no hace nada
			} // else no hay nodo seleccionado y no se activa
		botonEnviarAtras.setEnabled (activado);
	}
	public void iniciarEstado (ToolItem botonEnviarAtras, Pizarra miPizarra) {
		// Set-up only checks for a selection, without the position test in darEstado.
		boolean hayNodosSeleccionados = miPizarra.tieneNodosEscogidos();
		botonEnviarAtras.setEnabled (hayNodosSeleccionados);
	}
}
