/*
 * Documentation tab. armar creates a VisorConBrowser and a NavegadorConSeccion in the tab's
 * composite and links the two. cargar brings the tab forward and loads a new page, keeping the
 * title, description, path and image in fields.
 */
package com.gui.presentacion.visor.tipos.calidad;

import com.aia.logica.api.IDocumentador;
import com.componentes.navegador.NavegadorConSeccion;
import com.gui.MarcoDeTrabajo;
import com.gui.presentacion.visor.AVisor;
import com.gui.presentacion.visor.api.IVista;
import com.gui.presentacion.visor.tipos.VisorConBrowser;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public class Documentacion implements IVista, IDocumentador {
	/**
	 * This field is static, so each armar replaces the viewer for all instances.
	 */
	public static AVisor visor;
	public transient String titulo;
	public transient String descripcion;
	public transient String rutaPDF;
	public transient Image imagen;
	NavegadorConSeccion ncs;

	@Override
	public void actualizar(Object mg) {

	}

	@Override
	public void armar(Composite contenedor, int estilo) {
		visor = new VisorConBrowser(null);
		ncs = new NavegadorConSeccion();
		// When cargar has not set them, the title falls back to "Web" and the description to the
		// localized "Inicio" label.
		ncs.armar(contenedor, new String[] { titulo == null ? "Web" : titulo, descripcion == null ? MarcoDeTrabajo.etiquetas.getString("Inicio") : descripcion, rutaPDF }, imagen);
		((VisorConBrowser) visor).setNavegador(ncs);
		((VisorConBrowser) visor).documentacion = this;
	}

	@Override
	public Image getImagen() {
		return MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/consolas/documentacion.png");
	}

	@Override
	public String getNombre() {
		return MarcoDeTrabajo.etiquetas.getString("Documentacion");
	}

	@Override
	public void cargar(String[] titulo_descripcion, String rutaPDF, Image imagen) {
		// Requires armar first. For an embedded navigator, escoger selects the tab that holds the
		// browser, using tab color index 1.
		if (!ncs.esExterno()) {
			escoger(ncs.getBrowser(), ncs.getBrowser().getParent(), 1);
		}
		this.titulo = titulo_descripcion[0];
		this.descripcion = titulo_descripcion[1];
		this.rutaPDF = rutaPDF;
		this.imagen = imagen;
		((VisorConBrowser) visor).getNavegador().cargarURL(rutaPDF, titulo_descripcion, imagen);
	}

}
