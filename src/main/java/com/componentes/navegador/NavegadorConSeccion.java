package com.componentes.navegador;

import com.librerias.UI;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Navegador dentro de una sección de formulario: el título, la descripción y la imagen de la
 * sección dicen qué página se muestra. Si no hay un motor de navegación en el sistema, las
 * páginas se abren con el programa externo que el sistema asocia a ellas.
 */
public class NavegadorConSeccion {
	private Section seccion;
	private Label icono;
	private Browser browser;

	/**
	 * Arma la sección y carga la página.
	 * 
	 * @param contenedor             Donde se arma.
	 * @param titulo_descripcion_url {título, descripción, url o ruta (puede ser null)}
	 * @param imagen                 Imagen de la sección (puede ser null).
	 */
	public void armar(Composite contenedor, String[] titulo_descripcion_url, Image imagen) {
		seccion = UI.ui.ft.createSection(contenedor, Section.TITLE_BAR | Section.DESCRIPTION);
		icono = UI.ui.ft.createLabel(seccion, null);
		seccion.setTextClient(icono);
		try {
			browser = new Browser(seccion, SWT.NONE);
			seccion.setClient(browser);
		} catch (SWTError e) {
			browser = null;
		}
		cargarURL(titulo_descripcion_url[2], titulo_descripcion_url, imagen);
	}

	/**
	 * @return true si las páginas se abren fuera, con un programa del sistema.
	 */
	public boolean esExterno() {
		return browser == null;
	}

	/**
	 * @return El navegador, o null si es externo.
	 */
	public Browser getBrowser() {
		return browser;
	}

	/**
	 * Pone el título, la descripción y la imagen en la sección y carga la url.
	 * 
	 * @param url                Url o ruta de archivo; con null no se carga nada.
	 * @param titulo_descripcion {título, descripción}
	 * @param imagen             Imagen de la sección (puede ser null).
	 */
	public void cargarURL(String url, String[] titulo_descripcion, Image imagen) {
		seccion.setText(titulo_descripcion[0]);
		seccion.setDescription(titulo_descripcion[1]);
		icono.setImage(imagen);
		seccion.getParent().layout(true, true);
		if (url == null)
			return;
		if (browser != null)
			browser.setUrl(url.contains("://") ? url : new File(url).toURI().toString());
		else
			Program.launch(url);
	}
}
