package com.gui.presentacion.visor;

import com.patrones.gof.mediador.IColega;
import com.patrones.gof.mediador.IMediador;

import org.eclipse.swt.widgets.Composite;

/**
 * Clase, que representa un visor de datos, para el sistema
 */
public abstract class AVisor implements IColega {
	/**
	 * Referencia del visor de datos, para responder a llamados entre artefactos
	 * gráficos
	 */
	protected IMediador directorDeArtefactos;

	/**
	 * Constructor del visor de datos, para el sistema.
	 * 
	 * @param c
	 *            contenedor gráfico, que contiene al visor de datos.
	 * @param estilo
	 *            SWT, empleado.
	 * @param directorDeArtefactos
	 *            Colaborador, mediador de eventos entre artefactos.
	 */
	public AVisor(Composite c, int estilo,
			IMediador directorDeArtefactos) {
		// c and estilo are not used by this class; subclasses build their own widgets.
		super();
		this.directorDeArtefactos = directorDeArtefactos;
	}

	/*
	 * CONSTRUTOR DE INIT VISUALIZADOR
	 */

	public AVisor(IMediador directorDeArtefactos) {
		this.directorDeArtefactos = directorDeArtefactos;
	}

	/*
	 * @see com.patrones.gof.mediador.IColega#cambiado()
	 */
	@Override
	public void cambiado() {
		// The mediator may be null, as the quality views pass null, so notification is skipped.
		if (this.directorDeArtefactos != null)
			this.directorDeArtefactos.visualizadorCambiado(this);
	}

	/**
	 * Se ejecuta el comando de actualizar en el visualizador de variables, para
	 * reflejar los cambios con respecto al marco gráfico.
	 * 
	 * 
	 */
	public void actualizarConRespectoAlaPizarra() {
		// Unlike cambiado, there is no null check here, so it needs a visor built with a non-null
		// mediator.
		this.directorDeArtefactos.visualizadorCambiado(this);
	}

	/**
	 * Actualiza el visor, en relación al marco gráfico que recibe.
	 * 
	 * @param mg
	 *            Marco gráfico, sobre el cual se van a mostrar las variables
	 *            del sistema.
	 */
	public abstract void actualizar(Object mg);

	/**
	 * Actualiza el vsuializador en relación al nodo recibido
	 * 
	 * @param nodo
	 *            nodo, a ser actualizado en el visor de datos
	 */
	public abstract void actualizarNodo(Object nodo);

}
