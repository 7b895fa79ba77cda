/*
 * Declares a statement holder that also counts as a statement: it tracks chosen containers, lists
 * and removes statement nodes, and exposes its owning structure.
 */
package com.gui.logica.api.uml_e;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.logica.api.uml.IEstructura;

import java.util.List;

public interface IAdicionadorDeSentencia extends IContenedorDeSentencias, ISentencia
{
    void desescogerConetenedores();

    boolean hayAlgunContenedorEscogido();

    List<Nodo> getNodosSentencias();

    boolean removerSentencia(Nodo nodo);

    IEstructura getEstructuraPropietario();
}
