package com.hd.api;

import fGT.Resultado;

import java.util.List;

public interface IProbable {
	Resultado getResultadoDeCompilacion();

	/** Un resultado por clase probada. */
	List<com.probador.logica.Resultado> getResultadoDePrueba();

	void setObjetos(List<?> objetos);
}
