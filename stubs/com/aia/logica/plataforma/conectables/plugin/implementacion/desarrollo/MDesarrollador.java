// Stand-in of the platform that loads this module: not part of com.gui.
package com.aia.logica.plataforma.conectables.plugin.implementacion.desarrollo;

import com.aia.logica.plataforma.conectables.plugin.implementacion.MPlugin;
import com.fTextual.MarcoDeTrabajoTextual;

/**
 * The development plug-in of a textual work frame.
 */
public class MDesarrollador extends MPlugin {
	private final MarcoDeTrabajoTextual mt;

	public MDesarrollador(MarcoDeTrabajoTextual mt) {
		this.mt = mt;
	}

	public MarcoDeTrabajoTextual getMt() {
		return mt;
	}
}
