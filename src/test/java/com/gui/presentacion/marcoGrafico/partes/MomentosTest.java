/*
 * Checks undo and redo on the start diagram through the edit bar's buttons and lists, the history
 * mode packages and Ctrl+Z / Ctrl+Y. It also checks how undo waits for a moment that is filled
 * late and how closing the window in the middle of an effect leaves input with the other windows.
 * Each action waits with fin until the board's action type returns to none before the test reads
 * positions or button states.
 */
package com.gui.presentacion.marcoGrafico.partes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.patrones.momento.MomentoDePizarra;
import com.gui.MarcoDeTrabajo;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.Test;

/**
 * Undo and redo on the start's diagram: the edit bar's buttons and lists, the mode button and
 * the keys.
 */
public class MomentosTest {

	/**
	 * Unlike the search in EdicionTest, this one looks only at the edit bar's own items, with no
	 * recursion. It returns null when no tooltip matches.
	 */
	private static ToolItem item(Mano m, String clave) {
		for (ToolItem item : m.mg.barraDeComandoDeEdicion.getItems())
			if (MarcoDeTrabajo.tooltips.getString(clave).equals(item.getToolTipText()))
				return item;
		return null;
	}

	/** Waits for the effect run that the last action started. */
	private static void fin(Mano m) {
		m.esperarHasta(() -> m.pizarra.TIPO_DE_ACCION == Pizarra.ACCION_NINGUNO);
	}

	private static int[] posicion(Nodo n) {
		return new int[] { n.getPosicionX(), n.getPosicionY() };
	}

	@Test
	public void losBotonesLasListasYLasTeclasDeshacenYRehacenPasoAPaso() throws Exception {
		Mano m = new Mano();
		try {
			m.crearDivision("uno", 300, 60);
			Nodo dos = m.crearDivision("dos", 300, 160);
			int[] antes = posicion(dos);
			// dos sits at (200,155) with a height of 10, so y = 165 grabs its lower edge. The drag
			// moves it by 100 and 50.
			m.arrastrar(300, 165, 400, 215);
			int[] despues = posicion(dos);
			assertTrue(item(m, "Deshacer").getEnabled());
			assertFalse(item(m, "Rehacer").getEnabled());

			m.pulsar(item(m, "Deshacer"));
			fin(m);
			// Only y is compared, so the test does not depend on where x snaps.
			assertEquals(antes[1], posicion(m.pizarra.getNodos().get(1))[1]);
			assertTrue(item(m, "Rehacer").getEnabled());
			m.tecla('y', 'y', SWT.CTRL);
			fin(m);
			assertEquals(despues[1], posicion(m.pizarra.getNodos().get(1))[1]);

			// The undo packages are newest first: the move, then the creation of dos, then the
			// creation of uno. Running package 1 undoes back to and including the creation of dos.
			Paquete[] lista = m.pizarra.hilador.crearPaquetesDeDeshacer();
			assertEquals(3, lista.length);
			assertTrue(lista[0].tooltip.endsWith(MarcoDeTrabajo.tooltips.getString("Movido")));
			lista[1].comando.ejecutar();
			fin(m);
			assertEquals(1, m.pizarra.getNodos().size());
			assertEquals(2, m.pizarra.hilador.crearPaquetesDeRehacer().length);
			m.tecla('z', 'z', SWT.CTRL);
			fin(m);
			assertTrue(m.pizarra.getNodos().isEmpty());
			assertFalse(item(m, "Deshacer").getEnabled());
			// After Ctrl+Z undoes uno's creation, the last redo package replays all three steps,
			// move included.
			lista = m.pizarra.hilador.crearPaquetesDeRehacer();
			lista[lista.length - 1].comando.ejecutar();
			fin(m);
			assertEquals(2, m.pizarra.getNodos().size());
			assertEquals(despues[1], posicion(m.pizarra.getNodos().get(1))[1]);
		} finally {
			m.cerrar();
		}
	}

	/**
	 * GTK hands the bar the arrow's mouse-up with the time of the arrow's selection. A plain click
	 * builds no list; the arrow's list hangs on the bar's window and goes once hidden.
	 */
	@Test
	public void laFlechaDelBotonMuestraLaListaSinDeshacer() throws Exception {
		Mano m = new Mano();
		try {
			m.crearDivision("uno", 300, 60);
			ToolItem deshacer = item(m, "Deshacer");
			Rectangle r = deshacer.getBounds();
			int ventanas = m.display.getShells().length;
			Menu[] lista = { null };
			// A display filter on Show captures whichever menu appears, so the test can check it
			// afterwards.
			Listener alMostrarse = e -> lista[0] = (Menu) e.widget;
			m.display.addFilter(SWT.Show, alMostrarse);
			// A plain selection comes first, to show that it builds no list.
			deshacer.notifyListeners(SWT.Selection, new Event());
			Event flecha = new Event();
			flecha.detail = SWT.ARROW;
			flecha.time = 5;
			deshacer.notifyListeners(SWT.Selection, flecha);
			Event arriba = new Event();
			// The mouse-up lands four pixels in from the right edge, in the arrow's area, and
			// carries the same time as the arrow selection.
			arriba.x = r.x + r.width - 4;
			arriba.y = r.y + r.height / 2;
			arriba.button = 1;
			arriba.time = 5;
			deshacer.getParent().notifyListeners(SWT.MouseUp, arriba);
			fin(m);
			// One node remains, so neither the arrow nor its mouse-up undid the creation.
			assertEquals(1, m.pizarra.getNodos().size());
			m.display.removeFilter(SWT.Show, alMostrarse);
			assertEquals(ventanas, m.display.getShells().length);
			lista[0].setVisible(false);
			m.esperarHasta(() -> lista[0].isDisposed());
			assertTrue(lista[0].isDisposed());
		} finally {
			m.cerrar();
		}
	}

	/** Ctrl+Y with nothing to redo while a creation plays must leave the creation alone. */
	@Test
	public void ctrlYSinNadaQueRehacerNoSeTragaLaCreacion() throws Exception {
		Mano m = new Mano();
		try {
			// The answer only accepts the naming dialog, so the new node keeps its default name.
			boolean[] nombrado = m.alAbrirse(d -> Mano.buscar(d, Button.class, MarcoDeTrabajo.etiquetas.getString("Aceptar"))
					.notifyListeners(SWT.Selection, new Event()));
			m.pulsar(m.mg.barraDeArtefactos.getItem(0));
			m.clic(300, 60);
			// Ctrl+Y arrives while the creation is still under way, and no redo step exists yet.
			m.tecla('y', 'y', SWT.CTRL);
			m.esperarHasta(() -> nombrado[0]);
			fin(m);
			assertTrue(nombrado[0]);
			// Ctrl+Z empties the board, which shows that the creation was still recorded as an
			// undo step.
			m.tecla('z', 'z', SWT.CTRL);
			fin(m);
			assertTrue(m.pizarra.getNodos().isEmpty());
		} finally {
			m.cerrar();
		}
	}

	/** The wildcard arc's deletion leaves one moment among the pairs of the others. */
	@Test
	public void elModoDeLosUltimosGuardaDiezAccionesYElDeTodosLasGuardaTodas() throws Exception {
		Mano m = new Mano();
		try {
			m.crearDivision("uno", 300, 60);
			m.crearDivision("dos", 600, 60);
			// The relation runs from uno's centre to dos's centre, so its midpoint at (450,60)
			// picks the arc for deletion.
			m.relacionar(300, 60, 600, 60);
			m.clic(450, 60);
			m.tecla(0, SWT.DEL, 0);
			Paquete[] modos = (Paquete[]) item(m, "DeshacerTodos").getData("paquetes");
			for (int veces = 0; veces < 2; veces++) {
				modos[1 - veces].comando.ejecutar();
				// Each drag grabs uno at its lower edge and mirrors it about y = 110. From y = 60
				// the drag ends at 160, and the next drag reverses it, so the moves alternate
				// between two heights.
				for (int i = 0, y; i < 9 + 2 * veces; i++) {
					y = m.pizarra.getNodos().get(0).getPosicionY() + 5;
					m.arrastrar(300, y, 300, 220 - y);
				}
				int deshechas = 0;
				// The cap of 20 ends the loop even if Deshacer never becomes disabled.
				while (item(m, "Deshacer").getEnabled() && deshechas < 20) {
					m.pulsar(item(m, "Deshacer"));
					fin(m);
					deshechas++;
				}
				assertEquals(veces == 0 ? 10 : 11, deshechas);
			}
		} finally {
			m.cerrar();
		}
	}

	/** An undo may come before the background copy of the last moment is done. */
	@Test
	public void deshacerEsperaLaCopiaDelMomento() throws Exception {
		Mano m = new Mano();
		try {
			m.crearDivision("uno", 300, 60);
			MomentoDePizarra lleno = m.pizarra.crearMomento(true);
			// The moment starts empty, and a separate thread fills in its nodes and arcs 300 ms
			// later. setMomento must therefore wait for them before uno can be read back.
			MomentoDePizarra tarde = new MomentoDePizarra(null, null, 0, null, null);
			new Thread(() -> {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}
				tarde.setNodos(lleno.getNodos());
				tarde.setArcos(lleno.getArcos());
			}).start();
			m.pizarra.setMomento(tarde);
			assertEquals(List.of("uno"), List.of(m.pizarra.getNodos().get(0).getNombre()));
		} finally {
			m.cerrar();
		}
	}

	/** Closing the window while the undo's effect plays leaves the other windows their input. */
	@Test
	public void cerrarLaVentanaEnMedioDelEfectoDevuelveLaEntrada() throws Exception {
		Mano m = new Mano();
		// The other shell exists before the undo's effect starts. This lets the test check that it
		// still receives key events once the main window has been disposed in the middle of the
		// effect.
		Shell otra = new Shell(m.display);
		try {
			m.crearDivision("uno", 300, 60);
			m.pulsar(item(m, "Deshacer"));
			m.shell.dispose();
			m.esperar(300);
			boolean[] oida = { false };
			otra.addListener(SWT.KeyDown, e -> oida[0] = true);
			otra.notifyListeners(SWT.KeyDown, new Event());
			assertTrue(oida[0]);
		} finally {
			m.cerrar();
		}
	}
}
