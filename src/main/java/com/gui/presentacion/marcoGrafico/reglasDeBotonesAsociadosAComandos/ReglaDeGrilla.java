/*
 * Grid button rule with no behaviour: neither start-up nor events change the button's enabled
 * state.
 */
package com.gui.presentacion.marcoGrafico.reglasDeBotonesAsociadosAComandos;

import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoSobrePizarra;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ToolItem;

public class ReglaDeGrilla extends ReglaDeBoton {

	public void darEstado(ToolItem botonItem, Event evento, ComandoSobrePizarra comando, Pizarra miPizarra) {}
	public void iniciarEstado(ToolItem botonItem, Pizarra miPizarra) {}
}
