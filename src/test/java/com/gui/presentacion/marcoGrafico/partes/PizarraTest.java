/*
 * Checks the board's own jobs on the start diagram: creating nodes, relating them, choosing,
 * moving and resizing them on a 10-pixel grid, deleting them from three places, sharing the
 * drawing buffer between windows, and looking nodes up by graph or by name. Every interaction goes
 * through the Mano helpers, and every test closes all shells in a finally block.
 */
package com.gui.presentacion.marcoGrafico.partes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.corazon.trazo.Arco;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.api.Complemento;
import com.gui.logica.componentes.efectos.creacion.Creacion;

import fGrafico.TRelacionComodin;
import fGrafico.efecto.AEfecto;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.Test;

/**
 * The board's jobs on the start's diagram, driven by the events a user's hand sends.
 */
public class PizarraTest {

	private static Rectangle caja(Nodo n) {
		return new Rectangle(n.getPosicionX(), n.getPosicionY(), n.getAncho(), n.getAlto());
	}

	/**
	 * Index 0 is the newest undo package.
	 */
	private static String ultimoDeshacer(Mano m) {
		return m.pizarra.hilador.crearPaquetesDeDeshacer()[0].tooltip;
	}

	@Test
	public void elBotonDeDivisionYUnClicCreanElNodoConSuEfectoYSuDialogo() throws Exception {
		Mano m = new Mano();
		try {
			AEfecto[] efecto = new AEfecto[1];
			// The effect is captured while the naming dialog is open. Once creation finishes, the
			// node's effect is cleared to null.
			Nodo uno = m.crearDivision("uno", 300, 120, n -> efecto[0] = n.getEfecto());
			assertTrue(efecto[0] instanceof Creacion);
			assertNull(uno.getEfecto());
			assertEquals(List.of(uno), m.pizarra.getNodos());
			assertEquals("uno", uno.getNombre());
			// A new division is 200 by 10 and centred on its click, so (300,120) gives a box at
			// (200,115).
			assertEquals(new Rectangle(200, 115, 200, 10), caja(uno));
			assertTrue(ultimoDeshacer(m).endsWith(MarcoDeTrabajo.tooltips.getString("Creado")));
			// The explorer's first root lists the new node as its first child.
			assertSame(uno, m.mt.getExplorador().getArbol().getItem(0).getItem(0).getData());
		} finally {
			m.cerrar();
		}
	}

	@Test
	public void arrastrarConLaRelacionComodinAtaDosNodosYElArcoLosSigue() throws Exception {
		Mano m = new Mano();
		try {
			Nodo uno = m.crearDivision("uno", 300, 120);
			Nodo dos = m.crearDivision("dos", 300, 250);
			// The relation button is a check-style item, so it stays pressed while the drag is
			// made.
			assertEquals(SWT.CHECK, m.mg.barraDeArtefactos.getItem(1).getStyle() & (SWT.CHECK | SWT.SEPARATOR));
			m.relacionar(300, 120, 320, 250);
			Arco arco = m.pizarra.getArcos().get(0);
			assertTrue(arco instanceof TRelacionComodin);
			assertSame(uno, arco.getNodoFuente());
			assertSame(dos, arco.getNodoObjetivo());
			assertTrue(uno.getObservadores().contains(arco) && dos.getObservadores().contains(arco));
			// Released, so the board repaints on the next mouse-ups.
			assertNull(m.pizarra.escuchaCreador.fabrica);

			// The drag starts inside dos's box (200..400 by 245..255) and moves it right and down.
			// The arc's path must end where dos now is.
			m.arrastrar(250, 250, 450, 300);
			int[] r = arco.getImplementadorDeRecta().getRecorrido();
			assertEquals(dos.getPosicionY(), r[r.length - 1]);
			assertTrue(r[r.length - 2] > 300);
		} finally {
			m.cerrar();
		}
	}

	@Test
	public void clicEscogeControlAEscogeTodoArrastrarMueveLaEscogenciaYLaEsquinaRedimensiona() throws Exception {
		Mano m = new Mano();
		try {
			Nodo uno = m.crearDivision("uno", 300, 120);
			Nodo dos = m.crearDivision("dos", 300, 250);
			m.clic(300, 250);
			assertTrue(dos.isEscogido());
			assertFalse(uno.isEscogido());
			Tree arbol = m.mt.getExplorador().getArbol();
			assertSame(dos, arbol.getSelection()[0].getData());

			m.tecla('a', 'a', SWT.CTRL);
			assertTrue(uno.isEscogido() && dos.isEscogido());
			// The grid of 10 snaps both.
			m.arrastrar(300, 250, 403, 287);
			assertEquals(new Rectangle(300, 150, 200, 10), caja(uno));
			assertEquals(new Rectangle(300, 280, 200, 10), caja(dos));
			assertTrue(ultimoDeshacer(m).endsWith(MarcoDeTrabajo.tooltips.getString("Movido")));

			m.clic(900, 500);
			// The drag starts at dos's bottom-right corner. The new size snaps to the grid: 200 +
			// 62 = 262 gives 260, and 10 + 11 = 21 gives 20.
			m.arrastrar(498, 289, 560, 300);
			assertEquals(new Rectangle(300, 280, 260, 20), caja(dos));
		} finally {
			m.cerrar();
		}
	}

	@Test
	public void suprElBotonBorrarYElExploradorBorranLaEscogenciaYLosArcosDeSusNodos() throws Exception {
		Mano m = new Mano();
		try {
			Nodo uno = m.crearDivision("uno", 300, 120);
			Nodo dos = m.crearDivision("dos", 300, 250);
			Nodo tres = m.crearDivision("tres", 600, 120);
			m.relacionar(300, 120, 300, 250);
			Arco arco = m.pizarra.getArcos().get(0);

			m.clic(300, 250);
			// Deleting dos also deletes the arc tied to it and removes the arc from uno's
			// observers.
			m.tecla(0, SWT.DEL, 0);
			m.esperarHasta(() -> !m.pizarra.getNodos().contains(dos));
			assertEquals(List.of(uno, tres), m.pizarra.getNodos());
			assertTrue(m.pizarra.getArcos().isEmpty());
			assertFalse(uno.getObservadores().contains(arco));

			m.clic(600, 120);
			for (ToolItem item : m.mg.barraDeComandoDeEdicion.getItems())
				if (MarcoDeTrabajo.tooltips.getString("Borrar").equals(item.getToolTipText()))
					m.pulsar(item);
			m.esperarHasta(() -> !m.pizarra.getNodos().contains(tres));
			assertEquals(List.of(uno), m.pizarra.getNodos());

			Tree arbol = m.mt.getExplorador().getArbol();
			arbol.setSelection(arbol.getItem(0).getItem(0));
			// MenuDetect builds the explorer's context menu, and its item 1 deletes the selected
			// node.
			arbol.notifyListeners(SWT.MenuDetect, new Event());
			arbol.getMenu().getItem(1).notifyListeners(SWT.Selection, new Event());
			m.esperarHasta(() -> m.pizarra.getNodos().isEmpty());
			assertEquals(0, arbol.getItem(0).getItemCount());
		} finally {
			m.cerrar();
		}
	}

	@Test
	public void cerrarUnDiagramaDejaElBufferCompartidoYElLienzoPintaConDobleBuffer() throws Exception {
		Mano primero = new Mano();
		Mano segundo = new Mano();
		try {
			assertTrue((segundo.pizarra.canvas.getStyle() & SWT.DOUBLE_BUFFERED) != 0);
			primero.shell.dispose();
			// The buffer is static and shared, so disposing the first window must leave it in
			// place for the second window's repaint.
			assertFalse(Pizarra.buffer.isDisposed());
			segundo.pizarra.actualizar();
		} finally {
			segundo.cerrar();
		}
	}

	/** Searched on a board whose last node is no container. */
	@Test
	public void unGrafoOUnNombreQueNoEstanEnLaPizarraNoSeEncuentran() throws Exception {
		Mano m = new Mano();
		try {
			Nodo uno = m.crearDivision("uno", 300, 120);
			assertSame(uno, m.pizarra.contieneEsteGrafo(uno.getGrafo()));
			// A class never placed on the board is not found, and neither is an unknown name. Both
			// lookups return null.
			assertNull(m.pizarra.contieneEsteGrafo(new Complemento.Clase("otra")));
			assertSame(uno, m.pizarra.contieneElGrafoDeEsteNombre("uno"));
			assertNull(m.pizarra.contieneElGrafoDeEsteNombre("otra"));
		} finally {
			m.cerrar();
		}
	}

	/** The start's diagram lies in the root package; null is a diagram with no package. */
	@Test
	public void lasCategoriasDelPaqueteSiguenLaNuevaRutaDelDiagrama() throws Exception {
		Mano m = new Mano();
		try {
			Complemento.Clase clase = PizarritaTest.poner(m, new Complemento.Clase("c"), "clase", 500);
			m.mg.setRutaDelPaquete("q");
			assertEquals("q", clase.getRutaDelNombre());
			// Setting the path to null and then to another path must run without throwing.
			m.mg.setRutaDelPaquete(null);
			m.mg.setRutaDelPaquete("r");
		} finally {
			m.cerrar();
		}
	}
}
