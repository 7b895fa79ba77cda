/*
 * Declares loading from an untyped datum into the current ICategoria at a path.
 */
package com.gui.logica.api;

public interface ICargadorDeModelo {
	
	public void cargarModelo( String[] 			pathDestino,
			                   ICategoria 			nucleoActual,
			                   Object			dato);
}
