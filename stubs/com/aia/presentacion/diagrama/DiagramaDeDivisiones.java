// Stand-in of the platform that loads this module: not part of com.gui.
package com.aia.presentacion.diagrama;

import com.apariencia.LandF;
import com.fGrafico.logica.patrones.adaptador.AdaptadorAtable;
import com.fGrafico.logica.patrones.cadenaDeResponsabilidadesCompuesta.RedimensionadorEsquineroDerechoInferiror;
import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoDeCreacion;
import com.gui.MarcoDeTrabajo;
import com.gui.presentacion.marcoGrafico.MarcoGrafico;
import com.gui.presentacion.marcoGrafico.partes.pizarrita.Division;
import com.gui.presentacion.marcoGrafico.partes.pizarrita.FirmaDeDivision;
import com.gui.presentacion.marcoGrafico.partes.pizarrita.fabricas.FabricaDeDivision;
import com.gui.presentacion.marcoGrafico.reglasDeBotonesAsociadosAComandos.ReglaDeCreacion;
import com.gui.repositorio.entidades.TMarcoGrafico;
import com.patrones.gof.mediador.IMediador;

import fGrafico.IPizarra;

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
	 * Runs inside the base constructor.
	 */
	@Override
	protected ToolBar llenarBarraDeArtefactos(MarcoGrafico marcoGrafico) {
		ToolBar barra = new ToolBar(marcoGrafico.barras, SWT.FLAT);
		barra.setBackground(LandF.SWT_COLOR_DE_BARRA);
		ponerBotonEnLaBarra(marcoGrafico, barra, new ReglaDeCreacion(),
				MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/nodos/division.png"),
				new ComandoDeCreacion(marcoGrafico.pizarra, new FabricaDeDivisionDelDiagrama(marcoGrafico.pizarra)), SWT.CHECK,
				"Divisi\u00F3n");
		return barra;
	}

	/**
	 * A division on the diagram's own board: a horizontal line that its bottom-right corner
	 * stretches. A nested board that takes it in sizes it itself.
	 */
	static class DivisionDelDiagrama extends Division {
		static final long serialVersionUID = 1L;

		DivisionDelDiagrama() {
			super(new FirmaDeDivision());
			ancho = 200;
			alto = 10;
			redimensionador = new RedimensionadorEsquineroDerechoInferiror(null, this);
		}
	}

	static class FabricaDeDivisionDelDiagrama extends FabricaDeDivision {
		static final long serialVersionUID = 1L;

		FabricaDeDivisionDelDiagrama(IPizarra pizarra) {
			super(pizarra);
		}

		@Override
		public Object crear() {
			return crearNodoDeDivicion(new DivisionDelDiagrama());
		}

		@Override
		public Class crearClase() {
			return DivisionDelDiagrama.class;
		}
	}
}
