// Stand-in of the platform that loads this module: not part of com.gui.
package com.aia.logica.componentes;

import com.componentes.central.Album;

import org.eclipse.swt.graphics.Image;

/**
 * Licence of a component: its name, type, provider, conditions and icon.
 */
public class Licencia {
	private String nombre;
	private String tipo;
	private String proveedor;
	private String condiciones;
	private String icono;
	private Image imagen;

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public void setProveedor(String proveedor) {
		this.proveedor = proveedor;
	}

	public void setCondiciones(String condiciones) {
		this.condiciones = condiciones;
	}

	/**
	 * Path of the icon in the galleries.
	 */
	public String getIcono() {
		return icono;
	}

	public void setIcono(String icono) {
		this.icono = icono;
	}

	/**
	 * When no image was set, the icon is tracked down in the galleries by its path.
	 */
	public Image getImagen() {
		if (imagen == null && icono != null)
			imagen = Album.rastrearImagen(icono);
		return imagen;
	}

	public void setImagen(Image imagen) {
		this.imagen = imagen;
	}
}
