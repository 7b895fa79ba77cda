/*
 * Animates a backward marker over a node, one frame per call, in the same way as the forward
 * state. The state machine base calls accion to draw, seCumpleLaCondicionDeTransicion to check the
 * inherited paso counter against its upper end, and pasarAlSiguienteEstado to pick the state that
 * follows.
 */
package com.gui.logica.componentes.efectos.ordenamiento;

import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.componentes.efectos.Estado;
import com.patrones.P_rS.maquinacion.AEstado;

import fGrafico.IPizarra;

import org.eclipse.swt.graphics.GC;

public class Atrazando extends Estado
{
	/**
	 * El serial version.
	 */
	static final long serialVersionUID = 1705197203L;

	/* (non-Javadoc)
	 * @see com.patrones.P_rS.maquinacion.AEstado#seCumpleLaCondicionDeTransicion(java.lang.Object)
	 */
	@Override
	protected boolean seCumpleLaCondicionDeTransicion( Object criterio )
	{
		return cumpleLaCondicionDelTope();
	}

	/**
	 * Metodo que dibuja el nodo con el icono de atrazar del paso actual.
	 */
	private void atrazar( Object criterio )
	{
		// criterio must be an Object array holding the node, the GC and the board in that order; a
		// shorter array or other types make these casts fail.
		final Nodo elNodo = (Nodo)( (Object[])criterio )[0];
		final GC pintor = (GC)( (Object[])criterio )[1];
		final IPizarra pizarra = (IPizarra)( (Object[])criterio )[2];
		
		final AGrafo grafo = elNodo.getGrafo();
		// For a graph at (40, 30) that is 60 wide, the icon is drawn at (84, 14), overlapping its
		// top-right corner.
		int xOffset = grafo.getPosicionX() + grafo.getAncho() - 16;
		int yOffset = grafo.getPosicionY() - 16;
		
		elNodo.dibujarComponentes( pintor, pizarra, true /*depurar*/, null );
		pintor.drawImage(
			MarcoDeTrabajo.albumDeGUI.getImagen( "AIA_GaleriaGrafica_GUI/efectos/atras"+paso+".png" ),
			xOffset, yOffset );
		// Counting up means that each call loads the next numbered atras image.
		paso++;
	}

	/* (non-Javadoc)
	 * @see com.patrones.P_rS.maquinacion.AEstado#accion(java.lang.Object)
	 */
	@Override
	protected void accion( Object criterio )
	{
		atrazar( criterio );
	}

	/* (non-Javadoc)
	 * @see com.patrones.P_rS.maquinacion.AEstado#pasarAlSiguienteEstado(java.lang.Object)
	 */
	@Override
	protected AEstado pasarAlSiguienteEstado( Object criterio )
	{
		return revisarSiSePuedePasarAlaBaseDesdeElTopeRetornandoElEstado();
	}
}
