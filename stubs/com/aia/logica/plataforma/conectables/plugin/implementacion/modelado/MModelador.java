// Stand-in of the platform that loads this module: not part of com.gui.
package com.aia.logica.plataforma.conectables.plugin.implementacion.modelado;

import com.aia.logica.plataforma.conectables.plugin.implementacion.MPlugin;
import com.gui.MarcoDeTrabajo;
import com.patrones.gof.observador.IObservador;

/**
 * The modelling plug-in of a graphic work frame: it observes the frame and passes every change on
 * to its perspectives.
 */
public class MModelador extends MPlugin implements IObservador {
	private final MarcoDeTrabajo mt;

	public MModelador(MarcoDeTrabajo mt) {
		this.mt = mt;
		mt.atar(this);
	}

	public MarcoDeTrabajo getMt() {
		return mt;
	}

	public void actualizar(Object cambio) {
		notificar(cambio);
	}
}
