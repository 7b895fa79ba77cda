// Stand-in of the platform that loads this module: not part of com.gui.
package com.aia.presentacion.utilitarios.folders;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Color;

/**
 * Marks a tab whose content was just brought forward by painting its text in the given colour.
 */
public class RecargadorDeTabItem {

	public static void recolorearCTabItem(CTabItem item, CTabFolder folder, Color color) {
		item.setForeground(color);
		item.setSelectionForeground(color);
		folder.redraw();
	}
}
