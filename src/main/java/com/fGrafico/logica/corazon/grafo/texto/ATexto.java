package com.fGrafico.logica.corazon.grafo.texto;

import com.fGrafico.logica.corazon.grafo.AGrafo;

/**
 * Un grafo que se presenta como texto. Al crearlo, la pizarra lo centra en el raton.
 */
public abstract class ATexto extends AGrafo {
	static final long serialVersionUID = 1705197201L;
}
