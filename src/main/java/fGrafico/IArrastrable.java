/*
 * Sets whether the element is currently being dragged or not.
 */
package fGrafico;

public interface IArrastrable {
	void setArrastrado(boolean arrastrado);
}
