package com.fGrafico.logica.patrones.adaptador;

import com.fGrafico.logica.corazon.grafo.Nodo;

import fGrafico.INodo;

import java.io.Serializable;

/**
 * Regla que dice a que nodos se puede atar un arco. Primero se consulta la fuente, que queda
 * recordada, y luego el objetivo frente a ella. Esta regla base es comodin: admite cualquier
 * nodo; los diagramas la especializan con sus propias reglas.
 */
public class AdaptadorAtable implements Serializable {
	static final long serialVersionUID = 1705197201L;

	/** Los nodos del gesto en curso; no se graban con el arco. */
	protected transient INodo nodoFuente;
	protected transient INodo nodoObjetivo;

	public void setNodoFuente(Nodo nodoFuente) {
		this.nodoFuente = nodoFuente;
	}

	public void setNodoObjetivo(Nodo nodoObjetivo) {
		this.nodoObjetivo = nodoObjetivo;
	}

	public boolean isAtableAlNodoFuente(INodo nodo) {
		nodoFuente = nodo;
		return nodo != null;
	}

	public boolean isAtableAlNodoObjetivo(INodo nodo) {
		nodoObjetivo = nodo;
		return nodo != null;
	}
}
