package com.patrones.gof.prototipo;

import java.io.Serializable;

/**
 * Prototipo: un objeto que sabe dar una copia de sí mismo.
 */
public interface ICopiable extends Serializable {
	/**
	 * Devuelve una copia profunda, hecha por serialización. Los objetos que apuntan directamente
	 * a éste (su dueño) no se copian: la copia los comparte.
	 * 
	 * @return La copia.
	 */
	default Object getCopia() {
		return Copiador.copiar(this);
	}
}
