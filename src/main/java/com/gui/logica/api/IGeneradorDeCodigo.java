/*
 * generarCodigo takes the same three values as ICargadorDeModelo.cargarModelo, but in a different
 * order, with the ICategoria first. crearLaPrueba returns a String array built from the type,
 * name, destination, images and imports.
 */
package com.gui.logica.api;

import java.util.List;

public interface IGeneradorDeCodigo {


	/**************************************************************************/
	/**   
	 * Creador rapido
	 **/ 

	public void generarCodigo( ICategoria 			nucleoActual,
								 String[] 			pathDestino,
								 Object				dato);	
	
	
	public String[] crearLaPrueba(String tipo, 
			String nombre, 
			String rutaDestino, 
			String[] imagenes, 
			List<String> importaciones);
	
}
