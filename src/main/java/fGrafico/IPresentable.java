package fGrafico;

public interface IPresentable {
	/** Repinta, a lo sumo una vez por evento. */
	void presentar();
}
