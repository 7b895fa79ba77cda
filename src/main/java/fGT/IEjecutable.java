package fGT;

import java.util.List;

public interface IEjecutable {
	/** Los grafos a correr. */
	void setObjetos(List<?> objetos);

	Resultado getResultadoDeCompilacion();
}
