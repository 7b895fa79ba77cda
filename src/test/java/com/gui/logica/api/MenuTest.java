/*
 * Drives MenuGeneral's helpers through MenuDeClase, a subclass that builds a node's pop-up menu
 * from metric, documentation and generate entries. Two tests choose "Diagrama de Divisiones" from
 * the generate submenu and check that a new diagram opens in its own visible shell. One of them
 * then saves, closes and reopens the source diagram to show that the node's tracer still names the
 * generated package and file. Another test registers Medidor with the shared
 * MarcoIngenierilArtistico.admin and checks the menu's item order, its documenter data and the
 * result of running the metric.
 */
package com.gui.logica.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.aia.DiagramaAbierto;
import com.aia.MarcoIngenierilArtistico;
import com.aia.logica.plataforma.conectables.componente.AComponente;
import com.aia.logica.plataforma.conectables.componente.Descripcion;
import com.aia.presentacion.diagrama.DiagramaDeDivisiones;
import com.conectores.ITrazadorRastreador;
import com.fGrafico.logica.componentes.Recurso;
import com.fGrafico.logica.componentes.cargadorDePerfiles.Perfil;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.patrones.proximity.separador.IMedidor;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.api.Complemento.Clase;
import com.gui.logica.componentes.menus.MenuGeneral;
import com.gui.presentacion.marcoGrafico.MarcoGrafico;
import com.gui.presentacion.marcoGrafico.partes.Mano;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;
import com.gui.presentacion.visor.tipos.VisorConBrowser;
import com.gui.presentacion.visor.tipos.calidad.Documentacion;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The pop-up menu a plug-in builds for its node from MenuGeneral.
 */
public class MenuTest {
	/**
	 * As a rule, a fresh folder is created for each test and removed after it.
	 */
	@Rule
	public TemporaryFolder carpetas = new TemporaryFolder();

	/** The plug-in's measurer, a component of the platform. */
	public static class Medidor extends AComponente implements IMedidor {
		static final long serialVersionUID = 1L;

		/**
		 * The bodies are empty because the tests only check that this type is what the metric item
		 * installs.
		 */
		public void realizarMedicion(Nodo nodo) {
		}

		public void actualizarTabla(Table tabla) {
		}
	}

	static class MenuDeClase extends MenuGeneral {
		/**
		 * The order of calls sets the order of the items: metric for "Medidor de clases", then
		 * documentation, then generate filtered to "clase".
		 */
		void armar(Nodo nodo, Menu menu, MouseEvent e, Pizarra pizarra) {
			ponerMetrica(nodo, menu, e, "Medidor de clases");
			ponerDocumentacion(nodo, menu, e, null);
			generar(nodo, menu, pizarra, "clase");
		}

		/** The submenu of the diagrams to generate from the node, of the plug-ins the filter names. */
		Menu generar(Nodo nodo, Menu menu, Pizarra pizarra, String... filtro) {
			// The cascade item owns the submenu, and setMenu is what lets it open from that item.
			MenuItem generar = new MenuItem(menu, SWT.CASCADE);
			Menu diagramas = new Menu(generar);
			generar.setMenu(diagramas);
			// The submenu is filled with an entry for each diagram plug-in the filter names, so an
			// unmatched filter leaves it empty.
			montarLaGeneracionDeUnDiagrama(nodo, diagramas, generar, pizarra, filtro);
			return diagramas;
		}

		boolean existe(String plugin) {
			return existeElPluing(plugin);
		}
	}

	/**
	 * The generate submenu lists the start's diagram plug-in; choosing it opens a new diagram in
	 * its own window, and the node's tracer names that diagram's package and file, also once the
	 * node's diagram is saved, closed and reopened.
	 */
	@Test
	public void elSubmenuGeneraUnDiagramaQueElTrazadorDelNodoNombra() throws Exception {
		DiagramaAbierto d = new DiagramaAbierto();
		File carpeta = carpetas.newFolder();
		// Declared outside the try so the generated frame can still be compared after the source
		// diagram is closed.
		MarcoGrafico generado;
		try {
			Nodo nodo = Complemento.poner(d.pizarra, new Complemento.Fabrica(d.pizarra), 150, 100);
			Menu diagramas = new MenuDeClase().generar(nodo, new Menu(d.shell), d.pizarra, "Diagrama de Divisiones");
			assertEquals("Diagrama de Divisiones", diagramas.getItem(0).getText());
			diagramas.getItem(0).notifyListeners(SWT.Selection, new Event());
			generado = DiagramaAbierto.marco().getMarcoGrafico();
			assertTrue(generado instanceof DiagramaDeDivisiones && generado.getPizarra().canvas.getShell().isVisible());
			// Saving into the temporary folder produces Diagrama.gui, the file reopened below.
			d.mg.setRutaDelArchivo(carpeta.getPath());
			d.mg.grabar(null);
		} finally {
			// cerrar runs even when an assert fails, so the source window never stays open.
			d.cerrar();
		}
		DiagramaAbierto reabierto = new DiagramaAbierto(new File(carpeta, "Diagrama.gui").getPath());
		try {
			// The first node of the reopened board is the Clase placed before saving, now read
			// back from the file.
			ITrazadorRastreador trazador = ((Clase) reabierto.pizarra.getNodos().get(0).getGrafo()).getTrazadorRastreador();
			assertEquals(generado.getRutaDelPaquete(), trazador.getDirectorioDestino());
			assertEquals(generado.getNombreDeArchivo(), trazador.getNombreDestino());
		} finally {
			reabierto.cerrar();
		}
	}

	/** The start's division, whose graph holds no tracer, is offered the diagrams too, and one opens. */
	@Test
	public void elSubmenuDeUnNodoSinTrazadorGeneraUnDiagrama() throws Exception {
		Mano m = new Mano();
		try {
			// A division's graph has no tracer, which is the case being tested here.
			Nodo division = m.crearDivision("Zona", 200, 120);
			Menu diagramas = new MenuDeClase().generar(division, new Menu(m.shell), m.pizarra, "Diagrama de Divisiones");
			diagramas.getItem(0).notifyListeners(SWT.Selection, new Event());
			Shell generado = DiagramaAbierto.marco().getMarcoGrafico().getPizarra().canvas.getShell();
			// The new diagram must be in its own visible shell, separate from the hand's shell.
			assertTrue(generado != m.shell && generado.isVisible());
			// The generated shell is disposed here because the finally block closes only the
			// hand's shell.
			generado.dispose();
		} finally {
			m.shell.dispose();
		}
	}

	/** The start's registry knows its own diagram as a plug-in, and no unknown name. */
	@Test
	public void existeElPluginRegistradoYNoUnoDesconocido() {
		assertTrue(new MenuDeClase().existe("Diagrama de Divisiones"));
		assertFalse(new MenuDeClase().existe("Diagrama desconocido"));
	}

	@Test
	public void elMenuDelNodoOfreceMetricaPerfilYDocumentosSinSubmenuVacio() throws Exception {
		// The registered name must match the one armar passes, or the metric item cannot find this
		// measurer.
		MarcoIngenierilArtistico.admin.registrar("Medidor de clases", Medidor.class,
				new Descripcion("Medidor de clases", Complemento.ICONO, "Medidor", "Prueba", ""));
		Shell shell = Complemento.abrir();
		try {
			Pizarra pizarra = Complemento.pizarra();
			Nodo nodo = Complemento.poner(pizarra, new Complemento.Fabrica(pizarra), 150, 100);
			Clase clase = (Clase) nodo.getGrafo();
			// Setting a profile and adding a documenter is what makes the profile and manual items
			// appear.
			clase.perfil = new Perfil("Perfil de clase", "Estereotipos", null, Complemento.ICONO);
			nodo.getDocumentadores().add(new Recurso("Manual", "libro.png", "Libro", "manual.pdf", ""));

			Menu menu = new Menu(shell);
			new MenuDeClase().armar(nodo, menu, new MouseEvent(Complemento.evento(pizarra, 150, 100)), pizarra);
			MenuItem[] items = menu.getItems();
			// Four items leave no room for a generate entry, so the empty "clase" submenu is not
			// kept.
			assertEquals(4, items.length);
			assertEquals(SWT.SEPARATOR, items[0].getStyle() & SWT.SEPARATOR);
			assertEquals(MarcoDeTrabajo.menus.getString("GenerarMetrica"), items[1].getText());
			assertEquals("Perfil de clase", items[2].getText());
			assertEquals("Manual", items[3].getText());
			// The menu carries the documentation viewer's documenter under the key
			// "IDocumentador".
			assertSame(((VisorConBrowser) Documentacion.visor).documentacion, menu.getData("IDocumentador"));

			// Running the metric installs a Medidor, measures once and marks the node as the
			// metric's node, while the change state stays at 0.
			items[1].notifyListeners(SWT.Selection, new Event());
			assertTrue(clase.getMedidor() instanceof Medidor);
			assertEquals(1, clase.mediciones);
			assertSame(nodo, pizarra.getNodoDeLaMetricaActual());
			assertEquals(0, pizarra.getEstadoDeCambiado());
		} finally {
			shell.dispose();
		}
	}
}
