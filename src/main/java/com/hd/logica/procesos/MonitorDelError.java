package com.hd.logica.procesos;

import java.io.Reader;

/**
 * Lee el error del proceso: lo pasa al contenido del proceso y recuerda que hubo error.
 */
public class MonitorDelError extends AMonitor {

	private volatile boolean seProdujoUnError;

	public MonitorDelError(Proceso proceso, Reader lector) {
		super(proceso, lector);
	}

	protected void procesar(String texto) {
		seProdujoUnError = true;
		proceso.recibir(texto);
	}

	public void setSeProdujoUnError(boolean seProdujoUnError) {
		this.seProdujoUnError = seProdujoUnError;
	}
}
