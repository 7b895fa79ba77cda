package com.fTextual.presentacion;

import java.util.ArrayList;
import java.util.List;

/**
 * El explorador de los archivos de texto: guarda las librerias con las que se compilan y corren.
 */
public class Explorador {
	public static List<String> LIBRERIAS = new ArrayList<String>();
}
