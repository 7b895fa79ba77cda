/*
 * Declares something that accepts a statement node dropped by a mouse event.
 */
package com.gui.logica.api.uml_e;

import com.fGrafico.logica.corazon.grafo.Nodo;

import org.eclipse.swt.events.MouseEvent;

public interface IContenedorDeSentencias
{
    boolean adicionarSentencia(Nodo nodo, MouseEvent e);
}
