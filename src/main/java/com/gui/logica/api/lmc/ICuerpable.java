/*
 * Exposes an array of IAdicionadorDeMarcos containers, each able to take marco nodes.
 */
package com.gui.logica.api.lmc;

public interface ICuerpable
{
  public IAdicionadorDeMarcos[] getCuerpos();
}
