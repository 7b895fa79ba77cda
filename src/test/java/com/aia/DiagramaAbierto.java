package com.aia;

import static org.junit.Assert.assertTrue;

import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoDeCreacion;
import com.gui.MarcoDeTrabajo;
import com.gui.presentacion.marcoGrafico.MarcoGrafico;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * The start's window on a diagram, as main opens it, and the hands of a user on it: its board
 * filled by the creation buttons, its buttons pressed, and the modal dialogs they open answered.
 */
public class DiagramaAbierto {
	public final Display display = Display.getDefault();
	public final Shell shell;
	public final MarcoDeTrabajo mt;
	public final MarcoGrafico mg;
	public final Pizarra pizarra;

	public DiagramaAbierto(String... argumentos) throws Exception {
		shell = abrir(argumentos);
		mt = marco();
		mg = mt.getMarcoGrafico();
		pizarra = mg.getPizarra();
		esperar(200);
	}

	/** The start's window, open. */
	public static Shell abrir(String... argumentos) throws Exception {
		Shell shell = MarcoIngenierilArtistico.abrir(Display.getDefault(), argumentos);
		shell.open();
		return shell;
	}

	/** The frame of the window opened last. */
	public static MarcoDeTrabajo marco() {
		List<MarcoDeTrabajo> marcos = MarcoDeTrabajo.getListaMarcoDeTrabajos();
		return marcos.get(marcos.size() - 1);
	}

	/**
	 * Three divisions, at (100,60), (350,70) and (200,180), each named in its dialog, and a
	 * wildcard relation from the first to the second.
	 */
	public DiagramaAbierto poblar() {
		ToolItem[] creadores = mg.barraDeArtefactos.getItems();
		int[][] puntos = { { 100, 60 }, { 350, 70 }, { 200, 180 } };
		for (int[] p : puntos) {
			boolean[] nombrado = alAbrirse(d -> pulsar(d, MarcoDeTrabajo.etiquetas.getString("Aceptar")));
			((ComandoDeCreacion) creadores[0].getData()).ejecutar();
			raton(SWT.MouseDown, p[0], p[1]);
			raton(SWT.MouseUp, p[0], p[1]);
			esperarHasta(() -> nombrado[0]);
		}
		((ComandoDeCreacion) creadores[1].getData()).ejecutar();
		raton(SWT.MouseDown, 120, 62);
		raton(SWT.MouseMove, 370, 72);
		raton(SWT.MouseUp, 370, 72);
		esperar(100);
		return this;
	}

	public void raton(int tipo, int x, int y) {
		Event e = new Event();
		e.x = x;
		e.y = y;
		e.button = tipo == SWT.MouseMove ? 0 : 1;
		e.stateMask = tipo == SWT.MouseMove ? SWT.BUTTON1 : 0;
		pizarra.canvas.notifyListeners(tipo, e);
	}

	/**
	 * Presses the item of the diagram's bars with the tooltip of that key.
	 */
	public void pulsarBoton(String clave) {
		ToolItem item = buscarItem(shell, MarcoDeTrabajo.tooltips.getString(clave));
		item.notifyListeners(SWT.Selection, new Event());
	}

	private static ToolItem buscarItem(Control c, String tooltip) {
		if (c instanceof ToolBar)
			for (ToolItem item : ((ToolBar) c).getItems())
				if (tooltip.equals(item.getToolTipText()))
					return item;
		if (c instanceof Composite)
			for (Control hijo : ((Composite) c).getChildren()) {
				ToolItem item = buscarItem(hijo, tooltip);
				if (item != null)
					return item;
			}
		return null;
	}

	public static Button boton(Composite c, String texto) {
		for (Control hijo : c.getChildren()) {
			if (hijo instanceof Button && texto.equals(((Button) hijo).getText()))
				return (Button) hijo;
			if (hijo instanceof Composite) {
				Button b = boton((Composite) hijo, texto);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	public static void pulsar(Composite c, String texto) {
		boton(c, texto).notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * Runs the answer on the next modal dialog once it is open, from the dialog's own loop. The
	 * flag tells when it has run.
	 */
	public boolean[] alAbrirse(Consumer<Shell> respuesta) {
		Shell[] antes = display.getShells();
		boolean[] respondido = { false };
		display.timerExec(100, new Runnable() {
			public void run() {
				for (Shell s : display.getShells())
					if (s.isVisible() && s != shell && !List.of(antes).contains(s)) {
						display.asyncExec(() -> {
							respuesta.accept(s);
							respondido[0] = true;
						});
						return;
					}
				display.timerExec(100, this);
			}
		});
		return respondido;
	}

	public void esperar(long ms) {
		long fin = System.currentTimeMillis() + ms;
		do
			while (display.readAndDispatch());
		while (System.currentTimeMillis() < fin && dormir());
	}

	public void esperarHasta(BooleanSupplier condicion) {
		long fin = System.currentTimeMillis() + 20000;
		while (!condicion.getAsBoolean() && System.currentTimeMillis() < fin)
			if (!display.readAndDispatch())
				dormir();
		while (display.readAndDispatch());
	}

	/** Runs the event loop until the condition holds; the test fails after 15 s. */
	public static void esperar(BooleanSupplier condicion) throws InterruptedException {
		long fin = System.currentTimeMillis() + 15000;
		while (!condicion.getAsBoolean()) {
			assertTrue("tiempo agotado", System.currentTimeMillis() < fin);
			if (!Display.getDefault().readAndDispatch())
				Thread.sleep(10);
		}
	}

	private static boolean dormir() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
		}
		return true;
	}

	/**
	 * Also the hidden shells that dialogs were parented to.
	 */
	public void cerrar() {
		for (Shell s : display.getShells())
			s.dispose();
	}
}
