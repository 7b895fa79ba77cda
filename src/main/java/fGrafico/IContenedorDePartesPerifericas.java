package fGrafico;

import com.fGrafico.logica.corazon.grafo.Nodo;

import org.eclipse.swt.events.MouseEvent;

/** Un grafo con partes pegadas a su borde, como los puertos. */
public interface IContenedorDePartesPerifericas {
	void adicionarPeriferico(Nodo periferico, MouseEvent e);

	void borrarNodosContenidos(IPizarra pizarra);

	void borrar(IPizarra pizarra);

	boolean hayPerifericoEscogido(MouseEvent e);

	INodo getNodoEscogido();

	INodo getNodoDelElementoVisualDado(Object elemento);
}
