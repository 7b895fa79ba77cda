/*
 * Gives access to the IMensaje attached to a source focus.
 */
package com.gui.logica.api.uml;

public interface IFocoFuente
{
	public IMensaje  getMensaje();

}
