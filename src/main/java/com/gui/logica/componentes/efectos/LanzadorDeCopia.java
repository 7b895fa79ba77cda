/*
 * Launches the copy effect. For each affected node it builds a Copiado effect from two points, the
 * graph's current position and a spot to its right, and attaches that effect to the node. The
 * action step is empty and the condition always holds.
 */
package com.gui.logica.componentes.efectos;

import com.aia.MarcoIngenierilArtistico;
import com.aia.logica.componentes.Licencia;
import com.aia.logica.plataforma.conectables.componente.AComponente;
import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.componentes.efectos.copiado.Copiado;

import fGrafico.IPizarra;
import fGrafico.efecto.AEfecto;

import java.util.List;

import org.eclipse.swt.graphics.Point;

public class LanzadorDeCopia extends ALanzadorDeEfectos {

	@Override
	public void accionQueProduceElEfecto(IPizarra pizarraPrincipal, List nodosCreados, List arcosAfectados) {				
	}
	
	
	/**
	 * Builds the effect straight from the point array; the name and class array are not used.
	 */
	protected AEfecto cargarEfecto(String nombreDelComponente, Class[] clazz, Point[] objs) {
		return new Copiado(objs);
	}


	@Override
	public void ponerEfectoALosNodosAfectados(List nodosAfectados,List arcosAfectados) {
		for(Nodo nodo: (List<Nodo>)nodosAfectados)
		{
			AGrafo grafo = nodo.getGrafo();			
			// The first point is the graph's origin and the second is shifted right by the graph's
			// width plus 20. For example, a graph at x=100, y=50 with width 80 gives the points
			// (100,50) and (200,50).
			Point[] ps = new Point[] {new Point(grafo.getPosicionX(),grafo.getPosicionY()),new Point( grafo.getPosicionX() + 20 + grafo.getAncho() ,grafo.getPosicionY())};
			// Type descriptor that matches the single Point[] argument.
			Class[] clazz = new Class[] {Point[].class};
			nodo.setEfecto(cargarEfecto("Efecto de Copiado",clazz,ps));
		}		
	}

	protected boolean seCumpleCondicion() {
		return true;		
	}

	@Override
	protected String[] getNombreYRutaDelIconoDelEfecto() {
		Licencia lic = ((AComponente)MarcoIngenierilArtistico.admin.getElemento("Efecto de Copiado")).getLicencia();
		return new String[] {MarcoDeTrabajo.tooltips.getString("Copiado"),lic.getIcono()};
	}

}
