/*
 * Quality viewer with two tabs, Documentacion then Metrica. Each tab is selected as it is created,
 * so Metrica's tab is the one shown after construction.
 */
package com.gui.presentacion.visor.tipos.calidad;

import com.aia.logica.api.IDocumentador;
import com.gui.presentacion.visor.api.IVista;
import com.gui.presentacion.visor.tipos.AVisorDeVistas;
import com.patrones.gof.mediador.IMediador;

import java.util.ArrayList;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public class VisorDeCalidad extends AVisorDeVistas implements IDocumentador {

	public VisorDeCalidad(Composite c, int estilo, IMediador directorDeArtefactos) {
		super(c, estilo, directorDeArtefactos);
	}

	@Override
	protected void crearVistas() {
		vistas = new ArrayList<IVista>();
		vistas.add(new Documentacion());
		vistas.add(new Metrica());
	}

	@Override
	public void actualizarNodo(Object nodo) {

	}

	@Override
	public void cargar(String[] titulo_descripcion, String rutaPDF, Image img) {
		// Of the two views, only Documentacion implements IDocumentador, so it alone receives the
		// data.
		for (IVista vista_i : vistas) {
			if (vista_i instanceof IDocumentador) {
				((IDocumentador) vista_i).cargar(titulo_descripcion, rutaPDF, img);
			}
		}
	}
}
