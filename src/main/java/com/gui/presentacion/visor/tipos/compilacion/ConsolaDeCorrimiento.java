/*
 * Provides a perspective frame whose shared component is a VisorDeCorrimiento, plus a toolbar
 * button that calls recortar on a Recortador built over the control of the selected tab.
 * getComponenteCompartido must run first. It creates visor and the first Recortador and registers
 * a tab listener that rebuilds the Recortador on each selection. Updates from the observed plug-in
 * reach the viewer as a graphic frame for an MModelador and as a textual frame for an
 * MDesarrollador.
 */
package com.gui.presentacion.visor.tipos.compilacion;

import com.aia.logica.componentes.Recortador;
import com.aia.logica.plataforma.conectables.plugin.implementacion.MPlugin;
import com.aia.logica.plataforma.conectables.plugin.implementacion.desarrollo.MDesarrollador;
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

public class ConsolaDeCorrimiento extends AMarcoDePerspectiva{
	
	/**
	 * The viewer this console's getComponenteCompartido created.
	 */
	AVisor visor;
	Recortador recortador;
	MPlugin plug;
	
	public ConsolaDeCorrimiento(MPlugin plug) {
		this.plug=plug;
	}
	
	/**
	 * Builds a Recortador over the selected tab's control; when that control is null, the previous
	 * recortador is kept.
	 */
	private void crearRecortadorParaLaVistaSeleccionada(){
		
		CTabItem ti=((VisorDeCorrimiento)visor).getCTFVisor().getSelection();
		Composite cseleccionado=(Composite) ti.getControl();
		
		if(cseleccionado!=null){
			recortador=new Recortador(cseleccionado);
		}
	}
	
	@Override
	public Widget getComponenteCompartido(Composite contenedor) {
		
		visor= new VisorDeCorrimiento(contenedor,SWT.FLAT, null);		
		
		((VisorDeCorrimiento)visor).getCTFVisor()
								   .addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				crearRecortadorParaLaVistaSeleccionada();
			}
		});
		
		crearRecortadorParaLaVistaSeleccionada();
		
		// Returns the container passed in, not the viewer created inside it.
		return contenedor;
	}

	@Override
	public void recargarCompomenteCompartido(IObservable io, Widget componenteCompartido) {
		
		// Does nothing until getComponenteCompartido has created the viewer.
		if(visor!=null){
			// Any observable that is not an MModelador is cast to MDesarrollador.
			visor.actualizar( (io instanceof MModelador) ? 
					((MModelador)io).getMt().getMarcoGrafico() : ((MDesarrollador)io).getMt().getMarcoTextual());
		}

		
		
	}

	@Override
	public Object[] getIconoConRuta() {
		
		Image imagen=MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/consolas/consolaDeCorrimiento.png"); 
		
		// Only the image slot is filled, and the second element stays null.
		Object[] os=new Object[2];
		
		os[0]=imagen;
		
		return os;
	}

	@Override
	public String getNombre() {		
		return MarcoDeTrabajo.etiquetas.getString("ConsolaDeCorrimiento");
	}

	@Override
	public boolean imprimir() {
		return false;
	}
	
	@Override
	public ToolBar getBarraDeComandos(Composite c) {
		
		ToolBar barra=new ToolBar(c, SWT.FLAT);
		
		ToolItem ti=new ToolItem(barra,SWT.FLAT | SWT.PUSH);
		
		// Ancestor names passed with the image path to Album.getImagen.
		String[] padres=new String[]{"AIA","GaleriaGrafica","GUI"};
		ti.setImage(Album.getImagen("AIA_GaleriaGrafica_GUI/comandos/hacerToma.png",padres));
		ti.setToolTipText(MarcoDeTrabajo.etiquetas.getString("HacerToma"));
		
		ti.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent evento) {
				// A view may have brought its tab to front with setSelection, which sends no
				// Selection event, so the recortador is rebuilt for the tab shown now.
				crearRecortadorParaLaVistaSeleccionada();
				recortador.recortar();
			}
		});
		
		return barra;
	}

}
