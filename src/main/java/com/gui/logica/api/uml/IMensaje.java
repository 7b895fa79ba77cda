/*
 * Declares a message between source and target focus nodes that may sit inside a containing
 * message. It carries flags for lifeline binding, communication, entry and exit gates and
 * sequencing, and lists its contained arcs.
 */
package com.gui.logica.api.uml;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.corazon.trazo.Arco;

import java.util.List;

public interface IMensaje
{
  public Nodo getFocoFuente();
  public Nodo getFocoObjetivo();
	public IMensaje  getMensajeContenedor();
  public boolean estaAtadoAUnaLineaDeVida();
	public boolean esDeComunicacion(); 
	public List<Arco> getArcosContenidos();
	public boolean isMensajeDePuerta();
	public boolean isMensajeDePuertaDeEntrada();
	public boolean isMensajeDePuertaDeSalida(); 
	public boolean sePuedeSecuenciar();
	/**
	 * Returns a raw List, so element types are unchecked and callers must cast.
	 */
	public List getOperaciones();

}
