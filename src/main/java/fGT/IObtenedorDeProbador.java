/*
 * Exposes the IProbador that compiles and runs test classes, stoppably.
 */
package fGT;

import fTextual.IProbador;

public interface IObtenedorDeProbador {
	IProbador getProbador();
}
