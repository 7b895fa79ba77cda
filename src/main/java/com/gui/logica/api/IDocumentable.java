/*
 * Holds the path and file name of an object's document through a setter and getter.
 */
package com.gui.logica.api;

public interface IDocumentable {

	public void 	setRutaYNombreDelArchivoDelDocumento(String rutaYNombreDelArchivoDelDocumento);
	public String 	getRutaYNombreDelArchivoDelDocumento();
}
