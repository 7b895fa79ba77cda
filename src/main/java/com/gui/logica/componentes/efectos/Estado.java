/*
 * Holds a step counter, paso, that starts at BASE and has checks for whether it is within BASE to
 * TOPE. Two helpers wrap it. A paso of TOPE + 1 (6) resets it to BASE (1), and a paso of 0 jumps
 * it to TOPE (5).
 */
package com.gui.logica.componentes.efectos;

import com.patrones.P_rS.maquinacion.AEstado;

import java.io.Serializable;

public abstract class Estado extends AEstado implements Serializable {
	static final long serialVersionUID = 1705197202;
	protected final int BASE = 1;
	protected final int TOPE = 5;
	protected Integer paso = BASE;

	private boolean llegoAlaBase() {
		if (paso == 0)
			return true;
		return false;
	}

	private boolean llegoAlTope() {
		if (paso == (TOPE + 1))
			return true;
		return false;
	}

	private AEstado pasarALaBase() {
		paso = BASE;
		return null;
	}

	private AEstado pasarATope() {
		paso = TOPE;
		return null;
	}

	protected boolean cumpleLaCondicionDeLaBase() {
		if (paso >= BASE)
			return true;
		return false;
	}

	protected boolean cumpleLaCondicionDelTope() {
		if (paso <= TOPE)
			return true;
		return false;
	}

	/**
	 * At paso 6 this sets paso to 1 and returns null, because pasarALaBase returns null. In every
	 * other case it returns this.
	 */
	protected AEstado revisarSiSePuedePasarAlaBaseDesdeElTopeRetornandoElEstado() {
		return llegoAlTope() ? pasarALaBase() : this;// vuelve a su base
	}

	protected AEstado revisarSiSePuedePasarAlTopeDesdeLaBaseRetornandoElEstado() {
		return llegoAlaBase() ? pasarATope() : this;// pasa al tope
	}
}
