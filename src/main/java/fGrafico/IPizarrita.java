package fGrafico;

/** Marca a la pizarra anidada dentro de un grafo. */
public interface IPizarrita {
}
