package com.gui.presentacion.marcoGrafico.partes.pizarrita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gui.logica.api.IPuedeVerElMarcoGrafico;
import com.gui.presentacion.marcoGrafico.MarcoGrafico;
import com.gui.presentacion.marcoGrafico.partes.Mano;
import com.gui.presentacion.marcoGrafico.partes.Pizarrita;
import com.gui.presentacion.marcoGrafico.partes.PizarritaTest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.Test;

/**
 * A nested board of one start's window made the viewer of the other windows' boards, in the
 * table a plug-in's dialog fills with MirableLLamable.
 */
public class MirableLLamableTest {

	/** The viewer table for the plug-in's dialog, which can see the two given frames. */
	private static Table tabla(Mano a, Pizarrita visor, Mano b, Mano c) {
		IPuedeVerElMarcoGrafico dialogo = new IPuedeVerElMarcoGrafico() {
			public boolean puedeVerEsteMarcoGrafico(MarcoGrafico mg) {
				return mg == b.mg || mg == c.mg;
			}

			public Image getImagen(MarcoGrafico mg) {
				return null;
			}
		};
		return new MirableLLamable(a.pizarra, visor, dialogo).llenarDialogoDeLLamablesYVisores(new Shell(a.shell), MirableLLamable.MIRABLE);
	}

	/** A click on the viewer cell of the row. */
	private static void mirar(Table tabla, int fila) {
		Label l = (Label) ((Composite) tabla.getChildren()[fila]).getChildren()[0];
		Event e = new Event();
		e.button = 1;
		l.notifyListeners(SWT.MouseDown, e);
	}

	@Test
	public void elVisorMuestraOtroMarcoPasaAUnTerceroYSeVaciaSinTocarLosMarcosQueVio() throws Exception {
		Mano a = new Mano(), b = new Mano(), c = new Mano();
		try {
			b.crearDivision("b1", 300, 60);
			b.crearDivision("b2", 300, 160);
			c.crearDivision("c1", 300, 60);
			Pizarrita visor = PizarritaTest.marco(a, null);

			Table tabla = tabla(a, visor, b, c);
			mirar(tabla, 0);
			assertSame(b.pizarra, visor.getPizarra());
			assertTrue(visor.isVisor());
			mirar(tabla, 1);
			assertSame(c.pizarra, visor.getPizarra());
			assertNull(b.pizarra.getPizarritaContenedora());
			assertNull(b.pizarra.getNodos().get(0).getGrafo().getElementoVisualEnElQueEstaContenido());
			tabla.getShell().dispose();
			assertEquals(2, b.pizarra.getNodos().size());

			// Written as an undo moment writes it, though the frame it shows was never saved.
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			new ObjectOutputStream(bytes).writeObject(visor);
			Pizarrita leido = (Pizarrita) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
			assertSame(c.pizarra, leido.getPizarra());

			tabla = tabla(a, visor, b, c);
			mirar(tabla, 1);
			tabla.getShell().dispose();
			assertFalse(visor.isVisor());
			assertNull(c.pizarra.getPizarritaContenedora());
			assertEquals(1, c.pizarra.getNodos().size());
		} finally {
			a.cerrar();
		}
	}
}
