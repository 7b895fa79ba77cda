/*
 * Supplies stereotypes for a path and name, plus start and end strings.
 */
package com.gui.logica.api;

import java.util.List;

public interface IEstereotipo {
	
	public List getEstereotipos(String rutaYNombreDelSerio);
	
	public String getFin();
	
	public String getInicio();
	
}
