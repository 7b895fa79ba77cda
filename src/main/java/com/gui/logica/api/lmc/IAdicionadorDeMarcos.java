/*
 * Declares a container that adds graph nodes as marcos when given the SWT mouse event that
 * triggered the addition, tracks which of its marcos are chosen, and deletes or collects them.
 */
package com.gui.logica.api.lmc;

import com.fGrafico.logica.corazon.grafo.Nodo;

import java.util.List;

import org.eclipse.swt.events.MouseEvent;

public interface IAdicionadorDeMarcos
{
	public boolean adicionarNodoConMarco(Nodo nodo,MouseEvent evento);
	public boolean isEscogidoElContenedor();
	public List<Nodo> getMarcos();
	public void borrarMarcosEscogidos();
	/**
	 * Fills a list supplied by the caller instead of returning one, so the caller creates and owns
	 * the list.
	 */
	public void getMarcosEscogidos(List<Nodo> nodos);
	public boolean verificarSiHayAlgunMarcoAnidadoEscogido();
}
