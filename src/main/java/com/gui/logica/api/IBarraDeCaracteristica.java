/*
 * Contract for a draggable bar of feature buttons, drawn and driven by mouse events, with
 * position, size, visibility and hover, choice and press state.
 */
package com.gui.logica.api;

import com.patrones.gof.comando.IComando;

import fGrafico.IArrastrable;
import fGrafico.IDibujante;
import fGrafico.ITrabajador;

import java.util.List;

import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.graphics.Image;

public interface IBarraDeCaracteristica extends IDibujante, IArrastrable, ITrabajador, MouseListener, MouseMoveListener{
	/**
	 * Orientation codes; VERTICAL here is 3, while IReglaDeDibujo uses 2, so the two sets are not
	 * interchangeable.
	 */
	public static final int HORIZONTAL=1, VERTICAL=3;
	

	boolean isSobrepasado();

	boolean isEscogido();

	boolean isPresionado();

	boolean isVisible();

	boolean isPermaneceVisible();

	void setVisible(boolean visible);

	List getBotones();

	void setPosicionX(int posicionX);

	int getPosicionX();

	void setPosicionY(int posicionY);

	int getPosicionY();

	int getAlto();

	int getAncho();

	/**
	 * Each button carries the IComando it is meant to run.
	 */
	void crearBotonDeCaracteristica(String etiqueta, Image image,String tooltip,int tipo, IComando comando);
}
