package fGrafico;

import com.fGrafico.logica.corazon.AElementoVisual;
import com.fGrafico.logica.corazon.grafo.AGrafo;

import java.util.List;

/** Un nodo de la pizarra: envuelve un grafo y observa los arcos atados a el. */
public interface INodo {
	AGrafo getGrafo();

	void desatar(IArco arco);

	List<AElementoVisual> getObservadores();
}
