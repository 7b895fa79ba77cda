package com.librerias;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * The installation's settings, read from "complementos/configuracion.ini" in the working directory
 * when that file exists, and the language bundles of the modules.
 */
public class Ini {
	private static final String ARCHIVO = "complementos/configuracion.ini";

	private final Properties propiedades = new Properties();

	public Ini() {
		File archivo = new File(ARCHIVO);
		if (archivo.isFile())
			try (Reader lector = new InputStreamReader(new FileInputStream(archivo), StandardCharsets.UTF_8)) {
				propiedades.load(lector);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
	}

	/**
	 * The bundle of the given base name in the chosen language, found by the class loader of the
	 * given class.
	 */
	public static ResourceBundle getRecursoDelIdioma(String nombreBase, Class<?> clase) {
		Locale idioma = Preferencias.isEspanol() ? new Locale("es") : Locale.ENGLISH;
		return ResourceBundle.getBundle(nombreBase, idioma, clase.getClassLoader());
	}

	/**
	 * The value of the property, or null when it is not set.
	 */
	public String getValorDeLaPropiedad(String propiedad) {
		return propiedades.getProperty(propiedad);
	}
}
