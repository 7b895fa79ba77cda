/*
 * Coordinates one graphic frame's drawing board (Pizarra) with an Explorador tree and an AVisor,
 * and passes board changes on to attached observers. Class initialization loads four language
 * resource bundles and the GUI image album. Each instance wraps itself in an anonymous AComponente
 * whose license is built from those bundles. The diagram constructor first adds the instance to a
 * static registry keyed by project, then builds the diagram class named by reflection. The static
 * queries walk the board nodes of every registered workspace to see whether a graph or routed name
 * is already in use.
 */
package com.gui;

import com.aia.MarcoIngenierilArtistico;
import com.aia.logica.api.ILicenciable;
import com.aia.logica.componentes.Licencia;
import com.aia.logica.plataforma.conectables.componente.AComponente;
import com.componentes.central.Album;
import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.logica.api.INominable;
import com.gui.logica.componentes.cpu.CPU;
import com.gui.presentacion.explorador.Explorador;
import com.gui.presentacion.marcoGrafico.MarcoGrafico;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;
import com.gui.presentacion.marcoGrafico.partes.pizarrita.preferencias.CPreferencias;
import com.gui.presentacion.visor.AVisor;
import com.gui.repositorio.entidades.TMarcoGrafico;
import com.librerias.Ini;
import com.patrones.gof.mediador.IColega;
import com.patrones.gof.mediador.IMediador;
import com.patrones.gof.observador.IObservable;
import com.patrones.gof.observador.IObservador;

import fGT.IExplorable;
import fGT.ILogueable;

import fGrafico.IMultiIcono;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public class MarcoDeTrabajo implements IMediador, IObservable, ILicenciable, IExplorable, ILogueable {
	
	
	public static final CPU Procesadores = new CPU(20);
	/**
	 * Filled as a side effect of hacerProxy while albumDeGUI is initialized; these fields have no
	 * initializer of their own, so nothing resets them afterwards.
	 */
	public static ResourceBundle textosInternos, tooltips, etiquetas, menus;
	
	public static final Album albumDeGUI = hacerProxy();
	public static final String RUTA_BASE_GUI = "AIA_GaleriaGrafica_GUI/";
	
	
	/**
	 * Runs during class initialization through albumDeGUI. It loads the four bundles through Ini
	 * for this class, then returns the album obtained for the segments AIA, GaleriaGrafica and
	 * GUI. Because of this, etiquetas exists before any license is built.
	 */
	public static Album hacerProxy(){
		
		textosInternos = Ini.getRecursoDelIdioma("com.gui.repositorio.archivos.textosInternos", 	MarcoDeTrabajo.class);
		tooltips 	   = Ini.getRecursoDelIdioma("com.gui.repositorio.archivos.tooltips", 			MarcoDeTrabajo.class);
		etiquetas 	   = Ini.getRecursoDelIdioma("com.gui.repositorio.archivos.etiquetas", 			MarcoDeTrabajo.class);
		menus 	   	   = Ini.getRecursoDelIdioma("com.gui.repositorio.archivos.menus", 				MarcoDeTrabajo.class);
	
		return Album.situarseEnElUltimoPadre(new String[]{"AIA", "GaleriaGrafica", "GUI"});
	}
	

	
	/**
	 * Appends this instance to the list kept under the current project name, creating the list on
	 * first use. Only the four-argument constructor calls it, so instances made with the
	 * no-argument constructor never enter the registry and isRegistrado never sees them.
	 */
	private void crearUnaListaPorProyecto() {
		
		if(registroDeMarcosDeTrabajoCreados.containsKey( MarcoIngenierilArtistico.getNombreDelProyecto() ) )
			registroDeMarcosDeTrabajoCreados.get( MarcoIngenierilArtistico.getNombreDelProyecto() ).add(this);
		else{
			List<MarcoDeTrabajo> lista = new ArrayList<MarcoDeTrabajo>();
			lista.add(this);
			registroDeMarcosDeTrabajoCreados.put(MarcoIngenierilArtistico.getNombreDelProyecto(), lista);
		}
};





	/**
	 * Sets componente and registers the preferences; the four-argument constructor sets only
	 * componente.
	 */
	protected void cargarLicenciaYPreferencias(){
		componente 		  = this.crearComponenteParaDescribirlo();
		// getLicencia builds a new Licencia on every call, so the preferences keep an instance of
		// their own.
		MarcoIngenierilArtistico.preferencias.adicionarPreferenciable(new CPreferencias(componente.getLicencia()));
	}
	
	
	
	/**
	 * The constructor calls the protected cargarLicenciaYPreferencias, so a subclass override runs
	 * before that subclass's field initializers.
	 */
	public MarcoDeTrabajo() {
		this.cargarLicenciaYPreferencias();
	}
	
	
	
	/**
	 * getClase reports MarcoDeTrabajo.class, and getLicencia assembles a new Licencia from the
	 * inherited descripcion each time it is called.
	 */
	private AComponente crearComponenteParaDescribirlo(){
		return new AComponente(){
			@Override
			public Licencia getLicencia() {
				// icono is used both as the stored value and as the key into albumDeGUI.
				// condiciones, nombre and tipo are keys into etiquetas, whose getString throws
				// MissingResourceException for an absent key. proveedor is copied as is.
				Licencia licencia = new Licencia();
				licencia.setIcono(			this.descripcion.icono);
				licencia.setImagen(			albumDeGUI.getImagen(this.descripcion.icono) );
				licencia.setCondiciones(  	etiquetas.getString( this.descripcion.condiciones ));
				licencia.setNombre( 		etiquetas.getString( this.descripcion.nombre ));
				licencia.setProveedor( 		this.descripcion.proveedor);
				licencia.setTipo(			etiquetas.getString( this.descripcion.tipo ));
				return licencia;
			}
			
			public Class getClase() {
				return MarcoDeTrabajo.class;
			}
		};
	}
	
	/**
	 * Delegates to componente, which both constructors set, so each call returns a newly built
	 * Licencia.
	 */
	public Licencia getLicencia(){
		return componente.getLicencia();
	}
	
	/**
	 * Static and shared by every instance. Each list holds the project's workspaces in the order
	 * they registered.
	 */
	public static final Map<String, List<MarcoDeTrabajo>> registroDeMarcosDeTrabajoCreados = new HashMap(); 
	protected   	MarcoGrafico 	marcoGrafico;
	protected   	Explorador 	 	explorador;
	protected   	AVisor 	 		visor;
	/**
	 * Attach order is notification order, and the same observer may appear more than once.
	 */
	List<IObservador> listaDeObservadores = new ArrayList();
	AComponente 	componente;
	
	/**
	 * Crea por reflexion el diagrama indicado, que recibe este mediador, el marco y el composite.
	 */
	public MarcoDeTrabajo(TMarcoGrafico marco, Composite c, String diagrama, IMultiIcono iconos) {
		componente = this.crearComponenteParaDescribirlo();
		posicionarPaleta();
		// Registration happens before the diagram is built, so the diagram finds this instance in
		// the registry; a failure below takes it out again.
		this.crearUnaListaPorProyecto();
		 try {

            // The named class needs a public constructor taking exactly (IMediador, TMarcoGrafico,
            // Composite), since getConstructor matches only that signature.
            Class 					claze   		= Class.forName(diagrama);
            Class[] 				tiposDeParametros		= { IMediador.class, TMarcoGrafico.class, Composite.class };
            Constructor 			constructor   	= claze.getConstructor(tiposDeParametros);
            // The new diagram object is not kept. It must set marcoGrafico on this mediator while
            // it is being constructed; otherwise the next line fails and the catch takes this
            // instance out of the registry.
            constructor.newInstance(       this,           marco,   c);
            this.marcoGrafico.setIconos(iconos);
            
        }

        catch (Exception e) {
        	// Any failure of lookup, construction or setIconos is thrown to the caller.
        	borrarElMarcoDeTrabajo(this);
        	throw new IllegalStateException(e);
        }	
	}


	
	@Override
	public void visualizadorCambiado(IColega visualizador) {
		if(visualizador instanceof Pizarra){
			if( explorador!= null){
				explorador.actualizarArbol(this.marcoGrafico);
				notificar( this.marcoGrafico.getPizarra() );
			}
			if( visor!= null){
				visor.actualizar(this.marcoGrafico);
				notificar( this.marcoGrafico.getPizarra() );
			}
		}
		if(visualizador instanceof Explorador){
			// The tree is rebuilt only when the reporting explorer says it follows the board, and
			// the refresh goes to the stored explorador field, not to the parameter.
			if( ((Explorador)visualizador).isActualizableConRespectoAlaPizarra() )
				explorador.actualizarArbol(this.marcoGrafico);
			this.marcoGrafico.getPizarra().actualizar();
			notificar( this.marcoGrafico.getPizarra() );
		}
		
	}

	public void gravar(String rutaDelNombre) throws FileNotFoundException, IOException {
		// Requires marcoGrafico to be set; its I/O exceptions pass straight through to the caller.
		marcoGrafico.grabar(rutaDelNombre);
	}

	public void setNombreDeArchivo(String nombreDeArchivo) {
		marcoGrafico.setNombreDeArchivo(nombreDeArchivo);
	}

	@Override
	public Explorador getExplorador() {
		return explorador;
	}

	/**
	 * @param explorador The explorador to set.
	 */
	public void setExplorador(Explorador explorador) {
		this.explorador = explorador;
	}

	public MarcoGrafico getMarcoGrafico() {
		return marcoGrafico;
	}

	public void setMarcoGrafico(MarcoGrafico marcoGrafico) {
		this.marcoGrafico = marcoGrafico;
	}

	/**
	 * @return Returns the visor.
	 */
	public AVisor getVisor() {
		return visor;
	}

	/**
	 * @param visor The visor to set.
	 */
	public void setVisor(AVisor visor) {
		this.visor = visor;
	}

	public void atar(IObservador objeto) {
		listaDeObservadores.add(objeto);
	}

	public void desatar(IObservador objeto) {
		// List.remove drops only the first matching entry, so an observer attached twice stays
		// attached once.
		listaDeObservadores.remove(objeto);
	}

	/**
	 * 
	 * @param pizarra
	 */
	public void notificar(Object pizarra) {
		// size() is read on every pass, so an observer that a callback attaches during
		// notification is called in the same round.
		for(int i = 0; i < listaDeObservadores.size(); i++){
			listaDeObservadores.get(i).actualizar(pizarra);
		}
	}

	
	/**
	 * 
	 * @param artefacto {@link AGrafo} o nombre enrutado
	 * @return boolean
	 */
	static public boolean isRegistrado(Object artefacto){
		// Precondition: the registry holds a list for the current project. Only graphs whose
		// isCreado is true count. An AGrafo matches by identity. A String such as "pkg.Clase"
		// matches a created INominable graph whose getNombreEnrutado returns "pkg.Clase". Any
		// other argument type gives false.
		Iterator<MarcoDeTrabajo> iterator = registroDeMarcosDeTrabajoCreados.get( MarcoIngenierilArtistico.getNombreDelProyecto()).iterator();
		MarcoDeTrabajo mt = null;
		AGrafo grafo = null;
		while( iterator.hasNext() ){
			mt = iterator.next();
			Iterator<Nodo> iteradorDeNodos = mt.getMarcoGrafico().getPizarra().getNodos().iterator();
	
			Nodo nodo = null;
			while( iteradorDeNodos.hasNext() ){
				nodo = iteradorDeNodos.next();
				grafo = nodo.getGrafo();
				
				if( grafo.isCreado() ){
						if( artefacto instanceof AGrafo && grafo == artefacto )
							return true;
					if( artefacto instanceof String && grafo instanceof INominable && ((INominable)grafo).getNombreEnrutado().equals( artefacto ) )
						return true;
				}
			}
		}
			
		return false;
	}
	
	
	/**
	 * 
	 * @param artefacto
	 * @param nombre
	 * @return boolean
	 */
	static public boolean isRegistradoOtroArtefactoConEsteNombre(Object artefacto, String nombre){
		// Unlike isRegistrado, graphs not yet created also count, and the same registry
		// precondition applies. For example, renaming G to "x" reports true only if a graph other
		// than G, compared by identity, already has routed name "x". Graphs that are not
		// INominable never conflict.
		Iterator<MarcoDeTrabajo> 		iterator 	= registroDeMarcosDeTrabajoCreados.get( MarcoIngenierilArtistico.getNombreDelProyecto()).iterator();

		AGrafo 	grafo 	= null;
		while( iterator.hasNext() ){
			MarcoDeTrabajo mt 		= iterator.next();
			Iterator<Nodo> iteradorDeNodos	= mt.getMarcoGrafico().getPizarra().getNodos().iterator();
			
			Nodo nodo = null;
			while( iteradorDeNodos.hasNext() ){
				nodo = iteradorDeNodos.next();
				grafo = nodo.getGrafo();
				
				if( artefacto != grafo && grafo instanceof INominable && ((INominable)grafo).getNombreEnrutado().equals( nombre ) )
					return true;
			}
		}
			
		return false;
	}
	
	/**
	 * 
	 * @return List<MarcoDeTrabajo>
	 */
	static public List<MarcoDeTrabajo> getListaMarcoDeTrabajos(){
			// Returns the registry's own list for the current project, not a copy, so changes made
			// through it change the registry. The result is null if no workspace ever registered
			// for that project.
			return registroDeMarcosDeTrabajoCreados.get( MarcoIngenierilArtistico.getNombreDelProyecto());
	}
	

	
	/**
	 * 
	 * @param mt {@link MarcoDeTrabajo}
	 * @return boolean
	 */
	static public boolean borrarElMarcoDeTrabajo(MarcoDeTrabajo mt){
		// Removes the first entry equal to mt (identity, since equals is not overridden in this
		// class) and returns false if it is absent. An emptied list stays in the map, so later
		// lookups for the project still find a list.
		return registroDeMarcosDeTrabajoCreados.get( MarcoIngenierilArtistico.getNombreDelProyecto()).remove(mt);
	}
	
	
	public static void registrar(String string) {
		
	}
	
	public static void sacarDelRegistro(String string) {
		
	}
	
	public Image getLogo(int type){
		return null;
	}
	
	public void posicionarPaleta(){
		System.out.println("psoicionando paltea");
	}
	
	

}
