// Stand-in of the platform that loads this module: not part of com.gui.
package com.aia.logica.componentes.preferencias;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Keeps the preferences as properties grouped by section, in a file that is rewritten on every
 * change.
 */
public class AdministradorDePreferencias {
	private final File archivo;
	private final Properties propiedades = new Properties();

	public AdministradorDePreferencias(File archivo) {
		this.archivo = archivo;
		if (archivo.isFile()) {
			try (InputStream in = new FileInputStream(archivo)) {
				propiedades.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Creates the property or replaces its value.
	 */
	public void crearPropiedad(String seccion, String propiedad, String valor) {
		propiedades.setProperty(seccion + "." + propiedad, valor);
		archivo.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(archivo)) {
			propiedades.store(out, "Preferencias");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null when the property was never created.
	 */
	public String getValorActualDeLaPropiedad(String seccion, String propiedad) {
		return propiedades.getProperty(seccion + "." + propiedad);
	}
}
