/*
 * Serializable rule deciding whether a graph may be contained; ANIDA is the constant true.
 */
package com.gui.logica.api;

import com.fGrafico.logica.corazon.grafo.AGrafo;

import java.io.Serializable;

public interface IReglaDeContenimiento extends Serializable {
	public final boolean ANIDA = true;
	
	public boolean puedeContenerElGrafo(AGrafo opcional);
}
