package com.fGrafico.logica.patrones.comando.sobrePizarra;

import com.fGrafico.logica.patrones.fabricas.AFabrica;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import fGrafico.IFabricador;

/**
 * Escoge en la pizarra la fabrica del artefacto; el siguiente clic en la pizarra lo crea.
 * Escogerla otra vez anula la creacion.
 */
public class ComandoDeCreacion extends ComandoSobrePizarra {

	private final IFabricador fabrica;

	public ComandoDeCreacion(Pizarra pizarra, IFabricador fabrica) {
		super(pizarra);
		this.fabrica = fabrica;
	}

	@Override
	public void ejecutar() {
		pizarra.crear(fabrica);
	}

	public AFabrica getFabrica() {
		return (AFabrica) fabrica;
	}
}
