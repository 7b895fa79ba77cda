// Stand-in of the platform that loads this module: not part of com.gui.
package com.aia.logica.componentes;

import com.conectores.ITrazadorRastreador;

import java.io.Serializable;
import java.util.Objects;

/**
 * Link from one diagram file (origin) to another (destination), each given by its package
 * directory and file name. It is saved with the diagram.
 */
public class TrazadorRastreador implements ITrazadorRastreador, Serializable {
	static final long serialVersionUID = 1L;

	private String directorioOrigen;
	private String nombreOrigen;
	private String directorioDestino;
	private String nombreDestino;

	public void setDirectorioOrigen(String directorioOrigen) {
		this.directorioOrigen = directorioOrigen;
	}

	public void setNombreOrigen(String nombreOrigen) {
		this.nombreOrigen = nombreOrigen;
	}

	public String getDirectorioDestino() {
		return directorioDestino;
	}

	public void setDirectorioDestino(String directorioDestino) {
		this.directorioDestino = directorioDestino;
	}

	public String getNombreDestino() {
		return nombreDestino;
	}

	public void setNombreDestino(String nombreDestino) {
		this.nombreDestino = nombreDestino;
	}

	/**
	 * Two tracers are the same when they lead to the same file; the origin does not count.
	 */
	public boolean isIgualTrazador(ITrazadorRastreador otro) {
		return otro != null && Objects.equals(directorioDestino, otro.getDirectorioDestino())
				&& Objects.equals(nombreDestino, otro.getNombreDestino());
	}
}
