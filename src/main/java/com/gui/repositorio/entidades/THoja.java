/*
 * Holds one sheet of a diagram as a serializable pair of public lists: its nodes and its arcs.
 */
package com.gui.repositorio.entidades;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.corazon.trazo.Arco;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class THoja implements Serializable {
	
	/**
	 * 	Atributo:<br>
	 * 		static final long serialVersionUID
	 * 	Tipo:<br>
	 * 		long
	 * 	Descripción:<br>
	 * 		Es el serialVersionUID de THoja. 
	 **/ 
	static final long serialVersionUID = 1705197201;
	
	public List<Nodo> nodos = null;
	public List<Arco> arcos = null;
	
	/**
	 * Keeps the given lists themselves rather than copies, so later changes on either side show in
	 * both; null is accepted.
	 */
	public THoja(List<Nodo> nodos, List<Arco> arcos) {
		this.nodos = nodos;
		this.arcos = arcos;
	}
	
	/**
	 * Starts both lists empty, so callers can add without checking for null.
	 */
	public THoja() {
		nodos = new ArrayList<Nodo>();
		arcos = new ArrayList<Arco>();
	}
}
