/*
 * Launches the resource effect by marking the nodes with a Recurso effect. When the main board is
 * in resource mode, it shows a resource dialog for each node. Unlike the other launchers, its
 * display name comes from the component license rather than the tooltip bundle.
 */
package com.gui.logica.componentes.efectos;

import com.aia.MarcoIngenierilArtistico;
import com.aia.logica.componentes.Licencia;
import com.aia.logica.plataforma.conectables.componente.AComponente;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.presentacion.dialogosDeNodo.DialogoDeRecurso;
import com.gui.logica.componentes.efectos.recurso.Recurso;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import fGrafico.IPizarra;
import fGrafico.efecto.AEfecto;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public class LanzadorDeRecurso extends ALanzadorDeEfectos {
	
	@Override
	protected AEfecto cargarEfecto(String nombreDelComponente, Class[] clazz, Object[] objs) {
		return new Recurso();
	}

	@Override
	public void accionQueProduceElEfecto(IPizarra pizarraPrincipal, List nodosAfectados,List arcosAfectados) {

		// Does nothing unless the main board's current action type is resource.
		if(((Pizarra)pizarraPrincipal).TIPO_DE_ACCION != Pizarra.ACCION_RECURSO)
			return;	
		
		for(Nodo nodo: (List<Nodo>)nodosAfectados)
			new DialogoDeRecurso(new Shell(),SWT.NONE,nodo).mostrar();
	}

	@Override
	public void ponerEfectoALosNodosAfectados(List nodosAfectados,List arcosAfectados) {
		for(Nodo nodo: (List<Nodo>)nodosAfectados)
			nodo.setEfecto(cargarEfecto("Efecto de Recurso",null,null));		
	}

	protected boolean seCumpleCondicion() {
		return true;
	}

	@Override
	protected String[] getNombreYRutaDelIconoDelEfecto() {
		Licencia lic = ((AComponente)MarcoIngenierilArtistico.admin.getElemento("Efecto de Recurso")).getLicencia();
		// Returns the license's own name and icon as the name and icon pair.
		return new String[] {lic.getNombre(),lic.getIcono()};
	}

}
