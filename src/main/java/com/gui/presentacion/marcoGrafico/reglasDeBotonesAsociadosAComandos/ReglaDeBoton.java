/*
 * Base for the rules that set a toolbar button's state from the board. iniciarEstado gives the
 * first state, and darEstado updates it after each event and command. esEventoDelBoton is a shared
 * hit test.
 */
package com.gui.presentacion.marcoGrafico.reglasDeBotonesAsociadosAComandos;

import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoSobrePizarra;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ToolItem;

public abstract class ReglaDeBoton {

	public abstract void darEstado(ToolItem botonItem, Event evento, ComandoSobrePizarra comando, Pizarra miPizarra);
	public abstract void iniciarEstado (ToolItem botonItem, Pizarra miPizarra);
	
	/**
	 * Both edges are inclusive. For bounds x=10 and width=24, e.x from 10 to 34 counts, so 34 also
	 * counts although it lies one pixel past the item.
	 */
	public boolean esEventoDelBoton (ToolItem botonItem, Event e) {
		if (botonItem.getBounds().x <= e.x 
				&& e.x <= botonItem.getBounds().x + botonItem.getBounds().width
				&& botonItem.getBounds().y <= e.y 
				&& e.y <= botonItem.getBounds().y + botonItem.getBounds().height
				) {
			return true;
		}
		return false;
	}
}
