package com.gui.presentacion.marcoGrafico.partes.pizarrita;

import com.fGrafico.logica.corazon.grafo.dibujo.ADibujo;
import com.fGrafico.presentacion.dialogos.Dialogo;

import fGrafico.IAbstraible;
import fGrafico.IAlcanzable;
import fGrafico.IFirmable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Grupo de texto con comodín cuyas características se guardan en un mapa.
 */

public abstract class GTextoComodinDoble<T> extends GTextoComodin {
	/**
	 * Parámetros comodín para las distintas características.
	 */
	public HashMap parametrosComodin;

	/**
	 * Crea un GTextoComodinDoble con un clasificador y un diálogo.
	 * 
	 * @param clasificador Clasificador o nodo.
	 * @param dialClas     Diálogo padre.
	 */
	public GTextoComodinDoble(ADibujo clasificador, Dialogo dialClas) {
		super(clasificador, dialClas);
		// Keys are the features' texts; values are the features.
		parametrosComodin = new HashMap<Object, Object>();
	}

	public List getLista() {
		// Returns a new list on every call, in HashMap order. Changes to that list do not reach
		// the map.
		return new ArrayList(parametrosComodin.values());
	}

	/**
	 * Devuelve las opciones de comando disponibles.
	 * 
	 * @return Las opciones de comando.
	 */
	protected int[] getOpcionesDeComando() {
		// This group offers a single command option.
		return new int[] { COMANDO_DE_BORRAR };
	}

	/**
	 * Remueve la característica del ítem especificado.
	 * 
	 * @param caracteristicas Lista de características.
	 * @param tabla           Tabla donde queda el elemento.
	 * @param titem           Ítem de la característica.
	 * @return Objeto removido.
	 */
	protected Object removerCaracteristicaBorrable(List caracteristicas, Table tabla, TableItem titem) {
		Object dato = titem.getData();
		// Every entry is keyed by its text.
		parametrosComodin.remove(((IFirmable) dato).getFirma().getTexto());
		return dato;
	}

	/**
	 * The list given is a copy; the replaced row's entry is swapped in the map.
	 */
	public TableItem remplazarCaracteristicaComandable(IFirmable caracteristica, List caracteristicas, Table tabla) {
		removerCaracteristicaBorrable(caracteristicas, tabla, itemACambiar);
		TableItem titem = super.remplazarCaracteristicaComandable(caracteristica, caracteristicas, tabla);
		parametrosComodin.put(caracteristica.getFirma().getTexto(), caracteristica);
		return titem;
	}

	/**
	 * Adiciona la característica con el comando.
	 *
	 * @param caracteristica Característica del tipo polimórfico.
	 * @param tabla          Tabla donde se añadirá su representante.
	 * @param posicionActual Posición de la característica deseada. Si fuera
	 *                       negativa entonces la deja al final.
	 * @return TableItem del elemento.
	 */
	private TableItem agregarCaracteristicaComandable(IFirmable caracteristica, Table tabla, int posicionActual) {
		if (parametrosComodin != null) {
			// firmar runs before the put, so the key is the current text. A second feature with
			// the same text replaces the first in the map.
			caracteristica.firmar();// para que el objeto se actualice de acuerdo a la firma de su texto.
									// Por ejemplo el nombre
			parametrosComodin.put(caracteristica.getFirma().getTexto(), caracteristica);
		}

		if (caracteristica != null) {
			TableItem titem = (posicionActual > -1) ? new TableItem(tabla, SWT.NONE, posicionActual)
					: new TableItem(tabla, SWT.NONE);
			titem.setData(caracteristica);
			// The feature's text goes in the last column; the columns before it hold the commands.
			titem.setText(numColumnas - 1, caracteristica.toString());
			crearComandos(getLista(), tabla, titem);
			if (caracteristica instanceof IAlcanzable || caracteristica instanceof IAbstraible) {
				darPropiedadesDeLaFuente(titem, tabla, caracteristica);
			}
			return titem;
		}
		return null;
	}

	/**
	 * Adiciona la característica con el comando.
	 *
	 * @param caracteristica Característica del tipo polimórfico.
	 * @param lista          Lista de características.
	 * @param tabla          Tabla donde se añadirá su representante.
	 * @param posicionActual Posición de la característica deseada. Si fuera
	 *                       negativa entonces la deja al final.
	 * @return TableItem del elemento.
	 */
	public TableItem agregarCaracteristicaComandable(IFirmable caracteristica, List lista, Table tabla,
			int posicionActual) {
		// The list argument is not used; the map is the only store, and getLista is rebuilt from
		// it.
		return agregarCaracteristicaComandable(caracteristica, tabla, posicionActual);
	}
}
