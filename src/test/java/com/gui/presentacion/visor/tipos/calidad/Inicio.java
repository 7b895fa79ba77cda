package com.gui.presentacion.visor.tipos.calidad;

import static org.junit.Assert.assertTrue;

import com.aia.MarcoIngenierilArtistico;
import com.gui.MarcoDeTrabajo;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * The window as the start builds it, with its frame and the folder of its consoles.
 */
class Inicio {
	final Display display = Display.getDefault();
	final Shell shell;
	final MarcoDeTrabajo mt;
	final CTabFolder consolas;

	Inicio() throws Exception {
		shell = MarcoIngenierilArtistico.abrir(display, new String[0]);
		shell.open();
		List<MarcoDeTrabajo> marcos = MarcoDeTrabajo.getListaMarcoDeTrabajos();
		mt = marcos.get(marcos.size() - 1);
		consolas = buscarConsolas(shell);
	}

	/** The folder whose tabs carry the consoles. */
	private static CTabFolder buscarConsolas(Composite c) {
		for (Control hijo : c.getChildren()) {
			if (hijo instanceof CTabFolder && ((CTabFolder) hijo).getItemCount() > 0 && ((CTabFolder) hijo).getItem(0).getData() != null)
				return (CTabFolder) hijo;
			CTabFolder consolas = hijo instanceof Composite ? buscarConsolas((Composite) hijo) : null;
			if (consolas != null)
				return consolas;
		}
		return null;
	}

	void esperar(BooleanSupplier condicion) throws InterruptedException {
		long fin = System.currentTimeMillis() + 15000;
		while (!condicion.getAsBoolean()) {
			assertTrue("tiempo agotado", System.currentTimeMillis() < fin);
			if (!display.readAndDispatch())
				Thread.sleep(10);
		}
	}
}
