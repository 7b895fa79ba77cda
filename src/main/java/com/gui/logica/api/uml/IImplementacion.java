package com.gui.logica.api.uml;

import com.gui.logica.api.ICategoria;

/**
 * Matches by name like IExtension, but its classifier can also be replaced.
 */
public interface IImplementacion
{
	boolean isIgual(String nombre);//retornar cierto si esta relacion es igual al nombre dado
	public String getNombre();
	public ICategoria getClasificador() ;
	public void setClasificador(ICategoria clasificador);
}
