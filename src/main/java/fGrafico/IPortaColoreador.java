/*
 * Serializable holder of the IColoreador that paints colored code text.
 */
package fGrafico;

import fGT.IColoreador;

import java.io.Serializable;

public interface IPortaColoreador extends Serializable {
	IColoreador getColoreador();
}
