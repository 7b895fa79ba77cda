/*
 * Launches the deletion effect by marking the affected nodes with a Borrado effect and, when the
 * main board is in deletion mode, removing each node through a chosen board. crearEfecto stores an
 * optional secondary board and then delegates to the inherited crearEfecto.
 * accionQueProduceElEfecto reads that stored board to decide which board performs the removal.
 */
package com.gui.logica.componentes.efectos;

import com.aia.MarcoIngenierilArtistico;
import com.aia.logica.componentes.Licencia;
import com.aia.logica.plataforma.conectables.componente.AComponente;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.componentes.efectos.borrado.Borrado;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import fGrafico.IPizarra;
import fGrafico.efecto.AEfecto;

import java.util.List;

public class LanzadorDeBorrado extends ALanzadorDeEfectos {

	/**
	 * Optional secondary board, where null means the main board does the deletion. It stays on the
	 * instance, so each crearEfecto call overwrites it.
	 */
	IPizarra pizarraDePizarrita;
	
	
	public void crearEfecto(IPizarra pizarraPrincipal, IPizarra pizarraReceptoraDelMomento,IPizarra pizarraDePizarrita,List nodosAfectados, List arcosAfectados)
	{
		// Assigned before the super call, so the field already holds this call's board when the
		// inherited crearEfecto runs.
		this.pizarraDePizarrita = pizarraDePizarrita; 
		super.crearEfecto(pizarraPrincipal,pizarraReceptoraDelMomento,nodosAfectados,arcosAfectados);
	}
	
	@Override
	protected AEfecto cargarEfecto(String nombreDelComponente,Class[] clazz, Object[] objs) {
		return new Borrado();
	}

	@Override
	public void accionQueProduceElEfecto(IPizarra pizarraPrincipal, List nodosParaBorrar, List arcosAfectados) {
		
		// Does nothing unless the main board's current action type is deletion.
		if(((Pizarra)pizarraPrincipal).TIPO_DE_ACCION != Pizarra.ACCION_BORRADO)
			return;
		
		
		// With pizarraDePizarrita null, nodes are removed through the main board. Otherwise they
		// are removed through the secondary board, and the main board is still passed as the
		// second argument.
		Pizarra pizarraFuenteDeBorrado = (Pizarra)((pizarraDePizarrita==null)?pizarraPrincipal:pizarraDePizarrita);
		for(Nodo nodo: (List<Nodo>)nodosParaBorrar)
			pizarraFuenteDeBorrado.borrarNodo(nodo,(Pizarra)pizarraPrincipal);				
	}

	@Override
	public void ponerEfectoALosNodosAfectados(List nodosAfectados,List arcosAfectados) {
		for(Nodo nodo: (List<Nodo>)nodosAfectados)
			nodo.setEfecto(cargarEfecto("Efecto de Borrado",null,null));		
	}

	protected boolean seCumpleCondicion() {
		// Holds only when an effect registered under this exact name exists.
		return existeElEfecto("Efecto de Borrado");
	}

	@Override
	protected String[] getNombreYRutaDelIconoDelEfecto() {
		Licencia lic = ((AComponente)MarcoIngenierilArtistico.admin.getElemento("Efecto de Borrado")).getLicencia();
		return new String[] {MarcoDeTrabajo.tooltips.getString("Borrado"),lic.getIcono()};
	}

}
