/*
 * Launches the creation effect, giving every affected node a new Creacion effect. When the main
 * board is in creation mode, each created node opens its dialog. The condition always holds.
 */
package com.gui.logica.componentes.efectos;

import com.aia.MarcoIngenierilArtistico;
import com.aia.logica.componentes.Licencia;
import com.aia.logica.plataforma.conectables.componente.AComponente;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.componentes.efectos.creacion.Creacion;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import fGrafico.IPizarra;
import fGrafico.efecto.AEfecto;

import java.util.List;

public class LanzadorDeCreacion extends ALanzadorDeEfectos {

	@Override
	protected AEfecto cargarEfecto(String nombreDelComponente, Class[] clazz, Object[] objs) {
		return new Creacion();
	}


	@Override
	public void accionQueProduceElEfecto(IPizarra pizarraPrincipal, List nodosCreados, List arcosAfectados) 
	{		
		for( Nodo nodo : (List<Nodo>)nodosCreados )
		{
			// The mode check is repeated for each node, and with any other action type no dialog
			// opens. Here -1 is passed as the third argument, where LanzadorDeEspecificacion
			// passes its options value.
			if(((Pizarra)pizarraPrincipal).TIPO_DE_ACCION == Pizarra.ACCION_CREACION)
				nodo.presentarDialogo(pizarraPrincipal,nodo,-1);
		}
	}	

	@Override
	public void ponerEfectoALosNodosAfectados(List nodosAfectados,List arcosAfectados) {
		for(Nodo nodo: (List<Nodo>)nodosAfectados)
			nodo.setEfecto(cargarEfecto("Efecto de Creaci\u00F3n",null,null));			
	}

	protected boolean seCumpleCondicion() {
		return true;		
	}

	@Override
	protected String[] getNombreYRutaDelIconoDelEfecto() {
		Licencia lic = ((AComponente)MarcoIngenierilArtistico.admin.getElemento("Efecto de Creaci\u00F3n")).getLicencia();
		return new String[] {MarcoDeTrabajo.tooltips.getString("Creado"),lic.getIcono()};
	}
		 

}
