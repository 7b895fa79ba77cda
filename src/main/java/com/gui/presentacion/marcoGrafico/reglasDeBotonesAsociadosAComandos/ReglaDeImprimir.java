/*
 * Keeps the print button enabled at all times. It does this at start-up and again after each
 * event, whatever the board holds.
 */
package com.gui.presentacion.marcoGrafico.reglasDeBotonesAsociadosAComandos;

import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoSobrePizarra;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ToolItem;

public class ReglaDeImprimir extends ReglaDeBoton {
	public void darEstado(ToolItem botonImprimir, Event evento, ComandoSobrePizarra comando, Pizarra miPizarra) {
		botonImprimir.setEnabled (true);
	}
	public void iniciarEstado(ToolItem botonImprimir, Pizarra miPizarra) {
		botonImprimir.setEnabled (true);
	}
}
