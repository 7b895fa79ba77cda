/*
 * Registers a test measurer with the platform registry and puts a measurable class node on the
 * board of a started window. It then fills a popup menu through MenuGeneral's metric entry.
 * Selecting that entry runs the measurer, which counts the class's code lines and writes one row
 * into the metric table, and that table must show in the quality console's selected tab. The graph
 * holds its node so that medir can pass the node to the measurer.
 */
package com.gui.presentacion.visor.tipos.calidad;

import static org.junit.Assert.assertEquals;

import com.aia.MarcoIngenierilArtistico;
import com.aia.logica.plataforma.conectables.componente.AComponente;
import com.aia.logica.plataforma.conectables.componente.Descripcion;
import com.fGrafico.logica.componentes.MultiIcono;
import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.patrones.proximity.separador.IMedible;
import com.fGrafico.logica.patrones.proximity.separador.IMedidor;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.api.IMedicion;
import com.gui.logica.componentes.menus.MenuGeneral;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;
import com.gui.presentacion.visor.tipos.VisorConTabla;

import fGrafico.IPizarra;
import fGrafico.ISeteableAPresentable;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.Test;

/**
 * A node's metric menu item measures it with a measurer of the platform and fills the metric
 * table of the quality console.
 */
public class MetricaTest {

	/** A measurer of the platform registry: the lines of the measured class. */
	public static class Medidor extends AComponente implements IMedidor {
		/**
		 * Set by realizarMedicion and read by actualizarTabla, so the row is only right after a
		 * measurement.
		 */
		int lineas;

		public void realizarMedicion(Nodo nodo) {
			// Counts the pieces after splitting on newlines: "class Suma {\nint a;\n}" gives 3.
			// Trailing empty strings are dropped, so a final newline adds no line.
			lineas = ((Clase) nodo.getGrafo()).codigo.split("\n").length;
		}

		public void actualizarTabla(Table tabla) {
			// The advice column is filled only above two lines, so three lines gives "Dividir la
			// clase".
			new TableItem(tabla, SWT.NONE).setText(new String[] { "", "Lineas: " + lineas, "Lineas de codigo", lineas > 2 ? "Dividir la clase" : "" });
		}
	}

	/** A measurable graph of a class. */
	static class Clase extends AGrafo implements IMedible, ISeteableAPresentable {
		final String codigo;
		/**
		 * Must be set before medir, which hands it to the measurer.
		 */
		Nodo nodo;
		IMedidor medidor;
		List<IMedicion> mediciones;

		Clase(String codigo) {
			this.codigo = codigo;
		}

		public void setMedidor(IMedidor medidor) { this.medidor = medidor; }
		public IMedidor getMedidor() { return medidor; }
		/**
		 * The measurer runs first; the list is set to a new empty one on each call, and
		 * getMedidicones returns null before the first call.
		 */
		public void medir() { medidor.realizarMedicion(nodo); mediciones = new ArrayList<IMedicion>(); }
		public List<IMedicion> getMedidicones() { return mediciones; }
		public String getNombre() { return "Suma"; }
		public void setNombre(String nombre) {}
		public void presentarMenu(Object nodo, Menu menu, MouseEvent e) {}
		public void presentarDialogo(IPizarra pizarra, Object nodo, int opciones) {}
		public void setearANoPresentable() {}
		public void dibujar(GC pintor, IPizarra pizarra, boolean aColor, Object token) {}
	}

	@Test
	public void elMenuDeMetricaLlenaLaTablaDeLaConsolaDeCalidad() throws Exception {
		// The name given here is the one ponerMetrica uses to find this measurer.
		MarcoIngenierilArtistico.admin.registrar("Medidor de lineas", Medidor.class, new Descripcion("Medidor de lineas",
				"AIA_GaleriaGrafica_GUI/nodos/division.png", "Medidor", "AIA", "de prueba"));
		Inicio inicio = new Inicio();
		try {
			Pizarra pizarra = inicio.mt.getMarcoGrafico().getPizarra();
			Nodo nodo = new Nodo("clase", new MultiIcono(new String[] { "AIA_GaleriaGrafica_GUI/nodos/division.png" }, MarcoDeTrabajo.albumDeGUI));
			Clase clase = new Clase("class Suma {\nint a;\n}");
			clase.nodo = nodo;
			nodo.adicionarComponentesAGrafo(clase);
			pizarra.getNodos().add(nodo);
			Menu menu = new Menu(inicio.shell, SWT.POP_UP);
			Event clic = new Event();
			clic.widget = pizarra.canvas;
			// An instance initializer of an anonymous subclass calls ponerMetrica, which adds the
			// metric entry for the node to the popup menu; the event's widget is the board's
			// canvas.
			new MenuGeneral() {
				{
					ponerMetrica(nodo, menu, new MouseEvent(clic), "Medidor de lineas");
				}
			};
			((VisorDeCalidad) ((ConsolaDeCalidad) inicio.consolas.getItem(0).getData()).visor).getCTFVisor().setSelection(0);
			// Item 1 is the entry whose selection measures the node and fills the table.
			menu.getItem(1).notifyListeners(SWT.Selection, new Event());

			// The table is reached through the class field Metrica.visor rather than through the
			// console.
			Table tabla = ((VisorConTabla) Metrica.visor).getTable();
			assertEquals(1, tabla.getItemCount());
			assertEquals("Lineas: 3", tabla.getItem(0).getText(1));
			assertEquals("Dividir la clase", tabla.getItem(0).getText(3));
			// The table's parent is the selected tab's control, so the metric tab was brought to
			// the front.
			assertEquals(tabla.getParent(), ((VisorDeCalidad) ((ConsolaDeCalidad) inicio.consolas.getItem(0).getData()).visor).getCTFVisor().getSelection().getControl());
		} finally {
			inicio.shell.dispose();
		}
	}
}
