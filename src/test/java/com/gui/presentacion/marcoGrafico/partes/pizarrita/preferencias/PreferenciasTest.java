/*
 * Points the platform's preference manager at a new temporary file, opens the preferences window
 * from the start's menu and drives its radio buttons by hand. The buttons are gathered by a
 * depth-first walk of the window, then chosen through escoger, which sends the events of a real
 * radio click. The test then checks the stored GUI value and the explorer's tree. The manager and
 * the explorer's display type are static state shared with other tests, so the finally block puts
 * both back.
 */
package com.gui.presentacion.marcoGrafico.partes.pizarrita.preferencias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aia.logica.componentes.preferencias.AdministradorDePreferencias;
import com.aia.logica.componentes.preferencias.DPreferencias;
import com.gui.presentacion.explorador.Explorador;
import com.gui.presentacion.marcoGrafico.partes.Mano;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

/**
 * The GUI page of the platform's preferences window, opened from the start's menu.
 */
public class PreferenciasTest {

	/**
	 * Walks depth first in child order; the test relies on that order to take the first button as
	 * the type radio and the second as the instance radio.
	 */
	private static void botones(Control c, List<Button> botones) {
		if (c instanceof Button)
			botones.add((Button) c);
		if (c instanceof Composite)
			for (Control hijo : ((Composite) c).getChildren())
				botones(hijo, botones);
	}

	/** A click on a radio: the group's selected one is released first, as SWT does. */
	private static void escoger(List<Button> grupo, Button boton) {
		// If the clicked button is already selected, it is cleared and then selected again, so its
		// listeners get two events.
		for (Button b : grupo)
			if (b.getSelection()) {
				b.setSelection(false);
				b.notifyListeners(SWT.Selection, new Event());
			}
		boton.setSelection(true);
		boton.notifyListeners(SWT.Selection, new Event());
	}

	@Test
	public void laPaginaGUIEscogeUnSoloDespliegueLoGuardaYElExploradorLoUsa() throws Exception {
		AdministradorDePreferencias antes = DPreferencias.mngPreferencias;
		String despliegue = Explorador.tipoDeDespliegue;
		// Only the unique path is kept: the file is deleted before the manager gets it, so no
		// values from an earlier run are read.
		File archivo = File.createTempFile("preferencias", ".properties");
		archivo.delete();
		DPreferencias.mngPreferencias = new AdministradorDePreferencias(archivo);
		Mano m = new Mano();
		try {
			m.crearDivision("carril", 300, 120);
			// The first item of the first menu in the bar opens the preferences window.
			m.shell.getMenuBar().getItem(0).getMenu().getItem(0).notifyListeners(SWT.Selection, new Event());
			Shell ventana = null;
			// The last visible child shell is taken as the window; if none is visible, ventana
			// stays null.
			for (Shell s : m.shell.getShells())
				if (s.isVisible())
					ventana = s;
			List<Button> grupo = new ArrayList<Button>();
			botones(ventana, grupo);
			assertEquals(4, grupo.size());
			Button tipo = grupo.get(0), instancia = grupo.get(1);
			assertTrue((tipo.getStyle() & SWT.RADIO) != 0);

			// Choosing tipo and then instancia shows that the page keeps one choice: tipo ends
			// cleared and only INSTANCIA is stored.
			escoger(grupo, tipo);
			escoger(grupo, instancia);
			assertFalse(tipo.getSelection());
			assertEquals("INSTANCIA", DPreferencias.mngPreferencias.getValorActualDeLaPropiedad("GUI", "tipoDeDespliegue"));
			// The rebuilt tree shows the division under its first root as "carril", its name.
			m.mt.getExplorador().actualizarArbol(m.mg);
			TreeItem fila = m.mt.getExplorador().getArbol().getItem(0).getItem(0);
			assertEquals("carril", fila.getText());
		} finally {
			m.cerrar();
			DPreferencias.mngPreferencias = antes;
			Explorador.tipoDeDespliegue = despliegue;
			archivo.delete();
		}
	}
}
