package com.gui.presentacion.marcoGrafico.partes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.corazon.trazo.Arco;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.api.Complemento;
import com.gui.logica.api.IReglaDeContenimiento;
import com.gui.presentacion.marcoGrafico.partes.pizarrita.Division;

import fGrafico.IPizarra;

import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/**
 * A nested board as a diagram plug-in builds it in a node of the start's board, filled with the
 * start's Division button.
 */
public class PizarritaTest {

	/** The plug-in's frame: a nested board that notes when it is specified. */
	public static class Marco extends Pizarrita {
		static final long serialVersionUID = 1L;
		int dialogos;

		Marco(Pizarra pizarra, IReglaDeContenimiento regla) {
			super(null, pizarra, regla);
		}

		@Override
		public void presentarDialogo(IPizarra pizarra, Object nodo, int opciones) {
			dialogos++;
		}
	}

	/**
	 * A plug-in's classifier whose compartment, the nested board it keeps, fills it and gets its
	 * events.
	 */
	static class Clasificador extends Complemento.Clase {
		static final long serialVersionUID = 1L;

		Clasificador() {
			super("clasificador");
			contenido.setVisible(true);
		}

		@Override
		public void dibujar(GC pintor, IPizarra pizarra, boolean aColor, Object token) {
			contenido.setPosicionX(posicionX);
			contenido.setPosicionY(posicionY);
			contenido.redimensionar(new Dimension(ancho, alto));
			contenido.dibujar(pintor, pizarra, aColor, token);
		}

		@Override
		public void mouseDown(MouseEvent e) {
			contenido.mouseDown(e);
		}

		@Override
		public void mouseMove(MouseEvent e) {
			contenido.mouseMove(e);
		}

		@Override
		public void mouseUp(MouseEvent e) {
			contenido.mouseUp(e);
		}
	}

	/** The frame's node at (50, 20), 400 x 200, on the start's board. */
	public static Marco marco(Mano m, IReglaDeContenimiento regla) {
		Marco marco = new Marco(m.pizarra, regla);
		marco.setVisible(true);
		return poner(m, marco, "marco", 50);
	}

	/** The graph's node of that type at (x, 20), 400 x 200, on the start's board. */
	static <G extends AGrafo> G poner(Mano m, G grafo, String tipo, int x) {
		grafo.setPosicionX(x);
		grafo.setPosicionY(20);
		grafo.redimensionar(new Dimension(400, 200));
		Nodo nodo = new Nodo(tipo, null);
		nodo.adicionarComponentesAGrafo(grafo);
		m.pizarra.getNodos().add(nodo);
		m.pizarra.actualizar();
		return grafo;
	}

	/** The Division button and a click at (x, y); the dialog that opens gets the name. */
	static void crear(Mano m, String nombre, int x, int y) {
		m.pulsar(m.mg.barraDeArtefactos.getItem(0));
		nombrar(m, nombre, () -> m.clic(x, y));
	}

	/** Runs the gesture and gives the name in the division dialog it opens. */
	static void nombrar(Mano m, String nombre, Runnable gesto) {
		boolean[] hecho = m.alAbrirse(d -> {
			((Text) Mano.buscar(d, Text.class, null)).setText(nombre);
			Mano.buscar(d, Button.class, MarcoDeTrabajo.etiquetas.getString("Aceptar")).notifyListeners(SWT.Selection, new Event());
		});
		gesto.run();
		m.esperarHasta(() -> hecho[0]);
		m.esperar(100);
	}

	/**
	 * Two divisions made in the nested board at x, and a wildcard relation drawn from the first to
	 * the second: it ties them on the nested board, and neither moves.
	 */
	static void relacionarAdentro(Mano m, Pizarrita pizarrita, int x) {
		crear(m, "dentro", x, 80);
		crear(m, "otro", x, 160);
		List<Nodo> dentro = pizarrita.getNodos();
		int y = dentro.get(0).getPosicionY();
		m.relacionar(x, 80, x, 160);
		Arco arco = (Arco) pizarrita.getArcos().get(0);
		assertSame(dentro.get(0), arco.getNodoFuente());
		assertSame(dentro.get(1), arco.getNodoObjetivo());
		assertEquals(0, m.pizarra.getArcos().size());
		assertEquals(y, dentro.get(0).getPosicionY());
	}

	@Test
	public void loCreadoEnElMarcoSeEscogeMueveEspecificaYBorraAdentroYDeshacerLoDevuelve() throws Exception {
		Mano m = new Mano();
		try {
			Marco marco = marco(m, grafo -> grafo instanceof Division);
			crear(m, "uno", 250, 80);
			crear(m, "dos", 250, 160);
			List<Nodo> dentro = marco.getNodos();
			assertEquals(1, m.pizarra.getNodos().size());
			assertEquals(2, dentro.size());
			Nodo uno = dentro.get(0), dos = dentro.get(1);
			assertSame(marco, dos.getGrafo().getElementoVisualEnElQueEstaContenido());
			// Centred on the point inside the frame, then spread over its width when painted.
			assertEquals(135, dos.getPosicionY());
			assertEquals(400, dos.getAncho());

			m.arrastrar(250, 160, 250, 120);
			assertEquals(100, dos.getPosicionY());
			assertFalse(marco.isEscogido());

			// Only the division inside is specified, not the frame around it.
			nombrar(m, "tres", () -> {
				m.raton(SWT.MouseDown, 250, 80);
				m.raton(SWT.MouseUp, 250, 80);
				m.raton(SWT.MouseDown, 250, 80);
				m.raton(SWT.MouseDoubleClick, 250, 80);
				m.raton(SWT.MouseUp, 250, 80);
			});
			assertEquals("tres", uno.getNombre());
			assertEquals(0, marco.dialogos);
			// A double-click on the frame's own area reaches the frame.
			m.clic(700, 250);
			m.raton(SWT.MouseDoubleClick, 440, 210);
			m.esperar(300);
			assertEquals(1, marco.dialogos);

			m.clic(250, 120);
			m.tecla(0, SWT.DEL, 0);
			m.esperarHasta(() -> dentro.size() == 1);
			assertSame(uno, dentro.get(0));
			m.tecla('z', 'z', SWT.CTRL);
			// The undo effect ends before the window closes, or its filters stay on the display.
			m.esperar(1000);
			Pizarrita devuelto = (Pizarrita) m.pizarra.getNodos().get(0).getGrafo();
			assertEquals(2, devuelto.getNodos().size());
		} finally {
			m.cerrar();
		}
	}

	@Test
	public void laReglaRechazaAlMarcoYElMarcoSeGuardaYSePintaConSuBuffer() throws Exception {
		Mano m = new Mano();
		try {
			Marco marco = marco(m, grafo -> false);
			crear(m, "fuera", 250, 80);
			assertEquals(0, marco.getNodos().size());
			assertEquals(2, m.pizarra.getNodos().size());

			m.pizarra.getNodos().remove(1);
			marco.setReglaDeContenimiento(null);
			relacionarAdentro(m, marco, 250);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			new ObjectOutputStream(bytes).writeObject(m.pizarra.obtenerTPizarra().nodos);
			List<Nodo> leidos = (List<Nodo>) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
			Pizarrita leido = (Pizarrita) leidos.get(0).getGrafo();
			assertEquals("dentro", ((Nodo) leido.getNodos().get(0)).getNombre());

			// The buffered paint, taken when the board's graphics lack transparency.
			Pizarra.trasparente = true;
			try {
				m.pizarra.actualizar();
				assertNotNull(marco.buffer);
			} finally {
				Pizarra.trasparente = false;
			}

			// The same in a plug-in's classifier, whose graph keeps the nested board.
			relacionarAdentro(m, poner(m, new Clasificador(), "clasificador", 500).contenido, 700);
		} finally {
			m.cerrar();
		}
	}
}
