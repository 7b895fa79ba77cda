/*
 * Simple holder that pairs a name with an SWT image in two public fields.
 */
package com.gui.presentacion.marcoGrafico.partes.pizarrita.preferencias;

import org.eclipse.swt.graphics.Image;

public class Icono {
	public String nombre;
	public Image imagen;
	public Icono (String nombre, Image imagen) {
		this.nombre = nombre;
		this.imagen = imagen;
	}
}
