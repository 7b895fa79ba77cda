package com.gui.presentacion.marcoGrafico.reglasDeBotonesAsociadosAComandos;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoSobrePizarra;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import java.util.List;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Enables bring-to-front only when the command would change the stacking order of the chosen
 * nodes.
 */
public class ReglaDeTraerAdelante extends ReglaDeBoton {

	/**
	 * Establece el estado de los botones de la administración de la respectiva
	 * acción, para el botón TraerHaciaElFrente
	 * 
	 * @param botonTraerAdelante
	 *            botón utilizado para la invocación del comando TraerAlFrente
	 * @param event
	 *            argumentos del evento
	 * @param elComando
	 *            comando accionado por el botón
	 * @param miPizarra
	 *            pizarra origen del comando accionado
	 */
	@Override
	public void darEstado(ToolItem botonTraerAdelante, Event event,
			ComandoSobrePizarra elComando, Pizarra miPizarra) {
		List<Nodo> nodos = miPizarra.getNodos();
		List<Nodo> nodosEscogidos = miPizarra.getNodosEscogidos();
		boolean activado = false;
		// With several nodes chosen, the button is on only if at least one node is left unchosen;
		// for example, 3 of 5 chosen enables it and 5 of 5 disables it.
		if (nodosEscogidos.size() > 1) {
			if (nodosEscogidos.size() < nodos.size()) {
				// se activa si no están escogidos todos los nodos
				activado = true;
			}
		} else {
			if (nodosEscogidos.size() == 1) {
				Nodo nodoEscogido = nodosEscogidos.get(0);
				// The last node in getNodos is treated as the front one, compared by reference. If
				// the single chosen node is already last, the button stays off.
				if (nodos.get(nodos.size() - 1) != nodoEscogido) {
					activado = true;
				}
			}
		}

		// With no chosen node, activado stays false and the button is disabled.
		botonTraerAdelante.setEnabled(activado);
	}

	/**
	 * Establece el estado inicial de los botones de la administración de la
	 * respectiva acción
	 * 
	 * @param botonTraerAdelante
	 *            botón utilizado para la invocación del comando TraerAlFrente
	 * @param miPizarra
	 *            pizarra administrada por el respectivo botón
	 */
	@Override
	public void iniciarEstado(ToolItem botonTraerAdelante,
			Pizarra miPizarra) {
		// se desactivará el botón de TraerHaciaElFrente en el caso de no
		// tener elementos escogidos
		botonTraerAdelante
				.setEnabled(miPizarra.tieneNodosEscogidos());
	}
}
