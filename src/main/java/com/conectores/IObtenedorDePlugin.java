package com.conectores;

/**
 * Quien sabe qué plugins tiene la plataforma.
 */
public interface IObtenedorDePlugin {
	/**
	 * @param nombre Nombre del plugin.
	 * @return true si el plugin está en la plataforma.
	 */
	boolean existeElPlugin(String nombre);
}
