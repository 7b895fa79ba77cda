/*
 * Adds a VistaDeEjecucion, a VistaDeDepuracion and a VistaDePrueba, in that order, to the vistas
 * list inherited from AVisorDeVistas, and ignores node updates.
 */
package com.gui.presentacion.visor.tipos.compilacion;

import com.gui.presentacion.visor.tipos.AVisorDeVistas;
import com.patrones.gof.mediador.IMediador;

import org.eclipse.swt.widgets.Composite;

public class VisorDeCorrimiento extends AVisorDeVistas{

	public VisorDeCorrimiento(Composite c, int estilo, IMediador directorDeArtefactos) {
		super(c, estilo, directorDeArtefactos);
	}

	@Override
	protected void crearVistas() {
		vistas.add(new VistaDeEjecucion());
		vistas.add(new VistaDeDepuracion());
		vistas.add(new VistaDePrueba());
		
	}

	@Override
	public void actualizarNodo(Object nodo) {
		
		
	}

}
