package com.patrones.P_rS.aprobacion;

import java.io.Serializable;

/**
 * Objeto que solo se entrega si cumple su condición.
 */
public abstract class AAprobable implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Aprueba a esta instancia.
	 * 
	 * @return Esta misma instancia si cumple su condición; si no, null.
	 */
	public Object aprobrar() {
		return seCumpleCondicion() ? this : null;
	}

	/** La condición para aprobar. */
	protected abstract boolean seCumpleCondicion();
}
