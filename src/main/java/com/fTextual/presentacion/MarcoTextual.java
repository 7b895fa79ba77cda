package com.fTextual.presentacion;

import com.hd.logica.controladores.corrida.Ejecucion;
import com.patrones.gof.mediador.IMediador;

import fGT.IMarco_GT;
import fGT.IObtenedorDeDepurador;
import fGT.IObtenedorDeEjecutador;
import fGT.IObtenedorDeProbador;

import fTextual.IDepurador;
import fTextual.IEjecutador;
import fTextual.IProbador;

/**
 * El marco de un archivo Java que se edita como texto: donde esta, su pizarra y quienes lo
 * corren, depuran y prueban. El depurador y el probador los da el complemento que lo abre.
 */
public class MarcoTextual implements IMarco_GT, IObtenedorDeEjecutador, IObtenedorDeDepurador, IObtenedorDeProbador {

	private final String rutaDelProyecto;
	private final String rutaDelPaquete;
	private final String nombreDelArchivo;
	private final PizarraTextual pizarra;
	private final Ejecucion ejecutador;
	private final IDepurador depurador;
	private final IProbador probador;

	/**
	 * @param nombreDelArchivo el nombre de la clase, sin ".java"
	 * @param mediador a quien avisa la pizarra cuando cambia
	 * @param depurador puede ser null
	 * @param probador puede ser null
	 */
	public MarcoTextual(String rutaDelProyecto, String rutaDelPaquete, String nombreDelArchivo, IMediador mediador,
			IDepurador depurador, IProbador probador) {
		this.rutaDelProyecto = rutaDelProyecto;
		this.rutaDelPaquete = rutaDelPaquete;
		this.nombreDelArchivo = nombreDelArchivo;
		pizarra = new PizarraTextual(mediador);
		ejecutador = new Ejecucion(pizarra);
		this.depurador = depurador;
		this.probador = probador;
	}

	public String getRutaDelProyecto() {
		return rutaDelProyecto;
	}

	public String getRutaDelPaquete() {
		return rutaDelPaquete;
	}

	public String getNombreDelArchivo() {
		return nombreDelArchivo;
	}

	public PizarraTextual getPizarra() {
		return pizarra;
	}

	public IEjecutador getEjecutador() {
		return ejecutador;
	}

	public IDepurador getDepurador() {
		return depurador;
	}

	public IProbador getProbador() {
		return probador;
	}
}
