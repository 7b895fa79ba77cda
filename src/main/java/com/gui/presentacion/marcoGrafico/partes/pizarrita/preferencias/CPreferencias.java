/*
 * Registers the GUI's preference page under a licence, taking its name and image from that
 * licence. On construction it loads the stored GUI/tipoDeDespliegue value into the static
 * Explorador.tipoDeDespliegue field. cargarPreferencias builds the dialog that edits that same
 * value.
 */
package com.gui.presentacion.marcoGrafico.partes.pizarrita.preferencias;

import com.aia.logica.api.IPreferenciable;
import com.aia.logica.componentes.Licencia;
import com.aia.logica.componentes.preferencias.DPreferencias;
import com.gui.presentacion.explorador.Explorador;

import org.eclipse.swt.graphics.Image;

public class CPreferencias implements IPreferenciable {
	Licencia licencia;

	public void inicializarPreferencias() {
		Explorador.tipoDeDespliegue = DPreferencias.sacarString("GUI", "tipoDeDespliegue", Explorador.tipoDeDespliegue);
	}
	public CPreferencias (Licencia licencia) {
		this.licencia = licencia;
		// Runs after licencia is assigned, so the setting is read as soon as the object exists.
		inicializarPreferencias();
	}
	/**
	 * Both getters delegate to the licence, which must not be null.
	 */
	public String getNombre() {
		return this.licencia.getNombre();
	}
	public Image getImagen() {
		return this.licencia.getImagen();
	}
	public void cargarPreferencias (DPreferencias preferencia) {
		// The DPreferenciasGUI builds its widgets in its constructor, so the instance need not be
		// kept.
		new DPreferenciasGUI (preferencia, this.licencia);
	}
}
