/*
 * Hands each submitted Runnable to a fixed pool of available-processors-plus-one threads, and
 * counts submissions, wrapping the count to zero at a threshold given to the constructor.
 */
package com.gui.logica.componentes.cpu;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CPU {
	private int MAX_N_DE_PROCESOS_PARA_LIMPIEZA = 50;
	private static final int NUM_CORES = Runtime.getRuntime().availableProcessors() + 1;
	ExecutorService ejeutador = Executors.newFixedThreadPool(NUM_CORES);
	int contadorDeProcesos;
	
	public CPU(int maxProcesosParaLanzarLimpieza) {
		MAX_N_DE_PROCESOS_PARA_LIMPIEZA = maxProcesosParaLanzarLimpieza;
		contadorDeProcesos = 0;
	}
	
	public void correrProceso(Runnable runner){
		contadorDeProcesos++;
		ejeutador.execute(runner);
		// For example, with a threshold of 3, calls one and two leave the count at 1 and 2, and
		// the third call resets it to 0.
		if(contadorDeProcesos>=MAX_N_DE_PROCESOS_PARA_LIMPIEZA){
			contadorDeProcesos = 0;
		}
	}

}
