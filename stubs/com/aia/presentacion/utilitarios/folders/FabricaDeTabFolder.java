// Stand-in of the platform that loads this module: not part of com.gui.
package com.aia.presentacion.utilitarios.folders;

import org.eclipse.swt.graphics.Color;

/**
 * Colours of the platform's tabs, by kind of content: 0 plain, 1 from a modelling (graphic)
 * frame, 2 from a development (textual) frame.
 */
public class FabricaDeTabFolder {
	private static final Color[] COLORES = { new Color(0, 0, 0), new Color(0, 70, 140), new Color(140, 60, 0) };

	public static Color[] coloresDeTabs() {
		return COLORES;
	}
}
