package com.gui.presentacion.marcoGrafico.partes;

import com.aia.DiagramaAbierto;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.MarcoDeTrabajo;
import com.gui.presentacion.marcoGrafico.MarcoGrafico;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolItem;

/**
 * The start's window as main opens it, and a user's hand on its bars and board: the events are
 * posted as GTK sends them, each with its own time.
 */
public class Mano {
	public final Display display = Display.getDefault();
	public final Shell shell;
	public final MarcoDeTrabajo mt;
	public final MarcoGrafico mg;
	public final Pizarra pizarra;
	private int tiempo = 1000;

	public Mano() throws Exception {
		shell = DiagramaAbierto.abrir();
		mt = DiagramaAbierto.marco();
		mg = mt.getMarcoGrafico();
		pizarra = mg.getPizarra();
		esperar(100);
	}

	/**
	 * A click on a bar's item: GTK hands the bar the mouse-up of one click twice.
	 */
	public void pulsar(ToolItem item) {
		Rectangle r = item.getBounds();
		Event e = evento(r.x + r.width / 2, r.y + r.height / 2, 0);
		item.getParent().notifyListeners(SWT.MouseDown, e);
		item.getParent().notifyListeners(SWT.MouseUp, copia(e));
		item.getParent().notifyListeners(SWT.MouseUp, copia(e));
	}

	public void raton(int tipo, int x, int y) {
		raton(tipo, x, y, 0);
	}

	public void raton(int tipo, int x, int y, int estado) {
		Event e = evento(x, y, tipo == SWT.MouseMove ? estado | SWT.BUTTON1 : estado);
		e.button = tipo == SWT.MouseMove ? 0 : 1;
		pizarra.canvas.notifyListeners(tipo, e);
	}

	public void clic(int x, int y) {
		raton(SWT.MouseDown, x, y);
		raton(SWT.MouseUp, x, y);
	}

	public void arrastrar(int x1, int y1, int x2, int y2) {
		raton(SWT.MouseDown, x1, y1);
		raton(SWT.MouseMove, (x1 + x2) / 2, (y1 + y2) / 2);
		raton(SWT.MouseMove, x2, y2);
		raton(SWT.MouseUp, x2, y2);
		esperar(300);
	}

	public void tecla(int codigo, char caracter, int estado) {
		Event e = evento(0, 0, estado);
		e.keyCode = codigo;
		e.character = caracter;
		pizarra.canvas.notifyListeners(SWT.KeyDown, e);
		pizarra.canvas.notifyListeners(SWT.KeyUp, copia(e));
		esperar(300);
	}

	/**
	 * The Division button, then a click at (x, y); the dialog that opens for the new node gets
	 * the name. The answer sees the node while its dialog is open.
	 */
	public Nodo crearDivision(String nombre, int x, int y, Consumer<Nodo> mientrasTanto) {
		int antes = pizarra.getNodos().size();
		boolean[] respondido = alAbrirse(dialogo -> {
			mientrasTanto.accept(pizarra.getNodos().get(antes));
			((Text) buscar(dialogo, Text.class, null)).setText(nombre);
			buscar(dialogo, Button.class, MarcoDeTrabajo.etiquetas.getString("Aceptar")).notifyListeners(SWT.Selection, new Event());
		});
		pulsar(mg.barraDeArtefactos.getItem(0));
		clic(x, y);
		esperarHasta(() -> respondido[0]);
		if (!respondido[0])
			throw new AssertionError("No dialog opened for the new node");
		esperar(100);
		return pizarra.getNodos().get(antes);
	}

	public Nodo crearDivision(String nombre, int x, int y) {
		return crearDivision(nombre, x, y, nodo -> {
		});
	}

	/** The wildcard relation's button, then a drag between the two points. */
	public void relacionar(int x1, int y1, int x2, int y2) {
		pulsar(mg.barraDeArtefactos.getItem(1));
		arrastrar(x1, y1, x2, y2);
	}

	/**
	 * Runs the answer on the next window that opens within five seconds, from the dialog's own
	 * loop.
	 */
	public boolean[] alAbrirse(Consumer<Shell> respuesta) {
		List<Shell> antes = Arrays.asList(display.getShells());
		boolean[] respondido = { false };
		display.timerExec(50, new Runnable() {
			int intentos = 100;

			public void run() {
				for (Shell s : display.getShells())
					if (s.isVisible() && !antes.contains(s)) {
						respondido[0] = true;
						respuesta.accept(s);
						return;
					}
				if (--intentos > 0)
					display.timerExec(50, this);
			}
		});
		return respondido;
	}

	public static Control buscar(Composite c, Class<?> clase, String texto) {
		for (Control hijo : c.getChildren()) {
			if (clase.isInstance(hijo) && (texto == null || texto.equals(((Button) hijo).getText())))
				return hijo;
			if (hijo instanceof Composite) {
				Control encontrado = buscar((Composite) hijo, clase, texto);
				if (encontrado != null)
					return encontrado;
			}
		}
		return null;
	}

	public void esperar(long ms) {
		long fin = System.currentTimeMillis() + ms;
		esperarHasta(() -> System.currentTimeMillis() >= fin);
	}

	public void esperarHasta(BooleanSupplier condicion) {
		long fin = System.currentTimeMillis() + 6000;
		while (!condicion.getAsBoolean() && System.currentTimeMillis() < fin)
			if (!display.readAndDispatch())
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
				}
		while (display.readAndDispatch());
	}

	/** Also the hidden shells that dialogs were given. */
	public void cerrar() {
		for (Shell s : display.getShells())
			s.dispose();
	}

	private Event evento(int x, int y, int estado) {
		Event e = new Event();
		e.x = x;
		e.y = y;
		e.button = 1;
		e.stateMask = estado;
		e.time = tiempo++;
		return e;
	}

	private static Event copia(Event e) {
		Event c = new Event();
		c.x = e.x;
		c.y = e.y;
		c.button = e.button;
		c.stateMask = e.stateMask;
		c.time = e.time;
		c.keyCode = e.keyCode;
		c.character = e.character;
		return c;
	}
}
