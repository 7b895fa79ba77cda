/*
 * Tests the explorer tree against a board, through a Mano that owns the work frame. The first test
 * builds nodes and an arc with Mano and reads the root's rows as their data objects. It toggles
 * visibility through the tree's context menu and checks that a folded root stays folded after a
 * node is added. The second test builds nodes from minimal AGrafo subclasses that implement just
 * enough of the frame, object, focus and message interfaces. It adds them to the board, loads the
 * tree twice, and checks the nested rows. `nodo` wraps each graph in a Nodo, and `cuerpo` makes
 * frame bodies with a Proxy.
 */
package com.gui.presentacion.explorador;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.corazon.trazo.Arco;
import com.fGrafico.logica.patrones.adaptador.AdaptadorAtable;
import com.gui.logica.api.lmc.IAdicionadorDeMarcos;
import com.gui.logica.api.lmc.ICuerpable;
import com.gui.logica.api.lmc.IMarcoConceptual;
import com.gui.logica.api.uml.IClase;
import com.gui.logica.api.uml.IFocoFuente;
import com.gui.logica.api.uml.IFocoObjetivo;
import com.gui.logica.api.uml.IMensaje;
import com.gui.logica.api.uml.IObjeto;
import com.gui.logica.api.uml.TActividad;
import com.gui.logica.api.uml.TCorregion;
import com.gui.logica.api.uml_e.IAdicionadorDeSentencia;
import com.gui.presentacion.marcoGrafico.partes.Mano;
import com.gui.presentacion.marcoGrafico.partes.Pizarrita;

import fGrafico.IAnidador;
import fGrafico.IPizarra;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

/**
 * The explorer mirrors the start's board: a row per node and arc, the Visible item, and the
 * expanded state of a row across board changes.
 */
public class ExploradorTest {

	/**
	 * Returns the data of the direct children of `raiz`, in row order.
	 */
	private static Object[] datos(TreeItem raiz) {
		return Arrays.stream(raiz.getItems()).map(TreeItem::getData).toArray();
	}

	/**
	 * Selects the row and fires MenuDetect so the tree's menu belongs to that row. It then sets
	 * the menu's first item, the Visible item, and notifies it.
	 */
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
			// The divisions sit at (300, 120) and (300, 250), and relacionar drags between those
			// same points to tie them with an arc.
			Nodo uno = m.crearDivision("uno", 300, 120);
			Nodo dos = m.crearDivision("dos", 300, 250);
			m.relacionar(300, 120, 300, 250);
			Arco arco = m.pizarra.getArcos().get(0);
			Tree arbol = m.mt.getExplorador().getArbol();
			TreeItem raiz = arbol.getItem(0);
			// Node rows come first in board order, followed by arc rows.
			assertArrayEquals(new Object[] { uno, dos, arco }, datos(raiz));

			// Hiding the second node is expected to hide the arc tied to it as well.
			visible(arbol, raiz.getItem(1), false);
			assertFalse(dos.isVisible() || arco.isVisible());
			visible(arbol, raiz.getItem(1), true);
			assertTrue(dos.isVisible() && arco.isVisible());

			// setExpanded fires no Collapse event in SWT, so the event is sent by hand for the
			// explorer to record the row as folded.
			raiz.setExpanded(false);
			Event plegado = new Event();
			plegado.item = raiz;
			arbol.notifyListeners(SWT.Collapse, plegado);
			// Adding a node rebuilds the rows. The root must stay folded, and the new node's row
			// goes before the arc's.
			Nodo tres = m.crearDivision("tres", 600, 120);
			assertFalse(raiz.getExpanded());
			assertArrayEquals(new Object[] { uno, dos, tres, arco }, datos(raiz));
		} finally {
			m.cerrar();
		}
	}

	/**
	 * A plug-in's frame with two bodies, and its object whose arc is a message to a focus with two
	 * sentences after a focus whose message was released: each keeps one row per frame, arc and
	 * sentence when the tree is loaded again.
	 */
	@Test
	public void losMarcosDeCadaCuerpoYElArcoConSusSentenciasDeUnObjetoQuedanUnaVezAlRecargar() throws Exception {
		Mano m = new Mano();
		try {
			// `s1` and `s2` are the sentences of the focus that the message targets.
			Nodo a = nodo(new Grafo("a")), b = nodo(new Grafo("b")), s1 = nodo(new Grafo("s1")), s2 = nodo(new Grafo("s2"));
			// The Foco lists the Fuente first, then `s1` and `s2`. Only `s1` and `s2` are expected
			// as rows under the message, and the Fuente's message is released before the tree
			// loads.
			Mensaje suelto = new Mensaje(null), mensaje = new Mensaje(nodo(new Foco(Arrays.asList(nodo(new Fuente(suelto)), s1, s2))));
			suelto.liberar();
			// The Marco has two bodies, one answering [a] and one answering [b]. The Objeto holds
			// `a` and `b` as nodes and the message as its arc.
			m.pizarra.getNodos().add(nodo(new Marco(Arrays.asList(a), Arrays.asList(b))));
			m.pizarra.getNodos().add(nodo(new Objeto(Arrays.asList(a, b), Arrays.asList(mensaje))));
			// The second call is the reload under test. The assertions expect its rows to replace
			// those of the first load, not add to them.
			m.mt.getExplorador().actualizarArbol(m.mg);
			m.mt.getExplorador().actualizarArbol(m.mg);
			TreeItem raiz = m.mt.getExplorador().getArbol().getItem(0);
			// The Marco's row lists its bodies' frames in body order. The Objeto's row holds only
			// its message, not the nodes `a` and `b` in its container, and the message's row lists
			// the focus's sentences.
			assertArrayEquals(new Object[] { a, b }, datos(raiz.getItem(0)));
			assertArrayEquals(new Object[] { mensaje }, datos(raiz.getItem(1)));
			assertArrayEquals(new Object[] { s1, s2 }, datos(raiz.getItem(1).getItem(0)));
		} finally {
			m.cerrar();
		}
	}

	/**
	 * Wraps a graph in a fresh node named "grafo" with null as its second argument, as every node
	 * in the second test is built.
	 */
	private static Nodo nodo(AGrafo grafo) {
		Nodo nodo = new Nodo("grafo", null);
		nodo.adicionarComponentesAGrafo(grafo);
		return nodo;
	}

	/** A body of a plug-in's frame, which answers its frames. */
	private static IAdicionadorDeMarcos cuerpo(List<Nodo> marcos) {
		// Every call on the proxy, whatever the method, including toString and hashCode, returns
		// the same list. Only methods whose return type a List fits can be called on it.
		return (IAdicionadorDeMarcos) Proxy.newProxyInstance(IAdicionadorDeMarcos.class.getClassLoader(), new Class<?>[] { IAdicionadorDeMarcos.class }, (p, metodo, args) -> marcos);
	}

	/**
	 * A minimal concrete AGrafo: a name, plus empty bodies for the menu, dialog and drawing hooks.
	 */
	static class Grafo extends AGrafo {
		String nombre;
		Grafo(String nombre) { this.nombre = nombre; }
		public String getNombre() { return nombre; }
		public void setNombre(String nombre) { this.nombre = nombre; }
		public void presentarMenu(Object nodo, Menu menu, MouseEvent e) { }
		public void presentarDialogo(IPizarra pizarra, Object nodo, int opciones) { }
		public void dibujar(GC pintor, IPizarra pizarra, boolean aColor, Object token) { }
	}

	static class Foco extends Grafo implements IFocoObjetivo {
		List<Nodo> sentencias;
		Foco(List<Nodo> sentencias) { super("foco"); this.sentencias = sentencias; }
		public List<Nodo> getNodosSentencias() { return sentencias; }
	}

	static class Fuente extends Grafo implements IFocoFuente {
		IMensaje mensaje;
		Fuente(IMensaje mensaje) { super("fuente"); this.mensaje = mensaje; }
		public IMensaje getMensaje() { return mensaje; }
	}

	/**
	 * Each List argument becomes one body through `cuerpo`, in argument order. The criterion shown
	 * is the name, and the other interface methods return null, false or true.
	 */
	static class Marco extends Grafo implements IMarcoConceptual, ICuerpable {
		IAdicionadorDeMarcos[] cuerpos;
		@SafeVarargs
		Marco(List<Nodo>... cuerpos) { super("marco"); this.cuerpos = Arrays.stream(cuerpos).map(ExploradorTest::cuerpo).toArray(IAdicionadorDeMarcos[]::new); }
		public IAdicionadorDeMarcos[] getCuerpos() { return cuerpos; }
		public String getCriterioPresentable() { return nombre; }
		public StringBuffer convertirDeMarcoACodigoFuente(String partitura, int tipo) { return null; }
		public Object convertirDeCodigoFuenteAMarco(StringBuffer buffer) { return null; }
		public StringBuffer getCriterio() { return null; }
		public IAdicionadorDeMarcos getMarcoConceptualContenedor() { return null; }
		public boolean hayErrorEnLaEjecucionDelMarco() { return false; }
		public boolean isEspanol() { return true; }
		public boolean escogidoDepurando() { return false; }
		public Object getPerfil() { return null; }
	}

	static class Objeto extends Grafo implements IObjeto, IAnidador {
		/**
		 * Each Objeto makes its own Pizarrita with null arguments, and the constructor fills it
		 * with the given nodes and arcs.
		 */
		Pizarrita contenedor = new Pizarrita(null, null, null);
		Objeto(List<Nodo> nodos, List<Arco> arcos) { super("objeto"); contenedor.getNodos().addAll(nodos); contenedor.getArcos().addAll(arcos); }
		public Pizarrita getContenedor() { return contenedor; }
		public int getTipo() { return OBJETO_DE_SECUENCIA; }
		public List<Nodo> escogerArtefactosInternosABorrar() { return null; }
		public boolean tieneArtefactosInternosEscogidos(MouseEvent e) { return false; }
		public boolean tieneArtefactosInternosEscogidos() { return false; }
		public List<Nodo> getArtefactosInternosEscogidos() { return null; }
		public boolean borrarInvarianteDeEstado(TActividad actividad) { return false; }
		public boolean borrarCorregion(TCorregion corregion) { return false; }
		public void adicionarCorregion(Nodo nodo, MouseEvent evento) { }
		public void adicionarInvarianteDeEstado(Nodo nodo, MouseEvent evento) { }
		public IClase getClase() { return null; }
		public void setClase(IClase clase) { }
		public IClase getClaseDePrueba() { return null; }
		public void setClaseDePrueba(IClase claseDePrueba) { }
		public List<IAdicionadorDeSentencia> getFocosDeVida() { return null; }
		public void adicionarSentenciaEnUnaNuevoFocoDeVida(Nodo nodo, MouseEvent evento) { }
		public boolean isEjecutando() { return false; }
		public void setEjecutando(boolean valor) { }
		public boolean isDepurando() { return false; }
		public void setDepurando(boolean valor) { }
		public boolean isProbando() { return false; }
		public void setProbando(boolean valor) { }
		public int getLineaDeInvocacion() { return 0; }
		public void pararLaDepuracion() { }
		public void desescogerSentencias() { }
	}

	/** A sequence message tied to lifelines, whose row lists its target focus's sentences. */
	static class Mensaje extends Arco implements IMensaje {
		Nodo foco;
		/**
		 * Each message is built on a fresh AdaptadorAtable. The focus may be null, as it is for
		 * `suelto`.
		 */
		Mensaje(Nodo foco) { super(new AdaptadorAtable()); this.foco = foco; }
		public Nodo getFocoObjetivo() { return foco; }
		/**
		 * Answers true here and false for esDeComunicacion, fixing the kind of message the test
		 * builds.
		 */
		public boolean estaAtadoAUnaLineaDeVida() { return true; }
		public boolean esDeComunicacion() { return false; }
		public Nodo getFocoFuente() { return null; }
		public IMensaje getMensajeContenedor() { return null; }
		public List<Arco> getArcosContenidos() { return null; }
		public boolean isMensajeDePuerta() { return false; }
		public boolean isMensajeDePuertaDeEntrada() { return false; }
		public boolean isMensajeDePuertaDeSalida() { return false; }
		public boolean sePuedeSecuenciar() { return false; }
		public List getOperaciones() { return null; }
	}
}
