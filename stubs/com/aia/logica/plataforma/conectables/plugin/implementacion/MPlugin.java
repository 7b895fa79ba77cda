// Stand-in of the platform that loads this module: not part of com.gui.
package com.aia.logica.plataforma.conectables.plugin.implementacion;

import com.aia.logica.plataforma.marcos.extension.AMarcoDePerspectiva;
import com.patrones.gof.observador.IObservable;
import com.patrones.gof.observador.IObservador;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.Widget;

/**
 * A loaded plug-in. It mounts its perspectives as tabs; a notification has each one reload its
 * shared component with this plug-in as the observable, then reaches the attached observers.
 */
public abstract class MPlugin implements IObservable {
	private final List<AMarcoDePerspectiva> perspectivas = new ArrayList<AMarcoDePerspectiva>();
	private final List<Widget> componentes = new ArrayList<Widget>();
	private final List<IObservador> observadores = new ArrayList<IObservador>();

	/**
	 * One tab per perspective, carrying the perspective as data: its command bar at the top right
	 * and its shared component below.
	 */
	public void montarPerspectiva(AMarcoDePerspectiva perspectiva, CTabFolder folder) {
		CTabItem item = new CTabItem(folder, SWT.NONE);
		item.setText(perspectiva.getNombre());
		item.setImage((Image) perspectiva.getIconoConRuta()[0]);
		item.setData(perspectiva);

		Composite pagina = new Composite(folder, SWT.NONE);
		GridLayout gl = new GridLayout();
		gl.marginHeight = 0;
		gl.marginWidth = 0;
		gl.verticalSpacing = 0;
		pagina.setLayout(gl);
		ToolBar barra = perspectiva.getBarraDeComandos(pagina);
		barra.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false));
		Composite contenedor = new Composite(pagina, SWT.NONE);
		contenedor.setLayout(new FillLayout());
		contenedor.setLayoutData(new GridData(GridData.FILL_BOTH));

		componentes.add(perspectiva.getComponenteCompartido(contenedor));
		perspectivas.add(perspectiva);
		item.setControl(pagina);
	}

	public void atar(IObservador observador) {
		observadores.add(observador);
	}

	public void desatar(IObservador observador) {
		observadores.remove(observador);
	}

	public void notificar(Object cambio) {
		for (int i = 0; i < perspectivas.size(); i++)
			perspectivas.get(i).recargarCompomenteCompartido(this, componentes.get(i));
		for (int i = 0; i < observadores.size(); i++)
			observadores.get(i).actualizar(cambio);
	}
}
