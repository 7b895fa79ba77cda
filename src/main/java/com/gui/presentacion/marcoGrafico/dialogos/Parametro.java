package com.gui.presentacion.marcoGrafico.dialogos;

import com.fGrafico.logica.corazon.grafo.texto.LineaDeTexto;
import com.gui.logica.api.uml.IParametro;

import fGrafico.IFirmable;
import fGrafico.ILineaDeTexto;

import java.io.Serializable;
import java.util.Objects;

/**
 * One operation parameter. Two instances are equal when their names are equal.
 */
public class Parametro implements IParametro, Serializable, IFirmable {
	static final long serialVersionUID = 1705197201L;
	public String direccion;
	public String tipo;
	public String nombre;
	public String valor = "";
	public String firma;
	
	public Parametro() {
		firma = new String();
		// The defaults are direction "inOut", type "int" and empty strings elsewhere.
		direccion = new String("inOut");
		nombre = new String();
		tipo = new String("int");
		valor = new String();
	}
	
	public Parametro(String tipo, String nombre) {
		firma = "";
		direccion = "in";
		this.nombre = nombre;
		this.tipo = tipo;
		valor = new String();
	}
	
	public Parametro(String tipo, String nombre, String valor) {
		firma = "";
		direccion = new String("inOut");
		this.nombre = nombre;
		this.tipo = tipo;
		this.valor = valor;
	}
	
	/**
	 * Arma la firma del parametro con su direccion, nombre, tipo y valor
	 *
	 */
	@Override
	public void firmar() {
		// Example: in, x, int, 5 gives "in x:int=5". An empty name gives an empty firma. toString
		// returns the last firma, so call this again after any change.
		firma = new String();
		if (nombre.length() > 0) {
			firma += direccion + " ";
			firma += nombre;
			firma += ":" + tipo;
			if (valor.length() > 0) {
				firma += "=" + valor;
			}
		}
	}
	
	@Override
	public String toString() {
		return firma;
	}
	
	public boolean isIgualElNombre(Parametro otro) {
		if (otro.getNombre().equals(nombre)) {
			return true;
		}
		return false;
	}
	
	public boolean isIgual(Parametro otro) {
		if (otro.getNombre().equals(nombre)) {
			return true;
		}
		return false;
	}
	
	@Override
	public boolean equals(Object otro) {
		// Compares by name only, and casts the argument, so it must be a Parametro with a non-null
		// name.
		if (this == otro || super.equals(otro) || isIgualElNombre((Parametro)otro)) {
			return true;
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// By name, as equals compares.
		return Objects.hashCode(nombre);
	}
	
	public String getDireccion() {
		return direccion;
	}
	
	public void setDireccion(String direccion) {
		this.direccion = direccion;
	}
	
	@Override
	public ILineaDeTexto getFirma() {
		return new LineaDeTexto(firma, (byte) 6);
	}
	
	public void setFirma(String firma) {
		this.firma = firma;
	}
	
	/**
	 * Obtiene el nombre
	 */
	public String getNombre() {
		return nombre;
	}
	
	/**
	 * establece el nombre
	 *
	 * @param nombre
	 *            El nombre a establecer
	 */
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	
	/**
	 * Obtiene el tipo
	 */
	public String getTipo() {
		return tipo;
	}
	
	/**
	 * establece el tipo
	 *
	 * @param tipo
	 *            El tipo a establecer
	 */
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	
	/**
	 * Obtiene el valor, encerrandolo entre comillas si el tipo es caracter o
	 * cadena
	 */
	public String getValor() {
		// Quotes the stored value as well as returning it. Example: for type "String", hola is
		// stored as "hola", so later firmar calls see the quotes.
		if (tipo.equals("char")) {
			if (!valor.startsWith("'")) {
				valor = "'" + valor;
			}
			if (!valor.endsWith("'")) {
				valor = valor + "'";
			}
		}
		if (tipo.equals("String") || tipo.equals("cadena")) {
			if (!valor.startsWith("\"")) {
				valor = "\"" + valor;
			}
			if (!valor.endsWith("\"")) {
				valor = valor + "\"";
			}
		}
		return valor;
	}
	
	/**
	 * establece el valor
	 *
	 * @param valor
	 *            El valor a establecer
	 */
	public void setValor(String valor) {
		this.valor = valor;
	}
	
	@Override
	public String getArgumento() {
		// Example: "int x". Direction and value are left out.
		return tipo + " " + nombre;
	}
}
