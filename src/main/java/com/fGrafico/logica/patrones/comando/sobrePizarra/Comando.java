package com.fGrafico.logica.patrones.comando.sobrePizarra;

import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import java.lang.reflect.InvocationTargetException;

/**
 * Ejecuta sobre la pizarra el metodo publico sin argumentos que lleva el nombre dado, por
 * ejemplo "copiar" o "traerAdelante".
 */
public class Comando extends ComandoSobrePizarra {

	private final String nombreDelMetodo;

	public Comando(Pizarra pizarra, String nombreDelMetodo) {
		super(pizarra);
		this.nombreDelMetodo = nombreDelMetodo;
	}

	@Override
	public void ejecutar() {
		try {
			pizarra.getClass().getMethod(nombreDelMetodo).invoke(pizarra);
		} catch (InvocationTargetException e) {
			e.getCause().printStackTrace();
		} catch (ReflectiveOperationException e) {
			e.printStackTrace();
		}
	}
}
