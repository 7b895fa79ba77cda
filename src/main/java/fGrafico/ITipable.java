/*
 * Reports the element's type as a plain integer code value.
 */
package fGrafico;

public interface ITipable {
	int getTipo();
}
