/*
 * Gathers the state of one graphical frame as public fields that callers set: its board, file and
 * package paths, icons, resource, printer name and flags. Only the board's nodes and the tracer
 * are reached through the interface methods.
 */
package com.gui.repositorio.entidades;

import com.conectores.ITrazadorRastreador;
import com.fGrafico.logica.componentes.Recurso;
import com.patrones.gof.prototipo.ICopiable;

import fGrafico.IMultiIcono;
import fGrafico.INodo;
import fGrafico.ITMarcoGrafico;

import java.util.ArrayList;
import java.util.List;

public class TMarcoGrafico implements ITMarcoGrafico, ICopiable {
	
	/**
	 * 	Atributo:<br>
	 * 		static final long serialVersionUID
	 * 	Tipo:<br>
	 * 		long
	 * 	Descripción:<br>
	 * 		Es el serialVersionUID de TMarcoGrafico. 
	 */
	static final long serialVersionUID = 1705197201;

	public TPizarra tpizarra;
	public String rutaDelArchivo;
	public String rutaDelPaquete;
	public String nombre;
	public String extension;
	public IMultiIcono iconos;
	public Recurso recurso;
	public boolean editable;
	public ITrazadorRastreador trazadorRastreador;
	public String nombreDeImpresora;
	public boolean verificandoMetamodelo;
	public String id;

	@Override
	public List<INodo> getNodos() {
		List<INodo> l = new ArrayList<INodo>();
		l.addAll(tpizarra.nodos);
		return l;
	}

	@Override
	public ITrazadorRastreador getTrazadorRastreador() {
		return trazadorRastreador;
	}
}
