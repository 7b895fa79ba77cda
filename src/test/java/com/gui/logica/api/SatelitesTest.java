/*
 * Tests what appears around a plug-in's node when the pointer moves over it, and what dragging
 * those handles does. The `pizarra` and `fabrica` fields are inherited from ConComplemento. Each
 * test places nodes with Complemento.poner and reaches the satellites through the `satelites`
 * field of the node's Clase graph. The pointer is driven with Complemento.raton, clic and
 * arrastrar, and time passes with Complemento.esperar. The assertions cover the position and
 * visibility of the handles and bar, how long a presentation lasts, and the nodes, arcs and
 * commands a gesture leaves on the board.
 */
package com.gui.logica.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.corazon.trazo.Arco;
import com.gui.logica.api.Complemento.Clase;
import com.gui.logica.componentes.gestorDeSatelites.GestorDeSatelites;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.junit.Test;

/**
 * The satellites a plug-in's node gets from FabricaDeAArtefacto: the handles on its four sides,
 * which tie new or existing nodes, and the feature bar.
 */
public class SatelitesTest extends ConComplemento {
	/** The node at (110, 75), 80 by 50, activated by the pointer passing over it. */
	Nodo nodoActivado() {
		// The point (150, 100) is the centre of the 80 by 50 node the doc comment puts at (110,
		// 75): 110 + 80/2 = 150 and 75 + 50/2 = 100.
		Nodo nodo = Complemento.poner(pizarra, fabrica, 150, 100);
		// The satellites are read only after this move, which is what the callers count on to
		// start the presentation.
		Complemento.raton(pizarra, SWT.MouseMove, 150, 100);
		return nodo;
	}

	/**
	 * The handle is cast to AGrafo to read its position, so a handle that is not an AGrafo fails
	 * with ClassCastException instead of an assertion.
	 */
	static void assertEn(IAtador atador, int x, int y) {
		assertTrue(atador.isVisible());
		assertEquals(x, ((AGrafo) atador).getPosicionX());
		assertEquals(y, ((AGrafo) atador).getPosicionY());
	}

	@Test
	public void losSatelitesRodeanAlNodoActivadoTresSegundos() {
		GestorDeSatelites satelites = ((Clase) nodoActivado().getGrafo()).satelites;
		// The node spans x 110 to 190 and y 75 to 125. The right handle sits 2 past the right edge
		// (192) and the left one 18 before the left edge (92). The top and bottom handles share x
		// 142 and sit 18 above the top (57) and 2 below the bottom (127).
		assertEn(satelites.atadoresVerticalesDerecha[0], 192, 92);
		assertEn(satelites.atadoresVerticalesIzquierda[0], 92, 92);
		assertEn(satelites.atadoresHorizontalesArriba[0], 142, 57);
		assertEn(satelites.atadoresHorizontalesAbajo[0], 142, 127);
		assertTrue(satelites.barra.isVisible());

		// A wait of 3300 ms is 300 ms past the three seconds named in the test, leaving slack
		// before the hidden checks.
		Complemento.esperar(3300);
		assertFalse(satelites.atadoresVerticalesDerecha[0].isVisible());
		assertFalse(satelites.atadoresHorizontalesAbajo[0].isVisible());
		assertFalse(satelites.barra.isVisible());
	}

	@Test
	public void unaPresentacionNuevaTerminaLaAnteriorSinAcortarse() {
		// The second node is placed before `inicio` is read, so the timing starts with the first
		// node's presentation only.
		GestorDeSatelites segunda = ((Clase) Complemento.poner(pizarra, fabrica, 450, 100).getGrafo()).satelites;
		long inicio = System.currentTimeMillis();
		GestorDeSatelites primera = ((Clase) nodoActivado().getGrafo()).satelites;
		Complemento.esperar(2000);
		// Moving onto the second node about 2 s into the first presentation must end the first one
		// at once, not let it run out.
		Complemento.raton(pizarra, SWT.MouseMove, 450, 100);
		Complemento.esperar(300);
		assertFalse(primera.atadoresVerticalesDerecha[0].isVisible());
		assertTrue(segunda.atadoresVerticalesDerecha[0].isVisible());
		// Past the end the first presentation would have had, the second one still runs.
		Complemento.esperar((int) (inicio + 3500 - System.currentTimeMillis()));
		// The wait above ends 3.5 s after `inicio`, past the first presentation's 3 s. The second
		// presentation began about 2.3 s after `inicio`, so it has run only about 1.2 s and must
		// still show.
		assertTrue(segunda.atadoresVerticalesDerecha[0].isVisible());
	}

	@Test
	public void elAtadorCreaUnNodoRelacionadoQueSigueAlPunteroYAbreSuDialogo() {
		Nodo fuente = nodoActivado();
		// The press at (196, 96) is 4 inside the right handle's corner at (192, 92). The drag then
		// passes (300, 170) and releases at (320, 190), on empty board.
		Complemento.arrastrar(pizarra, 196, 96, 300, 170, 320, 190);

		assertEquals(2, pizarra.getNodos().size());
		Nodo nuevo = pizarra.getNodos().get(1);
		Arco arco = pizarra.getArcos().get(0);
		assertSame(fuente, arco.getNodoFuente());
		assertSame(nuevo, arco.getNodoObjetivo());
		// The new node is expected under the release point. Its Clase should have counted one
		// dialog, with `opciones` left at -1.
		assertTrue(nuevo.getGrafo().determinarEscogencia(new MouseEvent(Complemento.evento(pizarra, 320, 190))));
		assertEquals(1, ((Clase) nuevo.getGrafo()).dialogos);
		assertEquals(-1, ((Clase) nuevo.getGrafo()).opciones);
	}

	@Test
	public void elAtadorAtaElArcoAlNodoSobreElQueSeSuelta() {
		Nodo fuente = nodoActivado();
		Nodo objetivo = Complemento.poner(pizarra, fabrica, 450, 100);
		// After placing the target, the pointer returns over the source so that the handle at
		// (196, 96) is shown when the drag starts.
		Complemento.raton(pizarra, SWT.MouseMove, 150, 100);
		// The release at (452, 102) falls on the target placed at (450, 100). The arc should
		// therefore attach to that node instead of creating one, which the unchanged count of 2
		// and `dialogos` of 0 confirm.
		Complemento.arrastrar(pizarra, 196, 96, 440, 100, 450, 100, 452, 102);

		assertEquals(2, pizarra.getNodos().size());
		Arco arco = pizarra.getArcos().get(0);
		assertSame(fuente, arco.getNodoFuente());
		assertSame(objetivo, arco.getNodoObjetivo());
		assertEquals(0, ((Clase) objetivo.getGrafo()).dialogos);
	}

	@Test
	public void elAtadorHallaSuNodoDentroDeUnaCategoriaSeguidaDeOtra() {
		Clase externa = (Clase) Complemento.poner(pizarra, fabrica, 150, 100).getGrafo();
		Complemento.poner(pizarra, fabrica, 450, 100);
		Nodo anidado = (Nodo) fabrica.crear();
		externa.getContenedor().getPizarra().getNodos().add(anidado);

		// The nested node never got a pointer move, so its handle is positioned and shown by hand.
		// The press at (304, 204) is 4 inside the handle's corner, the same offset the other drags
		// use.
		IAtador atador = ((Clase) anidado.getGrafo()).satelites.atadoresVerticalesDerecha[0];
		atador.setPosicionX(300);
		atador.setPosicionY(200);
		atador.setVisible(true);
		atador.mouseDown(new MouseEvent(Complemento.evento(pizarra, 304, 204)));

		// A press alone on the nested node's handle is expected to add an arc to the top-level
		// board, with the nested node as its source.
		assertSame(anidado, pizarra.getArcos().get(0).getNodoFuente());
	}

	/** The bar of the node at (110, 75) sits at (213, 30): the pin at x 217, the button at x 227. */
	IBarraDeCaracteristica barraSobrevolada(int x, int y) {
		// The first move lands on the bar, and after 100 ms a second move follows one pixel
		// further on.
		IBarraDeCaracteristica barra = ((Clase) nodoActivado().getGrafo()).satelites.barra;
		Complemento.raton(pizarra, SWT.MouseMove, x, y);
		Complemento.esperar(100);
		Complemento.raton(pizarra, SWT.MouseMove, x + 1, y + 1);
		return barra;
	}

	@Test
	public void elBotonDeLaBarraCorreSuComandoEnLaPizarra() {
		// `receptoras` is static and keeps what earlier tests added, so it is cleared before this
		// click is counted.
		Complemento.Orden.receptoras.clear();
		// The point (238, 40) is 11 past the button's x of 227 and 10 below the bar's top at y 30.
		IBarraDeCaracteristica barra = barraSobrevolada(238, 40);
		// Going to the bar ends the presentation: the handles go, the bar stays under the pointer.
		assertFalse(((Clase) pizarra.getNodos().get(0).getGrafo()).satelites.atadoresVerticalesDerecha[0].isVisible());
		assertTrue(barra.isVisible());
		Complemento.clic(pizarra, 239, 41);
		assertEquals(1, Complemento.Orden.receptoras.size());
		assertSame(pizarra, Complemento.Orden.receptoras.get(0));
	}

	@Test
	public void laChincheMantieneLaBarraYSuZonaDeAgarreLaMueveEnLaGrilla() {
		// The point (220, 36) is 3 past the pin's x of 217 and 6 below the bar's top.
		IBarraDeCaracteristica barra = barraSobrevolada(220, 36);
		Complemento.clic(pizarra, 221, 37);
		// Moving far from both node and bar, to (600, 250), checks that the pinned bar does not
		// hide.
		Complemento.raton(pizarra, SWT.MouseMove, 600, 250);
		assertTrue(barra.isPermaneceVisible());
		assertTrue(barra.isVisible());

		Complemento.raton(pizarra, SWT.MouseMove, 220, 45);
		// The drag from (220, 45) to (204, 83) moves by (-16, +38), which would take the bar from
		// (213, 30) to (197, 68). The expected (200, 70) is that point moved to the nearest
		// multiples of 10.
		Complemento.arrastrar(pizarra, 220, 45, 212, 64, 204, 83);
		assertEquals(200, barra.getPosicionX());
		assertEquals(70, barra.getPosicionY());
	}
}
