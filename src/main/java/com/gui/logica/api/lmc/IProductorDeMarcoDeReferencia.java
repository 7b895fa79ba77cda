/*
 * Supplies an IMarcoDeReferecia instance and declares nothing else.
 */
package com.gui.logica.api.lmc;

import com.componentes.diseno.lmc.marcosDeReferencia.IMarcoDeReferecia;

public interface IProductorDeMarcoDeReferencia
{
  public IMarcoDeReferecia getMarcoDeReferencia();
}
