/*
 * Getter and setter for a name path; ICategoria inherits both.
 */
package com.gui.logica.api;

public interface IRuteable {
	public String getRutaDelNombre();
	public void setRutaDelNombre(String rutaDelNombre);
}
