package com.hd.logica.controladores.depuracion.componentes;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Una variable vista en una parada del depurador, con su valor tal como lo escribe el depurador
 * (p.e. "5", "\"hola\"" o "instance of int[3] (id=12)").
 */
public class Variable {
	private static final Pattern ARREGLO = Pattern.compile("^([\\w.$]+(?:\\[\\])*)\\[(\\d+)\\]");

	public String nombre;
	public String valor;
	public String tipo;
	/** El tipo de los elementos si la variable es un arreglo, si no null. */
	public String arreglo;
	/** La cantidad de elementos del arreglo. */
	public String dimension;

	/**
	 * Saca del valor si es un arreglo: "instance of int[][3] (id=7)" da arreglo "int[]" y
	 * dimension "3".
	 */
	public void sacarArreglo() {
		String cad = valor == null ? "" : valor.trim();
		if (cad.startsWith("instance of")) {
			cad = cad.substring("instance of".length()).trim();
		}
		Matcher m = ARREGLO.matcher(cad);
		if (m.find()) {
			arreglo = m.group(1);
			dimension = m.group(2);
		} else {
			arreglo = null;
			dimension = null;
		}
	}

	public int getDimensionI(String dimension) {
		return dimension == null ? 0 : Integer.parseInt(dimension);
	}
}
