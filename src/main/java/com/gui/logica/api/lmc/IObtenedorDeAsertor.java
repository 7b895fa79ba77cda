/*
 * Supplies an IProbador asertor from the fTextual package to callers.
 */
package com.gui.logica.api.lmc;

import fTextual.IProbador;

public interface IObtenedorDeAsertor
{
	public IProbador getAsertor();
}
