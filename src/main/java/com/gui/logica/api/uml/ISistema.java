package com.gui.logica.api.uml;

/** 
 * Maneja la representación de
 * un Subsistema UML. 
 */
public interface ISistema 
{
	 /**
	  * Only a setter: the diagram name cannot be read back through this interface.
	  */
	 public void setNombreDelDiagrama(String nombre);
}
