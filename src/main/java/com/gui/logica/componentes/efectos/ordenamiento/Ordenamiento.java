/*
 * Builds an active ordering effect from two animation states. The atrazando flag chooses which of
 * Adelantando and Atrazando plays on undo and which plays on redo.
 */
package com.gui.logica.componentes.efectos.ordenamiento;

import fGrafico.efecto.AEfecto;

public class Ordenamiento extends AEfecto
{
	/**
	 * El serial version.
	 */
	static final long serialVersionUID = 1705197202L;
	
	public Ordenamiento( boolean atrazando )
	{
		activo = true;
		if ( atrazando )
		{
			estadoDeDeshacer = new Adelantando();
			estadoDeRehacer = new Atrazando();
		}
		else
		{
			estadoDeDeshacer = new Atrazando();
			estadoDeRehacer = new Adelantando();
		}
	}
}
