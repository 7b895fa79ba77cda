/*
 * Keeps the list of element classes that the creation commands on a toolbar can build, and dims
 * any drawn element whose class is not in that list. setBarra must come before cargarElMetamodelo,
 * which rebuilds the list from the toolbar's items. activarElMetamodeloAlNodo then checks each
 * element against that list while it is painted.
 */
package com.gui.logica.componentes.metamodelador;

import com.fGrafico.logica.corazon.AElementoVisual;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoDeCreacion;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class Metamodelador {
	transient ToolBar barra;
	transient List<Class> clases;
	private boolean activado=true;

	public Metamodelador() {
		clases= new ArrayList<Class>();
	}
	public void setBarra(ToolBar barra) {
		this.barra=barra;
	}

	/**
	 * Starts from a new list on each call, so a reload replaces the old classes and does not add
	 * to them. Each item's data is cast to ComandoDeCreacion, and items with no data are skipped.
	 */
	public void cargarElMetamodelo() {
		clases= new ArrayList<Class>();
		Class artefacto;
		for(ToolItem ti:barra.getItems()) {
			ComandoDeCreacion comando= (ComandoDeCreacion)ti.getData();
			if(comando!=null) {
				artefacto=comando.getFabrica().crearClase();
				clases.add(artefacto);
			}
		}
	}
	private boolean perteneceElElementoAlMetamodelo(AElementoVisual elemento) {
		for(Class clase:clases) {
			String nombre=elemento.getClass().getName();
			// A Nodo is matched by the class of its graph, not by its own class.
			if(elemento instanceof Nodo)
				nombre=((Nodo)elemento).getGrafo().getClass().getName();
			String nombreDeLaClase=clase.getName();
			if(nombreDeLaClase.equals(nombre))
				return true;
		}
		// sin metamodelo cargado todo elemento pertenece
		return (clases.isEmpty());

	}
	public void activarElMetamodeloAlNodo(GC pintor, AElementoVisual elemento){
		if(!perteneceElElementoAlMetamodelo(elemento))
			pintor.setAlpha(70);
	}
	public void setActivado(boolean activado) {
		this.activado=activado;
	}
	public boolean isActivado() {
		return activado;
	}
}
