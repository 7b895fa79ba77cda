// Stand-in of the platform that loads this module: not part of com.gui.
package com.aia.presentacion.diagrama;

import com.apariencia.LandF;
import com.fGrafico.logica.patrones.adaptador.AdaptadorAtable;
import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoDeCreacion;
import com.gui.MarcoDeTrabajo;
import com.gui.presentacion.marcoGrafico.MarcoGrafico;
import com.gui.presentacion.marcoGrafico.partes.pizarrita.fabricas.FabricaDeDivision;
import com.gui.presentacion.marcoGrafico.reglasDeBotonesAsociadosAComandos.ReglaDeCreacion;
import com.gui.repositorio.entidades.TMarcoGrafico;
import com.patrones.gof.mediador.IMediador;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

/**
 * The part of a diagram plug-in: a diagram of divisions, which any node may be related to any
 * other by the wildcard relation.
 */
public class DiagramaDeDivisiones extends MarcoGrafico {

	public DiagramaDeDivisiones(IMediador mediador, TMarcoGrafico marco, Composite contenedor) {
		super(mediador, marco, contenedor);
	}

	/**
	 * The base rule accepts any node at either end.
	 */
	@Override
	protected AdaptadorAtable getRegla() {
		return new AdaptadorAtable();
	}

	/**
	 * Runs inside the base constructor. The creation button is a CHECK item: SWT.TOGGLE has the
	 * value of SWT.SEPARATOR on a bar.
	 */
	@Override
	protected ToolBar llenarBarraDeArtefactos(MarcoGrafico marcoGrafico) {
		ToolBar barra = new ToolBar(marcoGrafico.barras, SWT.FLAT);
		barra.setBackground(LandF.SWT_COLOR_DE_BARRA);
		ponerBotonEnLaBarra(marcoGrafico, barra, new ReglaDeCreacion(),
				MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/nodos/division.png"),
				new ComandoDeCreacion(marcoGrafico.pizarra, new FabricaDeDivision(marcoGrafico.pizarra)), SWT.CHECK,
				"Divisi\u00F3n");
		return barra;
	}
}
