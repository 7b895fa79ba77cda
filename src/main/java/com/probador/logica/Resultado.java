package com.probador.logica;

import java.util.ArrayList;
import java.util.List;

/**
 * Resultado de probar una clase. Cada entrada es el mensaje y, tras un salto de linea, su rastro
 * (una linea por marco).
 */
public class Resultado {
	public String nombreDeLaClase;
	public List<String> Asertos = new ArrayList<String>();
	public List<String> Fallos = new ArrayList<String>();
	public List<String> Errores = new ArrayList<String>();
}
