package com.patrones.P_rS.ilacion;

import java.util.Stack;

/**
 * Hilo de momentos para deshacer y rehacer. El tope del tejido es el momento actual y su base el
 * estado original, o, si se recortó, el momento entero más viejo que quedó; el deshilado guarda
 * los momentos deshechos, con el próximo a rehacer en el tope.
 * 
 * @param <T> El tipo de momento.
 */
public abstract class AHilador<T> {
	/**
	 * Momentos que se guardan a lo más, además de la base, cuando no se cuentan todos. Una acción
	 * con efecto deja dos momentos, así que alcanza para unas diez acciones.
	 */
	protected static final int MAXIMO_DE_MOMENTOS = 20;

	protected Stack<T> tejido = new Stack<>();
	protected Stack<T> deshilado = new Stack<>();
	private boolean contandoTodosLosMomentos;

	/**
	 * No toma el estado original: la subclase llama a sacarElEstadoOriginal cuando ya puede dar
	 * su copia.
	 * 
	 * @param contandoTodosLosMomentos true, guarda todos los momentos; false, solo los últimos.
	 */
	public AHilador(boolean contandoTodosLosMomentos) {
		this.contandoTodosLosMomentos = contandoTodosLosMomentos;
	}

	/** Devuelve una copia del momento actual. */
	protected abstract T getCopia();

	/** Pone el momento dado como el actual. */
	protected abstract void setCopia(T momento);

	/** Dice si el momento es un estado entero y no la primera mitad de una acción con efecto. */
	protected abstract boolean esEntero(T momento);

	/** Empieza el hilo con el momento actual como estado original. */
	protected void sacarElEstadoOriginal() {
		tejido.clear();
		deshilado.clear();
		tejido.push(getCopia());
	}

	/** Olvida los momentos deshechos. */
	protected void reiniciar() {
		deshilado.clear();
	}

	/**
	 * Si no se cuentan todos, deja solo los últimos momentos; el más viejo que quede entero pasa a
	 * ser la base.
	 */
	protected void normalizar() {
		if (!contandoTodosLosMomentos && tejido.size() > MAXIMO_DE_MOMENTOS + 1)
			do
				tejido.remove(0);
			while (tejido.size() > MAXIMO_DE_MOMENTOS + 1 || tejido.size() > 1 && !esEntero(tejido.get(0)));
	}

	/** Deshace un momento. */
	public void deshilar() {
		if (sePuedeDeshilar()) {
			deshilado.push(tejido.pop());
			setCopia(tejido.peek());
		}
	}

	/** Rehace un momento. */
	public void rehilar() {
		if (sePuedeRehilar()) {
			T momento = deshilado.pop();
			tejido.push(momento);
			setCopia(momento);
		}
	}

	public boolean sePuedeDeshilar() {
		return tejido.size() > 1;
	}

	public boolean sePuedeRehilar() {
		return !deshilado.isEmpty();
	}

	public boolean isContandoTodosLosMomentos() {
		return contandoTodosLosMomentos;
	}

	/** Cambia el modo; al pasar a contar solo los últimos, recorta el hilo. */
	public void setContandoTodosLosMomentos(boolean contandoTodosLosMomentos) {
		this.contandoTodosLosMomentos = contandoTodosLosMomentos;
		normalizar();
	}
}
