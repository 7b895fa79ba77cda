package com.gui.logica.api;

import fGrafico.IPizarra;

import java.util.List;

/**
 * The node lists are raw, so nothing checks at compile time that they hold Nodo as the javadocs
 * state. The final modifiers on interface parameters do not bind implementations.
 */
public interface ILanzadorDeEfecto {

	
	/**
	 * 
	 * @param origen		{@link IPizarra}
	 * @param destino		{@link IPizarra}
	 * @param nodosOrigen	{@link List} de {@link Nodo}
	 * @param arcosAfectados	{@link List} de {@link Arco}
	 */
	void crearEfecto(final IPizarra origen, final IPizarra destino, final List nodosOrigen, final List arcosAfectados);
	
	
	/**
	 * 
	 * @param origen		{@link IPizarra}
	 * @param destino		{@link IPizarra}
	 * @param nodosOrigen	{@link List} de {@link Nodo}
	 * @param arcosAfectados	{@link List} de {@link Arco}
	 */
	void correrEfecto(final IPizarra origen, final IPizarra destino, final List nodosOrigen, final List arcosAfectados);
	
	
	/**
	 * 
	 * @param nodosOrigen	{@link List} de {@link Nodo}
	 * @param arcosAfectados	{@link List} de {@link Arco}
	 */
	void ponerEfectoALosNodosAfectados(final List nodosOrigen, final List arcosAfectados);
	
	
	/**
	 * 
	 * @param pizarra	{@link IPizarra}
	 * @param nodos		{@link List} de {@link Nodo}
	 * @param arcosAfectados	{@link List}
	 */
	void accionQueProduceElEfecto(final IPizarra pizarra, final List nodos, final List arcosAfectados);
	
}
