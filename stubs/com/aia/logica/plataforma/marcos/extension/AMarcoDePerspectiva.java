// Stand-in of the platform that loads this module: not part of com.gui.
package com.aia.logica.plataforma.marcos.extension;

import com.patrones.gof.observador.IObservable;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.Widget;

/**
 * A perspective a plug-in shows in a tab of the platform: a shared component with its command
 * bar, reloaded whenever the plug-in notifies a change.
 */
public abstract class AMarcoDePerspectiva {

	/**
	 * Builds the component inside the given container and returns the widget later handed back to
	 * recargarCompomenteCompartido.
	 */
	public abstract Widget getComponenteCompartido(Composite contenedor);

	public abstract void recargarCompomenteCompartido(IObservable observable, Widget componenteCompartido);

	/**
	 * Index 0 holds the tab's image.
	 */
	public abstract Object[] getIconoConRuta();

	public abstract String getNombre();

	public abstract boolean imprimir();

	public abstract ToolBar getBarraDeComandos(Composite contenedor);
}
