/*
 * Metrics tab. armar builds a four-column table in its tab, wraps it in a VisorConTabla stored
 * statically, and keeps a Recortador on the selected tab of the enclosing folder. actualizar
 * reacts only to pizarra change state 2: it first brings the table's tab forward, then lets the
 * viewer refill the table.
 */
package com.gui.presentacion.visor.tipos.calidad;

import com.aia.MarcoIngenierilArtistico;
import com.aia.logica.componentes.Recortador;
import com.gui.MarcoDeTrabajo;
import com.gui.presentacion.marcoGrafico.MarcoGrafico;
import com.gui.presentacion.visor.AVisor;
import com.gui.presentacion.visor.api.IVista;
import com.gui.presentacion.visor.tipos.VisorConTabla;

import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class Metrica implements IVista {
	public static AVisor visor;
	Recortador recortador;
	Table t;

	@Override
	public void actualizar(Object mg) {
		// VisorConTabla accepts states 0 and 2, but this check lets only 2 through, so a state-0
		// change does not refresh the table by this path.
		if (visor != null && (((MarcoGrafico) mg).getPizarra().getEstadoDeCambiado() == 2)) {
			escoger(t, t.getParent(), 1);
			visor.actualizar(mg);
		}
	}

	private void crearRecortadorParaLaVistaSeleccionada() {
		// The table's parent is the tab composite, and that composite's parent is the CTabFolder,
		// as AVisorDeVistas.crearTab nests them.
		CTabItem ti = ((CTabFolder) ((VisorConTabla) visor).getTable().getParent().getParent()).getSelection();
		if (ti.getControl() != null) {
			recortador = new Recortador(((Composite) ti.getControl()));
		}
	}

	public Table crearTabla(Object contenedor) {
		Table t = new Table((Composite) contenedor, SWT.FLAT);
		TableLayout layout = new TableLayout();
		// pesos and cads must have equal length, since the loop indexes cads by pesos.length.
		int[] pesos = { 20, 35, 41 };
		String[] cads = { MarcoDeTrabajo.etiquetas.getString("Metrica"), MarcoDeTrabajo.etiquetas.getString("Descripcion"), MarcoDeTrabajo.etiquetas.getString("Recomendacion") };
		TableColumn col = new TableColumn(t, SWT.NONE);
		// Weights 4, 20, 35 and 41 sum to 100, so a 500-pixel table splits roughly into 20, 100,
		// 175 and 205 pixels.
		layout.addColumnData(new ColumnWeightData(4, 20, true));
		col.setImage(MarcoIngenierilArtistico.album.getImagen(MarcoIngenierilArtistico.RUTA_BASE_AIA + "comandos/ayuda.png"));

		// Creates the columns
		for (int i = 0; i < pesos.length; i++) {
			col = new TableColumn(t, SWT.NONE);
			col.setText(cads[i]);

			layout.addColumnData(new ColumnWeightData(pesos[i]));
		}

		t.setHeaderVisible(true);
		t.setLayout(layout);

		return t;
	}

	@Override
	public void armar(Composite contenedor, int estilo) {
		visor = new VisorConTabla(null);
		t = crearTabla(contenedor);
		((VisorConTabla) visor).setTable(t);

		((CTabFolder) contenedor.getParent()).addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				crearRecortadorParaLaVistaSeleccionada();
			};
		});
		crearRecortadorParaLaVistaSeleccionada();
	}

	@Override
	public Image getImagen() {
		return MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/consolas/metrica.png");
	}

	@Override
	public String getNombre() {
		return MarcoDeTrabajo.etiquetas.getString("Metrica");
	}

}
