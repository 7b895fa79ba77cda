package com.hd.api;

import fGT.Resultado;

import java.util.List;

public interface IDepurable {
	Resultado getResultadoDeCompilacion();

	/** Los grafos depurados (objetos o metodos). */
	List<?> getObjetos();

	void setObjetos(List<?> objetos);

	void darPasoDentro();

	void darPasoSobre();

	/** Sigue hasta el proximo punto de parada. */
	void continuar();
}
