// Stand-in of the platform that loads this module: not part of com.gui.
package com.aia.logica.plataforma.marcos;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ProgressBar;

/**
 * The platform's exhibition frame: here, the progress bar of its status strip. Without a strip
 * mounted, progress is not shown.
 */
public class MarcoDeExposicion {
	private static MarcoDeExposicion instancia;
	private ProgressBar progreso;

	public static MarcoDeExposicion getInstancia() {
		if (instancia == null)
			instancia = new MarcoDeExposicion();
		return instancia;
	}

	/**
	 * Puts the progress bar at the end of the given strip.
	 */
	public void montar(Composite franja) {
		progreso = new ProgressBar(franja, SWT.HORIZONTAL | SWT.SMOOTH);
		progreso.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false));
	}

	/**
	 * Starts a progress of the given number of steps.
	 */
	public void crearElPogreso(int pasos) {
		if (progreso != null && !progreso.isDisposed()) {
			progreso.setMaximum(pasos);
			progreso.setSelection(0);
		}
	}

	/**
	 * Shows one more step done.
	 */
	public void mostrarElPogreso() {
		if (progreso != null && !progreso.isDisposed())
			progreso.setSelection(progreso.getSelection() + 1);
	}
}
