/*
 * Drives the edit bar's commands, the zoom strip and the settings dialogs through the helpers of
 * Mano, then reads the results back from the board's nodes and pixels. Buttons are found by their
 * localized tooltip, and each press waits until the board's action type returns to none, so every
 * assertion sees a finished effect. Each test opens its own window and closes all shells in a
 * finally block.
 */
package com.gui.presentacion.marcoGrafico.partes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoDeCreacion;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.componentes.escalador.Escalador;
import com.gui.presentacion.marcoGrafico.componentes.OrganizadorDeBarras;
import com.gui.presentacion.marcoGrafico.partes.pizarrita.fabricas.FabricaDeDivision;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.CoolItem;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.TypedListener;
import org.junit.Test;

/**
 * The edit bar's commands and the settings strip on the start's diagram.
 */
public class EdicionTest {

	/**
	 * Searches depth first for the first tool item whose tooltip matches the resource text for the
	 * key. A ToolBar is a Composite, so after its own items its child controls are searched too.
	 * Returns null when nothing matches.
	 */
	private static ToolItem item(Control c, String clave) {
		String texto = MarcoDeTrabajo.tooltips.getString(clave);
		if (c instanceof ToolBar)
			for (ToolItem item : ((ToolBar) c).getItems())
				if (texto.equals(item.getToolTipText()))
					return item;
		if (c instanceof Composite)
			for (Control hijo : ((Composite) c).getChildren()) {
				ToolItem item = item(hijo, clave);
				if (item != null)
					return item;
			}
		return null;
	}

	private static void pulsar(Mano m, String clave) {
		m.pulsar(item(m.shell, clave));
		// The press can start an animated effect, and this wait lasts at most the six seconds that
		// esperarHasta allows.
		m.esperarHasta(() -> m.pizarra.TIPO_DE_ACCION == Pizarra.ACCION_NINGUNO);
	}

	/**
	 * Each division is centred on its click and is 200 by 10, so the boxes start at (200,55),
	 * (400,135) and (300,215).
	 */
	private static Mano tres() throws Exception {
		Mano m = new Mano();
		m.crearDivision("uno", 300, 60);
		m.crearDivision("dos", 500, 140);
		m.crearDivision("tres", 400, 220);
		return m;
	}

	/**
	 * Each node's graph is marked chosen only if it is among the given nodes. The bar is then
	 * refreshed so that buttons which depend on the selection are enabled or disabled to match.
	 */
	private static void escoger(Mano m, Nodo... nodos) {
		for (Nodo n : m.pizarra.getNodos())
			n.getGrafo().setEscogido(List.of(nodos).contains(n));
		m.pizarra.actualizarLaBarra();
	}

	/**
	 * Names in the order getNodos returns them. The reordering tests compare this order.
	 */
	private static List<String> nombres(Mano m) {
		return m.pizarra.getNodos().stream().map(Nodo::getNombre).toList();
	}

	@Test
	public void copiarDuplicaLosEscogidosYCtrlVPegaUnaVez() throws Exception {
		Mano m = tres();
		try {
			List<Nodo> originales = m.pizarra.getNodos();
			// Ctrl+A chooses all three nodes before the copy.
			m.tecla('a', 'a', SWT.CTRL);
			pulsar(m, "Copiar");
			assertEquals(6, m.pizarra.getNodos().size());
			for (int i = 0; i < 3; i++) {
				Nodo n = originales.get(i), copia = m.pizarra.getNodos().get(i + 3);
				// Each copy is placed to the right of its original, at a distance of the
				// original's width plus 20. For uno, 200 + 200 + 20 puts the copy at x = 420, at
				// the same y of 55.
				assertEquals(n.getPosicionX() + 20 + n.getAncho(), copia.getPosicionX());
				assertEquals(n.getPosicionY(), copia.getPosicionY());
			}
			// A click on empty board at (50,300) clears the selection, including the copies the
			// paste left chosen.
			m.clic(50, 300);
			assertFalse(m.pizarra.getNodos().get(5).getGrafo().isEscogido());

			// This chooses only uno. Ctrl+C followed by two Ctrl+V presses adds just one node,
			// taking the count from 6 to 7.
			m.clic(300, 60);
			m.tecla('c', 'c', SWT.CTRL);
			m.tecla('v', 'v', SWT.CTRL);
			m.tecla('v', 'v', SWT.CTRL);
			assertEquals(7, m.pizarra.getNodos().size());
		} finally {
			m.cerrar();
		}
	}

	@Test
	public void traerAdelanteYEnviarAtrasReordenanLosEscogidos() throws Exception {
		Mano m = tres();
		try {
			// With nothing chosen, the reorder button starts disabled.
			assertFalse(item(m.shell, "TraerAdelante").getEnabled());
			List<Nodo> n = m.pizarra.getNodos();
			escoger(m, n.get(0), n.get(1));
			pulsar(m, "TraerAdelante");
			// Bringing uno and dos forward moves both to the end of the list in their relative
			// order: [uno, dos, tres] becomes [tres, uno, dos].
			assertEquals(List.of("tres", "uno", "dos"), nombres(m));
			escoger(m, m.pizarra.getNodos().get(2));
			pulsar(m, "EnviarAtras");
			// Sending back the last node, dos, moves it to the front.
			assertEquals(List.of("dos", "tres", "uno"), nombres(m));
		} finally {
			m.cerrar();
		}
	}

	@Test
	public void alinearYCentrarMuevenLosEscogidosYSeDeshacen() throws Exception {
		Mano m = tres();
		try {
			m.tecla('a', 'a', SWT.CTRL);
			// All nodes take the leftmost x, which is 200 (from uno).
			pulsar(m, "AlinearVerticalmente");
			for (Nodo n : m.pizarra.getNodos())
				assertEquals(200, n.getPosicionX());
			pulsar(m, "CentrarHorizontalmente");
			for (Nodo n : m.pizarra.getNodos())
				assertEquals(130, n.getPosicionY());
			pulsar(m, "Deshacer");
			pulsar(m, "Deshacer");
			// Two undos restore dos to its start at (400,135), which shows that each command was
			// recorded as a separate step.
			assertEquals(400, m.pizarra.getNodos().get(1).getPosicionX());
			assertEquals(135, m.pizarra.getNodos().get(1).getPosicionY());
		} finally {
			m.cerrar();
		}
	}

	/**
	 * Returns the first control, depth first, that has an Escalador among the typed listeners on
	 * its MouseMove. The cast assumes that this holder is a Composite.
	 */
	private static Composite escalador(Control c) {
		for (Listener l : c.getListeners(SWT.MouseMove))
			if (l instanceof TypedListener && ((TypedListener) l).getEventListener() instanceof Escalador)
				return (Composite) c;
		if (c instanceof Composite)
			for (Control hijo : ((Composite) c).getChildren())
				if (escalador(hijo) != null)
					return escalador(hijo);
		return null;
	}

	@Test
	public void elEscaladorAcercaLaPizarraSusClicsYSusNodosNuevos() throws Exception {
		Mano m = new Mano();
		try {
			Nodo uno = m.crearDivision("uno", 300, 60);
			Composite esc = escalador(m.shell);
			Event e = new Event();
			e.x = 120;
			e.y = 9;
			e.button = 1;
			// Pressing at x = 120 and dragging 100 pixels right before the release ends at zoom 2,
			// as the test asserts.
			esc.notifyListeners(SWT.MouseDown, e);
			e.x = 220;
			// The paint at the new zoom leaves no transform alive.
			m.display.setTracking(true);
			esc.notifyListeners(SWT.MouseMove, e);
			// While tracking is on, the display records every graphics resource still allocated,
			// so this counts any Transform that the repaint left undisposed.
			long transformaciones = Arrays.stream(m.display.getDeviceData().objects).filter(o -> o instanceof Transform).count();
			m.display.setTracking(false);
			assertEquals(0, transformaciones);
			esc.notifyListeners(SWT.MouseUp, e);
			assertEquals(2f, m.pizarra.getZoom(), 0);
			// At zoom 2, the screen point (600,120) maps to board point (300,60), which is inside
			// uno's box, so uno becomes chosen.
			m.clic(600, 120);
			assertTrue(uno.getGrafo().isEscogido());
			Nodo dos = m.crearDivision("dos", 600, 300);
			// The click at (600,300) maps to (300,150) on the board, and centring the 200-by-10
			// box there gives (200,145).
			assertEquals(200, dos.getPosicionX());
			assertEquals(145, dos.getPosicionY());
			item(m.shell, "ZoomNormal").notifyListeners(SWT.Selection, new Event());
			assertEquals(1f, m.pizarra.getZoom(), 0);
		} finally {
			m.cerrar();
		}
	}

	/** The darkest pixel of the node's box on the board (its line, or a grid dot), as a sum. */
	private static int masOscuro(Mano m, Nodo n) {
		// The canvas contents are copied into an image, and the GC and image are disposed once the
		// pixel data has been read. The scan uses board coordinates directly, so it assumes zoom
		// 1.
		Image imagen = new Image(m.display, m.pizarra.canvas.getSize().x, m.pizarra.canvas.getSize().y);
		GC gc = new GC(m.pizarra.canvas);
		gc.copyArea(imagen, 0, 0);
		gc.dispose();
		ImageData datos = imagen.getImageData();
		imagen.dispose();
		// 765 is white (3 × 255), the highest sum possible, so any pixel in the box lowers it.
		int minimo = 765;
		for (int x = n.getPosicionX(); x < n.getPosicionX() + n.getAncho(); x++)
			for (int y = n.getPosicionY(); y < n.getPosicionY() + n.getAlto(); y++) {
				RGB rgb = datos.palette.getRGB(datos.getPixel(x, y));
				minimo = Math.min(minimo, rgb.red + rgb.green + rgb.blue);
			}
		return minimo;
	}

	/** A node whose graph the diagram's metamodel does not hold is drawn faded while checking. */
	@Test
	public void verificarElMetamodeloDesvaneceLoQueNoEsDelMetamodelo() throws Exception {
		Mano m = new Mano();
		try {
			Nodo uno = m.crearDivision("uno", 300, 60);
			// A click on empty board clears uno's selection before any pixels are compared.
			m.clic(50, 300);
			ToolBar barra = new ToolBar(m.shell, SWT.NONE);
			// A bar whose one item carries a division creation command gives the metamodeler
			// something to load as the metamodel.
			new ToolItem(barra, SWT.PUSH).setData(new ComandoDeCreacion(m.pizarra, new FabricaDeDivision(m.pizarra)));
			m.pizarra.metamodelador.setBarra(barra);
			m.pizarra.metamodelador.cargarElMetamodelo();
			// The checking button keeps its package list under the data key "paquetes". By the
			// assertions, package 0 turns checking on and package 1 turns it off.
			Paquete[] paquetes = (Paquete[]) item(m.shell, "VerificarMetamodelo").getData("paquetes");
			paquetes[1].comando.ejecutar();
			int normal = masOscuro(m, uno);
			paquetes[0].comando.ejecutar();
			// The faded drawing must lighten the darkest pixel by more than 50 in the RGB sum.
			// Turning checking off must restore the exact value.
			assertTrue(masOscuro(m, uno) > normal + 50);
			paquetes[1].comando.ejecutar();
			assertEquals(normal, masOscuro(m, uno));
		} finally {
			m.cerrar();
		}
	}

	/** Clicks at each point (display coordinates of the dialog GTK puts at the top left). */
	private static void pulsarEnElDialogo(Mano m, int... puntos) {
		// Events go through Display.post, so they arrive by way of the system's input queue.
		// Because the timer is set before the dialog opens, it fires inside the dialog's own event
		// loop. The points are x,y pairs, so the array needs an even length.
		m.display.timerExec(1500, () -> {
			for (int i = 0; i < puntos.length; i += 2)
				for (int tipo : new int[] { SWT.MouseMove, SWT.MouseDown, SWT.MouseUp }) {
					Event e = new Event();
					e.type = tipo;
					e.x = puntos[i];
					e.y = puntos[i + 1];
					e.button = 1;
					m.display.post(e);
				}
		});
	}

	/** GTK's font dialog gives no colour. */
	@Test
	public void elColorYLaFuenteSeEscogenEnSusDialogos() throws Exception {
		Mano m = new Mano();
		try {
			Object color = m.pizarra.getColor(), colorDeFuente = m.pizarra.colorDeFuente;
			// The clicks are scheduled before each call, because escogerColor and escogerFuente do
			// not return until their dialog closes.
			pulsarEnElDialogo(m, 88, 28, 438, 276);
			m.pizarra.escogerColor();
			pulsarEnElDialogo(m, 100, 180, 374, 443);
			m.pizarra.escogerFuente();
			assertNotEquals(color, m.pizarra.getColor());
			assertEquals(colorDeFuente, m.pizarra.colorDeFuente);
			assertEquals("Sans", m.pizarra.getFont().getFontData()[0].getName());
		} finally {
			m.cerrar();
		}
	}

	@Test
	public void elMenuDeLaBarraAngostaCorreLosItemsOcultosYListaLaHistoria() throws Exception {
		Mano m = new Mano();
		try {
			Nodo uno = m.crearDivision("uno", 300, 60);
			escoger(m, uno);
			// A 420-pixel-wide window is too narrow for the edit bar, so its items are hidden
			// behind the cool item's chevron.
			m.shell.setSize(420, 600);
			m.esperar(200);
			// The edit bar keeps its CoolItem under the "coolitem" data key, and the first
			// Selection listener of that item is the bar organizer that builds the overflow menu.
			CoolItem ci = (CoolItem) m.mg.barraDeComandoDeEdicion.getData("coolitem");
			OrganizadorDeBarras organizador = (OrganizadorDeBarras) ((TypedListener) ci.getListeners(SWT.Selection)[0]).getEventListener();
			// The organizer's menu lives in a private field, so it is read by reflection.
			Field campo = OrganizadorDeBarras.class.getDeclaredField("menu");
			campo.setAccessible(true);
			// The count starts at -1, so an overflow menu with no Deshacer entry fails the
			// assertion.
			int[] historia = { -1 };
			// The timer runs once the menu has been built. It records how many entries the undo
			// submenu lists, selects Copiar, and then hides the menu.
			m.display.timerExec(300, () -> {
				try {
					Menu menu = (Menu) campo.get(organizador);
					for (MenuItem mi : menu.getItems()) {
						if (MarcoDeTrabajo.tooltips.getString("Deshacer").equals(mi.getText()))
							historia[0] = mi.getMenu().getItemCount();
						if (MarcoDeTrabajo.tooltips.getString("Copiar").equals(mi.getText()))
							mi.notifyListeners(SWT.Selection, new Event());
					}
					menu.setVisible(false);
				} catch (ReflectiveOperationException ex) {
					throw new IllegalStateException(ex);
				}
			});
			Event flecha = new Event();
			flecha.detail = SWT.ARROW;
			flecha.x = ci.getBounds().x + 10;
			// An ARROW selection at an x inside the cool item stands in for a click on the
			// chevron.
			ci.notifyListeners(SWT.Selection, flecha);
			m.esperarHasta(() -> m.pizarra.TIPO_DE_ACCION == Pizarra.ACCION_NINGUNO);
			// The history holds one entry, the creation, and Copiar duplicated the chosen node.
			assertEquals(1, historia[0]);
			assertEquals(2, m.pizarra.getNodos().size());
		} finally {
			m.cerrar();
		}
	}
}
