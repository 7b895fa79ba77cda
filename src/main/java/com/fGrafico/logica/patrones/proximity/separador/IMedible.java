package com.fGrafico.logica.patrones.proximity.separador;

import com.gui.logica.api.IMedicion;

import java.util.List;

/**
 * Un elemento que se puede medir con un medidor; guarda sus mediciones.
 */
public interface IMedible {
	void setMedidor(IMedidor medidor);

	IMedidor getMedidor();

	/** Se mide con su medidor. */
	void medir();

	List<IMedicion> getMedidicones();
}
