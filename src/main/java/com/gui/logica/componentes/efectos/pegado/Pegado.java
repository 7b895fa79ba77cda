package com.gui.logica.componentes.efectos.pegado;

import fGrafico.efecto.AEfecto;

/**
 * Clase que concentra el funcionamiento del efecto que trae una pegado.
 * 
 */
public class Pegado extends AEfecto
{
	/**
	 * El serial version.
	 */
	static final long serialVersionUID = 1705197202L;
	
	/**
	 * Constructor.
	 */
	public Pegado()
	{
		activo = true;
		// Both states share the pegado images; undo plays them downward and redo upward.
		estadoDeDeshacer = new Concentrando();
		estadoDeRehacer = new Esparciendo();
	}
}
