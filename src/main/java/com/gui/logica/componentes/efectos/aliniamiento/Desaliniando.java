/*
 * Animates a node sliding back from rec[1] to rec[0] in five equal steps along a single axis, the
 * reverse of the aligning move, redrawing it with an arrow frame on each step. accion repositions
 * and paints the node for the current paso, then advances paso. pasarAlSiguienteEstado snaps the
 * node onto rec[0] and leaves the choice of state to the base Estado. criterio must be an Object[]
 * holding the Nodo, the GC and the IPizarra in that order.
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

public class Desaliniando extends Estado {
	static final long serialVersionUID = 1705197203;
	final int ANCHO_ALTO_DE_LA_IMAGEN = 16;
	Point[] rec;

	public Desaliniando( Point[] recorrido ) {
		rec = recorrido;
	}

	@Override protected boolean seCumpleLaCondicionDeTransicion( Object criterio ) {
		return cumpleLaCondicionDelTope();
	}

	/**
	 * The node is moved before it is drawn; the arrow image is placed 16 pixels up and left of the
	 * graph's centre.
	 */
	private void desalinear( Object criterio ) {
		Nodo nodo = (Nodo)((Object[])criterio)[ 0 ];
		GC pintor = (GC)(((Object[])criterio)[ 1 ]);
		IPizarra pizarra = (IPizarra)((Object[])criterio)[ 2 ];
		actualizarPosicion( nodo );
		nodo.dibujarComponentes( pintor, pizarra, true, null );
		if ( rec != null ) {
			AGrafo grafo = nodo.getGrafo();
				int px = ( grafo.getPosicionX() + ( grafo.getAncho() >> 1 ) );
				int py = ( grafo.getPosicionY() + ( grafo.getAlto() >> 1 ) );
				// Because the motion runs toward rec[0], the direction tests are flipped: derecha
				// when rec[0] is right of rec[1], arriba when rec[0] is above it.
				String ruta = new StringBuilder( "AIA_GaleriaGrafica_GUI/efectos/" )
					.append( hayPendiente( rec )
					? ( ( ( rec[ 0 ].x - rec[ 1 ].x ) > 0 ) ? "derecha" : "izquierda" )
					: ( ( ( rec[ 0 ].y - rec[ 1 ].y ) < 0 ) ? "arriba" : "abajo" ) )
					.append( paso ).append( ".png" ).toString();
			pintor.drawImage( MarcoDeTrabajo.albumDeGUI.getImagen( ruta ),
					px - ANCHO_ALTO_DE_LA_IMAGEN, py - ANCHO_ALTO_DE_LA_IMAGEN );
		}
		paso += 1;
	} // desalinear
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
			double parte = ( rec[ 0 ].x - rec[ 1 ].x ) / 5.0;
			// Example: rec[0].x=100 and rec[1].x=50 give parte=10; starting from 50, paso 2 gives
			// x=70 and paso 5 reaches 100.
			x = (int)( rec[ 1 ].x + ( parte * paso ) );
			nodo.getGrafo().setPosicionX( x );
			nodo.getGrafo().setPosicionY( y );
		} else {
			int y, x = rec[ 0 ].x;
			double parte = ( rec[ 0 ].y - rec[ 1 ].y ) / 5.0;
			y = (int)( rec[ 1 ].y + ( parte * paso ) );
			nodo.getGrafo().setPosicionX( x );
			nodo.getGrafo().setPosicionY( y );
		}
	} /*actualizarPosicion*/

	@Override protected void accion( Object criterio ) {
		desalinear( criterio );
	}
	@Override protected AEstado pasarAlSiguienteEstado( Object criterio ) {
		Nodo nodo = (Nodo)((Object[])criterio)[ 0 ];
		// The int cast can leave the node slightly off rec[0], so it is placed exactly there once
		// paso equals 6.
		if ( ( paso == 6 ) && ( rec != null ) ) {
			nodo.getGrafo().setPosicionX( rec[ 0 ].x );
			nodo.getGrafo().setPosicionY( rec[ 0 ].y );
		}
		return revisarSiSePuedePasarAlaBaseDesdeElTopeRetornandoElEstado();
	}
}
