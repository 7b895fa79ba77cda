/*
 * Declares a diagram object that holds lifelines of sentences, corregions and state invariants and
 * selects or deletes its internal artifacts. It also links to a class and a test class and carries
 * running, debugging and testing flags. Additions take a node together with the SWT mouse event
 * that triggered them, and the check for selected internal artifacts comes in forms with and
 * without an event.
 */
package com.gui.logica.api.uml;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.logica.api.uml_e.IAdicionadorDeSentencia;

import fGrafico.ITipable;

import java.util.List;

import org.eclipse.swt.events.MouseEvent;

public interface IObjeto extends ITipable
{
		/**
		 * Twelve single-bit codes from 1 to 2048, so kinds can be OR-ed and tested apart:
		 * OBJETO_DE_COMUNICACION | OBJETO_DE_COMUNICACION_DE_CONTROL = 80, and 80 & 64 is nonzero.
		 */
		final static int  OBJETO_DE_SECUENCIA=1;
		final static int  OBJETO_DE_SECUENCIA_DE_INTERFACE=2;
		final static int  OBJETO_DE_SECUENCIA_DE_CONTROL=4;
		final static int  OBJETO_DE_SECUENCIA_DE_ENTIDAD=8;
		final static int  OBJETO_DE_COMUNICACION=16;
		final static int  OBJETO_DE_COMUNICACION_DE_INTERFACE=32;
		final static int  OBJETO_DE_COMUNICACION_DE_CONTROL=64;
		final static int  OBJETO_DE_COMUNICACION_DE_ENTIDAD=128;
		final static int  OBJETO=256;
		final static int  ACTOR_DE_SECUENCIA=512;
		final static int  ACTOR_DE_COMUNICACION=1024;
		final static int  INTERESADO=2048;
	
		public List<Nodo> escogerArtefactosInternosABorrar();
		/**
		 * Overloaded: this form also receives the mouse event, and the next form takes no
		 * arguments.
		 */
		public boolean tieneArtefactosInternosEscogidos(MouseEvent e);	
		public boolean tieneArtefactosInternosEscogidos();
		public List<Nodo> getArtefactosInternosEscogidos();
		/**
		 * Takes a TActividad as the invariant to delete and reports the outcome as a boolean.
		 */
		public boolean borrarInvarianteDeEstado(TActividad actividad);
		public boolean borrarCorregion(TCorregion corregion);
	  public void  adicionarCorregion(Nodo nodo,MouseEvent evento);
		public void  adicionarInvarianteDeEstado(Nodo nodo,MouseEvent evento);
		public IClase getClase();
		public void setClase(IClase clase);
		public IClase getClaseDePrueba();
		public void setClaseDePrueba(IClase claseDePrueba);
		/**
		 * The lifelines are typed as IAdicionadorDeSentencia, so each one can receive sentences.
		 */
		public List<IAdicionadorDeSentencia> getFocosDeVida();
	
		public void adicionarSentenciaEnUnaNuevoFocoDeVida(Nodo nodo,MouseEvent evento);
		public boolean isEjecutando();
		public void setEjecutando(boolean valor);
	
		public boolean isDepurando();
		public void setDepurando(boolean valor);
	
		public boolean isProbando();
		public void setProbando(boolean valor);
		public int getLineaDeInvocacion();
		public void pararLaDepuracion();
		public void desescogerSentencias();
}
