/*
 * Plays the load frames in reverse over a node. Each accion redraws the node's components,
 * overlays the carga frame for the current paso at the graph's centre, then decrements paso. The
 * base Estado's base condition ends the countdown. criterio must be an Object[] holding the Nodo,
 * the GC and the IPizarra in that order.
 */
package com.gui.logica.componentes.efectos.carga;

import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.componentes.efectos.Estado;
import com.patrones.P_rS.maquinacion.AEstado;

import fGrafico.IPizarra;

import org.eclipse.swt.graphics.GC;

public class Descargando extends Estado {
	static final long serialVersionUID = 1705197203;

	public Descargando() {
		// Starting at TOPE makes the frame index count down from the highest frame.
		paso = TOPE;
	}

	@Override protected boolean seCumpleLaCondicionDeTransicion( Object criterio ) {
		return cumpleLaCondicionDeLaBase();
	}

	private void descargar( Object criterio ) {
		Nodo nodo = (Nodo)((Object[])criterio)[ 0 ];
		GC pintor = (GC)(((Object[])criterio)[ 1 ]);
		IPizarra pizarra = (IPizarra)((Object[])criterio)[ 2 ];		
		AGrafo grafo = nodo.getGrafo();
			int x = ( grafo.getPosicionX() + ( grafo.getAncho() >> 1 ) ) - 16;
			int y = ( grafo.getPosicionY() + ( grafo.getAlto() >> 1 ) ) - 16;
		// The node is painted before the frame so the overlay stays visible on top.
		nodo.dibujarComponentes( pintor, pizarra, true, null );
		pintor.drawImage( MarcoDeTrabajo.albumDeGUI.getImagen( new StringBuilder( "AIA_GaleriaGrafica_GUI/efectos/" )
			.append( "carga" ).append( paso ).append( ".png" ).toString() ), x, y );
		paso -= 1;
	} // descargar

	@Override protected void accion( Object criterio ) {
		descargar( criterio );
	}
	@Override protected AEstado pasarAlSiguienteEstado( Object criterio ) {
		return revisarSiSePuedePasarAlTopeDesdeLaBaseRetornandoElEstado();
	}
}
