/*
 * Builds the graph node that shows a Division on the board. crear wraps a new Division, made with
 * a fresh FirmaDeDivision, through crearNodoDeDivicion. That method passes the Division to
 * crearElNodo as the node's graph, with the name "division", one icon path and the GUI album.
 * crearClase reports Division as the type this factory makes. The ponerAtadores and ponerBarra
 * hooks are left empty, so no bindings or bar are set up for this node type.
 */
package com.gui.presentacion.marcoGrafico.partes.pizarrita.fabricas;

import com.componentes.central.Album;
import com.fGrafico.logica.componentes.MultiIcono;
import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.api.FabricaDeAArtefacto;
import com.gui.logica.api.ICategoria;
import com.gui.presentacion.marcoGrafico.partes.pizarrita.Division;

import fGrafico.IPizarra;

public class FabricaDeDivision extends FabricaDeAArtefacto {
static final long serialVersionUID = 1705197203;

	public FabricaDeDivision(IPizarra pizarra) {
		super(pizarra);
	}
	
	public Object crear() {
		return crearNodoDeDivicion(new Division(new com.gui.presentacion.marcoGrafico.partes.pizarrita.FirmaDeDivision()));
	}
	
	/**
	 * Makes a Nodo with a MultiIcono built from the icon paths and album. It then attaches the
	 * node's components to the given graph before returning the node.
	 */
	protected Nodo crearElNodo(AGrafo grafo, String nombre, String[] rutaIcono, Album album) {
		Nodo nodo = new Nodo
			(nombre, 
			 new MultiIcono (rutaIcono, album)
			);
		nodo.adicionarComponentesAGrafo (grafo);
		return nodo;
	}

	/************************* nodos individuales ************************/

	public Object crearNodoDeDivicion (Division division) {
		return crearElNodo 
			(division, 
			 "division", 
			 new String[]{"AIA_GaleriaGrafica_GUI/nodos/division.png"}, 
			 MarcoDeTrabajo.albumDeGUI
			);
	}

	protected void ponerAtadores (ICategoria pEspontaneas) {
	}

	protected void ponerBarra(ICategoria disciplina, Nodo nodo) {
	}
	
	public Class crearClase () {
		return Division.class;
	}
}
