package com.gui.logica.api.uml;

/**
 * Empty marker interface with no methods; implementing it only tags a type as TFabricaDeSentencia.
 */
public interface TFabricaDeSentencia
{
	
}
