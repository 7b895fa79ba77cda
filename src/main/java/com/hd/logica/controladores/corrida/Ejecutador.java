package com.hd.logica.controladores.corrida;

import com.hd.logica.procesos.Proceso;
import com.patrones.gof.mediador.IColega;

import fGT.ICambiable;
import fGT.Resultado;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.List;

import org.eclipse.swt.widgets.Display;

/**
 * Corre un programa ya compilado. Lo que el programa escribe pasa a salidaFinal en el hilo de la
 * interfaz y la pizarra se avisa con el estado 32, para que la consola lo muestre.
 */
public class Ejecutador {

	private final Resultado resultadoDeEjecucion = new Resultado();
	private final ICambiable pizarra;
	private final Display display;
	private Proceso rp;
	private boolean refrescoPendiente;
	private volatile boolean ejecutando = true;

	Ejecutador(List<String> comando, File directorio, ICambiable pizarra) {
		this.pizarra = pizarra;
		display = Display.getCurrent();
		resultadoDeEjecucion.ejecutoAccion = true;
		try {
			rp = new Proceso(comando, directorio, this::avisar);
			resultadoDeEjecucion.resultado = rp.getLectores();
		} catch (IOException e) {
			String mensaje = "No se pudo correr " + comando.get(0) + ": " + e.getMessage() + "\n";
			resultadoDeEjecucion.resultado = new BufferedReader[2];
			resultadoDeEjecucion.salidaAcumulada.add(mensaje);
			resultadoDeEjecucion.salidaFinal = mensaje;
			ejecutando = false;
		}
	}

	public Proceso getRp() {
		return rp;
	}

	public Resultado getResultadoDeEjecucion() {
		return resultadoDeEjecucion;
	}

	/** true hasta que el programa termino y su ultima salida llego a la consola. */
	public boolean isEjecutando() {
		return ejecutando;
	}

	private void avisar() {
		synchronized (this) {
			if (refrescoPendiente) return;
			refrescoPendiente = true;
		}
		if (display == null || display.isDisposed()) {
			refrescar();
		} else {
			display.asyncExec(this::refrescar);
		}
	}

	private void refrescar() {
		synchronized (this) {
			refrescoPendiente = false;
		}
		boolean termino = rp.isTerminado();
		synchronized (resultadoDeEjecucion) {
			String nuevo = rp.sacarContenido();
			if (!nuevo.isEmpty()) {
				resultadoDeEjecucion.salidaAcumulada.add(nuevo);
				resultadoDeEjecucion.salidaFinal += nuevo;
			}
		}
		if (display != null && !display.isDisposed() && pizarra != null) {
			pizarra.setEstadoDeCambiado(32);
			((IColega) pizarra).cambiado();
			pizarra.setEstadoDeCambiado(0);
		}
		if (termino) {
			ejecutando = false;
		}
	}
}
