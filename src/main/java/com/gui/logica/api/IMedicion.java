/*
 * A measurement record: description, measure and recommendation strings, an image and an untyped
 * extra datum. Each has a getter and a setter.
 */
package com.gui.logica.api;

import org.eclipse.swt.graphics.Image;

public interface  IMedicion {

	public abstract String getDescripsion();

	public abstract void setDescripsion(String descripsion);

	public abstract String getMedida();

	public abstract void setMedida(String medida);

	public abstract String getRecomendacion();

	public abstract void setRecomendacion(String recomendacion);

	public abstract Image getImagen();

	public abstract void setImagen(Image imagen);

	public abstract Object getDatoExtra();

	public abstract void setDatoExtra(Object datoExtra);

}
