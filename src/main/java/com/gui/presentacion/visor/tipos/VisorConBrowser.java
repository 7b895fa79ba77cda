/*
 * A viewer that only holds a NavegadorConSeccion and a back-reference to the Documentacion view
 * that set it up. Both update methods are empty, so refreshing this viewer changes nothing.
 */
package com.gui.presentacion.visor.tipos;

import com.componentes.navegador.NavegadorConSeccion;
import com.gui.presentacion.visor.AVisor;
import com.gui.presentacion.visor.tipos.calidad.Documentacion;
import com.patrones.gof.mediador.IMediador;

import org.eclipse.swt.widgets.Composite;

public class VisorConBrowser extends AVisor {
	NavegadorConSeccion navegador;
	public Documentacion documentacion;

	public NavegadorConSeccion getNavegador() {
		return navegador;
	}

	/**
	 * Documentacion.armar calls this right after it builds the navigator.
	 */
	public void setNavegador(NavegadorConSeccion navegador) {
		this.navegador = navegador;
	}

	public VisorConBrowser(Composite c, int estilo, IMediador directorDeArtefactos) {
		super(c, estilo, directorDeArtefactos);
	}

	public VisorConBrowser(IMediador directorDeArtefactos) {
		super(directorDeArtefactos);
	}

	@Override
	public void actualizar(Object mg) {

	}

	@Override
	public void actualizarNodo(Object nodo) {

	}

}
