package com.gui.presentacion.visor.tipos.calidad;

import com.aia.DiagramaAbierto;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * The window as the start builds it, with its frame and the folder of its consoles.
 */
class Inicio extends DiagramaAbierto {
	final CTabFolder consolas;

	Inicio() throws Exception {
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
}
