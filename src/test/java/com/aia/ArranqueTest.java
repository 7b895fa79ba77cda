/*
 * Opens the start window as main does and drains pending events. It then checks the newest work
 * frame: its board canvas is visible, its artifact bar has items, and the explorer's first row
 * carries the diagram's name.
 */
package com.aia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gui.MarcoDeTrabajo;
import com.gui.presentacion.marcoGrafico.MarcoGrafico;

import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.junit.Test;

/**
 * The start as main joins it: the frame, its board and the explorer with the diagram's root row.
 */
public class ArranqueTest {

	@Test
	public void abreElMarcoConSuPizarraYElExplorador() throws Exception {
		Display display = Display.getDefault();
		Shell shell = MarcoIngenierilArtistico.abrir(display, new String[0]);
		try {
			shell.open();
			while (display.readAndDispatch());

			List<MarcoDeTrabajo> marcos = MarcoDeTrabajo.getListaMarcoDeTrabajos();
			// The frame just opened is the last in the static list, so frames from earlier tests
			// are skipped.
			MarcoDeTrabajo mt = marcos.get(marcos.size() - 1);
			MarcoGrafico mg = mt.getMarcoGrafico();
			assertNotNull(mg.getPizarra());
			assertTrue(mg.getPizarra().canvas.isVisible());
			assertTrue(mg.barraDeArtefactos.getItemCount() > 0);

			Tree arbol = mt.getExplorador().getArbol();
			assertEquals(mg.getNombre(), arbol.getItem(0).getText());
		} finally {
			shell.dispose();
		}
	}
}
