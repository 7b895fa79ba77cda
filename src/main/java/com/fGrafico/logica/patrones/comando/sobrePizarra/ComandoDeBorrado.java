package com.fGrafico.logica.patrones.comando.sobrePizarra;

import com.gui.presentacion.marcoGrafico.componentes.BotonDeBarra;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

/**
 * Borra de la pizarra los nodos y arcos escogidos, con su efecto; el boton es el origen del
 * borrado.
 */
public class ComandoDeBorrado extends ComandoSobrePizarra {

	private final BotonDeBarra boton;

	public ComandoDeBorrado(Pizarra pizarra, BotonDeBarra boton) {
		super(pizarra);
		this.boton = boton;
	}

	@Override
	public void ejecutar() {
		pizarra.borrar(boton);
	}
}
