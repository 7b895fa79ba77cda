package com.gui.presentacion.marcoGrafico.partes.pizarrita;

import com.fGrafico.logica.corazon.grafo.texto.Cadena;
import com.fGrafico.logica.corazon.grafo.texto.LineaDeTexto;
import com.patrones.gof.prototipo.ICopiable;

import fGrafico.IFirmable;
import fGrafico.ILineaDeTexto;
import fGrafico.IModificadorDeTexto;

/**
 * Clase que permite atar nombres a las subdivisiones dentro de un grafo.
 */
public class FirmaDeDivision implements IFirmable, ICopiable {
	/**
	 * Only the name takes part in equality; the displayed text and the position are ignored.
	 */
	static final long serialVersionUID = 1705197201L;

	/**
	 * Texto con <i>look and feel</i> para mostrarse en sitios como las tablas.
	 */
	private Cadena firma;

	/**
	 * Nombre de la división.
	 */
	private String nombre;

	/**
	 * Set by GDivision.armar: 1 means vertical, 2 horizontal; 0 until a name is given.
	 */
	private int posicion;

	/**
	 * Filled by GDivision.cargarCaracteristicas to point back to the division this signature was
	 * read from.
	 */
	public Division division;

	/**
	 * Se construye con un texto blanco.
	 */
	public FirmaDeDivision() {
		this(new LineaDeTexto("", null, (byte) 6, null));
	}

	/**
	 * Se construye con una línea de texto.
	 * 
	 * @param linea Línea de texto.
	 */
	public FirmaDeDivision(LineaDeTexto linea) {
		firma = new Cadena(linea);
		// Starts as "nombre", not empty, so two freshly built signatures compare equal.
		this.nombre = "nombre";
	}

	/**
	 * Informa si el nombre de una división es igual al de la enviada.
	 * 
	 * @param otra Otra instancia.
	 * @return true, ésta y la enviada son iguales. False, en caso contrario.
	 */
	public boolean isIgual(FirmaDeDivision otra) {
		return otra.getNombre().equals(nombre);
	}

	public Cadena getFirmaComoCadena() {
		return firma;
	}

	public ILineaDeTexto getFirma() {
		return firma.getLineaDeTexto();
	}

	/**
	 * Permite asignar una firma.
	 * 
	 * @param linea Línea de texto con varios estilos.
	 */
	public void setFirma(LineaDeTexto linea) {
		firma.setLineaDeTexto(linea);
	}

	/**
	 * Puts the current name into the shown text line, so the text and the name agree after this
	 * call.
	 */
	public void firmar() {
		firma.getLineaDeTexto().setTexto((nombre.length() > 0 ? nombre : ""));
	}

	public String toString() {
		return firma.toString();
	}

	/**
	 * Si la firma enviada tiene el mismo nombre que ésta, entonces son iguales.
	 * 
	 * @param otro La firma enviada.
	 * @return true, ésta es igual a la enviada. False, en caso contrario.
	 */
	public boolean equals(Object otro) {
		return ((FirmaDeDivision) otro).getNombre().equals(nombre);
	}

	/**
	 * Asigna un modificador de texto.
	 * 
	 * @param mdT Modificador de texto.
	 */
	public void setModificadorDeTexto(IModificadorDeTexto mdT) {
		firma.getLineaDeTexto().setModificadorDeTexto(mdT);
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public int getPosicion() {
		return posicion;
	}

	public void setPosicion(int posicion) {
		this.posicion = posicion;
	}

}
