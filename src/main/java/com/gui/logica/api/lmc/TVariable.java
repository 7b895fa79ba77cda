/*
 * Declares a variable with a name, an int dimension, a String type, a String value and a nivel,
 * plus an enum form of its type.
 */
package com.gui.logica.api.lmc;

public interface TVariable
{
	/**
	 * Enum form of the variable's kind, returned by getTIPO; getTipo returns the kind as a String
	 * instead.
	 */
	public static enum Tipo
	{
		NUMERO,
		LOGICO,
		TEXTO
	}
	
	public String getNombre();
	public void setNombre(String nombre);
	public int getDimension();
	public void setDimension(int dimension);
	public String getTipo();
	public void setTipo(String tipo);
	public String getValor();
	public void setValor(String valor);
	public Tipo getTIPO();
	public int getNivel();
	public void setNivel(int nivel);
}
