package com.fGrafico.logica.corazon.grafo.imagen;

import com.fGrafico.logica.corazon.grafo.AGrafo;

/**
 * Un grafo que se presenta con una imagen. Al crearlo, la pizarra lo centra en el raton.
 */
public abstract class AImagen extends AGrafo {
	static final long serialVersionUID = 1705197201L;
}
