package com.hd.logica.procesos;

import java.io.IOException;
import java.io.Reader;

/**
 * Hilo que lee un flujo del proceso a trozos, tal como llegan (un indicador sin salto de linea
 * tambien llega).
 */
public abstract class AMonitor extends Thread {

	protected final Proceso proceso;
	private final Reader lector;
	private volatile boolean terminado;

	protected AMonitor(Proceso proceso, Reader lector) {
		this.proceso = proceso;
		this.lector = lector;
		setDaemon(true);
	}

	protected abstract void procesar(String texto);

	public void run() {
		char[] buf = new char[4096];
		try {
			for (int n; (n = lector.read(buf)) != -1;) {
				if (n > 0) {
					procesar(new String(buf, 0, n));
				}
			}
		} catch (IOException e) {
			// el flujo se cerro con el proceso
		} finally {
			terminado = true;
			proceso.flushContenidoDelLector();
		}
	}

	boolean isTerminado() {
		return terminado;
	}
}
