/*
 * Joins code generation and model loading with a file extension and a hook that customizes an SWT
 * Tree.
 */
package com.gui.logica.api;

import java.util.List;

import org.eclipse.swt.widgets.Tree;

public interface IMotor extends IGeneradorDeCodigo, ICargadorDeModelo{
	
	public String getExtension();
	
	
	public void presonalizarAmbiente(Tree 	arbol,
			 						 String[] 	path,
			 						 java.util.List<String>	imagenes);
}
