// Stand-in of the platform that loads this module: not part of com.gui.
package com.admin;

/**
 * Entry of the component registry: the name a component is asked for by and the class that fills
 * it.
 */
public class Info {
	public String nombre;
	public Class clase;

	public Info(String nombre, Class clase) {
		this.nombre = nombre;
		this.clase = clase;
	}
}
