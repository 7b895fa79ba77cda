/*
 * Base factory that creates graph nodes and, depending on which optional components were found,
 * attaches satellites to them. crearElNodo builds a Nodo with a MultiIcono and adds the graph to
 * it. It then calls ponerSatelites, which hands atadores and the bar to the abstract hooks a
 * subclass implements and sets a new Charlador directly. Each kind of satellite is gated by a flag
 * computed from the admin's element list.
 */
package com.gui.logica.api;

import com.aia.MarcoIngenierilArtistico;
import com.componentes.central.Album;
import com.fGrafico.logica.componentes.MultiIcono;
import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.patrones.decorador.ComponenteVisual;
import com.fGrafico.logica.patrones.fabricas.AFabrica;
import com.gui.logica.componentes.atador.Atador;
import com.gui.logica.componentes.barraEmergente.BarraEmergente;
import com.gui.logica.componentes.charlador.Charlador;

import fGrafico.IFabricador;
import fGrafico.IPizarra;

import org.eclipse.swt.graphics.Image;

public abstract class FabricaDeAArtefacto extends AFabrica{
	static final long 	serialVersionUID = 1705197202L;

	/**
	 * True when MarcoIngenierilArtistico.admin reports an element with exactly this name.
	 */
	private static boolean intentarCargarElComponente(String nombre){
		return MarcoIngenierilArtistico.admin.existeElElemento(nombre);
	}
	
	public FabricaDeAArtefacto(IPizarra pizarra) {
		super(pizarra);

	}


	/**************************************************************************/
	/** satelizacion del nodo                                               ***/
	/** /************************************************************************/

	private static final boolean puedeCrearAtador = intentarCargarElComponente("Atador Enredador");
	public 	     boolean puedeCrearAtadores(){ return puedeCrearAtador; }


	private static final boolean puedeCrearBarra = intentarCargarElComponente("Barra Enredador");
	public        boolean puedeCrearBarras(){ 
		return puedeCrearBarra; } 


	private static final boolean puedeCrearCharlador = intentarCargarElComponente("Charlador");
	public  	  boolean puedeCrearCharladores(){ return puedeCrearCharlador; }


	public IAtador crearAtador(ICategoria componenteDecorableFuente, ICategoria componenteDecorableObjetivo,
			AFabrica fg, IFabricador fr, String direccion, Image imagen) {
		// Both ICategoria arguments must also be ComponenteVisual, or these casts throw
		// ClassCastException.
		return new Atador((ComponenteVisual) componenteDecorableFuente, (ComponenteVisual) componenteDecorableObjetivo, fg,fr, direccion, imagen); 
	}

	public IBarraDeCaracteristica crearBarra(int orientacion) {
		return new BarraEmergente(orientacion);
	}

	public ICharlador crearCharlador() {
		return new Charlador();
	}
	
	
	
	protected abstract void ponerAtadores(ICategoria componente);
	
	protected abstract void ponerBarra(ICategoria componente, Nodo nodo);
	

	
	/**
	 * Checks each flag independently, so any combination of atadores, bar and charlador may be
	 * attached, including none.
	 */
	protected void ponerSatelites(ICategoria componente, Nodo nodo) {
		if( this.puedeCrearAtadores() )
			ponerAtadores(componente);

		if( this.puedeCrearBarras() )  
			ponerBarra( componente, nodo);

		if( this.puedeCrearCharladores() )  
			componente.setCharlador(this.crearCharlador());
	}
	

	
	
	/**
	 * 
	 * @param grafo    {@link AGrafo}
	 * @param nombre   {@link String}
	 * @param direccion {@link String}[]
	 * @return {@link Nodo}
	 */
	protected Nodo crearElNodo(AGrafo grafo, String nombre, String[] direccion){
		return this.crearElNodo(grafo, nombre, direccion, null);
	}	
	
	protected Nodo crearElNodo(AGrafo grafo, String nombre, String[] direccion, Album album){
		// The album, when given, goes to MultiIcono together with the path. The grafo must
		// implement ICategoria for the cast below, and satellites are attached only after the
		// grafo has been added to the node.
		Nodo nodo = new Nodo(nombre, album == null ? new MultiIcono(direccion) : new MultiIcono(direccion, album));
		nodo.adicionarComponentesAGrafo(grafo);
		this.ponerSatelites( (ICategoria)grafo, nodo);
		
		return nodo;
	}	

}
