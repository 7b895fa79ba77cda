package com.gui.presentacion.marcoGrafico.partes.pizarrita;

import com.fGrafico.logica.corazon.grafo.dibujo.ADibujo;
import com.fGrafico.presentacion.dialogos.Dialogo;
import com.gui.presentacion.marcoGrafico.partes.pizarrita.preferencias.Icono;
import com.librerias.UI;

import fGrafico.IFirmable;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.forms.widgets.Form;

/**
 * Clase abstracta para establecer grupos que puedan manejar un texto y una
 * característica comodín.
 */

public abstract class GTextoComodin<T> extends GCaracteristica {
	/**
	 * ADibujo.
	 */
	public ADibujo clasificador;
	/**
	 * Combo del parámetro comodín.
	 */
	public Combo CParametroComodin;

	/**
	 * Crea un GTextoComodin con un clasificador y un diálogo.
	 * 
	 * @param clasificador Clasificador o nodo.
	 * @param dialClas     Diálogo padre.
	 */
	public GTextoComodin(ADibujo clasificador, Dialogo dialClas) {
		// Also sets dialClas, which GRecurso assigns directly in its own constructor.
		this.clasificador = clasificador;
		this.dialClas = dialClas;
	}

	/**
	 * Crea la sección para el texto con comodín en un composite padre y con la
	 * etiqueta enviada.
	 *
	 * @param padre    Composite padre.
	 * @param etiqueta La etiqueta del texto y del comodín.
	 */
	public void craerGrupoDeEspecificacionDeTextoComodin(Composite padre, String etiqueta) {
		// Without a classifier the combo is never created and stays null.
		if (clasificador == null)
			return;
		Composite CNombre = UI.ui.crearSeccion(padre, etiqueta, 1, false, false, false)[1];
		CParametroComodin = UI.ui.crearCombo(CNombre, SWT.FLAT | SWT.SINGLE | Dialogo.OPCION);
		CParametroComodin.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}

	/*
	 * Las subclases pueden definir un modifyListener diferente que llame a
	 * existeLaCaracteristica con los parámetros adecuados.
	 */
	public void adicionarListener() {
		// GDivision replaces this and listens to its name box instead of the combo.
		ModifyListener listenerDePlantilla = new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				existeLaCaracteristica(FMensaje, CParametroComodin, getLista(), (IFirmable) armar());
			}
		};
		CParametroComodin.addModifyListener(listenerDePlantilla);
	}

	/**
	 * Retorna la lista respectiva de cada especializada.
	 * 
	 * @return Lista.
	 */
	public abstract List getLista();

	/**
	 * Llena el grupo con todas las características de texto con comodín.
	 * 
	 * @param composite Composite padre sobre el cual se construye.
	 * @param etiqueta  Etiqueta relacionada.
	 */
	public void llenarGrupoDeTextoComodin(Composite composite, String etiqueta) {
		// Passes no icons to ponerMensaje.
		llenarGrupoDeTextoComodin(composite, etiqueta, null);
	}

	/**
	 * Llena el grupo con todas las características de Icono en el texto con
	 * comodín.
	 * 
	 * @param composite Composite padre sobre el cual se construye.
	 * @param etiqueta  Etiqueta relacionada.
	 * @param imagenes  Imagenes relacionadas. (Iconos).
	 */
	public void llenarGrupoDeTextoComodin(Composite composite, String etiqueta, Icono[] imagenes) {
		// Order matters: command options, then the table, then loading the features, then copying
		// getLista into the table. The listeners and the message come after.
		Form FTexto = UI.ui.crearFormaEncuadrada(composite, etiqueta);
		cargarOpcionesDeComnado();
		tablaDeCaracterictica = crearTabla(FTexto.getBody());
		cargarCaracteristicas();
		cargarLaCaracteristicaComandable(getLista(), tablaDeCaracterictica);

		// Listener común a los botones de agregar y remplazar
		Listener listenerTexto = new Listener() {
			public void handleEvent(Event evento) {
				// Any event not from BAgregar is treated as a replace.
				if (evento.widget == BAgregar)
					agregarCaracteristicaComandable((IFirmable) armar(), getLista(), tablaDeCaracterictica, -1);
				else
					// Reemplaza
					remplazarCaracteristicaComandable((IFirmable) armar(), getLista(), tablaDeCaracterictica);
				// Clearing the input fires the modify listeners, so the existence check runs
				// again.
				inicializarInterface();// resetea el texto
			}
		};
		BAgregar.addListener(SWT.Selection, listenerTexto);
		BRemplazar.addListener(SWT.Selection, listenerTexto);
		adicionarListener();

		// FMensaje is assigned last; the modify listeners read it only when they fire.
		FMensaje = ponerMensaje(composite, getMensaje(), imagenes);
	}
}
