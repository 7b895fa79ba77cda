/*
 * Holds the serializable state of a drawing board: nodes and arcs, a list of sheets, the grid
 * helper, names and paths, zoom, colours, font and a counting flag, all as public fields without
 * logic.
 */
package com.gui.repositorio.entidades;

import com.GT.logica.Fuente;
import com.apariencia.Color;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.corazon.trazo.Arco;
import com.gui.logica.componentes.grillador.Grillador;

import java.io.Serializable;
import java.util.List;

public class TPizarra implements Serializable {
	/**
	 * 	Atributo:<br>
	 * 		static final long serialVersionUID
	 * 	Tipo:<br>
	 * 		long
	 * 	Descripción:<br>
	 * 		Es el serialVersionUID de TPizarra. 
	 */
	static final long serialVersionUID = 1705197201;

	/**
	 * No defaults are set, so every list and reference starts null and zoom starts at 0 until a
	 * caller assigns it.
	 */
	public List<Nodo> nodos;
	public List<Arco> arcos;
	public List<THoja> listaDeHojas;
	public Grillador grillador;
	public String nombre;
	public String nombreDeArchivo;
	public String nombreDelDiagrama;
	public String rutaDelPaquete;
	public String rutaDelArchivo;
	public String identificador; 
	public float zoom;
	public Color color;
	public Color colorDeFuente;
	public Fuente fuente;
	public boolean contandoTodosLosMomentos;
}
