package com.hd.logica.procesos;

import com.hd.api.IProceso;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

/**
 * Un proceso del sistema con dos monitores que leen su salida y su error. Lo leido se junta hasta
 * que alguien lo saca con sacarContenido; cada vez que llega algo (y al terminar) se corre alRecibir.
 */
public class Proceso implements IProceso {

	private final Process proceso;
	private final Writer escritor;
	private final BufferedReader[] lectores;
	private final MonitorDelLector monitorDelLector;
	private final MonitorDelError monitorDelError;
	private final StringBuilder contenido = new StringBuilder();
	private final Runnable alRecibir;

	/**
	 * @param alRecibir se corre desde los hilos de los monitores; puede ser null
	 */
	public Proceso(List<String> comando, File directorio, Runnable alRecibir) throws IOException {
		this.alRecibir = alRecibir;
		proceso = new ProcessBuilder(comando).directory(directorio).start();
		escritor = new OutputStreamWriter(proceso.getOutputStream());
		lectores = new BufferedReader[] { new BufferedReader(new InputStreamReader(proceso.getInputStream())),
				new BufferedReader(new InputStreamReader(proceso.getErrorStream())) };
		monitorDelLector = new MonitorDelLector(this, lectores[0]);
		monitorDelError = new MonitorDelError(this, lectores[1]);
		monitorDelLector.start();
		monitorDelError.start();
	}

	void recibir(String texto) {
		synchronized (contenido) {
			contenido.append(texto);
		}
		flushContenidoDelLector();
	}

	/** Devuelve lo leido desde la ultima vez y lo olvida. */
	public String sacarContenido() {
		synchronized (contenido) {
			String cad = contenido.toString();
			contenido.setLength(0);
			return cad;
		}
	}

	public void escribir(String texto) {
		synchronized (escritor) {
			try {
				escritor.write(texto);
				escritor.flush();
			} catch (IOException e) {
				// el proceso ya no lee su entrada: lo escrito se pierde
			}
		}
	}

	public void flushContenidoDelLector() {
		if (alRecibir != null) {
			alRecibir.run();
		}
	}

	/** true cuando el proceso cerro su salida y su error y ya se leyo todo. */
	public boolean isTerminado() {
		return monitorDelLector.isTerminado() && monitorDelError.isTerminado();
	}

	/** El lector de la salida y el del error. */
	public BufferedReader[] getLectores() {
		return lectores;
	}

	public MonitorDelLector getMonitorDelLector() {
		return monitorDelLector;
	}

	public MonitorDelError getMonitorDelError() {
		return monitorDelError;
	}
}
