package com.gui.presentacion.marcoGrafico.reglasDeBotonesAsociadosAComandos;

import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoSobrePizarra;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Creation buttons stay selected. This rule only clears one when an event lands outside its
 * bounds.
 */
public class ReglaDeCreacion extends ReglaDeBoton {

	public void darEstado(ToolItem botonItem, Event evento, ComandoSobrePizarra comando, Pizarra miPizarra) {
		// puede ser que el mouse este sobre este boton, y si luego se hizo un click en otro boton se desactiva este
		if (!esEventoDelBoton (botonItem, evento) && 
				botonItem.getSelection()) {
			botonItem.setSelection (false);
		}
	}
	/**
	 * The button's initial state is left as it is.
	 */
	public void iniciarEstado(ToolItem botonItem, Pizarra miPizarra) {}
}
