/*
 * Declares an on/off debug point for a marco and the line number where execution stops.
 */
package com.gui.logica.api.lmc;

public interface IMarcoConceptualDepurable
{
  
  public boolean isPuntoDeDepuracionActivo();
  public void setPuntoDeDepuracionActivo(boolean activar);
  public int getLineaDeParada();
}
