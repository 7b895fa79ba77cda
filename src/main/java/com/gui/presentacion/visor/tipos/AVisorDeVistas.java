/*
 * Builds a CTabFolder with tabs along the bottom inside the given container and gives each view in
 * vistas its own tab. The constructor creates the folder, lets the subclass fill vistas through
 * crearVistas, then cargarItems makes one tab per view and calls that view's armar on the tab's
 * composite. actualizar passes the same object to every view in list order.
 */
package com.gui.presentacion.visor.tipos;

import com.gui.presentacion.visor.AVisor;
import com.gui.presentacion.visor.api.IVista;
import com.librerias.UI;
import com.patrones.gof.mediador.IMediador;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public abstract class AVisorDeVistas extends AVisor {
	CTabFolder CTFVisor;

	public CTabFolder getCTFVisor() {
		return CTFVisor;
	}

	protected ArrayList<IVista> vistas = new ArrayList<>();

	public ArrayList<IVista> getVistas() {
		return vistas;
	}

	public AVisorDeVistas(Composite c, int estilo, IMediador directorDeArtefactos) {
		super(c, estilo, directorDeArtefactos);

		crearFolder(c);
		// crearVistas runs during construction, before any subclass field initializers, and views
		// added to vistas after this point get no tab.
		crearVistas();
		cargarItems();
	}

	private void crearFolder(Composite c) {
		CTFVisor = new CTabFolder(c, SWT.BOTTOM);

		UI.ui.adaptarASuave(CTFVisor);
	}

	protected abstract void crearVistas();

	private Composite crearTab(IVista vista) {
		CTabItem tab = new CTabItem(CTFVisor, SWT.FLAT);
		tab.setImage(vista.getImagen());
		tab.setText(vista.getNombre());

		Composite contenedor = crearContenedor(CTFVisor);
		tab.setControl(contenedor);

		// The tab is selected before armar runs, so each view is built while its own tab is the
		// current one, and the last view's tab stays selected.
		CTFVisor.setSelection(tab);

		return contenedor;
	}

	protected void cargarItems() {
		for (IVista vista_i : vistas) {
			vista_i.armar(crearTab(vista_i), SWT.FLAT);
		}
	}

	private static Composite crearContenedor(CTabFolder folder) {
		Composite c = new Composite(folder, SWT.FLAT);

		c.setLayout(new FillLayout());
		c.setLayoutData(new GridData(GridData.FILL_BOTH));

		return c;
	}

	@Override
	public void actualizar(Object mg) {
		for (IVista vista_i : vistas) {
			vista_i.actualizar(mg);
		}
	}
}
