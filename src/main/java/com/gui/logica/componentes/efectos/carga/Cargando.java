/*
 * Plays the load animation forward over a node. Each accion redraws the node's components,
 * overlays the carga frame for the current paso at the graph's centre, then increments paso. The
 * base Estado's tope condition decides when to move on. criterio must be an Object[] holding the
 * Nodo, the GC and the IPizarra in that order.
 */
package com.gui.logica.componentes.efectos.carga;

import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.componentes.efectos.Estado;
import com.patrones.P_rS.maquinacion.AEstado;

import fGrafico.IPizarra;

import org.eclipse.swt.graphics.GC;

public class Cargando extends Estado {
	static final long serialVersionUID = 1705197203;

	@Override protected boolean seCumpleLaCondicionDeTransicion( Object criterio ) {
		return cumpleLaCondicionDelTope();
	}

	private void cargar( Object criterio ) {
		Nodo nodo = (Nodo)((Object[])criterio)[ 0 ];
		GC pintor = (GC)(((Object[])criterio)[ 1 ]);
		IPizarra pizarra = (IPizarra)((Object[])criterio)[ 2 ];		
		AGrafo grafo = nodo.getGrafo();
			// The frame's top-left corner sits 16 pixels up and left of the graph's centre.
			int x = ( grafo.getPosicionX() + ( grafo.getAncho() >> 1 ) ) - 16;
			int y = ( grafo.getPosicionY() + ( grafo.getAlto() >> 1 ) ) - 16;
		// The node is painted first so the overlay frame lands on top of it.
		nodo.dibujarComponentes( pintor, pizarra, true, null );
		pintor.drawImage( MarcoDeTrabajo.albumDeGUI.getImagen( new StringBuilder( "AIA_GaleriaGrafica_GUI/efectos/" )
			.append( "carga" ).append( paso ).append( ".png" ).toString() ), x, y );
		paso += 1;
	} // cargar

	@Override protected void accion( Object criterio ) {
		cargar( criterio );
	}
	@Override protected AEstado pasarAlSiguienteEstado( Object criterio ) {
		return revisarSiSePuedePasarAlaBaseDesdeElTopeRetornandoElEstado();
	}
}
