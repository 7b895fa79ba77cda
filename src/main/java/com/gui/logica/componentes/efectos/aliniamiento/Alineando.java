/*
 * Animates a node sliding from rec[0] to rec[1] in five equal steps along a single axis, redrawing
 * it with a direction-arrow frame on each step. accion moves and paints the node for the current
 * paso, then advances paso. pasarAlSiguienteEstado snaps the node onto rec[1] and leaves the
 * choice of state to the base Estado. criterio must be an Object[] holding the Nodo, the GC and
 * the IPizarra in that order.
 */
package com.gui.logica.componentes.efectos.aliniamiento;

import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.componentes.efectos.Estado;
import com.patrones.P_rS.maquinacion.AEstado;

import fGrafico.IPizarra;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

public class Alineando extends Estado {
	static final long serialVersionUID = 1705197203;
	final int ANCHO_ALTO_DE_LA_IMAGEN = 16;
	Point[] rec;

	public Alineando( Point[] recorrido ) {
		rec = recorrido;
	}

	@Override protected boolean seCumpleLaCondicionDeTransicion( Object criterio ) {
		return cumpleLaCondicionDelTope();
	}

	/**
	 * The node is moved before it is drawn, so each frame shows it at its new position; the arrow
	 * image is placed 16 pixels up and left of the graph's centre.
	 */
	private void alinear( Object criterio ) {
		Nodo nodo = (Nodo)((Object[])criterio)[ 0 ];
		GC pintor = (GC)(((Object[])criterio)[ 1 ]);
		IPizarra pizarra = (IPizarra)((Object[])criterio)[ 2 ];
		actualizarPosicion( nodo );
		nodo.dibujarComponentes( pintor, pizarra, true, null );
		if ( rec != null ) {
			AGrafo grafo = nodo.getGrafo();
				int px = ( grafo.getPosicionX() + ( grafo.getAncho() >> 1 ) );
				int py = ( grafo.getPosicionY() + ( grafo.getAlto() >> 1 ) );
				// A horizontal path picks derecha when rec[1] is to the right; a vertical one
				// picks arriba when rec[1] is above, because screen y grows downward.
				String ruta = new StringBuilder( "AIA_GaleriaGrafica_GUI/efectos/" )
					.append( hayPendiente( rec )
					? ( ( ( rec[ 0 ].x - rec[ 1 ].x ) < 0 ) ? "derecha" : "izquierda" )
					: ( ( ( rec[ 0 ].y - rec[ 1 ].y ) > 0 ) ? "arriba" : "abajo" ) )
					.append( paso ).append( ".png" ).toString();
			pintor.drawImage( MarcoDeTrabajo.albumDeGUI.getImagen( ruta ),
					px - ANCHO_ALTO_DE_LA_IMAGEN, py - ANCHO_ALTO_DE_LA_IMAGEN );
		}
		paso += 1;
	} // alinear
	/**
	 * Any change in x counts as horizontal, so a diagonal path moves only along x and keeps
	 * rec[0].y.
	 */
	private boolean hayPendiente( Point[] rec ) {
		if ( rec[ 1 ].x != rec[ 0 ].x )
			return true;
		return false;
	} /*hayPendiente*/
	private void actualizarPosicion( Nodo nodo ) {
		if ( rec == null )
			return;
		if ( hayPendiente( rec ) ) {
			int x, y = rec[ 0 ].y;
			// Example: rec[0].x=100 and rec[1].x=50 give parte=10; at paso 2 x is 80, and at paso
			// 5 it is 50.
			double parte = ( rec[ 0 ].x - rec[ 1 ].x ) / 5.0;
			x = (int)( rec[ 0 ].x - ( parte * paso ) );
			nodo.getGrafo().setPosicionX( x );
			nodo.getGrafo().setPosicionY( y );
		} else {
			int y, x = rec[ 0 ].x;
			double parte = ( rec[ 0 ].y - rec[ 1 ].y ) / 5.0;
			y = (int)( rec[ 0 ].y - ( parte * paso ) );
			nodo.getGrafo().setPosicionX( x );
			nodo.getGrafo().setPosicionY( y );
		}
	} /*actualizarPosicion*/

	@Override protected void accion( Object criterio ) {
		alinear( criterio );
	}
	@Override protected AEstado pasarAlSiguienteEstado( Object criterio ) {
		Nodo nodo = (Nodo)((Object[])criterio)[ 0 ];
		// The int cast can leave the node slightly off rec[1], so it is placed exactly there once
		// paso equals 6.
		if ( ( paso == 6 ) && ( rec != null ) ) {
			nodo.getGrafo().setPosicionX( rec[ 1 ].x );
			nodo.getGrafo().setPosicionY( rec[ 1 ].y );
		}
		return revisarSiSePuedePasarAlaBaseDesdeElTopeRetornandoElEstado();
	}
}
