package fGT;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

/**
 * Pinta un codigo coloreado en el GC, desde la posicion dada y con el tamano dado.
 */
public interface IColoreador {
	void colorearCodigo(StringBuffer codigo, GC gc, Point posicion, Point tamano, boolean aColor);
}
