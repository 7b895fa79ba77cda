/*
 * Empty marker interface with no methods; implementing it only tags a type.
 */
package com.gui.logica.api.lmc;

public interface IImportacion
{
}
