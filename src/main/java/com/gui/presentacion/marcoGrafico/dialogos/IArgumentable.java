/*
 * Contract between the parameter widgets and the object that owns a method's argument list: it
 * holds the shared argument table, supplies the argument list and the AGParametro, and opens the
 * parameter dialog. AGParametro sets the table and triggers montarDialogoDeArgumento.
 * ADialogoDeParametro reads the table, the list and the AGParametro, and calls
 * existeLaCaracteristica() after adding.
 */
package com.gui.presentacion.marcoGrafico.dialogos;

import fGrafico.IFirmable;

import java.util.List;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormText;

public interface IArgumentable {
	// TODO ver que se esta usando de esta interfas
	public void setTablaDeArgumentos(Table tabla);
	
	public Table getTablaDeArgumentos();
	
	public void crearGrupoDeEspecificacionDeOperacion(Composite padre, String nombreEspecificacion);
	
	public void llenarComboConTipoDeDato(Combo cbo, List arg, boolean miembroDeActividades);
	
	/**
	 * verifica si ya existe un atributo con este nombre
	 */
	public boolean existeLaCaracteristica();
	
	public boolean existeLaCaracteristica(Button BAceptar, FormText FMEstadoActual, Text TNombreDeAtributo,
		List atributos, IFirmable clone);
	
	public void montarDialogoDeArgumento();
	
	public List getArgumentos();
	
	public AGParametro getgPars();
	
	public List getOperaciones();
	
	public void inicializarArgumentos();
	
	public void crearEscuchaDeLaOperacion();
}
