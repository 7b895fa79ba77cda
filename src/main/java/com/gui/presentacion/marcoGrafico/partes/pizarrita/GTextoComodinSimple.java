/*
 * Base for wildcard text elements whose parameters sit in a public, untyped list returned by
 * getLista. It offers four commands: delete, edit, move up and move down. The constructor passes
 * both arguments to the superclass unchanged.
 */
package com.gui.presentacion.marcoGrafico.partes.pizarrita;

import com.fGrafico.logica.corazon.grafo.dibujo.ADibujo;
import com.fGrafico.presentacion.dialogos.Dialogo;

import java.util.ArrayList;
import java.util.List;

public abstract class GTextoComodinSimple<T> 
						extends GTextoComodin{
	
	public List parametrosComodin=new ArrayList();
	
	public GTextoComodinSimple(ADibujo clasificador, Dialogo dialClas) {
		super(clasificador, dialClas);
	}

	@Override
	public List getLista() {
		return parametrosComodin;
	}
	
	@Override
	protected int[] getOpcionesDeComando() {
		return new int[]{
				COMANDO_DE_BORRAR,
				COMANDO_DE_EDITAR,
				COMANDO_DE_MOVER_ARRIBA,
				COMANDO_DE_MOVER_ABAJO
				};
	}
}
