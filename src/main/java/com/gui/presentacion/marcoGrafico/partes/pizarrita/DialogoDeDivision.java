package com.gui.presentacion.marcoGrafico.partes.pizarrita;

import com.apariencia.Color;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.presentacion.dialogos.Dialogo;
import com.gui.MarcoDeTrabajo;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialogo de propiedades de la division en la pizarra.
 * 
 */
public class DialogoDeDivision extends Dialogo {
	protected Text TNombre = null;
	Nodo nodo;
	protected Division division;

	protected Button BVisibilidad;
	protected Button BLineaContinua;
	protected Button BColorDeContorno;

	/***
	 * Construye el dialogo de DialogoDeDivision
	 * 
	 * @param shell puente de SWT al S.O.
	 * @param estilo Estilo de SWT para el shell.
	 * @param nodo nodo cuyo grafo es la division.
	 */
	public DialogoDeDivision(Shell shell, int estilo, Nodo nodo) {
		super(shell, estilo);
		this.nodo = nodo;
		// The node's grafo must be a Division; any other grafo fails this cast before the dialog
		// is shown.
		division = (Division) nodo.getGrafo();
	}

	protected void llenarDialogoGeneral(Composite padre) {
		GridLayout gridLayout = new GridLayout(1, true);
		padre.setLayout(gridLayout);
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		padre.setLayoutData(gridData);

		String nombre = division.getNombre();
		// The name group is built only when the division has a name, so TNombre stays null when
		// getNombre returns null.
		if (nombre != null) {
			Group texto = new Group(padre, SWT.FLAT);
			texto.setLayout(new GridLayout(2, false));
			GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			texto.setLayoutData(data);
			texto.setText(MarcoDeTrabajo.etiquetas.getString("Nombre"));
			// This replaces the layout data set just above, so FILL_HORIZONTAL is what the group
			// actually uses.
			texto.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			TNombre = new Text(texto, SWT.FLAT | SWT.SINGLE);
			TNombre.setText(nombre);
			TNombre.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		}
	}

	protected void cancelar() {

	}

	/**
	 * Pasa la informacion del dialogo a la division.
	 */
	protected void extraerInformacion() {
		// The widgets read here are created by cargarHojasDelDialogo, so this must run after both
		// tabs have been filled. A division with no name has no name field, and keeps its name.
		if (TNombre != null)
			division.setNombre(TNombre.getText());
		division.setTrazoContinuo(BLineaContinua.getSelection());
		// The outline color is the Color stored on the color button under the "color" key.
		division.setColorDeContorno((Color) BColorDeContorno.getData("color"));
		// The "Visible" checkbox drives the cortoneado flag, which Division.dibujar checks before
		// drawing the line.
		division.setCortoneado(BVisibilidad.getSelection());
	}

	/**
	 * The General tab is created before the Dibujo tab. Each page composite is a child of
	 * hojasDelDialgo and is attached to its CTabItem through setControl.
	 */
	protected void cargarHojasDelDialogo() {
		CTabItem item = null;
		Composite hojaGeneral = new Composite(hojasDelDialgo, SWT.NONE);
		llenarDialogoGeneral(hojaGeneral);
		item = new CTabItem(hojasDelDialgo, SWT.NONE);
		item.setControl(hojaGeneral);
		item.setText(MarcoDeTrabajo.etiquetas.getString("General"));
		item.setImage(albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/tabs/general.png"));

		Composite hojaDeDibujo = new Composite(hojasDelDialgo, SWT.NONE);
		llenarDialogoDeDibujo(hojaDeDibujo);
		item = new CTabItem(hojasDelDialgo, SWT.NONE);
		item.setControl(hojaDeDibujo);
		item.setText(MarcoDeTrabajo.etiquetas.getString("Dibujo"));
		item.setImage(albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/tabs/dibujo.png"));
	}

	/**
	 * Coloca la apariencia del dibujo de la division: color, trazo y
	 * visibilidad.
	 * 
	 * @param padre composite donde se coloca.
	 */
	protected void llenarDialogoDeDibujo(Composite padre) {
		GridLayout gridLayout = new GridLayout(1, true);
		padre.setLayout(gridLayout);
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		padre.setLayoutData(gridData);

		Group apariencia = new Group(padre, SWT.FLAT);
		// Three equal columns place the color control, the continuous-line checkbox and the
		// visibility checkbox on a single row.
		apariencia.setLayout(new GridLayout(3, true));
		apariencia.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		apariencia.setText(MarcoDeTrabajo.etiquetas.getString("Apariencia"));

		Composite c = new Composite(apariencia, SWT.FLAT);
		GridLayout gl = new GridLayout(2, false);
		// The nested color composite has no vertical margin, so it adds no padding to the row it
		// shares with the checkboxes.
		gl.marginHeight = 0;
		c.setLayout(gl);
		c.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		BColorDeContorno = fabricarBotonDeColores(c, division.getColorDeContorno());
		(new Label(c, SWT.FLAT)).setText(MarcoDeTrabajo.etiquetas.getString("Color"));

		BLineaContinua = new Button(apariencia, SWT.FLAT | SWT.CHECK);
		BLineaContinua.setText(MarcoDeTrabajo.etiquetas.getString("TrazoContinuo"));
		BLineaContinua.setSelection(division.isTrazoContinuo());

		BVisibilidad = new Button(apariencia, SWT.FLAT | SWT.CHECK);
		BVisibilidad.setText(MarcoDeTrabajo.etiquetas.getString("Visible"));
		// The visibility checkbox starts from isCortoneado, the same flag that extraerInformacion
		// writes back.
		BVisibilidad.setSelection(division.isCortoneado());
	}
}
