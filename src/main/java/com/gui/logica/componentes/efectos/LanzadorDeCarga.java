/*
 * Launches the loading effect, which gives each affected node a fresh Carga effect. The condition
 * always holds and the action step is empty, so this launcher changes no board or node state
 * beyond attaching the effect.
 */
package com.gui.logica.componentes.efectos;

import com.aia.MarcoIngenierilArtistico;
import com.aia.logica.componentes.Licencia;
import com.aia.logica.plataforma.conectables.componente.AComponente;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.componentes.efectos.carga.Carga;

import fGrafico.IPizarra;
import fGrafico.efecto.AEfecto;

import java.util.List;

public class LanzadorDeCarga extends ALanzadorDeEfectos {

	@Override
	protected AEfecto cargarEfecto(String nombreDelComponente, Class[] clazz, Object[] objs) {
		return new Carga();
	}

	/**
	 * Empty, because loading performs no action on the boards or nodes here.
	 */
	@Override
	public void accionQueProduceElEfecto(IPizarra pizarraPrincipal, List nodosAfectados, List arcosAfectados) {
		
	}

	@Override
	public void ponerEfectoALosNodosAfectados(List nodosAfectados,List arcosAfectados)
	{
		// Each node gets its own new Carga instance, since cargarEfecto ignores its arguments.
		for(Nodo nodo: (List<Nodo>)nodosAfectados)
			nodo.setEfecto(cargarEfecto("Efecto de Carga",null,null));			
	}

	protected boolean seCumpleCondicion() {
		return true;
	}

	@Override
	protected String[] getNombreYRutaDelIconoDelEfecto() {
		// The tooltip text comes from the "Cargado" key, while the icon comes from the license of
		// the component registered as "Efecto de Carga".
		Licencia lic = ((AComponente)MarcoIngenierilArtistico.admin.getElemento("Efecto de Carga")).getLicencia();
		return new String[] {MarcoDeTrabajo.tooltips.getString("Cargado"),lic.getIcono()} ;
	}

}
