package com.fGrafico.logica.componentes;

import com.componentes.central.Album;
import com.fGrafico.logica.corazon.grafo.texto.LineaDeTexto;

import fGrafico.IDocumentador;
import fGrafico.IFirmable;
import fGrafico.ILineaDeTexto;

import java.io.IOException;
import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Un recurso que documenta a un nodo: un archivo que se abre con un programa dado, o con el
 * programa que el sistema asocia a su tipo. Se presenta con su nombre; dos recursos con el mismo
 * nombre son iguales.
 */
public class Recurso implements IDocumentador, IFirmable, Serializable {
	static final long serialVersionUID = 1705197201L;

	private static final String RUTA_DE_ICONOS = "AIA_GaleriaGrafica_GUI/recursos/";

	public String nombre;
	/** Nombre del archivo del icono del tipo, por ejemplo "libro.png". */
	private String imagen;
	public String tipo;
	public String archivo;
	public String programa;
	private final LineaDeTexto firma;

	public Recurso(String nombre, String imagen, String tipo, String archivo, String programa) {
		this.nombre = nombre;
		this.imagen = imagen;
		this.tipo = tipo;
		this.archivo = archivo;
		this.programa = programa;
		firma = new LineaDeTexto(nombre, (byte) 6);
	}

	public Object getCopia() {
		Recurso copia = new Recurso(nombre, imagen, tipo, archivo, programa);
		copia.firma.setVisible(firma.isVisible());
		return copia;
	}

	@Override
	public ILineaDeTexto getFirma() {
		return firma;
	}

	@Override
	public void firmar() {
		firma.setTexto(nombre);
	}

	/** Una entrada que abre el recurso. */
	@Override
	public void montarItem(Menu menu) {
		MenuItem item = new MenuItem(menu, SWT.PUSH);
		item.setText(nombre);
		if (imagen != null) {
			item.setImage(Album.rastrearImagen(RUTA_DE_ICONOS + imagen));
		}
		item.addListener(SWT.Selection, e -> abrir());
	}

	/**
	 * Abre el archivo con el programa del recurso; sin programa, con el que el sistema asocia al
	 * archivo.
	 */
	private void abrir() {
		try {
			if (programa != null && !programa.isEmpty()) {
				new ProcessBuilder(programa, archivo).start();
			} else {
				Program.launch(archivo);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean equals(Object otro) {
		return otro instanceof Recurso && String.valueOf(nombre).equals(String.valueOf(((Recurso) otro).nombre));
	}

	@Override
	public int hashCode() {
		return String.valueOf(nombre).hashCode();
	}

	@Override
	public String toString() {
		return nombre;
	}
}
