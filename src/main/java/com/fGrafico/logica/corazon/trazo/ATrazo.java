package com.fGrafico.logica.corazon.trazo;

import com.fGrafico.logica.corazon.AElementoVisual;

/**
 * Un elemento visual que se traza entre otros, como un arco entre dos nodos.
 */
public abstract class ATrazo extends AElementoVisual {
	static final long serialVersionUID = 1705197201L;
}
