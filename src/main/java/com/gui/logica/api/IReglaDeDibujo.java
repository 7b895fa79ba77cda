/*
 * Mouse-driven visual rule that is also IConectable, with visibility and selection state;
 * HORIZONTAL is 1 and VERTICAL is 2.
 */
package com.gui.logica.api;

import com.aia.logica.api.IConectable;
import com.fGrafico.logica.patrones.decorador.ComponenteVisual;

import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;

public interface IReglaDeDibujo extends ComponenteVisual, MouseListener, MouseMoveListener, IConectable{

	public final static int HORIZONTAL=1, VERTICAL=2;

	boolean isVisible();

	public void setVisible(boolean visible);

	boolean isEscogido();

}
