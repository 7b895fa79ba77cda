package com.gui.logica.componentes.efectos;

import com.aia.MarcoIngenierilArtistico;
import com.aia.logica.componentes.Licencia;
import com.aia.logica.plataforma.conectables.componente.AComponente;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.componentes.efectos.aliniamiento.Alineamiento;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import fGrafico.IPizarra;
import fGrafico.efecto.AEfecto;

import java.util.List;

import org.eclipse.swt.graphics.Point;

public class LanzadorDeAliniamiento extends ALanzadorDeEfectos {

	/**
	 * Since mov is a Point[], the call below picks this overload as the most specific one. It
	 * builds the Alineamiento directly, without checking the registry.
	 */
	protected AEfecto cargarEfecto(String nombreDelConectable, Class clazz[], Point[] objs) {
		return new Alineamiento(objs);
	}

	@Override
	public void accionQueProduceElEfecto(IPizarra pizarraPrincipal, List nodosAfectados, List arcosAfectados) {
		// accion de alinear (7)
		if (((Pizarra) pizarraPrincipal).TIPO_DE_ACCION == Pizarra.ACCION_ALINIAMIENTO) {
			// Only action 7 moves the nodes to their final positions.
			for (Nodo nodo : (List<Nodo>) nodosAfectados) {
				nodo.posicionarAlfinal(); // Guarda la posicion final...
				nodo.getRecorrido(true);
			}
		}
	}

	@Override
	public void ponerEfectoALosNodosAfectados(List nodosAfectados, List arcosAfectados) {
		// insertando el efecto de alineamiento en los nodos
		for (Nodo nodo : (List<Nodo>) nodosAfectados) {
			// coge la posicion archivada a la hora de iniciar un click valido
			nodo.posicionarAlInicio();
			Point mov[] = nodo.getRecorrido(false);
			Class clazz[] = {Point[].class};
			nodo.setEfecto(cargarEfecto("Efecto de Alineamiento", clazz, mov));
		}
	}

	protected boolean seCumpleCondicion() {
		// Like LanzadorDeBorrado's, this condition depends on the registry; both ordering launchers
		// return true.
		return existeElEfecto("Efecto de Alineamiento");
	}

	@Override
	protected String[] getNombreYRutaDelIconoDelEfecto() {
		Licencia lic = ((AComponente) MarcoIngenierilArtistico.admin.getElemento("Efecto de Alineamiento"))
				.getLicencia();
		return new String[]{MarcoDeTrabajo.tooltips.getString("Alineado"), lic.getIcono()};
	}
}
