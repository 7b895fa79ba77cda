/*
 * Launches the movement effect. Each node is reset to its starting position, its path is captured
 * into a Movimiento effect, and, when the main board is in movement mode, the node is then placed
 * at its end position. Its crearEfecto follows LanzadorDeEspecificacion's order but records both
 * moments on the main board, ignores arcs and never calls finalizarEfecto.
 */
package com.gui.logica.componentes.efectos;

import com.aia.MarcoIngenierilArtistico;
import com.aia.logica.componentes.Licencia;
import com.aia.logica.plataforma.conectables.componente.AComponente;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.componentes.efectos.movimiento.Movimiento;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import fGrafico.IPizarra;
import fGrafico.efecto.AEfecto;

import java.util.List;

import org.eclipse.swt.graphics.Point;

public class LanzadorDeMovimiento extends ALanzadorDeEfectos {

	
	/**
	 * Builds the effect from the path points; the name and class array are not used.
	 */
	protected AEfecto cargarEfecto(String nombreDelComponente, Class[] clazz, Point[] objs) {
		return new Movimiento(objs);
	}


	
	
	@Override
	public void crearEfecto(IPizarra pizarraPrincipal, IPizarra pizarraReceptoraDelMomento,List nodosAfectados, List arcosAfectados) 
	{	
		ponerEfectoALosNodosAfectados(nodosAfectados,null);	
		desactivarElEfectoDeLosNodosAfectados(nodosAfectados);
		// The moment is recorded on the main board, not on pizarraReceptoraDelMomento, which this
		// method never uses.
		crearElMomentoConElEfecto((Pizarra)pizarraPrincipal);				
		accionQueProduceElEfecto(pizarraPrincipal,nodosAfectados,null);
		quitarElEfectoDeLosNodosAfectadosParaEvitarPropagacionEnLosClones(nodosAfectados);
		crearElMomentoTerminadoElEfecto((Pizarra)pizarraPrincipal);
	}

	@Override
	public void accionQueProduceElEfecto(IPizarra pizarraPrincipal, List nodosAfectados,List arcosAfectados) {
		if(((Pizarra)pizarraPrincipal).TIPO_DE_ACCION != Pizarra.ACCION_MOVIMIENTO)
			return;	
		for(Nodo nodo: (List<Nodo>)nodosAfectados) {
			// Moves the node to its final position. It then calls getRecorrido with true, unlike
			// the false call made when the effect is attached.
			nodo.posicionarAlfinal();
			nodo.getRecorrido(true);
		}

	}
		
	
	
	@Override
	public void ponerEfectoALosNodosAfectados(List nodosAfectados,List arcosAfectados)
	{
		for(Nodo nodo: (List<Nodo>)nodosAfectados)
		{
			// The node is positioned at its start first, and the path is read only after this
			// reset.
			nodo.posicionarAlInicio();
			Point[] mov = nodo.getRecorrido(false);
			Class[] clazz = new Class[] {Point[].class};
			nodo.setEfecto(cargarEfecto("Efecto de Movimiento",clazz,mov));
		}
	}

	
	protected boolean seCumpleCondicion() {
		return true;
	}

	@Override
	protected String[] getNombreYRutaDelIconoDelEfecto() {
		Licencia lic = ((AComponente)MarcoIngenierilArtistico.admin.getElemento("Efecto de Movimiento")).getLicencia();
		return new String[] {MarcoDeTrabajo.tooltips.getString("Movido"),lic.getIcono()} ;
	}	

}
