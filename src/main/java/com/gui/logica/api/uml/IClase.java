/*
 * Declares a typable UML class that accepts an implementation and exposes its code as lines and
 * its name path.
 */
package com.gui.logica.api.uml;

import fGrafico.ITipable;

public interface IClase extends ITipable
{
	/**
	 * The kind codes are powers of two, so they can be OR-ed: CLASE | CLASE_DE_ENTIDAD = 9, and
	 * each bit can still be tested on its own.
	 */
	final static int CLASE=1;
	final static int CLASE_DE_INTERFAZ=2;
	final static int CLASE_DE_CONTROL=4;
	final static int CLASE_DE_ENTIDAD=8;
  
  
	public void ponerImplementacion(IImplementacion codigoFuente);
	public String[] getCodigo();
	public String getRutaDelNombre();
}
