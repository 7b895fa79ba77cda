/*
 * Launches the paste effect, giving each affected node a new Pegado effect. The condition always
 * holds and the action step is empty, so the nodes and arcs to paste are not touched here.
 */
package com.gui.logica.componentes.efectos;

import com.aia.MarcoIngenierilArtistico;
import com.aia.logica.componentes.Licencia;
import com.aia.logica.plataforma.conectables.componente.AComponente;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.componentes.efectos.pegado.Pegado;

import fGrafico.IPizarra;
import fGrafico.efecto.AEfecto;

import java.util.List;

public class LanzadorDePegue extends ALanzadorDeEfectos {

	@Override
	protected AEfecto cargarEfecto(String nombreDelComponente, Class[] clazz, Object[] objs) {
		return new Pegado();
	}

	@Override
	public void accionQueProduceElEfecto(IPizarra pizarraPrincipal, List nodosParaPegar, List arcosParaPegar) {
		
	}

	@Override
	public void ponerEfectoALosNodosAfectados(List nodosAfectados,List arcosAfectados) {
		// Each node gets its own Pegado instance, since cargarEfecto ignores its arguments.
		for(Nodo nodo: (List<Nodo>)nodosAfectados)
			nodo.setEfecto(cargarEfecto("Efecto de Pegado",null,null));
	}

	protected boolean seCumpleCondicion() {
		return true;
	}

	@Override
	protected String[] getNombreYRutaDelIconoDelEfecto() {
		// The icon comes from the license of the component registered as "Efecto de Pegado", and
		// the tooltip text comes from the "Pegado" key.
		Licencia lic = ((AComponente)MarcoIngenierilArtistico.admin.getElemento("Efecto de Pegado")).getLicencia();
		return new String[] {MarcoDeTrabajo.tooltips.getString("Pegado"),lic.getIcono()} ;
	}

}
