/*
 * Lets an implementation say whether it can show a given MarcoGrafico and supply an image for it.
 */
package com.gui.logica.api;

import com.gui.presentacion.marcoGrafico.MarcoGrafico;

import org.eclipse.swt.graphics.Image;

public interface IPuedeVerElMarcoGrafico {
	
	public boolean puedeVerEsteMarcoGrafico(MarcoGrafico marcoGrafico);

	public Image getImagen(MarcoGrafico marcoGrafico);

}
