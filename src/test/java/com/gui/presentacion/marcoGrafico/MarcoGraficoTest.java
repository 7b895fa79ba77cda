/*
 * Checks the selection watcher that the graphic frame builds for a tool item: a press that lands
 * on the checked item keeps it checked, and a press on a different item of the same bar unchecks
 * it.
 */
package com.gui.presentacion.marcoGrafico;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gui.presentacion.marcoGrafico.partes.Mano;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.Test;

public class MarcoGraficoTest {

	/**
	 * Builds a press aimed two pixels inside the item's top-left corner, in the bar's coordinates,
	 * so the watcher's hit test falls on that item.
	 */
	private static MouseEvent presion(ToolBar barra, ToolItem item) {
		Rectangle r = item.getBounds();
		Event e = new Event();
		e.widget = barra;
		e.x = r.x + 2;
		e.y = r.y + 2;
		return new MouseEvent(e);
	}

	@Test
	public void elRevisorDelBotonLoDesescogeSoloConUnaPresionFueraDeEl() throws Exception {
		Mano m = new Mano();
		try {
			ToolBar barra = m.mg.barraDeArtefactos;
			ToolItem item = barra.getItem(0);
			MouseAdapter revisor = m.mg.crearElRevisorDelBoton(item, barra);
			item.setSelection(true);
			revisor.mouseDown(presion(barra, item));
			assertTrue(item.getSelection());
			// Item 1 sits apart from item 0, so this press lands outside the checked item.
			revisor.mouseDown(presion(barra, barra.getItem(1)));
			assertFalse(item.getSelection());
		} finally {
			m.cerrar();
		}
	}
}
