/*
 * Plays the erase frames in reverse. Each accion draws the borrado frame for the current paso at
 * the graph's centre, then decrements paso; the node is not redrawn. The base condition ends the
 * countdown. The first two entries of criterio must be the Nodo and the GC.
 */
package com.gui.logica.componentes.efectos.borrado;

import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.componentes.efectos.Estado;
import com.patrones.P_rS.maquinacion.AEstado;

import org.eclipse.swt.graphics.GC;

public class Refumando extends Estado {
	static final long serialVersionUID = 1705197203;

	public Refumando() {
		// Starting at TOPE makes the frame index count down from the top rather than up from the
		// base.
		paso = TOPE;
	}

	@Override protected boolean seCumpleLaCondicionDeTransicion( Object criterio ) {
		return cumpleLaCondicionDeLaBase();
	}

	private void desvanecer( Object criterio ) {
		Nodo nodo = (Nodo)((Object[])criterio)[ 0 ];
		GC pintor = (GC)(((Object[])criterio)[ 1 ]);
		AGrafo grafo = nodo.getGrafo();
			int x = grafo.getPosicionX() + ( grafo.getAncho() >> 1 ) - 16;
			int y = grafo.getPosicionY() + ( grafo.getAlto() >> 1 ) - 16;
		pintor.drawImage( MarcoDeTrabajo.albumDeGUI.getImagen( new StringBuilder( "AIA_GaleriaGrafica_GUI/efectos/" )
			.append( "borrado" ).append( paso ).append( ".png" ).toString() ), x, y );
		paso -= 1;
	} // desvanecer

	@Override protected void accion( Object criterio ) {
		desvanecer( criterio );
	}
	@Override protected AEstado pasarAlSiguienteEstado( Object criterio ) {
		return revisarSiSePuedePasarAlTopeDesdeLaBaseRetornandoElEstado();
	}
}
