/*
 * Builds a toolbar button that runs a board command. It is either a flat item whose image comes
 * from the GUI album and which runs the command on selection, or an item mounted by a component
 * looked up by name.
 */
package com.gui.presentacion.marcoGrafico.componentes;

import com.aia.MarcoIngenierilArtistico;
import com.aia.logica.api.IConectable;
import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoSobrePizarra;
import com.gui.MarcoDeTrabajo;
import com.gui.presentacion.marcoGrafico.reglasDeBotonesAsociadosAComandos.ReglaDeBoton;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class BotonDeComponente {
	public ToolItem botonItem;
	public ReglaDeBoton regla;

	public BotonDeComponente(ToolBar barra, ComandoSobrePizarra comando, String ruta,
			String tooltip) {
		botonItem = new ToolItem(barra, SWT.FLAT);
		botonItem.setImage(MarcoDeTrabajo.albumDeGUI.getImagen(ruta));
		botonItem.setDisabledImage(MarcoDeTrabajo.albumDeGUI.getImagen(ruta));
		botonItem.setData(comando);
		botonItem.setToolTipText(tooltip);
		botonItem.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				comando.ejecutar();
			}
		});
	}

	public BotonDeComponente(ToolBar barra, ComandoSobrePizarra comando, String ruta,
			String tooltip, String nombreDeComponente) {
		IConectable conectable = (IConectable) MarcoIngenierilArtistico.admin.getElemento(
				nombreDeComponente);
		// If no component has that name, nothing is added and botonItem stays null. The command is
		// stored on the bar under a key built from the name, e.g. "Comando de X" for X.
		if (conectable != null) {
			barra.setData("Comando de " + nombreDeComponente, comando);
			barra.setData("TipoDeBoton", SWT.PUSH);
			botonItem = conectable.montarItem(barra);
		}
	}

}
