package fGrafico;

/** Tiene una grilla: el paso en pixeles al que se ajustan las posiciones. */
public interface IGrillable {
	int getGrilla();
}
