/*
 * Declares a UML attribute's annotation, access, name, multiplicity, type, value and scope text, a
 * settable source line and a signing step.
 */
package com.gui.logica.api.uml;

public interface IAtributo
{
  public String getAnotacion();
  public void  setAnotacion(String anotacion);
  public String getAcceso();
  public String getNombre();
  public String getMultiplicidad();
	public String getTipo();
  public String getValor();
  
  public String getAlcanceyPropiedades();
  /**
   * Returns nothing, so whatever signature it builds stays inside the implementation.
   */
  public  void firmarConVisibilidadYNombre();
  public int getLinea();
	public void setLinea(int linea);
  
}
