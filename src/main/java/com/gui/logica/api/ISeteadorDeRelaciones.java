/*
 * Builds a dialog from left and right lists of string arrays and a middle list of strings.
 */
package com.gui.logica.api;

import java.util.List;

public interface ISeteadorDeRelaciones {

	public void crearDialogo(List<String[]> contenidoIzquierda, List<String[]> contenidoDerecha, List<String> contenidoDelMedio );
	

}
