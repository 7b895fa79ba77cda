package fGrafico;

/** Relacion entre dos nodos; cualquiera de sus extremos es null mientras se ata. */
public interface IArco {
	INodo getNodoFuente();

	INodo getNodoObjetivo();
}
