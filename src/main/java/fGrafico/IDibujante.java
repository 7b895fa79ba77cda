package fGrafico;

import org.eclipse.swt.graphics.GC;

/** Algo que se dibuja sobre una pizarra, en las coordenadas de esta. */
public interface IDibujante {
	void dibujar(GC pintor, IPizarra pizarra, boolean aColor, Object token);
}
