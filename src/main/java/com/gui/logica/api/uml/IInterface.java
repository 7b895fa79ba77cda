/*
 * Declares an interface element whose int type code can be read and set.
 */
package com.gui.logica.api.uml;

public interface IInterface
{
	/**
	 * The codes 1, 2, 4 and 8 are single bits, so setTipo can be given OR-ed combinations such as
	 * 6.
	 */
	final static int TIPO_CLASE=1;
	final static int TIPO_INTERFACE=2;
	final static int TIPO_PROVEIDA=4;
	final static int TIPO_REQUERIDA=8;
  
	public int getTipo();
	public void setTipo(int tipo);

}
