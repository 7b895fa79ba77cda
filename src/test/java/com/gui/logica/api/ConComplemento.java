package com.gui.logica.api;

import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;

/**
 * A test on the start's window, with the plug-in's factory for its board; the window is closed
 * after each test.
 */
public abstract class ConComplemento {
	Shell shell;
	Pizarra pizarra;
	Complemento.Fabrica fabrica;

	@Before
	public void abrir() throws Exception {
		shell = Complemento.abrir();
		pizarra = Complemento.pizarra();
		fabrica = new Complemento.Fabrica(pizarra);
	}

	@After
	public void cerrar() {
		shell.dispose();
	}
}
