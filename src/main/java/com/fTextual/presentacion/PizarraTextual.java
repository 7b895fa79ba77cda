package com.fTextual.presentacion;

import com.patrones.gof.mediador.IColega;
import com.patrones.gof.mediador.IMediador;

import fGT.ICambiable;

/**
 * La pizarra de un marco textual: el codigo del archivo y el codigo de por que cambio. Al cambiar
 * avisa a su mediador, como la pizarra grafica.
 */
public class PizarraTextual implements ICambiable, IColega {

	private final StringBuffer codigo = new StringBuffer();
	private final IMediador mediador;
	private int estadoDeCambiado;

	public PizarraTextual(IMediador mediador) {
		this.mediador = mediador;
	}

	public StringBuffer getCodigo() {
		return codigo;
	}

	public int getEstadoDeCambiado() {
		return estadoDeCambiado;
	}

	public void setEstadoDeCambiado(int estado) {
		estadoDeCambiado = estado;
	}

	public void cambiado() {
		if (mediador != null) {
			mediador.visualizadorCambiado(this);
		}
	}
}
