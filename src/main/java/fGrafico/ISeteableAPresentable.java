package fGrafico;

public interface ISeteableAPresentable {
	/** Borra la marca de "ya pintado" antes de una nueva pasada de pintura. */
	void setearANoPresentable();
}
