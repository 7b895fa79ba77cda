/*
 * Moves the selected nodes of a board to the front or the back of their node lists, and checks
 * whether a node can still move. The order of a list is its drawing order, so the last node is
 * drawn on top. The search goes down into nested boards and nesting graphs. A selected node is
 * moved as a whole, and its own children are not searched.
 */
package com.gui.logica.componentes.ordenador;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.logica.api.lmc.IMarcoConceptual;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;
import com.gui.presentacion.marcoGrafico.partes.Pizarrita;

import fGrafico.IAnidador;
import fGrafico.INodo;
import fGrafico.IOrdenador;

import java.util.ArrayList;
import java.util.List;

public class Ordenador implements IOrdenador{
	Pizarra pizarra;
	public Ordenador(Pizarra pizarra) {
		this.pizarra=pizarra;
	}

	private void ordenar(List<Nodo> nodos, int lugar) {
		// Loops over a copy, so removing and reinserting nodes does not upset the loop. With -1,
		// [A*, B, C*] becomes [B, A, C], and selected nodes keep their order. With 0, [A, B*, C*]
		// becomes [C, B, A], and their order is reversed.
		for(Nodo nodo: new ArrayList<>(nodos)) {
			if(nodo.getGrafo().isEscogido()) {
				nodos.remove(nodo);
				if(lugar==-1)
					nodos.add(nodo);
				else
					nodos.add(lugar, nodo);
			}else
				if(nodo.getGrafo() instanceof Pizarrita)
					ordenar(((Pizarrita) nodo.getGrafo()).getNodos(), lugar);
				else
					if(nodo.getGrafo() instanceof IAnidador)
						ordenar((((Pizarrita)((IAnidador)nodo.getGrafo()).getContenedor()).getNodos()), lugar);
		}
	}
	/**
	 * Adds the selected nodes to nodosAOrdenar in depth-first order without changing any list.
	 * Both overloads that take lists only gather nodes this way.
	 */
	private void escoger(List<Nodo> nodos, List<Nodo> nodosAOrdenar) {
		Nodo nodo= null;
		for(int i=0; i<nodos.size(); i++) {
			nodo=nodos.get(i);
			if(nodo.getGrafo().isEscogido())
				nodosAOrdenar.add(nodo);
			else
				if(nodo.getGrafo() instanceof Pizarrita)
					escoger(((Pizarrita) nodo.getGrafo()).getNodos(), nodosAOrdenar);
				else
					if(nodo.getGrafo() instanceof IAnidador)
						escoger((((Pizarrita)((IAnidador)nodo.getGrafo()).getContenedor()).getNodos()), nodosAOrdenar);
		}
	}

	@Override
	public void traerAdelante() {
		this.ordenar(pizarra.getNodos(), -1);
	}

	@Override
	public void traerAdelante(List<INodo> nodos, List<INodo> nodosParaAdelantar) {
		this.escoger((List)nodos, (List)nodosParaAdelantar);
	}

	@Override
	public void enviarAtras() {
		this.ordenar(pizarra.getNodos(), 0);
	}

	@Override
	public void enviarAtras(List<INodo> nodos, List<INodo> nodosParaAtrazar) {
		this.escoger((List)nodos, (List)nodosParaAtrazar);
	}
	@Override
	public boolean esPosibleEnviarAtras(INodo nodo) {
		if(nodo.getGrafo() instanceof IMarcoConceptual)
			if(((IMarcoConceptual)nodo.getGrafo()).getMarcoConceptualContenedor()!=null)
				return false;
		// Compares by reference with the first node of the top-level list only. The list must not
		// be empty, or get(0) throws.
		if(pizarra.getNodos().get(0)!=nodo)
			return true;
		return false;
	}
	@Override
	public boolean esPosibleTraerAdelante(INodo nodo) {
		if(nodo.getGrafo() instanceof IMarcoConceptual)
			if(((IMarcoConceptual)nodo.getGrafo()).getMarcoConceptualContenedor()!=null)
				return false;
		if(pizarra.getNodos().get(pizarra.getNodos().size()-1)!=nodo)
			return true;
		return false;
	}
}
