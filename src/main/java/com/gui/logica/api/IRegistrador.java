/*
 * Generic registration contract; isRegistrado, unlike the other two, takes no argument.
 */
package com.gui.logica.api;

public interface  IRegistrador<T> {

	public void 	registrar(T nombreEnroutado);

	public boolean 	isRegistrado();

	public void sacarDelRegsitro(T nombreEnrutado);
}
