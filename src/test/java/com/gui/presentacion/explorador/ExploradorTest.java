package com.gui.presentacion.explorador;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.corazon.trazo.Arco;
import com.gui.presentacion.marcoGrafico.partes.Mano;

import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

/**
 * The explorer mirrors the start's board: a row per node and arc, the Visible item, and the
 * expanded state of a row across board changes.
 */
public class ExploradorTest {

	private static Object[] datos(TreeItem raiz) {
		return Arrays.stream(raiz.getItems()).map(TreeItem::getData).toArray();
	}

	private static void visible(Tree arbol, TreeItem fila, boolean visible) {
		arbol.setSelection(fila);
		arbol.notifyListeners(SWT.MenuDetect, new Event());
		MenuItem item = arbol.getMenu().getItem(0);
		item.setSelection(visible);
		item.notifyListeners(SWT.Selection, new Event());
	}

	@Test
	public void unaFilaPorNodoYArcoSuItemVisibleYElEstadoDesplegadoQueSobreviveAUnCambio() throws Exception {
		Mano m = new Mano();
		try {
			Nodo uno = m.crearDivision("uno", 300, 120);
			Nodo dos = m.crearDivision("dos", 300, 250);
			m.relacionar(300, 120, 300, 250);
			Arco arco = m.pizarra.getArcos().get(0);
			Tree arbol = m.mt.getExplorador().getArbol();
			TreeItem raiz = arbol.getItem(0);
			assertArrayEquals(new Object[] { uno, dos, arco }, datos(raiz));

			visible(arbol, raiz.getItem(1), false);
			assertFalse(dos.isVisible() || arco.isVisible());
			visible(arbol, raiz.getItem(1), true);
			assertTrue(dos.isVisible() && arco.isVisible());

			raiz.setExpanded(false);
			Event plegado = new Event();
			plegado.item = raiz;
			arbol.notifyListeners(SWT.Collapse, plegado);
			Nodo tres = m.crearDivision("tres", 600, 120);
			assertFalse(raiz.getExpanded());
			assertArrayEquals(new Object[] { uno, dos, tres, arco }, datos(raiz));
		} finally {
			m.cerrar();
		}
	}
}
