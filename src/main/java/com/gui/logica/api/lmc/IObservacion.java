/*
 * Exposes an observation's code in the meta-language as a StringBuffer.
 */
package com.gui.logica.api.lmc;

public interface IObservacion
{
	public StringBuffer getCodigoEnMetaLenguaje();
}
