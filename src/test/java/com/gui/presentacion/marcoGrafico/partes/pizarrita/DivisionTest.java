package com.gui.presentacion.marcoGrafico.partes.pizarrita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.corazon.grafo.texto.LineaDeTexto;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.api.Complemento;
import com.gui.presentacion.marcoGrafico.partes.Mano;
import com.gui.presentacion.marcoGrafico.partes.pizarrita.fabricas.FabricaDeDivision;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/**
 * Divisions: one of the start's diagram specified by a double-click, and a plug-in's classifier
 * given its divisions with GDivision.
 */
public class DivisionTest {

	private static Button boton(Shell dialogo, String clave) {
		return (Button) Mano.buscar(dialogo, Button.class, MarcoDeTrabajo.etiquetas.getString(clave));
	}

	@Test
	public void elDobleClicAbreElDialogoDeLaDivisionYGuardaSusCambios() throws Exception {
		Mano m = new Mano();
		try {
			Division division = (Division) m.crearDivision("uno", 300, 120).getGrafo();
			boolean[] hecho = m.alAbrirse(d -> {
				((Text) Mano.buscar(d, Text.class, null)).setText("dos");
				boton(d, "TrazoContinuo").setSelection(true);
				boton(d, "Aceptar").notifyListeners(SWT.Selection, new Event());
			});
			m.raton(SWT.MouseDown, 300, 120);
			m.raton(SWT.MouseUp, 300, 120);
			m.raton(SWT.MouseDown, 300, 120);
			m.raton(SWT.MouseDoubleClick, 300, 120);
			m.raton(SWT.MouseUp, 300, 120);
			m.esperarHasta(() -> hecho[0]);
			m.esperar(500);
			assertTrue(division.isTrazoContinuo());
			// Signing puts the name kept in the signature back on the line.
			division.firmar();
			assertEquals("dos", division.getNombre());

			// A division with no name gets no name field; the rest of its dialog is still kept.
			Division sinNombre = new Division(new LineaDeTexto(null, LineaDeTexto.VISIBLE));
			m.alAbrirse(d -> {
				boton(d, "TrazoContinuo").setSelection(true);
				boton(d, "Aceptar").notifyListeners(SWT.Selection, new Event());
			});
			sinNombre.presentarDialogo(m.pizarra, new FabricaDeDivision(m.pizarra).crearNodoDeDivicion(sinNombre), 0);
			assertTrue(sinNombre.isTrazoContinuo());
		} finally {
			m.cerrar();
		}
	}

	/** The group as the plug-in's classifier dialog builds it. */
	private static GDivision gDivision(Mano m, Complemento.Clase clase) {
		Shell dialogo = new Shell(m.shell);
		dialogo.setLayout(new GridLayout());
		GDivision g = new GDivision(clase, null);
		g.craerGrupoDeEspecificacionDeTextoComodin(dialogo, "Divisiones");
		g.crearBotonesDeRemplazarAdicionarCaracteristica(dialogo, null);
		g.llenarGrupoDeTextoComodin(dialogo, "Divisiones");
		return g;
	}

	private static void borrar(GDivision g, int fila) {
		((Label) g.tablaDeCaracterictica.getItem(fila).getData("LabelDeBorrar")).notifyListeners(SWT.MouseDoubleClick, new Event());
	}

	/** Types the name, picks the direction and presses the button. */
	private static void escribir(GDivision g, String nombre, boolean vertical, Button boton) {
		g.TDivision.setText(nombre);
		g.BVertical.setSelection(vertical);
		g.BHorizontal.setSelection(!vertical);
		boton.notifyListeners(SWT.Selection, new Event());
	}

	@Test
	public void gDivisionAgregaBorraYRemplazaLasDivisionesQueElClasificadorPoneEnSuPizarrita() throws Exception {
		Mano m = new Mano();
		try {
			Complemento.Clase clase = new Complemento.Clase("Proceso");
			GDivision g = gDivision(m, clase);
			escribir(g, "Ventas", true, g.BAgregar);
			escribir(g, "Compras", false, g.BAgregar);
			borrar(g, 0);
			escribir(g, "Compras", true, g.BRemplazar);
			List<FirmaDeDivision> firmas = g.getLista();
			assertEquals(1, firmas.size());
			assertEquals("Compras", firmas.get(0).getNombre());
			assertEquals(Division.VERTICAL, firmas.get(0).getPosicion());

			// What the plug-in's classifier dialog does with the list.
			List<Nodo> nodos = new ArrayList<Nodo>();
			for (FirmaDeDivision firma : firmas) {
				Division division = new Division(firma);
				division.setPosicion(firma.getPosicion());
				nodos.add((Nodo) new FabricaDeDivision(m.pizarra).crearNodoDeDivicion(division));
			}
			clase.contenido.eleminarNodosConDivisiones();
			clase.contenido.setNodosDeDivisiones(nodos);
			assertEquals(nodos, clase.contenido.getNodos());
			// Placed past the last one by five pixels a letter.
			assertEquals(35, nodos.get(0).getPosicionX());

			// Opened again, the group loads them from the nested board, and deletes them too.
			g = gDivision(m, clase);
			borrar(g, 0);
			assertTrue(g.getLista().isEmpty());

			// A horizontal one given back to the fields, where vertical starts chosen, stays horizontal.
			FirmaDeDivision horizontal = new FirmaDeDivision();
			horizontal.setNombre("Ventas");
			horizontal.setPosicion(Division.HORIZONTAL);
			g.recargar(horizontal);
			assertEquals(Division.HORIZONTAL, ((FirmaDeDivision) g.armar()).getPosicion());
		} finally {
			m.cerrar();
		}
	}
}
