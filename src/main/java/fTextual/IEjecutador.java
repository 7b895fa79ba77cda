package fTextual;

import java.util.List;

/**
 * Corre una clase: info = {BufferedReader[2], nombreDeLaClase, rutaDelProyecto, rutaDelPaquete, codigo}.
 */
public interface IEjecutador {
	void ejecutar(Object[] info, List<String> librerias);

	boolean isEjecutando();
}
