package com.conectores;

import java.io.Serializable;

/**
 * Traza de un marco (su origen: directorio del paquete y nombre de archivo) hacia otro marco (su
 * destino). Se guarda con el marco.
 */
public interface ITrazadorRastreador extends Serializable {
	String getDirectorioDestino();

	String getNombreDestino();

	void setNombreOrigen(String nombre);

	void setDirectorioOrigen(String directorio);

	void setDirectorioDestino(String directorio);

	void setNombreDestino(String nombre);

	/**
	 * @return true si el trazador dado tiene el mismo destino que éste.
	 */
	boolean isIgualTrazador(ITrazadorRastreador otro);
}
