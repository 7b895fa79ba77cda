/*
 * Model of a class-like diagram element: package, imports, template lines, visibility, abstract
 * and leaf flags, names, extensions, implementations, structure and behaviour. It also receives
 * the satellites that FabricaDeAArtefacto.ponerSatelites creates: a bar, four sides of atadores
 * and a charlador.
 */
package com.gui.logica.api;

import fGrafico.ILineaDeTexto;
import fGrafico.IPerfilable;

import java.util.List;

public interface ICategoria extends IPerfilable, IRuteable {
	public String getPaquete();
	public List<String> getImportaciones();
	public List<ILineaDeTexto> getPlantilla();
	public void ponerPlantilla(ILineaDeTexto plantilla);
	public String getVisibilidad();
	public boolean isAbstracto();
	public boolean isHoja();
	public String getNombreSimple();
	/**
	 * ICategoria does not extend INominable, so MarcoDeTrabajo's name checks match an ICategoria
	 * graph only if its class also implements INominable.
	 */
	public String getNombreEnrutado();
	public abstract List getExtensiones();
	public abstract void setExtensiones(List extensiones);
	public abstract List getImplementaciones();
	public abstract void ponerImplementacion(Object implementacion);
	public List getEstructura();
	public abstract List getComportamiento();
	public abstract void setComportamiento(List comportamientos);
	
	public void setPaquete(String paquete);
	public abstract void setImportacion(String importacion);
	public void cargarAtributo(String tipo, String nombre);
	public abstract void cargarOperacion(String tipo, String nombre);
	
	public abstract void setImportaciones(List importaciones) ;
	public abstract void setPlantilla(List<ILineaDeTexto> plantilla) ;
	public abstract void setNombreSimple(String nombreSimple) ;


	public abstract void setAbstracto(boolean abstracto);

	public abstract void setHoja(boolean hoja);
	public abstract void setVisibilidad(String visibilidad);
	
	public abstract Thread getPresentacion() ;
	/**
	 * 
	 * @param presentacion {@link Thread}
	 */
	public abstract void interrumpirDecoradoresYBarra(Thread presentacion);
	
	public abstract void cortarLosEnlaceAOperaciones();
	public abstract Object getContenedor();
	/**
	 * 
	 * @param barra {@link IBarraDeCaracteristica}
	 */
	public abstract void setBarra(IBarraDeCaracteristica barra);
	
	/**
	 * 
	 * @param atadores {@link IAtador}[]
	 */
	public abstract void setAtadoresHorizontalesAbajo(IAtador[] atadores );
	public abstract void setAtadoresHorizontalesArriba( IAtador[] atadores );
	public abstract void setAtadoresVerticalesDerecha( IAtador[] atadores );
	public abstract void setAtadoresVerticalesIzquierda( IAtador[] atadores );
	
	/**
	 * 
	 * @param charlador {@link ICharlador}
	 */
	public abstract void setCharlador(ICharlador charlador); 
}
