package com.fGrafico.logica.componentes;

import com.componentes.central.Album;

import fGrafico.IMultiIcono;

import java.io.Serializable;

import org.eclipse.swt.graphics.Image;

/**
 * Los iconos de un nodo por sus rutas; el primero es el de omision. Las imagenes se buscan en el
 * album dado, o por su ruta si no hay album; el album no se graba, y tras copiarse los iconos se
 * buscan por su ruta.
 */
public class MultiIcono implements IMultiIcono, Serializable {
	static final long serialVersionUID = 1705197201L;

	private final String[] rutas;
	private transient Album album;

	public MultiIcono(String[] rutas) {
		this(rutas, null);
	}

	public MultiIcono(String[] rutas, Album album) {
		this.rutas = rutas;
		this.album = album;
	}

	@Override
	public Image getIcono() {
		return getIcono(0);
	}

	/** Null si no hay icono en esa posicion. */
	@Override
	public Image getIcono(int indice) {
		if (rutas == null || indice < 0 || indice >= rutas.length) {
			return null;
		}
		return album != null ? album.getImagen(rutas[indice]) : Album.rastrearImagen(rutas[indice]);
	}
}
