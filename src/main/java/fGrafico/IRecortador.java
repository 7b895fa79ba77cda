package fGrafico;

/** Sabe si quedo fuera de la ventana visible y puede no pintarse. */
public interface IRecortador {
	boolean isRecortado();
}
