package com.componentes.central;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Album of images. Albums form a tree under a nameless root ("AIA" > "GaleriaGrafica" > "GUI"), and
 * the first segment of a path names its album: "AIA_GaleriaGrafica_GUI/comandos/zoom.png" belongs
 * to the album of padres {"AIA", "GaleriaGrafica", "GUI"}. A path is a classpath resource; each
 * image is loaded once and kept by its album. The album's "indice.txt" lists its images first, in
 * a fixed order, so a position stored in a serialized object finds the same image in a later run.
 */
public class Album {
	private static final Album raiz = new Album(new String[0]);

	private final Map<String, Album> hijos = new HashMap<String, Album>();
	private final List<Imagen> imagenes = new ArrayList<Imagen>();
	private final Map<String, Integer> posiciones = new HashMap<String, Integer>();

	private Album(String[] padres) {
		if (padres.length > 0)
			leerIndice(String.join("_", padres) + "/");
	}

	private void leerIndice(String prefijo) {
		InputStream entrada = Album.class.getClassLoader().getResourceAsStream(prefijo + "indice.txt");
		if (entrada == null)
			return;
		try (BufferedReader lector = new BufferedReader(new InputStreamReader(entrada, StandardCharsets.UTF_8))) {
			String linea;
			while ((linea = lector.readLine()) != null)
				if (!linea.isBlank())
					agregar(new Imagen(prefijo + linea.trim(), null));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private int agregar(Imagen imagen) {
		imagenes.add(imagen);
		posiciones.put(imagen.nombre, imagenes.size() - 1);
		return imagenes.size() - 1;
	}

	/**
	 * Walks down from the root through the given names, creating the albums not yet visited, and
	 * returns the last one (the root when there are no names).
	 */
	public static synchronized Album situarseEnElUltimoPadre(String[] padres) {
		Album album = raiz;
		for (int i = 0; i < padres.length; i++) {
			Album hijo = album.hijos.get(padres[i]);
			if (hijo == null) {
				hijo = new Album(Arrays.copyOf(padres, i + 1));
				album.hijos.put(padres[i], hijo);
			}
			album = hijo;
		}
		return album;
	}

	/**
	 * The album names in the first segment of the path, split at '_'. A path without '/' has none.
	 */
	public static String[] getPadres(String ruta) {
		int barra = ruta.indexOf('/');
		return barra < 0 ? new String[0] : ruta.substring(0, barra).split("_");
	}

	/**
	 * The image of the path, from the album its path names; null when there is no such resource.
	 */
	public static Image rastrearImagen(String ruta) {
		return situarseEnElUltimoPadre(getPadres(ruta)).getImagen(ruta);
	}

	public static Image getImagen(String ruta, String[] padres) {
		return situarseEnElUltimoPadre(padres).getImagen(ruta);
	}

	public Image getImagen(String ruta) {
		Imagen imagen = getImagen(ruta, new int[1]);
		return imagen == null ? null : imagen.imagen;
	}

	/**
	 * The image of the path, or null when there is no such resource. posicion[0] receives its
	 * position in this album.
	 */
	public synchronized Imagen getImagen(String ruta, int[] posicion) {
		Integer i = posiciones.get(ruta);
		Imagen imagen = i == null ? new Imagen(ruta, null) : imagenes.get(i);
		if (!esVigente(imagen.imagen) && (imagen.imagen = leer(ruta)) == null)
			return null;
		posicion[0] = i == null ? agregar(imagen) : i;
		return imagen;
	}

	public synchronized Imagen getImagen(int posicion) {
		Imagen imagen = imagenes.get(posicion);
		if (!esVigente(imagen.imagen))
			imagen.imagen = leer(imagen.nombre);
		return imagen;
	}

	/**
	 * An image loaded on a display that is gone is loaded again.
	 */
	private static boolean esVigente(Image imagen) {
		return imagen != null && !imagen.isDisposed() && !imagen.getDevice().isDisposed();
	}

	private static Image leer(String ruta) {
		InputStream entrada = Album.class.getClassLoader().getResourceAsStream(ruta);
		if (entrada == null)
			return null;
		try (entrada) {
			return new Image(Display.getDefault(), entrada);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
