package fGrafico;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

/** Algo cuyo tamano se mide con el pintor que lo va a dibujar. */
public interface IMedible {
	Point getDimension(String modo, GC pintor);
}
