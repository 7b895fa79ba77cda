/*
 * Runs the program drawn in a graphic frame or written in a textual frame, and shows its output in
 * a console built by the parent view. A frame update reaches actualizarMarcoGrafico or
 * actualizarMarcoTextual, which act on the pizarra's change state. State 16 fetches the frame's
 * executor, packs the class into info and starts the run if none is going, while state 32 only
 * refreshes. Each refresh goes through actualizacion, which passes the frame kind to escoger and
 * then prints compilation and run results on the UI thread, so ejecutador must already have been
 * set by a state-16 update.
 */
package com.gui.presentacion.visor.tipos.compilacion;

import com.fTextual.presentacion.MarcoTextual;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.api.uml.IObjeto;
import com.gui.presentacion.explorador.Explorador;
import com.gui.presentacion.marcoGrafico.MarcoGrafico;
import com.hd.api.IProceso;
import com.hd.logica.controladores.corrida.Ejecucion;

import fGT.IEjecutable;
import fGT.IObtenedorDeEjecutador;
import fGT.Resultado;

import fGrafico.IClaseable;

import fTextual.IEjecutador;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class VistaDeEjecucion extends AVista {

	/**
	 * Replaced on each state-16 update with the frame's executor; the casts below expect it to be
	 * an Ejecucion that also implements IEjecutable.
	 */
	protected IEjecutador ejecutador;
	/**
	 * Run description in the order the executor takes it: a fresh two-slot BufferedReader array,
	 * class name, project path, package path, and the code as a StringBuffer.
	 */
	protected Object[] info;

	protected void lanzarEjecucion(List<String> librerias) {
		if (ejecutador != null) {
			ejecutador.ejecutar(info, librerias);
		}
	}

	protected IProceso getProcesoDeEjecucion() {
		// Requires ejecutador to be an Ejecucion; null until a run has started a program.
		return ejecutador == null || ((Ejecucion) ejecutador).ejecutador == null ? null : ((Ejecucion) ejecutador).ejecutador.getRp();
	}

	public void armar(Composite c, int estilo) {
		cargarTexto(c, estilo);
	}
	

	private void cargarTexto(Composite c, int estilo) {
		Composite comp = new Composite(c, estilo);
		GridLayout gl = new GridLayout();
		gl.verticalSpacing = 0;
		gl.marginHeight = 0;
		gl.marginWidth = 0;
		gl.horizontalSpacing = 1;
		comp.setLayout(gl);
		cargarConsola(comp, estilo);
	}

	protected Object[] crearArchivos(MarcoTextual mt) {
		String nombreDeLaClase = mt.getNombreDelArchivo();
		String rutaDelPaquete = mt.getRutaDelPaquete(); 
		String rutaDelProyecto = mt.getRutaDelProyecto();
		StringBuffer codigo = mt.getPizarra().getCodigo();
		return new Object[] { new BufferedReader[2], nombreDeLaClase, rutaDelProyecto, rutaDelPaquete, codigo };
	}

	protected Object[] crearArchivos(MarcoGrafico mg) {
		// The class run is the graph of the pizarra's current execution node, which must be an
		// IClaseable; if it is an IObjeto, its class's qualified path replaces the frame's package
		// path.
		IClaseable objeto_main = (IClaseable) mg.getPizarra().getNodoDeLaEjecucionActual().getGrafo();
		String rutaDelProyecto = mg.getRutaDelProyecto();
		String rutaDelPaquete = mg.getRutaDelPaquete();
		return crearArchivo(mg, rutaDelProyecto, objeto_main instanceof IObjeto ? ((IObjeto) objeto_main).getClase().getRutaDelNombre() : rutaDelPaquete, objeto_main.getNombreDeLaClase(), objeto_main
				.getCodigoDeLaClase());
	}

	protected Object[] crearArchivo(MarcoGrafico mg,String rutaDelProyecto,String rutaDelPaquete,String nombreDeLaClase,String codigo) {
		// The array order (name, project, package, code) differs from the parameter order
		// (project, package, name, code).
		return new Object[] { new BufferedReader[2], nombreDeLaClase, rutaDelProyecto, rutaDelPaquete, new StringBuffer(codigo) };
	}

	protected void actualizarEjecutando(MarcoGrafico mg, List metodos) {
		// Only states 16 and 32 do anything; any other value, or 32 before a run, leaves the view as
		// it is.
		if (16 == mg.getPizarra().getEstadoDeCambiado()) {
			// The frame must implement IObtenedorDeEjecutador; the executor is fetched again on
			// each state-16 update and given the objects even when a run is in progress.
			ejecutador = ((IObtenedorDeEjecutador) mg).getEjecutador();
			((IEjecutable) ejecutador).setObjetos(metodos);
			
			// A run already in progress is not restarted, and info keeps the description of the
			// run that started it.
			if (!ejecutador.isEjecutando()) {
				info = crearArchivos(mg);
				lanzarEjecucion(Explorador.LIBRERIAS);
			} 
			inicio = true;
			actualizacion(1);
		} else if (32 == mg.getPizarra().getEstadoDeCambiado() && ejecutador != null) {

			inicio = false;
			actualizacion(1);
		}
	}

	private void actualizarEjecutando(MarcoTextual mt) {
		// Same steps as the graphic overload, except no objects are handed to the executor, the
		// textual explorer's libraries are used and the refresh kind is 2.
		if (16 == mt.getPizarra().getEstadoDeCambiado()) {
			ejecutador = ((IObtenedorDeEjecutador) mt).getEjecutador();
			
			if (!ejecutador.isEjecutando()) {
				info = crearArchivos(mt);
				lanzarEjecucion(com.fTextual.presentacion.Explorador.LIBRERIAS);
			}
			inicio = true;
			actualizacion(2);
		} else if (32 == mt.getPizarra().getEstadoDeCambiado() && ejecutador != null) {

			inicio = false;
			actualizacion(2);
		}
	}

	protected void actualizarMarcoTextual(MarcoTextual mt) {
		actualizarEjecutando(mt);
	}

	@Override
	protected void actualizarMarcoGrafico(MarcoGrafico mg) {

		// Nothing happens until the pizarra has a current execution node; its graph becomes the
		// one-element object list.
		if (mg.getPizarra().getNodoDeLaEjecucionActual()!=null) {
			List objs = new ArrayList();
			objs.add(mg.getPizarra().getNodoDeLaEjecucionActual().getGrafo());
			actualizarEjecutando(mg, objs);
		}
	}

	
	private void mostrarResulatadosPorConsola() {
		// Before the inner executor exists there is no run result, so null is passed and only the
		// compilation result is shown.
		Resultado res = ((Ejecucion) ejecutador).ejecutador!=null?((Ejecucion) ejecutador).ejecutador.getResultadoDeEjecucion():null;
		mostrarResulatadosPorConsola(((IEjecutable) ejecutador).getResultadoDeCompilacion(),res);

	}
	

	private void actualizacion(int tipo) {
		escoger(texto, texto.getParent(),tipo);
		// syncExec makes the caller wait until the UI thread has printed the results.
		texto.getDisplay().syncExec(() -> mostrarResulatadosPorConsola());
	}


	public String getNombre() {
		return MarcoDeTrabajo.etiquetas.getString("VistaDeEjecucion");
	}

	public Image getImagen() {
		return MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/ejecucion/ejecucion.png");
	}
}
