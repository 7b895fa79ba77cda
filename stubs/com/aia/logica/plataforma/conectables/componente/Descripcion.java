// Stand-in of the platform that loads this module: not part of com.gui.
package com.aia.logica.plataforma.conectables.componente;

import java.io.Serializable;

/**
 * What the platform knows of a component: the texts its licence is made from and the path of its
 * icon. Each component reads its texts as it likes (the graphic work frame takes them as keys of
 * its labels).
 */
public class Descripcion implements Serializable {
	static final long serialVersionUID = 1L;

	public String nombre;
	public String icono;
	public String tipo;
	public String proveedor;
	public String condiciones;

	public Descripcion(String nombre, String icono, String tipo, String proveedor, String condiciones) {
		this.nombre = nombre;
		this.icono = icono;
		this.tipo = tipo;
		this.proveedor = proveedor;
		this.condiciones = condiciones;
	}
}
