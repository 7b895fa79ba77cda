/*
 * Exports to an image, taking no arguments and returning nothing.
 */
package fGrafico;

public interface IExportableAImagen {
	void exportarAImagen();
}
