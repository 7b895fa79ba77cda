/*
 * Checks the board, frame and registry calls a plug-in relies on, using the board, fabric and
 * shell inherited from ConComplemento. Most tests place nodes with Complemento.poner, and they
 * wait for asynchronous board work with Complemento.esperarA. They judge that work by whether
 * pizarra.hilador can undo, which is false before the call and true after it. Engines go through
 * the shared MarcoIngenierilArtistico.admin, and frames are kept in MarcoDeTrabajo's static list,
 * so that state is shared across tests in one run.
 */
package com.gui.logica.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.aia.DiagramaAbierto;
import com.aia.MarcoIngenierilArtistico;
import com.aia.logica.componentes.Licencia;
import com.aia.logica.plataforma.conectables.componente.AComponente;
import com.aia.logica.plataforma.conectables.componente.Descripcion;
import com.aia.presentacion.diagrama.DiagramaDeDivisiones;
import com.fGrafico.logica.componentes.MultiIcono;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.corazon.trazo.Arco;
import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoSobrePizarra;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.api.Complemento.Clase;
import com.gui.logica.componentes.efectos.carga.Carga;
import com.gui.logica.componentes.minieditor.EditorDeDocumentacion;
import com.gui.logica.utilitarios.SelectorDeMotores;
import com.gui.presentacion.marcoGrafico.MarcoGrafico;
import com.gui.presentacion.marcoGrafico.componentes.BotonDeMarcoGrafico;
import com.gui.presentacion.marcoGrafico.partes.Paquete;
import com.patrones.gof.observador.IObservador;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.Test;

/**
 * The other calls a plug-in makes on the board, the frame and the project registry.
 */
public class LlamadasTest extends ConComplemento {
	@Test
	public void especificarNodoAbreSuDialogoYDejaUnMomento() {
		Nodo nodo = Complemento.poner(pizarra, fabrica, 150, 100);
		// The undo history starts empty, so a later true can only come from especificarNodo.
		assertFalse(pizarra.hilador.sePuedeDeshilar());
		// The 3 reaches the plug-in's Clase, which counts the dialog in dialogos and keeps the
		// number in opciones.
		pizarra.especificarNodo(nodo, 3);
		// The dialog and its moment arrive asynchronously, so the test polls instead of checking
		// at once.
		assertTrue(Complemento.esperarA(() -> pizarra.hilador.sePuedeDeshilar()));
		assertEquals(1, ((Clase) nodo.getGrafo()).dialogos);
		assertEquals(3, ((Clase) nodo.getGrafo()).opciones);
	}

	@Test
	public void losPatronesCargadosSeMuestranConSuEfectoYDejanUnMomento() {
		// Two nodes 300 px apart on x are joined by the plug-in's relation and put on the board
		// before loading.
		Nodo a = (Nodo) fabrica.crear(), b = (Nodo) fabrica.crear();
		b.getGrafo().setPosicionX(300);
		Arco arco = (Arco) new Complemento.Relacion().crear();
		arco.setNodoFuente(a);
		arco.setNodoObjetivo(b);
		pizarra.getNodos().addAll(Arrays.asList(a, b));
		pizarra.getArcos().add(arco);
		pizarra.carguePatronesYLibretos(Arrays.asList(a, b), Arrays.asList(arco));
		// The Carga effect is on the node as soon as the call returns.
		assertTrue(a.getEfecto() instanceof Carga);
		// The effect is later cleared on its own, and one undoable moment is left behind.
		assertTrue(Complemento.esperarA(() -> a.getEfecto() == null));
		assertTrue(pizarra.hilador.sePuedeDeshilar());
	}

	@Test
	public void elBotonDeMarcoGraficoPrestaLasBarrasDeOtroDiagramaSobreEstaPizarra() {
		// This diagram's frame lends nothing; the second frame, a DiagramaDeDivisiones in its own
		// shell, supplies the bars.
		MarcoGrafico este = DiagramaAbierto.marco().getMarcoGrafico();
		Shell otra = new Shell(shell.getDisplay());
		otra.setLayout(new FillLayout());
		MarcoGrafico otro = new MarcoDeTrabajo(null, otra, DiagramaDeDivisiones.class.getName(),
				new MultiIcono(new String[] { Complemento.ICONO }, MarcoDeTrabajo.albumDeGUI)).getMarcoGrafico();
		// Counting is off on both boards, so turning it on later shows which board a borrowed
		// command acted on.
		este.pizarra.hilador.setContandoTodosLosMomentos(false);
		otro.pizarra.hilador.setContandoTodosLosMomentos(false);
		BotonDeMarcoGrafico boton = new BotonDeMarcoGrafico(new ToolBar(este.barras, SWT.FLAT), este, otro, "Otro",
				Complemento.imagen(SWT.COLOR_GRAY), "Barras del otro diagrama");
		// This is kept to show that selecting the button disposes the frame's own artefact bar.
		ToolBar propia = este.barraDeArtefactos;

		// Selection plus a Selection event mimics a user pressing the toggle, which swaps in the
		// other diagram's bars.
		boton.botonItem.setSelection(true);
		boton.botonItem.notifyListeners(SWT.Selection, new Event());
		assertTrue(propia.isDisposed());
		((ComandoSobrePizarra) este.barraDeArtefactos.getItem(0).getData()).ejecutar();
		// The borrowed first artefact command sets a fabric on this board and leaves the other
		// board without one.
		assertNotNull(este.pizarra.getFabrica());
		assertNull(otro.pizarra.getFabrica());
		// This runs the first packaged command of each edit item that carries "paquetes"; the
		// asserts show it acted only on this board.
		for (ToolItem item : este.barraDeComandoDeEdicion.getItems())
			if (item.getData("paquetes") != null)
				((Paquete[]) item.getData("paquetes"))[0].comando.ejecutar();
		assertTrue(este.pizarra.hilador.isContandoTodosLosMomentos());
		assertFalse(otro.pizarra.hilador.isContandoTodosLosMomentos());

		// Deselecting disposes the borrowed bar and builds a new bar of this frame's own.
		ToolBar prestada = este.barraDeArtefactos;
		boton.botonItem.setSelection(false);
		boton.botonItem.notifyListeners(SWT.Selection, new Event());
		assertTrue(prestada.isDisposed());
		assertFalse(este.barraDeArtefactos.isDisposed());
		// The lending frame's shell is closed so no window outlives the test.
		otra.dispose();
	}

	/** An engine of the platform that generates code from the plug-in's classes. */
	public static class Motor extends AComponente implements IMotor {
		static final long serialVersionUID = 1L;
		/**
		 * Only the extension returns something non-empty; this is enough for the selector to list
		 * and pick the engine.
		 */
		public String getExtension() { return "java"; }
		public void presonalizarAmbiente(org.eclipse.swt.widgets.Tree arbol, String[] path, List<String> imagenes) { }
		public void generarCodigo(ICategoria nucleo, String[] path, Object dato) { }
		public String[] crearLaPrueba(String tipo, String nombre, String ruta, String[] imagenes, List<String> importaciones) { return new String[0]; }
		public void cargarModelo(String[] path, ICategoria nucleo, Object dato) { }
	}

	@Test
	public void elSelectorDeMotoresListaLosMotoresConSuNombreEImagenYEscogeUno() {
		// The registered name is the text the menu item must show, and the Descripcion supplies
		// its icon.
		MarcoIngenierilArtistico.admin.registrar("Motor de Java", Motor.class,
				new Descripcion("Motor de Java", Complemento.ICONO, "Motor", "Prueba", ""));
		ToolItem item = new ToolItem(new ToolBar(shell, SWT.FLAT), SWT.DROP_DOWN);
		item.addSelectionListener(new SelectorDeMotores());
		List<Menu> mostrados = new ArrayList<Menu>();
		// SWT shows the drop-down menu itself, so a display filter on SWT.Show is how the test
		// captures that menu.
		Listener alMostrarse = e -> mostrados.add((Menu) e.widget);
		shell.getDisplay().addFilter(SWT.Show, alMostrarse);
		Event flecha = new Event();
		// ARROW in detail marks the selection as a press on the drop-down arrow, which is what
		// makes the engine menu appear.
		flecha.detail = SWT.ARROW;
		item.notifyListeners(SWT.Selection, flecha);
		// This gives the menu time to show before the filter is removed.
		Complemento.esperar(200);
		shell.getDisplay().removeFilter(SWT.Show, alMostrarse);

		MenuItem motor = mostrados.get(0).getItem(0);
		assertEquals("Motor de Java", motor.getText());
		assertNotNull(motor.getImage());
		// Choosing the item sets the static MarcoGrafico.motor and gives the tool item the same
		// image object.
		motor.notifyListeners(SWT.Selection, new Event());
		assertTrue(MarcoGrafico.motor instanceof Motor);
		assertSame(motor.getImage(), item.getImage());
	}

	@Test
	public void elEditorDeDocumentacionEscribeEnSuBuffer() {
		StringBuffer documentacion = new StringBuffer("Calcula el total.");
		EditorDeDocumentacion editor = new EditorDeDocumentacion(shell, SWT.MULTI, documentacion);
		assertEquals("Calcula el total.", editor.getText());
		// Counted before the edit, to show that an edit adds no dispose listeners.
		int escuchas = editor.getListeners(SWT.Dispose).length;
		// "Calcula" is 7 characters; replacing range 0..7 with "Suma" leaves "Suma el total." in
		// the caller's buffer.
		editor.replaceTextRange(0, 7, "Suma");
		assertEquals("Suma el total.", documentacion.toString());
		assertEquals(escuchas, editor.getListeners(SWT.Dispose).length);
	}

	@Test
	public void elRegistroDelProyectoHallaLosNombresYOlvidaElMarcoBorrado() {
		MarcoDeTrabajo mt = DiagramaAbierto.marco();
		Nodo pedido = Complemento.poner(pizarra, fabrica, 150, 100);
		Clase clase = (Clase) pedido.getGrafo();
		clase.setNombre("PedidoRegistrado");
		Clase otra = (Clase) Complemento.poner(pizarra, fabrica, 400, 100).getGrafo();
		// Naming a class does not register it.
		assertFalse(MarcoDeTrabajo.isRegistrado(clase));
		// The click at the node's position is what enters the class in the registry.
		Complemento.clic(pizarra, 150, 100);

		assertTrue(MarcoDeTrabajo.isRegistrado(clase));
		assertTrue(MarcoDeTrabajo.isRegistrado(clase.getNombreEnrutado()));
		// A routed name that is taken blocks every other artefact, but not the artefact that holds
		// it.
		assertTrue(MarcoDeTrabajo.isRegistradoOtroArtefactoConEsteNombre(otra, clase.getNombreEnrutado()));
		assertFalse(MarcoDeTrabajo.isRegistradoOtroArtefactoConEsteNombre(clase, clase.getNombreEnrutado()));
		assertTrue(MarcoDeTrabajo.getListaMarcoDeTrabajos().contains(mt));

		// Deleting the frame drops it from the static list and also drops its names from the
		// registry.
		assertTrue(MarcoDeTrabajo.borrarElMarcoDeTrabajo(mt));
		assertFalse(MarcoDeTrabajo.getListaMarcoDeTrabajos().contains(mt));
		assertFalse(MarcoDeTrabajo.isRegistrado(clase.getNombreEnrutado()));
	}

	/** A diagram that cannot be built: its caller hears it and the registry keeps no half-built frame. */
	@Test
	public void unDiagramaQueNoSeConstruyeSeAvisaYNoQuedaRegistrado() {
		// The frame count is taken first so the test can show that a failed constructor adds no
		// frame.
		int marcos = MarcoDeTrabajo.getListaMarcoDeTrabajos().size();
		assertThrows(IllegalStateException.class, () -> new MarcoDeTrabajo(null, shell, "com.aia.NoHay", null));
		assertEquals(marcos, MarcoDeTrabajo.getListaMarcoDeTrabajos().size());
		assertFalse(MarcoDeTrabajo.isRegistrado("NoHay"));
	}

	@Test
	public void laLicenciaDescribeAlModulo() {
		// A bare MarcoDeTrabajo and the open diagram's frame report the same licence name.
		Licencia licencia = new MarcoDeTrabajo().getLicencia();
		assertEquals(MarcoDeTrabajo.etiquetas.getString("Licencia_nombre"), licencia.getNombre());
		assertEquals("AIA_GaleriaGrafica_GUI/tabs/general.png", licencia.getIcono());
		assertNotNull(licencia.getImagen());
		assertEquals(licencia.getNombre(), DiagramaAbierto.marco().getLicencia().getNombre());
	}

	@Test
	public void losObservadoresAtadosSeEnteranDeCadaCambioDeLaPizarra() {
		List<Object> avisos = new ArrayList<Object>();
		// The method reference records the argument of each notification; after one placement, the
		// board is the only one.
		IObservador observador = avisos::add;
		MarcoDeTrabajo mt = DiagramaAbierto.marco();
		mt.atar(observador);
		Complemento.poner(pizarra, fabrica, 150, 100);
		assertEquals(Arrays.asList(pizarra), avisos);
		mt.desatar(observador);
		Complemento.poner(pizarra, fabrica, 400, 100);
		// After desatar, the second placement adds nothing to the list.
		assertEquals(1, avisos.size());
	}
}
