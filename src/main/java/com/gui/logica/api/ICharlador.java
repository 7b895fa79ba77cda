/*
 * Draws a message; the two dibujar overloads differ only in their last argument, an Image or a
 * configuration string.
 */
package com.gui.logica.api;

import fGrafico.IDibujante;
import fGrafico.IPizarra;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;

public interface ICharlador extends IDibujante {

	void dibujar(GC gc, IPizarra mapa, boolean esUnaBarra, Object orientacion, Image imagen);
	void dibujar(GC gc, IPizarra mapa, boolean esUnaBarra, Object orientacion, String configuracion);
	void setPosicionX(int posicionX);
	void setPosicionY(int posicionY);
	void setMensaje(String mensaje);

}
