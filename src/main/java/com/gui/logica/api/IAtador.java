/*
 * Contract for a mouse-driven visual link between a source and a target decorable component.
 * Position has plain and offset setters, whose offset handling is left to the implementation.
 * FabricaDeAArtefacto.crearAtador supplies the two components.
 */
package com.gui.logica.api;

import com.fGrafico.logica.patrones.decorador.ComponenteVisual;

import fGrafico.ITrabajador;

import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;

public interface IAtador extends ComponenteVisual, MouseListener, MouseMoveListener, ITrabajador{

	void setPosicionX(int x);
	void setPosicionXconOffset(int x);
	void setPosicionY(int y);
	void setPosicionYconOffset(int y);
	
	boolean isVisible();
	void setVisible(boolean visible);
	ComponenteVisual getComponenteDecorableFuente();
	void setComponenteDecorableFuente(ComponenteVisual componenteDecorableFuente);
	ComponenteVisual getComponenteDecorableObjetivo();
	void setComponenteDecorableObjetivo(ComponenteVisual componenteDecorableObjetivo);
}
