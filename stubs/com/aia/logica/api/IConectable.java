// Stand-in of the platform that loads this module: not part of com.gui.
package com.aia.logica.api;

import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * A component that puts its own item on a bar. The bar's data "TipoDeBoton" holds the SWT style
 * the item is asked for.
 */
public interface IConectable {
	ToolItem montarItem(ToolBar barra);
}
