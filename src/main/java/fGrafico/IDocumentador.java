package fGrafico;

import org.eclipse.swt.widgets.Menu;

/** Documento adjunto a un nodo que ofrece su propia entrada de menu. */
public interface IDocumentador {
	void montarItem(Menu menu);
}
