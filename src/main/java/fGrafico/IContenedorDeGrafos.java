package fGrafico;

import java.util.List;

import org.eclipse.swt.events.MouseEvent;

/**
 * Un grafo que contiene una pizarra anidada con sus propios nodos y arcos.
 */
public interface IContenedorDeGrafos {
	List getNodos();

	List getArcos();

	IPizarra getPizarra();

	void adiconarArco(IArco arco);

	boolean estaContenidoEnElContenedor(IContenedorDeGrafos contenedor);

	/** El contenedor que encierra a este, o null en el nivel superior. */
	IContenedorDeGrafos getContenedor();

	/** Acepta el nodo si el raton cae dentro y la regla de contenimiento lo admite. */
	boolean definirContenencia(INodo nodo, MouseEvent e);

	void borrar(Object pizarra, Object origen);

	boolean tieneTrabajoEnCurso(Object testigo);

	boolean isSobrepasado();
}
