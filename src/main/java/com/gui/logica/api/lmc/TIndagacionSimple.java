package com.gui.logica.api.lmc;

/**
 * Empty marker interface with no methods; implementing it only tags a type as TIndagacionSimple.
 */
public interface TIndagacionSimple
{
	
}
