/*
 * Supplies the quality console for a perspective. getComponenteCompartido builds a VisorDeCalidad
 * inside the given container. The console keeps a Recortador bound to whichever tab of that viewer
 * is selected, rebuilding it on tab changes and before each capture from the toolbar button.
 * recargarCompomenteCompartido passes the modeler's graphic frame to the viewer, and cargar hands
 * documentation data to it. getComponenteCompartido has to run first, because every other use goes
 * through visor.
 */
package com.gui.presentacion.visor.tipos.calidad;

import com.aia.logica.api.IDocumentador;
import com.aia.logica.componentes.Recortador;
import com.aia.logica.plataforma.conectables.plugin.implementacion.MPlugin;
import com.aia.logica.plataforma.conectables.plugin.implementacion.modelado.MModelador;
import com.aia.logica.plataforma.marcos.extension.AMarcoDePerspectiva;
import com.componentes.central.Album;
import com.gui.MarcoDeTrabajo;
import com.gui.presentacion.visor.AVisor;
import com.patrones.gof.observador.IObservable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Widget;

public class ConsolaDeCalidad extends AMarcoDePerspectiva implements IDocumentador {

	/**
	 * The viewer this console's getComponenteCompartido created; cargar and recargar act on it.
	 */
	AVisor visor;
	Recortador recortador;
	MPlugin plug;

	public ConsolaDeCalidad(MPlugin plug) {

		this.plug = plug;

	}

	/**
	 * When the selected tab has no control, the previous recortador stays in place.
	 */
	private void crearRecortadorParaLaVistaSeleccionada() {
		CTabItem ti = ((VisorDeCalidad) visor).getCTFVisor().getSelection();
		if (ti.getControl() != null) {
			recortador = new Recortador(((Composite) ti.getControl()));
		}
	}

	public Widget getComponenteCompartido(Composite contenedor) {
		// The viewer gets a null mediator, so its cambiado notifies nobody.
		visor = new VisorDeCalidad(contenedor, SWT.FLAT, null);
		((VisorDeCalidad) visor).getCTFVisor().addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				crearRecortadorParaLaVistaSeleccionada();
			};
		});
		crearRecortadorParaLaVistaSeleccionada();

		// Returns the container it received, not the viewer's folder.
		return contenedor;
	}

	public void recargarCompomenteCompartido(IObservable io, Widget componenteCompartido) {
		// The observable must be an MModelador, and nothing happens before getComponenteCompartido
		// has run.
		if (visor != null)
			visor.actualizar(((MModelador) io).getMt().getMarcoGrafico());
	}

	public Object[] getIconoConRuta() {
		Image imagen = MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/consolas/consolaDeCalidad.png");
		// Only the first slot is filled; the second stays null.
		Object[] os = new Object[2];

		os[0] = imagen;

		return os;
	}

	public String getNombre() {
		return MarcoDeTrabajo.etiquetas.getString("ConsolaDeCalidad");
	}

	public boolean imprimir() {
		return false;
	}

	public ToolBar getBarraDeComandos(Composite c) {
		ToolBar barra = new ToolBar(c, SWT.FLAT);

		ToolItem ti = new ToolItem(barra, SWT.FLAT | SWT.PUSH);
		String[] padres = { "AIA", "GaleriaGrafica", "GUI" };
		ti.setImage(Album.getImagen("AIA_GaleriaGrafica_GUI/comandos/hacerToma.png", padres));
		ti.setToolTipText(MarcoDeTrabajo.etiquetas.getString("HacerToma"));
		ti.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent evento) {
				// A view may have brought its tab to front with setSelection, which sends no
				// Selection event, so the recortador is rebuilt for the tab shown now.
				crearRecortadorParaLaVistaSeleccionada();
				recortador.recortar();
			}
		});
		return barra;
	}

	/**
	 * visor must already be the VisorDeCalidad, which passes the data on to each of its views that
	 * is an IDocumentador.
	 */
	@Override
	public void cargar(String[] titulo_descripcion, String rutaPDF, Image imagen) {
		((IDocumentador) visor).cargar(titulo_descripcion, rutaPDF, imagen);
	}

}
