/*
 * Builds an active resource effect whose undo animation is Desatando and whose redo animation is
 * Atando.
 */
package com.gui.logica.componentes.efectos.recurso;

import fGrafico.efecto.AEfecto;

public class Recurso extends AEfecto
{
	/**
	 * El serial version.
	 */
	static final long serialVersionUID = 1705197202L;
	
	public Recurso()
	{
		activo = true;
		estadoDeDeshacer = new Desatando();
		estadoDeRehacer = new Atando();
	}
}
