package fGrafico;

import java.io.Serializable;

import org.eclipse.swt.graphics.Image;

/** Juego de iconos de un nodo o de un diagrama; se graba con ellos. El primero es el de omision. */
public interface IMultiIcono extends Serializable {
	Image getIcono();

	Image getIcono(int indice);
}
