package fGrafico;

/** Toma una fotografia de una zona de la pizarra. */
public interface ICamara {
	void hacerToma();
}
