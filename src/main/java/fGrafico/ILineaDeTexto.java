/*
 * A line of text whose visibility can be read and changed.
 */
package fGrafico;

public interface ILineaDeTexto {
	String getTexto();

	boolean isVisible();

	void setVisible(boolean visible);
}
