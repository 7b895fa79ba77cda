/*
 * Enables the delete button whenever the board has any chosen arc or node. The same check runs at
 * start-up and after each event, so the button follows the current selection.
 */
package com.gui.presentacion.marcoGrafico.reglasDeBotonesAsociadosAComandos;

import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoSobrePizarra;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ToolItem;

public class ReglaDeBorrado extends ReglaDeBoton {

	/**
	 * With nothing chosen the button is disabled; a single chosen arc is enough to enable it.
	 */
	public void darEstado(ToolItem botonBorrar, Event evento, ComandoSobrePizarra comando, Pizarra miPizarra) {
		boolean hayElementosEscogidos = miPizarra.tieneArcosEscogidos() || 
										miPizarra.tieneNodosEscogidos();
		botonBorrar.setEnabled (hayElementosEscogidos);
	}
	public void iniciarEstado (ToolItem botonBorrar, Pizarra miPizarra) {
		boolean hayElementosEscogidos = miPizarra.tieneArcosEscogidos() || 
										miPizarra.tieneNodosEscogidos();
		botonBorrar.setEnabled (hayElementosEscogidos);
	}
}
