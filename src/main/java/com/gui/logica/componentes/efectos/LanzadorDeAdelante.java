/*
 * Launches the bring-forward effect. Before the animation, each affected node gets a new
 * Ordenamiento(false). When the ticks end, the nodes are brought forward through the board's
 * ordenador, but only if the board's action is ACCION_ADELANTANDO. The moment that results takes
 * its name from the Adelantado tooltip text and its icon from the licence of the registered
 * ordering effect.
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

public class LanzadorDeAdelante extends ALanzadorDeEfectos {

	/**
	 * Ignores the registry name and the arguments, unlike the inherited lookup. Each node
	 * therefore gets its own fresh effect, even when none is registered.
	 */
	protected AEfecto cargarEfecto(String nombreDelComponente, Class clazz[], Object objs[]) {
		return new Ordenamiento(false);
	}

	/**
	 * Trae adelante los nodos si la accion es poner adelante (5).
	 * 
	 * @param pizarraPrincipal
	 * @param nodosParaOrdenar
	 * @param arcosAfectados
	 */
	@Override
	public void accionQueProduceElEfecto(IPizarra pizarraPrincipal, List nodosParaOrdenar, List arcosAfectados) {
		if (((Pizarra) pizarraPrincipal).TIPO_DE_ACCION == Pizarra.ACCION_ADELANTANDO)
			((Pizarra) pizarraPrincipal).ordenador.traerAdelante();
	}

	@Override
	public void ponerEfectoALosNodosAfectados(List nodosAfectados, List arcosAfectados) {
		// insertando el efecto de ordenamiento en los nodos
		for (Nodo nodo : (List<Nodo>) nodosAfectados) {
			Class clazz[] = {boolean.class};
			Object objs[] = {false};
			nodo.setEfecto(cargarEfecto("Efecto de Ordenamiento", clazz, objs));
		}
	}

	protected boolean seCumpleCondicion() {
		return true;
	}

	@Override
	protected String[] getNombreYRutaDelIconoDelEfecto() {
		Licencia lic = ((AComponente) MarcoIngenierilArtistico.admin.getElemento("Efecto de Ordenamiento"))
				.getLicencia();
		return new String[]{MarcoDeTrabajo.tooltips.getString("Adelantado"), lic.getIcono()};
	}
}
