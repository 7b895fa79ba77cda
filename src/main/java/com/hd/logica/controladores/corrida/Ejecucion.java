package com.hd.logica.controladores.corrida;

import com.gui.presentacion.explorador.Explorador;

import fGT.ICambiable;
import fGT.IEjecutable;
import fGT.Resultado;

import fTextual.IEjecutador;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Escribe la clase bajo la ruta del proyecto, la compila con el JDK (el de
 * Explorador.COMPILADOR_JRE si esta ubicado) y, si compila, la corre con un Ejecutador. La
 * compilacion termina antes de que ejecutar retorne.
 */
public class Ejecucion implements IEjecutador, IEjecutable {

	/** El que corre (o corrio) el programa; null hasta la primera compilacion exitosa. */
	public Ejecutador ejecutador;
	private final ICambiable pizarra;
	private Resultado resultadoDeCompilacion = new Resultado();

	/**
	 * @param pizarra la pizarra del marco (tambien un IColega), avisada con el estado 32 cuando el
	 *            programa escribe
	 */
	public Ejecucion(ICambiable pizarra) {
		this.pizarra = pizarra;
	}

	/** Corre la clase que le da info; los grafos no le hacen falta. */
	public void setObjetos(List<?> objetos) {
	}

	public Resultado getResultadoDeCompilacion() {
		return resultadoDeCompilacion;
	}

	public boolean isEjecutando() {
		return ejecutador != null && ejecutador.isEjecutando();
	}

	public void ejecutar(Object[] info, List<String> librerias) {
		String nombreDeLaClase = (String) info[1];
		File proyecto = new File((String) info[2]);
		String paquete = info[3] == null ? "" : ((String) info[3]).trim();
		String nombreCompleto = paquete.isEmpty() ? nombreDeLaClase : paquete + "." + nombreDeLaClase;
		String rutaDeClases = armarRutaDeClases(proyecto, librerias);

		Resultado res = new Resultado();
		res.ejecutoAccion = true;
		res.resultado = info[0] instanceof BufferedReader[] ? (BufferedReader[]) info[0] : new BufferedReader[2];
		resultadoDeCompilacion = res;
		File archivo = new File(paquete.isEmpty() ? proyecto : new File(proyecto, paquete.replace('.', File.separatorChar)), nombreDeLaClase + ".java");
		try {
			archivo.getParentFile().mkdirs();
			Files.write(archivo.toPath(), info[4].toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			res.falloAccion = true;
			res.mensajeDeLaAccion = "No se pudo escribir " + archivo + ": " + e.getMessage();
			return;
		}
		compilar(res, archivo, proyecto, rutaDeClases);
		if (!res.falloAccion && !res.errorEnElArchivo) {
			ejecutador = new Ejecutador(Arrays.asList(herramienta("java"), "-cp", rutaDeClases, nombreCompleto), proyecto, pizarra);
		}
	}

	private void compilar(Resultado res, File archivo, File proyecto, String rutaDeClases) {
		List<String> comando = Arrays.asList(herramienta("javac"), "-encoding", "UTF-8", "-g", "-cp", rutaDeClases,
				"-sourcepath", proyecto.getPath(), "-d", proyecto.getPath(), archivo.getPath());
		try {
			Process p = new ProcessBuilder(comando).directory(proyecto).redirectErrorStream(true).start();
			p.getOutputStream().close();
			BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
			res.resultado[0] = br;
			for (String linea; (linea = br.readLine()) != null;) {
				res.salidaAcumulada.add(linea + "\n");
			}
			res.errorEnElArchivo = p.waitFor() != 0;
		} catch (IOException e) {
			res.falloAccion = true;
			res.mensajeDeLaAccion = "No se pudo correr el compilador " + comando.get(0) + ": " + e.getMessage();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			res.falloAccion = true;
			res.mensajeDeLaAccion = "Compilacion interrumpida";
		}
	}

	private static String armarRutaDeClases(File proyecto, List<String> librerias) {
		List<String> rutas = new ArrayList<String>();
		if (librerias != null) {
			rutas.addAll(librerias);
		}
		rutas.add(proyecto.getPath());
		return String.join(File.pathSeparator, rutas);
	}

	/** La herramienta del bin ubicado en el explorador, si no la del JDK que corre esta aplicacion. */
	private static String herramienta(String nombre) {
		String bin = Explorador.COMPILADOR_JRE[0];
		if (bin == null || bin.trim().isEmpty()) {
			bin = new File(System.getProperty("java.home"), "bin").getPath();
		}
		return new File(bin.trim(), nombre).getPath();
	}
}
