/*
 * Animates a paste icon over the center of a node's graph, one frame per call, counting the
 * inherited paso upward. The state machine base asks seCumpleLaCondicionDeTransicion whether the
 * upper end has been reached and calls pasarAlSiguienteEstado to choose the next state.
 */
package com.gui.logica.componentes.efectos.pegado;

import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.componentes.efectos.Estado;
import com.patrones.P_rS.maquinacion.AEstado;

import org.eclipse.swt.graphics.GC;

/**
 * Estado de esparcir al nodo origen.
 * 
 */
public class Esparciendo extends Estado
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
	 * Metodo que consiste en esparcir los nodos.
	 */
	private void esparcir( Object criterio )
	{
		// criterio is an Object array whose first two items are the node and the GC; the board is
		// not used because the node is not redrawn.
		final Nodo elNodo = (Nodo)( (Object[])criterio )[0];
		final GC pintor = (GC)( (Object[])criterio )[1];
		
		final AGrafo grafo = elNodo.getGrafo();
		// Halving width and height by shifting centers the point: a graph at (0, 0) of size 64x32
		// gives (16, 0).
		int xOffset = grafo.getPosicionX() + ( grafo.getAncho() >> 1 ) - 16;
		int yOffset = grafo.getPosicionY() + ( grafo.getAlto() >> 1 ) - 16;
		
		pintor.drawImage(
			MarcoDeTrabajo.albumDeGUI.getImagen( "AIA_GaleriaGrafica_GUI/efectos/pegado"+paso+".png" ),
			xOffset, yOffset );
		// Counting up plays the pegado images in the opposite order to Concentrando.
		paso++;
	}

	/* (non-Javadoc)
	 * @see com.patrones.P_rS.maquinacion.AEstado#accion(java.lang.Object)
	 */
	@Override
	protected void accion( Object criterio )
	{
		esparcir( criterio );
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
