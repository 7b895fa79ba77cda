/*
 * Checks the operations compartment hung under a class node: its position and size from the
 * measured text of its three lines, the italic style of the abstract operation, the mapping
 * between points and operations in both directions, and folding and unfolding through a click on
 * its corner.
 */
package com.gui.logica.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gui.logica.api.Complemento.Clase;
import com.gui.logica.api.Complemento.Estilo;
import com.gui.logica.api.Complemento.Operacion;
import com.gui.logica.componentes.compartimiento.Compartimiento;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * The operations compartment of a plug-in's class node on the board.
 */
public class CompartimientoTest {

	@Test
	public void elCompartimientoMideSusLineasYSePliegaConSuBoton() throws Exception {
		Shell shell = Complemento.abrir();
		try {
			Pizarra pizarra = Complemento.pizarra();
			Clase clase = (Clase) Complemento.poner(pizarra, new Complemento.Fabrica(pizarra), 150, 100).getGrafo();
			Estilo concreta = new Estilo(), abstracta = new Estilo();
			Operacion ver = new Operacion("+ver():void", false, concreta);
			Operacion dibujar = new Operacion("+dibujar(gc:GC):void", true, abstracta);
			// The third operation has no text modifier, so the compartment must still lay out and
			// draw a line without one.
			clase.operaciones = new Compartimiento(Arrays.asList(ver, dibujar, new Operacion("+x()", false, null)));
			pizarra.actualizar();

			// The expected sizes are measured with the board's own font, so they follow the
			// platform's font rather than fixed pixel counts.
			GC gc = new GC(pizarra.canvas);
			gc.setFont(pizarra.getFont());
			Point linea = gc.textExtent("+dibujar(gc:GC):void");
			gc.dispose();
			Compartimiento c = clase.operaciones;
			// The node is 50 px high and centred on y 100, so its top is 75, and Clase.dibujar
			// puts the compartment 22 px lower: 75 + 22 = 97.
			assertEquals(97, c.getPosicionY());
			// Three lines, each its text height plus 2, with 10 and 5 added around them; with a 15
			// px text height this is 10 + 51 + 5 = 66.
			assertEquals(10 + (linea.y + 2) * 3 + 5, c.getAlto());
			// The width follows the widest signature, the abstract one here, plus 8.
			assertEquals(8 + linea.x, c.getAncho());
			assertTrue((abstracta.estilo & SWT.ITALIC) != 0);
			assertEquals(0, concreta.estilo & SWT.ITALIC);
			// The lines start at 97 + 10 = 107, and each is linea.y + 2 high, so y = 107 + linea.y
			// + 3 falls one pixel into the second line, dibujar.
			assertSame(dibujar, c.getCaractristicaDeLaCoordenada(120, 97 + 10 + linea.y + 3, linea.y));
			int[] punto = c.getCoordenadaDeLaCaracteristica(dibujar, linea.y);
			assertSame(dibujar, c.getCaractristicaDeLaCoordenada(punto[0], punto[1], linea.y));

			// The node is 80 wide and centred on x 150, so the compartment's corner is at (110,
			// 97); the click lands 2 px inside it.
			Complemento.clic(pizarra, 112, 99);
			assertFalse(c.isDesplegado());
			assertEquals(Compartimiento.ALTURA_ESTANDO_CONTRAIDO, c.getAlto());
			// While folded, the point that hit dibujar before hits no operation.
			assertNull(c.getCaractristicaDeLaCoordenada(120, 97 + 10 + linea.y + 3, linea.y));
			Complemento.clic(pizarra, 112, 99);
			assertTrue(c.isDesplegado());
		} finally {
			shell.dispose();
		}
	}
}
