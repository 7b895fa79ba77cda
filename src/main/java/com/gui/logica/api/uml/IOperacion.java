/*
 * Declares a UML operation with annotation, documentation, access, scope, return type, name and
 * parameters. It also holds its code buffer and signature line, a linking arc, a source line and a
 * context category. The code can be replaced from a marco's buffer.
 */
package com.gui.logica.api.uml;

import com.fGrafico.logica.corazon.trazo.Arco;
import com.gui.logica.api.ICategoria;

import fGrafico.IAbstraible;
import fGrafico.ILineaDeTexto;

import java.util.List;

public interface IOperacion extends IAbstraible
{
  public String getAnotacion();
  public void  setAnotacion(String anotacion);
  public StringBuffer getDocumentacion();
  public String getAcceso();
  public String getPropiedades();
  public String getAlcanceyPropiedades();
  public  String getRetorno();
  public  String getNombre();
  public List<IParametro> getParametros();
  public  StringBuffer getCodigo();
  public ILineaDeTexto getFirma();
  /**
   * Takes the code as a StringBuffer, matching getCodigo, which also returns a StringBuffer.
   */
  public void setCodigoDesdeMarco(StringBuffer buffer);
  public Arco getEnlace();
  public void setEnlace(Arco enlace);
  public int getLinea();
	public void setLinea(int linea);
	/**
	 * The context is an ICategoria that can be read and set.
	 */
	public ICategoria getContexto();
	public void setContexto(ICategoria categoria);

}
