package com.componentes.central;

import org.eclipse.swt.graphics.Image;

/**
 * An image of an album with the path it is looked up by.
 */
public class Imagen {
	public Image imagen;
	public String nombre;

	public Imagen(String nombre, Image imagen) {
		this.nombre = nombre;
		this.imagen = imagen;
	}
}
