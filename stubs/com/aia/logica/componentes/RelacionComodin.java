// Stand-in of the platform that loads this module: not part of com.gui.
package com.aia.logica.componentes;

import com.aia.logica.api.IConectable;
import com.aia.logica.plataforma.conectables.componente.AComponente;
import com.fGrafico.logica.patrones.adaptador.AdaptadorAtable;
import com.gui.logica.api.uml.TFabricaDeARelacion;

import fGrafico.IFabricador;
import fGrafico.TRelacionComodin;

import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * The wildcard relation: a relation factory that ties any two nodes its diagram's rule accepts,
 * and puts its own button on the diagram's artefact bar.
 */
public class RelacionComodin extends AComponente implements IFabricador, TFabricaDeARelacion, IConectable {
	static final long serialVersionUID = 1L;

	private final AdaptadorAtable regla;

	public RelacionComodin(AdaptadorAtable regla) {
		this.regla = regla;
	}

	public Object crear() {
		return new TRelacionComodin(regla);
	}

	/**
	 * The item takes the style the bar asks for.
	 */
	public ToolItem montarItem(ToolBar barra) {
		ToolItem item = new ToolItem(barra, (Integer) barra.getData("TipoDeBoton"));
		item.setImage(getLicencia().getImagen());
		item.setDisabledImage(item.getImage());
		item.setToolTipText(getLicencia().getNombre());
		return item;
	}
}
