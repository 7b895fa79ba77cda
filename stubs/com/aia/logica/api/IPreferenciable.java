// Stand-in of the platform that loads this module: not part of com.gui.
package com.aia.logica.api;

import com.aia.logica.componentes.preferencias.DPreferencias;

import org.eclipse.swt.graphics.Image;

/**
 * A module page of the preferences window.
 */
public interface IPreferenciable {
	String getNombre();

	Image getImagen();

	/**
	 * Builds the module's pages in the window's property section.
	 */
	void cargarPreferencias(DPreferencias preferencias);
}
