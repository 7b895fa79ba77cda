/*
 * MarcoDeTrabajo checks graphs for this interface when comparing them by routed name.
 */
package com.gui.logica.api;

public interface INominable {

	public String getNombreEnrutado();
}
