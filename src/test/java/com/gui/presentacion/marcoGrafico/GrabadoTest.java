/*
 * Tests saving and reopening diagrams by writing them into JUnit temporary folders and reading
 * Diagrama.gui back with Java serialization as a TMarcoGrafico. Saving is driven by the bar's
 * Guardar button, by MarcoDeTrabajo.gravar, and by grabar on the graphic frame. Reopening goes
 * through a DiagramaAbierto built on the path, and through a MarcoDeTrabajo given the deserialized
 * object. `describir` turns a board into lines, so a whole round trip can be checked with one
 * equality.
 */
package com.gui.presentacion.marcoGrafico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.aia.DiagramaAbierto;
import com.aia.presentacion.diagrama.DiagramaDeDivisiones;
import com.apariencia.Color;
import com.fGrafico.logica.componentes.MultiIcono;
import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.corazon.trazo.Arco;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.api.Complemento;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;
import com.gui.presentacion.marcoGrafico.partes.Pizarrita;
import com.gui.repositorio.entidades.TMarcoGrafico;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Saving a diagram from its bar, and opening the saved file as the start and the platform do.
 */
public class GrabadoTest {
	@Rule
	public TemporaryFolder carpetas = new TemporaryFolder();

	/**
	 * Reads the one object the file holds. The cast fails with ClassCastException if that object
	 * is not a TMarcoGrafico.
	 */
	static TMarcoGrafico leer(File archivo) throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(archivo))) {
			return (TMarcoGrafico) in.readObject();
		}
	}

	/**
	 * Searches depth-first for the first ProgressBar. A child composite that holds one is searched
	 * twice: once to test and once to return.
	 */
	static ProgressBar progreso(Composite c) {
		for (Control hijo : c.getChildren()) {
			if (hijo instanceof ProgressBar)
				return (ProgressBar) hijo;
			if (hijo instanceof Composite && progreso((Composite) hijo) != null)
				return progreso((Composite) hijo);
		}
		return null;
	}

	@Test
	public void guardarEscribeElDiagramaConSuProgreso() throws Exception {
		DiagramaAbierto d = new DiagramaAbierto().poblar();
		try {
			File carpeta = carpetas.newFolder();
			d.mg.setRutaDelArchivo(carpeta.getPath());
			d.pulsarBoton("Guardar");
			// The file is expected as Diagrama.gui inside the folder set as the route, carrying
			// the diagram's name.
			TMarcoGrafico t = leer(new File(carpeta, "Diagrama.gui"));
			assertEquals("Diagrama", t.nombre);
			// The populated diagram is expected to save as three nodes and one arc.
			assertEquals(3, t.tpizarra.nodos.size());
			assertEquals(1, t.tpizarra.arcos.size());
			ProgressBar barra = progreso(d.shell);
			// A bar at its maximum shows the progress ran to its end.
			assertEquals(barra.getMaximum(), barra.getSelection());

			File otra = carpetas.newFolder();
			// gravar with a folder path writes the same file into that folder.
			d.mt.gravar(otra.getPath());
			assertEquals(3, leer(new File(otra, "Diagrama.gui")).tpizarra.nodos.size());
			// A path into a folder that was never created must raise IOException.
			assertThrows(IOException.class, () -> d.mt.gravar(new File(otra, "borrada").getPath()));
		} finally {
			d.cerrar();
		}
	}

	/**
	 * Produces one line per node as "name x,y", then one line per arc as "i->j", using the indexes
	 * of its ends in the node list. An end missing from the list shows as -1. Lines for grid,
	 * colour and the hilador flag follow.
	 */
	static List<String> describir(Pizarra p) {
		List<String> lineas = new ArrayList<>();
		for (Nodo n : p.getNodos()) {
			AGrafo g = n.getGrafo();
			lineas.add(g.getNombre() + " " + g.getPosicionX() + "," + g.getPosicionY());
		}
		for (Arco a : p.getArcos())
			lineas.add(p.getNodos().indexOf(a.getNodoFuente()) + "->" + p.getNodos().indexOf(a.getNodoObjetivo()));
		lineas.add("grilla " + p.getGrilla() + " " + p.isGrillaPresentable());
		lineas.add("color " + p.getColor().r + "," + p.getColor().g + "," + p.getColor().b);
		lineas.add("todos " + p.hilador.isContandoTodosLosMomentos());
		return lineas;
	}

	/**
	 * The platform reads the file and hands it to a new work frame, which keeps the file's name
	 * and saves to it again. The diagram holds a plug-in's classifier, which takes the package
	 * route the start gave the diagram.
	 */
	@Test
	public void abrirDevuelveElMismoDiagramaQueSeVuelveAGuardar() throws Exception {
		DiagramaAbierto d = new DiagramaAbierto().poblar();
		File carpeta = carpetas.newFolder();
		List<String> antes;
		try {
			// A fourth node comes from a plug-in factory at (300, 250). The three populated nodes
			// plus this one give the 4 checked after the last save.
			Complemento.poner(d.pizarra, new Complemento.Fabrica(d.pizarra), 300, 250);
			d.mg.setRutaDelArchivo(carpeta.getPath());
			// Each of these settings is one that `describir` reports, so reopening must carry all
			// of them back.
			d.pizarra.setGrilla(20);
			d.pizarra.setGrillaPresentable(false);
			d.pizarra.setColor(new Color(10, 20, 30));
			d.pizarra.hilador.setContandoTodosLosMomentos(false);
			d.mg.grabar(null);
			// The description is taken after the save, so `antes` matches what was written.
			antes = describir(d.pizarra);
		} finally {
			d.cerrar();
		}
		File archivo = new File(carpeta, "Diagrama.gui");
		// The file is opened from its path alone, after `d` has been closed.
		DiagramaAbierto a = new DiagramaAbierto(archivo.getPath());
		try {
			assertEquals(antes, describir(a.pizarra));
		} finally {
			a.cerrar();
		}

		TMarcoGrafico t = leer(archivo);
		// Deleting the file means its later existence and contents come only from `mt.gravar`.
		assertTrue(archivo.delete());
		Shell shell = new Shell(a.display);
		try {
			// The frame is built from the deserialized TMarcoGrafico, a new shell, the diagram's
			// class name and an icon.
			MarcoDeTrabajo mt = new MarcoDeTrabajo(t, shell, DiagramaDeDivisiones.class.getName(),
					new MultiIcono(new String[] { "AIA_GaleriaGrafica_GUI/nodos/division.png" }, MarcoDeTrabajo.albumDeGUI));
			// The file name is kept even though the file itself was deleted.
			assertEquals("Diagrama.gui", mt.getMarcoGrafico().getNombreDeArchivo());
			mt.gravar(null);
			// Saving with null writes back to Diagrama.gui in the same folder, with all 4 nodes.
			assertEquals(4, leer(archivo).tpizarra.nodos.size());
		} finally {
			shell.dispose();
		}
	}

	/**
	 * A saved diagram with a nested board opens while a diagram that was never saved is open.
	 */
	@Test
	public void abreUnaPizarritaConOtroDiagramaSinGuardar() throws Exception {
		File carpeta = carpetas.newFolder();
		DiagramaAbierto d = new DiagramaAbierto();
		try {
			// A Pizarrita with `d`'s board as its parent is wrapped in a node and saved as the
			// diagram's only node.
			Pizarrita pizarrita = new Pizarrita(null, d.pizarra, null);
			Nodo nodo = new Nodo("marco", null);
			nodo.adicionarComponentesAGrafo(pizarrita);
			d.pizarra.getNodos().add(nodo);
			d.mg.setRutaDelArchivo(carpeta.getPath());
			d.mg.grabar(null);
		} finally {
			d.cerrar();
		}
		// `sinGuardar` stays open and unsaved while the file is opened, and is closed in finally.
		DiagramaAbierto sinGuardar = new DiagramaAbierto();
		try {
			DiagramaAbierto a = new DiagramaAbierto(new File(carpeta, "Diagrama.gui").getPath());
			// The first node must reopen as a Pizarrita.
			assertTrue(a.pizarra.getNodos().get(0).getGrafo() instanceof Pizarrita);
		} finally {
			sinGuardar.cerrar();
		}
	}
}
