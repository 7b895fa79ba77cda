package com.gui.logica.api.lmmps;

/**
 * Empty marker interface with no methods; implementing it only tags a type as IConocimiento.
 */
public interface IConocimiento
{
}
