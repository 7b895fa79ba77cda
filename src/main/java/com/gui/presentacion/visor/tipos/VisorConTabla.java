package com.gui.presentacion.visor.tipos;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.patrones.proximity.separador.IMedible;
import com.gui.logica.api.IMedicion;
import com.gui.presentacion.marcoGrafico.MarcoGrafico;
import com.gui.presentacion.visor.AVisor;
import com.patrones.gof.mediador.IMediador;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;

/**
 * Esta clase representa al visualizador, que muestra las variables que hay que
 * observar.
 * 
 * 
 */
public class VisorConTabla extends AVisor {

	/**
	 * Tabla, que actuará como visualizador de las variables del sistemaS
	 */
	Table tabla;

	/**
	 * Inicialización del panel que actuará como visualizador de las vairables
	 * del marco gráfico.
	 * 
	 * 
	 * @param c
	 *            Contenedor SWT, de la vista.
	 * @param estilo
	 *            Estilo en el que se desea ver la vista.
	 * @param directorDeArtefactos
	 *            Mediador de artefactos.
	 * 
	 */
	public VisorConTabla(Composite c, int estilo, IMediador directorDeArtefactos) {
		// Uses the mediator-only constructor and creates the table straight in c; estilo is not
		// used.
		super(directorDeArtefactos);

		// Se crea la tabla.
		tabla = new Table(c, SWT.SINGLE | SWT.FULL_SELECTION | SWT.HIDE_SELECTION);
	}

	/**
	 * tabla stays null until setTable is called, and until then updates return early.
	 */
	public VisorConTabla(IMediador directorDeArtefactos) {
		super(directorDeArtefactos);
	}

	/**
	 * Obtener la tabla actual, de la cual se esta hablando.
	 * 
	 * @return Tabla, fuente del visualizador de las variables del sistema.
	 */
	public Table getTable() {
		return tabla;
	}

	/**
	 * Establecer la tabla actual, de la cual se esta hablando.
	 * 
	 * @param table
	 *            Tabla, fuente del visualizador de las variables del sistema.
	 */
	public void setTable(Table table) {
		this.tabla = table;
	}

	/*
	 * ACTUALIZA LA TABLA DEL VISUALIZADOR
	 */
	private void actualizarTabla(MarcoGrafico marcoGrafico) {
		// solo se actualiza en los estados de cambio 2 y 0
		if (2 != marcoGrafico.getPizarra().getEstadoDeCambiado() && marcoGrafico.getPizarra().getEstadoDeCambiado() != 0) {
			return;
		}
		Nodo nodo = (Nodo) marcoGrafico.getPizarra().getNodoDeLaMetricaActual();
		if (nodo == null)
			return;

		// The node's graph must implement IMedible, or this cast throws ClassCastException.
		IMedible am = (IMedible) nodo.getGrafo();// indicando que la raíz se debe
													// transformar en IMedible
		if (am == null || this.tabla == null || this.tabla.isDisposed()) {
			return;
		}
		// Rows are cleared before the measurement list is checked, so a null list leaves the table
		// empty.
		this.tabla.removeAll();

		/*
		 * Generación de la medida.
		 */
		List<IMedicion> mediciones = am.getMedidicones();
		if (mediciones == null)
			return;

		// The medidor fills the rows; the mediciones list is only checked for null, not read.
		am.getMedidor().actualizarTabla(this.tabla);
	
		// Added once, not again on each refresh.
		if (!this.tabla.isListening(SWT.Selection)) this.tabla.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(Event evento) {

			}
		});
	}

	@Override
	public void actualizar(Object mg) {
		// mg must be a MarcoGrafico.
		this.actualizarTabla((MarcoGrafico) mg);
	}

	/**
	 * Same rebuild as the board version but with no change-state filter, so every call for a node
	 * refreshes the table.
	 */
	private void actualizarTabla(Nodo nodo) {
		if (nodo == null)
			return;

		IMedible am = (IMedible) nodo.getGrafo();// indicando que la raíz se debe
		// transformar en IMedible
		if (am == null || this.tabla == null || this.tabla.isDisposed()) {
			return;
		}
		this.tabla.removeAll();

		/*
		 * Generación de la medida.
		 */
		List<IMedicion> mediciones = am.getMedidicones();
		if (mediciones == null)
			return;

		am.getMedidor().actualizarTabla(this.tabla);

		if (!this.tabla.isListening(SWT.Selection)) this.tabla.addListener(SWT.Selection, event -> {
		});
	}

	@Override
	public void actualizarNodo(Object nodo) {
		this.actualizarTabla((Nodo) nodo);

	}
}
