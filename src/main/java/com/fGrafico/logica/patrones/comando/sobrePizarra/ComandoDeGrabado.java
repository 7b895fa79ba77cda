/*
 * Saves the diagram through the graphic frame when a bar button runs it; the board passed to the
 * base class is stored but not used by this command.
 */
package com.fGrafico.logica.patrones.comando.sobrePizarra;

import com.gui.presentacion.marcoGrafico.MarcoGrafico;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Graba el diagrama del marco grafico en su archivo actual.
 */
public class ComandoDeGrabado extends ComandoSobrePizarra {

	protected final MarcoGrafico marcoGrafico;

	public ComandoDeGrabado(Pizarra pizarra, MarcoGrafico marcoGrafico) {
		super(pizarra);
		this.marcoGrafico = marcoGrafico;
	}

	@Override
	public void ejecutar() {
		try {
			marcoGrafico.grabar(null);
		} catch (IOException e) {
			// ejecutar declares no checked exceptions, so a failed save is rethrown as
			// UncheckedIOException and reaches whoever ran the command.
			throw new UncheckedIOException(e);
		}
	}
}
