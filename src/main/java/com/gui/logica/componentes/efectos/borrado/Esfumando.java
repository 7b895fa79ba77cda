/*
 * Plays the erase animation forward. Each accion draws the borrado frame for the current paso,
 * centred on the node's graph, then increments paso; the node itself is not redrawn. The base
 * Estado's tope condition decides when to move on. The first two entries of criterio must be the
 * Nodo and the GC.
 */
package com.gui.logica.componentes.efectos.borrado;

import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.componentes.efectos.Estado;
import com.patrones.P_rS.maquinacion.AEstado;

import org.eclipse.swt.graphics.GC;

public class Esfumando extends Estado {
	static final long serialVersionUID = 1705197203;

	@Override protected boolean seCumpleLaCondicionDeTransicion( Object criterio ) {
		return cumpleLaCondicionDelTope();
	}

	private void desvanecer( Object criterio ) {
		Nodo nodo = (Nodo)((Object[])criterio)[ 0 ];
		GC pintor = (GC)(((Object[])criterio)[ 1 ]);
		AGrafo grafo = nodo.getGrafo();
			// Subtracting 16 puts the image's top-left corner 16 pixels up and left of the graph's
			// centre.
			int x = grafo.getPosicionX() + ( grafo.getAncho() >> 1 ) - 16;
			int y = grafo.getPosicionY() + ( grafo.getAlto() >> 1 ) - 16;
		pintor.drawImage( MarcoDeTrabajo.albumDeGUI.getImagen( new StringBuilder( "AIA_GaleriaGrafica_GUI/efectos/" )
			.append( "borrado" ).append( paso ).append( ".png" ).toString() ), x, y );
		paso += 1;
	} // desvanecer

	@Override protected void accion( Object criterio ) {
		desvanecer( criterio );
	}
	@Override protected AEstado pasarAlSiguienteEstado( Object criterio ) {
		return revisarSiSePuedePasarAlaBaseDesdeElTopeRetornandoElEstado();
	}
}
