package fGrafico;

/** Crea el nodo o el arco que se pone en la pizarra. */
public interface IFabricador {
	Object crear();
}
