package com.fGrafico.logica.corazon;

import com.fGrafico.logica.patrones.decorador.ComponenteVisual;

import fGrafico.IPizarra;

import java.io.Serializable;

import org.eclipse.swt.graphics.GC;

/**
 * Todo lo que se pinta sobre una pizarra: grafos, nodos y arcos. Se graba con el diagrama y con
 * cada momento, asi que lo que no se pueda serializar debe ser transient.
 */
public abstract class AElementoVisual implements ComponenteVisual, Serializable {
	static final long serialVersionUID = 1705197201L;

	protected boolean visible = true;
	/**
	 * El explorador lo apaga junto con la visibilidad; un elemento inactivo no se pinta ni atiende
	 * al raton.
	 */
	protected boolean activo = true;
	protected boolean escogido;
	/** El contenedor directo (una pizarrita), o null en el nivel superior. */
	protected AElementoVisual elementoVisualEnElQueEstaContenido;

	/** Pinta en las coordenadas de la pizarra; el zoom ya viene en el pintor. */
	public abstract void dibujar(GC pintor, IPizarra pizarra, boolean aColor, Object token);

	public boolean isVisible() {
		return visible && activo;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setActivo(boolean activo) {
		this.activo = activo;
	}

	public boolean isEscogido() {
		return escogido;
	}

	public void setEscogido(boolean escogido) {
		this.escogido = escogido;
	}

	public AElementoVisual getElementoVisualEnElQueEstaContenido() {
		return elementoVisualEnElQueEstaContenido;
	}

	public void setElementoVisualEnElQueEstaContenido(AElementoVisual contenedor) {
		this.elementoVisualEnElQueEstaContenido = contenedor;
	}
}
