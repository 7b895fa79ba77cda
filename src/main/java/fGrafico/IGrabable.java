/*
 * Saves to the given path string and may throw IOException.
 */
package fGrafico;

import java.io.IOException;

public interface IGrabable {
	void grabar(String ruta) throws IOException;
}
