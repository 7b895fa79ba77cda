package com.gui.presentacion.marcoGrafico.reglasDeBotonesAsociadosAComandos;

import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoSobrePizarra;
import com.gui.presentacion.marcoGrafico.componentes.BotonDeBarra;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Rule for the redo button that also keeps the undo button in step, since both are read from the
 * board's hilador each time.
 */
public class ReglaDeRehacer extends ReglaDeBoton {
	BotonDeBarra botonDeshacer;
	/**
	 * Especifica a la regla de rehacer cual es el botón de "Deshacer" el
	 * mismo que será tomado en cuenta para el respectivo tratamiento
	 * 
	 * @param botonDeshacer
	 *            botón utilizado para la invocación del comando de deshacer
	 */
	public void setBotonDeshacer(BotonDeBarra botonDeshacer) {
		this.botonDeshacer=botonDeshacer;
	}
	/**
	 * Determina el estado y funcionalidad del tratamiento del botón de
	 * rehacer, y el respectivo tratamiento para el botón de deshacer
	 * 
	 * @param botonRehacer
	 *            botón utilizado para la invocación del comando de rehacer
	 * @param event
	 *            argumentos del evento
	 * @param elComando
	 *            comando accionado por el botón
	 * @param miPizarra
	 *            pizarra origen del comando accionado
	 */

	@Override
	public void darEstado(ToolItem botonRehacer, Event event, ComandoSobrePizarra elComando, Pizarra miPizarra) {
		// Both buttons are set together because one command can change both redo and undo.
		// setBotonDeshacer must be called before this runs, or the undo line throws
		// NullPointerException.
		botonRehacer.setEnabled(miPizarra.hilador
				.sePuedeRehilar());
		botonDeshacer.botonItem.setEnabled(miPizarra.hilador
				.sePuedeDeshilar());
	}

	/**
	 * Establece el estado inicial de los botones de la administración de la
	 * respectiva acción
	 * 
	 * @param botonRehacer
	 *            botón utilizado para la invocación del comando rehacer
	 * @param miPizarra
	 *            pizarra administrada por el respectivo botón
	 */
	@Override
	public void iniciarEstado(ToolItem botonRehacer,
			Pizarra miPizarra) {		
		// Redo always starts disabled whatever the board holds; the undo button is not touched
		// here.
		botonRehacer.setEnabled(false);		
		
	}

}
