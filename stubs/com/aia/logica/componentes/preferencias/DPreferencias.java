// Stand-in of the platform that loads this module: not part of com.gui.
package com.aia.logica.componentes.preferencias;

import com.aia.logica.api.IPreferenciable;

import java.io.File;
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
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Preferences window of the platform: the modules that registered a page on the left, and on the
 * right the property section where the chosen module builds its folder of pages.
 */
public class DPreferencias {
	public static AdministradorDePreferencias mngPreferencias = new AdministradorDePreferencias(
			new File(System.getProperty("user.home"), ".aia/preferencias.properties"));

	/**
	 * Exists while the window is open.
	 */
	public Section SPropiedad;
	private final List<IPreferenciable> preferenciables = new ArrayList<IPreferenciable>();
	private Shell ventana;

	public void adicionarPreferenciable(IPreferenciable preferenciable) {
		preferenciables.add(preferenciable);
	}

	/**
	 * The stored value, or the given one, which is stored when the property did not exist yet.
	 */
	public static String sacarString(String seccion, String propiedad, String porDefecto) {
		String valor = mngPreferencias.getValorActualDeLaPropiedad(seccion, propiedad);
		if (valor == null && porDefecto != null) {
			mngPreferencias.crearPropiedad(seccion, propiedad, porDefecto);
			valor = porDefecto;
		}
		return valor;
	}

	/**
	 * Empties the section client, titles the section with the module's name and returns a folder
	 * under the given title for the module's pages.
	 */
	public static CTabFolder montarFolder(Composite cliente, String nombre, String titulo) {
		for (Control hijo : cliente.getChildren())
			hijo.dispose();
		if (cliente.getParent() instanceof Section)
			((Section) cliente.getParent()).setText(nombre);
		cliente.setLayout(new GridLayout());
		Label etiqueta = new Label(cliente, SWT.NONE);
		etiqueta.setText(titulo);
		CTabFolder folder = new CTabFolder(cliente, SWT.BORDER | SWT.FLAT);
		folder.setLayoutData(new GridData(GridData.FILL_BOTH));
		return folder;
	}

	public static void llenarItem(CTabFolder folder, Composite hoja, String nombre, Image imagen) {
		CTabItem item = new CTabItem(folder, SWT.NONE);
		item.setText(nombre);
		item.setImage(imagen);
		item.setControl(hoja);
	}

	/**
	 * Opens the window, or brings it to the front when it is already open.
	 */
	public void abrir(Shell padre) {
		if (ventana != null && !ventana.isDisposed()) {
			ventana.setActive();
			return;
		}
		ventana = new Shell(padre, SWT.DIALOG_TRIM | SWT.RESIZE);
		ventana.setText("Preferencias");
		ventana.setLayout(new GridLayout(2, false));

		Table modulos = new Table(ventana, SWT.BORDER | SWT.SINGLE);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, false, true);
		gd.widthHint = 160;
		modulos.setLayoutData(gd);
		for (IPreferenciable p : preferenciables) {
			TableItem ti = new TableItem(modulos, SWT.NONE);
			ti.setText(p.getNombre());
			ti.setImage(p.getImagen());
			ti.setData(p);
		}

		SPropiedad = new Section(ventana, Section.TITLE_BAR);
		SPropiedad.setLayoutData(new GridData(GridData.FILL_BOTH));
		Composite cliente = new Composite(SPropiedad, SWT.NONE);
		cliente.setLayout(new FillLayout());
		SPropiedad.setClient(cliente);

		modulos.addListener(SWT.Selection, e -> mostrar((IPreferenciable) e.item.getData()));
		if (!preferenciables.isEmpty()) {
			modulos.select(0);
			mostrar(preferenciables.get(0));
		}
		ventana.setSize(640, 420);
		ventana.open();
	}

	private void mostrar(IPreferenciable preferenciable) {
		preferenciable.cargarPreferencias(this);
		SPropiedad.layout(true, true);
	}
}
