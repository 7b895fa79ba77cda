/*
 * Declares a method model that carries running, debugging, testing and returning states and
 * selects the marco matching a given line on a Pizarra. It also looks up variables by name, lists
 * imports and the marcos shown in the explorer, and assigns values to named variables.
 */
package com.gui.logica.api.lmc;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import java.util.List;

public interface IMetodo
{
	
  public boolean isDepurando();
  public boolean isEjecutando();
  public void setDepurando(boolean valor);
  public void setEjecutando(boolean valor);
  public boolean isRetornando();
  public boolean isRegresandoALaLineaDeInvocacion();
  public int getLineaDeInvocacion();
  public int getLineaDeDepuracionActual();
	public void escogerElMarcoSiCorrespondeAlaLinea(int valor,boolean seEjecuto,Pizarra pizarra);
  public void setProbando(boolean valor);
  public boolean estaEscogidoUnMarcoDeInteraccion();
  /**
   * Overloaded: this form takes a marco along with the name, and the next form takes only the
   * name.
   */
  public IMarcoConceptual getVarible(IMarcoConceptual marco,String nombre);
  public IMarcoConceptual getVarible(String nombre);
  public List<Nodo> getImportaciones();
  public List<Nodo> getMarcosPresentablesEnELExplorador();
  /**
   * The value always arrives as a String whatever the variable's kind, and esArreglo is passed as
   * a separate flag.
   */
  public void setValorAlNombreDado(String nombre,boolean esArreglo,String valor);
  }
