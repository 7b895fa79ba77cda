/*
 * Launches the specification effect and forwards an extra options value to each node's dialog. Its
 * crearEfecto runs a fixed sequence: attach the effect, deactivate it, record a moment on the
 * receiving board, run the action, remove the effect, record a closing moment, and then finalize
 * on the main board. The action opens each node's dialog only when the main board is in
 * specification mode.
 */
package com.gui.logica.componentes.efectos;

import com.aia.MarcoIngenierilArtistico;
import com.aia.logica.componentes.Licencia;
import com.aia.logica.plataforma.conectables.componente.AComponente;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.componentes.efectos.especificacion.Especificacion;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import fGrafico.IPizarra;
import fGrafico.efecto.AEfecto;

import java.util.List;

public class LanzadorDeEspecificacion extends ALanzadorDeEfectos {

	/**
	 * Options from the latest crearEfecto call. accionQueProduceElEfecto reads them, so they must
	 * be set before the action step runs.
	 */
	int opciones;
	
	public void crearEfecto(IPizarra pizarraPrincipal, IPizarra pizarraReceptoraDelMomento,List<Nodo> nodosAfectados, List arcosAfectados,int opciones)
	{
		this.opciones = opciones;
		// Null is passed for the arcs here and to the action; arcosAfectados is used only by
		// finalizarEfecto.
		ponerEfectoALosNodosAfectados(nodosAfectados,null);
		desactivarElEfectoDeLosNodosAfectados(nodosAfectados);
		// Both moments are recorded on the receiving board, which is cast to Pizarra.
		crearElMomentoConElEfecto((Pizarra)pizarraReceptoraDelMomento);				
		accionQueProduceElEfecto(pizarraPrincipal,nodosAfectados,null);
		// The effect is removed after the action runs and before the closing moment is recorded.
		quitarElEfectoDeLosNodosAfectadosParaEvitarPropagacionEnLosClones(nodosAfectados);
		crearElMomentoTerminadoElEfecto((Pizarra)pizarraReceptoraDelMomento);
		finalizarEfecto(pizarraPrincipal,arcosAfectados);		
	}	
	
	@Override
	protected AEfecto cargarEfecto(String nombreDelComponente,Class[] clazz, Object[] objs) {
		return new Especificacion();
	}

	@Override
	public void accionQueProduceElEfecto(IPizarra pizarraPrincipal, List nodosAfectados,List arcosAfectados) {
		
		if(((Pizarra)pizarraPrincipal).TIPO_DE_ACCION != Pizarra.ACCION_ESPECIFICACION)
			return;
		
		for(Nodo nodo: (List<Nodo>)nodosAfectados)
			nodo.presentarDialogo(pizarraPrincipal,nodo,opciones);				
	}

	@Override
	public void ponerEfectoALosNodosAfectados(List nodosAfectados,List arcosAfectados) {
		for(Nodo nodo: (List<Nodo>)nodosAfectados)
			nodo.setEfecto(cargarEfecto("Efecto de Especificaci\u00F3n",null,null));		
	}

	protected boolean seCumpleCondicion() {
		return true;
	}

	@Override
	protected String[] getNombreYRutaDelIconoDelEfecto() {
		Licencia lic = ((AComponente)MarcoIngenierilArtistico.admin.getElemento("Efecto de Especificaci\u00F3n")).getLicencia();
		return new String[] {MarcoDeTrabajo.tooltips.getString("Especificado"),lic.getIcono()};
	}


	
}
