package com.patrones.P_rS.maquinacion;

/**
 * Estado de una máquina de estados. Cada paso revisa la condición de transición, ejecuta la
 * acción y pasa al siguiente estado.
 */
public abstract class AEstado {

	/**
	 * Da un paso de la máquina con el criterio dado.
	 * 
	 * @param criterio Lo que el estado necesita para actuar.
	 * @return El estado que sigue: este mismo si la condición no se cumple, null si la máquina
	 *         terminó.
	 */
	public AEstado transitar(Object criterio) {
		if (!seCumpleLaCondicionDeTransicion(criterio))
			return this;
		accion(criterio);
		return pasarAlSiguienteEstado(criterio);
	}

	/** Dice si el estado puede actuar con el criterio. */
	protected abstract boolean seCumpleLaCondicionDeTransicion(Object criterio);

	/** La acción del estado. */
	protected abstract void accion(Object criterio);

	/** Devuelve el estado siguiente, o null si la máquina terminó. */
	protected abstract AEstado pasarAlSiguienteEstado(Object criterio);
}
