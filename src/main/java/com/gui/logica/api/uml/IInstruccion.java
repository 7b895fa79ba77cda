/*
 * Exposes an instruction's signature as a LineaDeTexto.
 */
package com.gui.logica.api.uml;

import com.fGrafico.logica.corazon.grafo.texto.LineaDeTexto;

public interface IInstruccion
{
	public LineaDeTexto getFirma();
}
