/*
 * Launches the send-back effect. Before the animation, each affected node gets a new
 * Ordenamiento(true). When the ticks end, the nodes are sent back through the board's ordenador,
 * but only if the board's action is ACCION_ATRAZANDO. The moment that results is named from the
 * Atrasado tooltip text and uses the icon from the licence of the registered ordering effect.
 */
package com.gui.logica.componentes.efectos;

import com.aia.MarcoIngenierilArtistico;
import com.aia.logica.componentes.Licencia;
import com.aia.logica.plataforma.conectables.componente.AComponente;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.componentes.efectos.ordenamiento.Ordenamiento;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import fGrafico.IPizarra;
import fGrafico.efecto.AEfecto;

import java.util.List;

public class LanzadorDeAtras extends ALanzadorDeEfectos {

	/**
	 * The name and arguments are not read. Every call builds a separate Ordenamiento(true),
	 * whether or not the registry holds the effect.
	 */
	protected AEfecto cargarEfecto(String nombreDelConectable, Class clazz[],Object objs[]) {
		return new Ordenamiento(true);
	}

	/**
	 * Envia atras los nodos si la accion es poner atras (6).
	 * 
	 * @param pizarraPrincipal
	 * @param nodosParaOrdenar
	 * @param arcosAfectados
	 */
	@Override
	public void accionQueProduceElEfecto(IPizarra pizarraPrincipal, List nodosParaOrdenar, List arcosAfectados) {
		if (((Pizarra) pizarraPrincipal).TIPO_DE_ACCION == Pizarra.ACCION_ATRAZANDO)
			((Pizarra) pizarraPrincipal).ordenador.enviarAtras();
	}

	@Override
	public void ponerEfectoALosNodosAfectados(List nodosAfectados, List arcosAfectados) {
		// insertando el efecto de ordenamiento en los nodos
		for (Nodo nodo : (List<Nodo>) nodosAfectados) {
			Class clazz[] = {boolean.class};
			Object objs[] = {true};
			nodo.setEfecto(cargarEfecto("Efecto de Ordenamiento", clazz, objs ) );
		}
	}

	protected boolean seCumpleCondicion() {
		return true;
	}

	/**
	 * Needs "Efecto de Ordenamiento" in the registry, since its licence supplies the icon path
	 * placed second in the returned pair.
	 */
	protected String[] getNombreYRutaDelIconoDelEfecto() {
		Licencia lic = ((AComponente) MarcoIngenierilArtistico.admin.getElemento("Efecto de Ordenamiento"))
				.getLicencia();
		return new String[]{MarcoDeTrabajo.tooltips.getString("Atrasado"), lic.getIcono()};
	}
}
