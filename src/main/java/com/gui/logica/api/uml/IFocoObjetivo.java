/*
 * Exposes the sentence nodes held by a target focus as a list.
 */
package com.gui.logica.api.uml;

import com.fGrafico.logica.corazon.grafo.Nodo;

import java.util.List;

public interface IFocoObjetivo 
{
	public List<Nodo> getNodosSentencias();

}
