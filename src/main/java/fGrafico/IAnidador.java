package fGrafico;

/** Un grafo que guarda otros grafos en un contenedor interno. */
public interface IAnidador {
	IContenedorDeGrafos getContenedor();
}
