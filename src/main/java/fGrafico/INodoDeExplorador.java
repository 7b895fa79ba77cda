package fGrafico;

import org.eclipse.swt.graphics.Image;

/** Lo que el explorador muestra en una fila de su arbol. */
public interface INodoDeExplorador {
	String getNombre();

	String getNombreDeTipo();

	Image getIcono();

	boolean isExpandido();

	void setExpandido(boolean expandido);
}
