package fGrafico;

import java.util.List;

/**
 * Cambia el orden de pintado de los nodos. Las versiones con listas solo recogen los nodos
 * afectados; las otras los reordenan.
 */
public interface IOrdenador {
	boolean esPosibleTraerAdelante(INodo nodo);

	boolean esPosibleEnviarAtras(INodo nodo);

	void traerAdelante(List<INodo> nodos, List<INodo> nodosAfectados);

	void enviarAtras(List<INodo> nodos, List<INodo> nodosAfectados);

	void traerAdelante();

	void enviarAtras();
}
