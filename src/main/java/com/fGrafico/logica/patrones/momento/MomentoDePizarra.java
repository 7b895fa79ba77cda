package com.fGrafico.logica.patrones.momento;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.corazon.trazo.Arco;

import fGrafico.IPizarra;

import java.util.List;

/**
 * Un momento de la pizarra: copias de sus nodos y arcos, la accion que lo produjo y, si se
 * ofrece en las listas de deshacer y rehacer, su nombre y su icono. Las copias pueden llegar
 * despues desde otro hilo; mientras tanto sus getters esperan.
 */
public class MomentoDePizarra {

	/** Tiempo maximo que un getter espera las copias, en milisegundos. */
	private static final long ESPERA_MAXIMA = 10000;

	private List<Nodo> nodos;
	private List<Arco> arcos;
	private final int tipoDeMomento;
	private final String nombre;
	private final String rutaDeIcono;

	public MomentoDePizarra(List<Nodo> nodos, List<Arco> arcos, int tipoDeMomento, String nombre, String rutaDeIcono) {
		this.nodos = nodos;
		this.arcos = arcos;
		this.tipoDeMomento = tipoDeMomento;
		this.nombre = nombre;
		this.rutaDeIcono = rutaDeIcono;
	}

	/**
	 * Una copia para el porta papeles, tomada de la pizarra dada; no es una accion.
	 */
	public MomentoDePizarra(List<Nodo> nodos, List<Arco> arcos, IPizarra pizarraDeOrigen, String nombre, String rutaDeIcono) {
		this(nodos, arcos, 0, nombre, rutaDeIcono);
	}

	private void esperarLasCopias(boolean deNodos) {
		long limite = System.currentTimeMillis() + ESPERA_MAXIMA;
		long falta;
		while ((deNodos ? nodos : arcos) == null && (falta = limite - System.currentTimeMillis()) > 0) {
			try {
				wait(falta);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	public synchronized List<Nodo> getNodos() {
		esperarLasCopias(true);
		return nodos;
	}

	public synchronized List<Arco> getArcos() {
		esperarLasCopias(false);
		return arcos;
	}

	public synchronized void setNodos(List<Nodo> nodos) {
		this.nodos = nodos;
		notifyAll();
	}

	public synchronized void setArcos(List<Arco> arcos) {
		this.arcos = arcos;
		notifyAll();
	}

	/** La accion que produjo el momento (Pizarra.ACCION_*); 0 si ninguna. */
	public int getTipoDeMomento() {
		return tipoDeMomento;
	}

	/** Null en los momentos intermedios, que no se ofrecen en las listas. */
	public String getNombre() {
		return nombre;
	}

	public String getRutaDeIcono() {
		return rutaDeIcono;
	}
}
