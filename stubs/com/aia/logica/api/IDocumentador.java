// Stand-in of the platform that loads this module: not part of com.gui.
package com.aia.logica.api;

import org.eclipse.swt.graphics.Image;

/**
 * Receives a document to show: its title and description, the path of its file and an image.
 */
public interface IDocumentador {
	void cargar(String[] tituloYDescripcion, String ruta, Image imagen);
}
