package fGrafico;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.patrones.momento.MomentoDePizarra;

import java.util.List;

import org.eclipse.swt.widgets.Composite;

/**
 * La superficie donde se dibujan los nodos y los arcos de un nivel del diagrama.
 */
public interface IPizarra extends ICursorable, IGrillable, IPresentable {
	List<Nodo> getNodos();

	/** Repinta ya. */
	void actualizar();

	Composite getComposite();

	float getZoom();

	boolean isGrillaPresentable();

	void setGrilla(int grilla);

	void setGrillaPresentable(boolean presentable);

	void setNodoDeLaMetricaActual(Object nodo);

	MomentoDePizarra crearMomento();

	void deshacer(boolean presentado);

	void rehacer(boolean presentado);

	/** La accion en curso: 0 ninguna, 1 a 11 las acciones de la pizarra, 12 deshacer, 13 rehacer. */
	int getTipoDeAccion();
}
