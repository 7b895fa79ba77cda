package com.fGrafico.logica.componentes.cargadorDePerfiles;

import com.aia.logica.api.IDocumentador;
import com.componentes.central.Album;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * El perfil cargado para un elemento: nombre, descripcion, el documento que lo define y su icono.
 * Se ofrece como una entrada del menu del nodo que lleva el documento al documentador que el
 * menu guarda en su dato "IDocumentador".
 */
public class Perfil implements Serializable {
	static final long serialVersionUID = 1705197201L;

	private final String nombre;
	private final String descripcion;
	private final String rutaDelDocumento;
	private final String rutaDelIcono;

	public Perfil(String nombre, String descripcion, String rutaDelDocumento, String rutaDelIcono) {
		this.nombre = nombre;
		this.descripcion = descripcion;
		this.rutaDelDocumento = rutaDelDocumento;
		this.rutaDelIcono = rutaDelIcono;
	}

	public void montarItem(Menu menu) {
		MenuItem item = new MenuItem(menu, SWT.PUSH);
		item.setText(nombre);
		final Image icono = rutaDelIcono != null ? Album.rastrearImagen(rutaDelIcono) : null;
		item.setImage(icono);
		item.addListener(SWT.Selection, e -> {
			IDocumentador documentador = (IDocumentador) menu.getData("IDocumentador");
			if (documentador != null) {
				documentador.cargar(new String[] { nombre, descripcion }, rutaDelDocumento, icono);
			}
		});
	}
}
