/*
 * Declares a named property with category, subcategory, a type code and a visibility flag, whose
 * value is always read and written as a String.
 */
package com.gui.logica.api.archimate_lmmps;

public interface IPropiedad
{
  /**
   * The three type codes are the distinct ints 1, 2 and 3, so an int code can be compared against
   * each with ==.
   */
  final static int VALOR_NUMERICO=1;
  final static int VALOR_STRING=2;
  final static int VALOR_LOGICO=3;
  public String getCategoria();
  public String getSubcategoria();
  public void setValor(String valor);
  public int getTipo();
  public String getNombre();
  public String getValor();
  public boolean isVisible();
}
