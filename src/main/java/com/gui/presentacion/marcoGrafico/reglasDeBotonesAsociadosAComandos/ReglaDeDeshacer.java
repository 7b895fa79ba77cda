/*
 * Keeps the undo and redo buttons in step with the board's hilador. One rule drives both buttons.
 */
package com.gui.presentacion.marcoGrafico.reglasDeBotonesAsociadosAComandos;

import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoSobrePizarra;
import com.gui.presentacion.marcoGrafico.componentes.BotonDeBarra;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ToolItem;

public class ReglaDeDeshacer extends ReglaDeBoton {
	/**
	 * Redo button set from outside; darEstado reads it, so setBotonRehacer must be called before
	 * the first event.
	 */
	BotonDeBarra botonRehacer;

	public void setBotonRehacer (BotonDeBarra item) {
		this.botonRehacer = item;
	}
	/**
	 * Undo is enabled when the hilador can undo, and redo when it can redo; both are re-read after
	 * every event.
	 */
	public void darEstado(ToolItem botonDeshacer, Event evento, ComandoSobrePizarra comando, Pizarra miPizarra) {
		boolean hayComandoDeshacer = miPizarra.hilador.sePuedeDeshilar();
		botonDeshacer.setEnabled (hayComandoDeshacer);
		boolean hayComandoRehacer = miPizarra.hilador.sePuedeRehilar();
		this.botonRehacer.botonItem.setEnabled (hayComandoRehacer);
	}
	/**
	 * Disables only the undo button at start-up and leaves the redo button as it is.
	 */
	public void iniciarEstado (ToolItem botonDeshacer, Pizarra miPizarra) {
		botonDeshacer.setEnabled (false);
	}
}
