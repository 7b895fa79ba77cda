/*
 * Edits a node's documenting resources in a one-tab dialog built by a GRecurso helper.
 * Dialogo.mostrar calls cargarHojasDelDialogo to build the tab, extraerInformacion on accept to
 * copy the helper's list into the node, and cancelar otherwise, so the node changes only on
 * accept.
 */
package com.fGrafico.presentacion.dialogosDeNodo;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.presentacion.dialogos.Dialogo;
import com.gui.MarcoDeTrabajo;
import com.gui.presentacion.marcoGrafico.partes.pizarrita.GRecurso;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialogo de los recursos que documentan a un nodo: se editan sobre copias y, al aceptar,
 * reemplazan a los documentadores del nodo.
 */
public class DialogoDeRecurso extends Dialogo {

	private final Nodo nodo;
	private GRecurso recursos;

	public DialogoDeRecurso(Shell padre, int estilo, Nodo nodo) {
		super(padre, estilo);
		this.nodo = nodo;
	}

	@Override
	protected void cargarHojasDelDialogo() {
		Composite hoja = new Composite(hojasDelDialgo, SWT.NONE);
		hoja.setLayout(new GridLayout(1, false));
		// Created here, not in the constructor, because hojasDelDialgo exists only once mostrar
		// has built the shell.
		recursos = new GRecurso(nodo, this);
		recursos.crearGrupoDeEspecificacionDeRecursos(hoja, MarcoDeTrabajo.etiquetas.getString("Datos"));
		recursos.crearBotonesDeRemplazarAdicionarCaracteristica(hoja, null);
		recursos.llenarGrupoDeRecursosDelClasificador(hoja, nodo);
		((GridData) recursos.tablaDeCaracterictica.getLayoutData()).heightHint = 57;

		CTabItem item = new CTabItem(hojasDelDialgo, SWT.NONE);
		item.setControl(hoja);
		item.setText(MarcoDeTrabajo.etiquetas.getString("Recursos"));
		item.setImage(albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/recursos/recurso.png"));
	}

	@Override
	protected void extraerInformacion() {
		List documentadores = nodo.getDocumentadores();
		// Clearing before adding replaces the list, so resources removed in the dialog also leave
		// the node.
		documentadores.clear();
		documentadores.addAll(recursos.recursos);
	}

	/**
	 * Empty because the node has not been touched before accept.
	 */
	@Override
	protected void cancelar() {
	}
}
