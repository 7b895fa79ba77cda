package fTextual;

import java.util.List;

/**
 * Compila y corre las clases de prueba, una entrada de info por clase.
 */
public interface IProbador {
	void probar(List<Object[]> info, List<String> librerias);

	boolean isProbando();

	void pararPrueba();
}
