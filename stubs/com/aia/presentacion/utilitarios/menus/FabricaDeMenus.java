// Stand-in of the platform that loads this module: not part of com.gui.
package com.aia.presentacion.utilitarios.menus;

import com.aia.MarcoIngenierilArtistico;
import com.conectores.ITrazadorRastreador;
import com.gui.presentacion.marcoGrafico.MarcoGrafico;

import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * The platform's menus of its plug-ins.
 */
public class FabricaDeMenus {

	/**
	 * Adds to the menu an item for each diagram plug-in of the registry that the filter names.
	 * Choosing one opens a new diagram of that plug-in in its own window, as the start opens one,
	 * and points the tracer at it: its package route and file name. The hierarchy is the path of
	 * submenus the items go under; the graphic module gives it empty, the only one taken here. A
	 * node whose graph holds no tracer gives none.
	 */
	public static void crearElMenuDePlugins(Menu menu, String[] jerarquia, String[] filtro, ITrazadorRastreador trazador) {
		for (String plugin : filtro) {
			Class diagrama = MarcoIngenierilArtistico.getDiagrama(plugin);
			if (diagrama == null)
				continue;
			MenuItem item = new MenuItem(menu, SWT.PUSH);
			item.setText(plugin);
			item.addListener(SWT.Selection, e -> {
				MarcoGrafico mg;
				try {
					// A new diagram reads no file.
					mg = MarcoIngenierilArtistico.abrir(menu.getDisplay(), diagrama, null, MarcoIngenierilArtistico.nombreLibre(plugin));
				} catch (IOException | ClassNotFoundException ex) {
					throw new IllegalStateException(ex);
				}
				mg.getPizarra().canvas.getShell().open();
				if (trazador == null)
					return;
				trazador.setDirectorioDestino(mg.getRutaDelPaquete());
				trazador.setNombreDestino(mg.getNombreDeArchivo());
			});
		}
	}
}
