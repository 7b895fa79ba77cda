package com.gui.logica.api.uml;

import com.gui.logica.api.ICategoria;

/**
 * Matches by a name string, unlike ICaracteristica, which compares whole objects.
 */
public interface IExtension
{
	boolean isIgual(String nombre);//retornar cierto si esta relacion es igual al nombre dado
	public ICategoria getClasificador();
	public String getNombre();

}
