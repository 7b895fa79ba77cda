/*
 * Exposes the graph nodes that make up a structure's groups as a list.
 */
package com.gui.logica.api.uml;

import com.fGrafico.logica.corazon.grafo.Nodo;

import java.util.List;

public interface IEstructura
{
	public List<Nodo> getNodosDeGrupos();

}
