/*
 * Mouse-driven area selector on a Pizarra. It exposes the rectangle's position and size, whether a
 * selection area is active and whether a command ran. terminarSelector ends the selection on a
 * given board.
 */
package com.gui.logica.api;

import com.fGrafico.logica.patrones.decorador.ComponenteVisual;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;

public interface ISelectorDeArea extends ComponenteVisual, MouseListener, MouseMoveListener{
	
	
	public void terminarSelector(Pizarra p);
	
	public boolean hayAreaDeSeleccionActiva();

	public boolean ejecutoAlgunComando();
	
	public int getPosicionX();
	
	public int getPosicionY();
	
	public int getAncho();
	
	public int getAlto();

}
