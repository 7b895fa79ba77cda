package com.gui.logica.api.uml;

/**
 * Equality goes through isIgual, not equals, so collections using equals will not apply it.
 */
public interface ICaracteristica
{
	boolean isAlcanceDeClasificador();//es atributo de la clase, no del objeto
	
	/**
	 * @param caracteristica
	 * @return true si esta carateristica
	 * es igual a la dada
	 */
	boolean isIgual(ICaracteristica caracteristica);//retornar cierto si esta carateristica es igual a la carateristica dada
	public String getNombre();
	
	/**
	 * 
	 * @return true si la carateristica ya se definio en una generalizacion
	 */
	public boolean esDeUnSuper();
}
