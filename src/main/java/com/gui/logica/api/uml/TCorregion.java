package com.gui.logica.api.uml;

/**
 * Empty marker interface with no methods; IObjeto.borrarCorregion takes it as its parameter type.
 */
public interface TCorregion
{
}
