/*
 * Exposes the IEjecutador that runs a class from an info array.
 */
package fGT;

import fTextual.IEjecutador;

public interface IObtenedorDeEjecutador {
	IEjecutador getEjecutador();
}
