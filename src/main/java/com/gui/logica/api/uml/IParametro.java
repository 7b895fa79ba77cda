/*
 * Exposes a parameter's argument text as a String.
 */
package com.gui.logica.api.uml;

public interface IParametro
{
	public String getArgumento();
}
