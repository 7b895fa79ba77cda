package fGrafico;

import java.util.List;

/** Un elemento con lineas de texto propias, por ejemplo las etiquetas de un arco. */
public interface IPoseedorDeTexto {
	List getLineasDeTextos();
}
