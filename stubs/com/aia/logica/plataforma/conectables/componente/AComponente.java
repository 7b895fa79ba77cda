// Stand-in of the platform that loads this module: not part of com.gui.
package com.aia.logica.plataforma.conectables.componente;

import com.aia.MarcoIngenierilArtistico;
import com.aia.logica.componentes.Licencia;

import java.io.Serializable;

/**
 * A pluggable component. It takes the description the platform keeps for its class when it is
 * built; effects travel with the nodes they animate, so it is serializable.
 */
public abstract class AComponente implements Serializable {
	static final long serialVersionUID = 1L;

	protected Descripcion descripcion;

	public AComponente() {
		descripcion = MarcoIngenierilArtistico.admin.getDescripcion(getClase());
	}

	/**
	 * The class the platform describes this component by. Called from the constructor.
	 */
	public Class getClase() {
		return getClass();
	}

	/**
	 * A new licence on every call, with the description's texts as they are.
	 */
	public Licencia getLicencia() {
		Licencia licencia = new Licencia();
		licencia.setIcono(descripcion.icono);
		licencia.setNombre(descripcion.nombre);
		licencia.setTipo(descripcion.tipo);
		licencia.setProveedor(descripcion.proveedor);
		licencia.setCondiciones(descripcion.condiciones);
		return licencia;
	}
}
