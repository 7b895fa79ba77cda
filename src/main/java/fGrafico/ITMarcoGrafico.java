package fGrafico;

import com.conectores.ITrazadorRastreador;

import java.util.List;

/** Lo que se graba de un marco grafico. */
public interface ITMarcoGrafico {
	List<INodo> getNodos();

	ITrazadorRastreador getTrazadorRastreador();
}
