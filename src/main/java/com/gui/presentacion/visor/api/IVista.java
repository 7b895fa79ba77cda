package com.gui.presentacion.visor.api;

import com.aia.presentacion.utilitarios.folders.FabricaDeTabFolder;
import com.aia.presentacion.utilitarios.folders.RecargadorDeTabItem;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Widget;

/**
 * A view shown in a tab of a visor. The default methods bring the tab holding a given control to
 * the front.
 */
public interface IVista {
	void actualizar(Object mg);

	void armar(Composite contenedor, int estilo);

	Image getImagen();

	String getNombre();

	/**
	 * selecciona un control padre en el folder con la recursividad necesaria
	 * para encontrar el control y las pestañas del mismo
	 * 
	 * @param ctf
	 *            el primer folder en su primer nivel
	 * @param cti
	 *            el primer pestaña en su primer nivel
	 * @param c
	 *            el control a encontrar
	 * @param hijo_base
	 *            el control base que debe escogerse
	 */
	default void escogerEnHijos(CTabFolder ctf, CTabItem cti, Control c, Widget hijo_base, int tipoDeVista) {
		// pregunta si tiene hijos
		if (c instanceof Composite) {
			// recorre los hijos
			for (Control c_i : ((Composite) c).getChildren()) {
				// si coincide
				if (c_i == hijo_base) {
					// escoge la pestana que contiene el hijo escogido
					ctf.setSelection(cti);

					// Tabs carrying data are recoloured with the colour for tipoDeVista, which
					// must be a valid index into coloresDeTabs.
					if (cti.getData() != null) {
						RecargadorDeTabItem.recolorearCTabItem(cti, cti.getParent(),
								FabricaDeTabFolder.coloresDeTabs()[tipoDeVista]);
					}

					// The folder's parent is searched next with the folder itself as target, so
					// enclosing folders also select the tab that holds it.
					escoger(ctf, ctf.getParent(), tipoDeVista);
					return;
				}
				// Depth-first search. The return above only ends that level, so outer loops keep
				// scanning.
				escogerEnHijos(ctf, cti, c_i, hijo_base, tipoDeVista);
			}
		}
	}

	/**
	 * selecciona un control padre en el folder
	 * 
	 * @param hijo_base
	 *            el control que debe escogerse
	 * @param padre_i
	 *            el padre del control a escoger se asegura que existe en el
	 *            folder que esta contenida
	 */
	default void escoger(Control hijo_base, Control padre_i, int tipoDeVista) {
		// si el padre_i es null finaliza
		if (padre_i == null) {
			// No CTabFolder up to the top of the widget tree, so nothing is selected.
			return;
		}
		// si es CTabFolder
		if (padre_i instanceof CTabFolder) {
			// Stops at the nearest CTabFolder ancestor and searches every one of its tabs, not
			// only the one holding padre_i.
			CTabFolder padreCTF = (CTabFolder) padre_i;
			for (CTabItem cti : padreCTF.getItems()) {
				escogerEnHijos(padreCTF, cti, cti.getControl(), hijo_base, tipoDeVista);
			}
			return;
		}
		// pide al padre para que encuentre el CTF
		escoger(hijo_base, padre_i.getParent(), tipoDeVista);
	}
}
