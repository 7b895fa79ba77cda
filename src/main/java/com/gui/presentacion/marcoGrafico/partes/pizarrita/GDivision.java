package com.gui.presentacion.marcoGrafico.partes.pizarrita;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.corazon.grafo.dibujo.ADibujo;
import com.fGrafico.presentacion.dialogos.Dialogo;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.api.ICategoria;
import com.gui.presentacion.marcoGrafico.partes.Pizarrita;
import com.librerias.UI;

import fGrafico.IFirmable;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;

/**
 * Clase para llenar el grupo de especificaciones de una división dentro de una
 * pizarrita.
 */
public class GDivision extends GTextoComodinDoble {

	/**
	 * Cuadro de texto del nombre.
	 */
	Text TDivision;

	/**
	 * Botón para producir una división horizontal.
	 */
	Button BHorizontal;

	/**
	 * Botón para producir una división vertical.
	 */
	Button BVertical;

	/**
	 * Crea un GDivision con un clasificador y un diálogo.
	 * 
	 * @param clasificador Clasificador o nodo.
	 * @param dialClas     Diálogo padre.
	 */
	public GDivision(ADibujo clasificador, Dialogo dialClas) {
		super(clasificador, dialClas);
	}

	/**
	 * Vertical starts selected, so armar yields position 1 unless the user picks horizontal.
	 */
	public void craerGrupoDeEspecificacionDeTextoComodin(Composite padre, String etiqueta) {
		Composite CDivision = UI.ui.crearSeccion(padre, etiqueta, 1, false, false)[1];
		Group GDatos = UI.ui.crearAgrupacion(CDivision, SWT.FLAT, new GridData(GridData.FILL_HORIZONTAL),
				getEtiqueta("Datos"), 2, false);
		UI.ui.crearLabel(GDatos, getEtiqueta("Nombre"));
		TDivision = UI.ui.crearTexto(GDatos, "", SWT.FLAT | SWT.SINGLE | Dialogo.OPCION);
		TDivision.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		UI.ui.crearLabel(GDatos, getEtiqueta("Direccion"));
		Composite CHorizontalVErtical = UI.ui.crearComposite(GDatos, SWT.FLAT);
		CHorizontalVErtical.setLayout(new GridLayout(3, true));
		CHorizontalVErtical.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		BHorizontal = UI.ui.crearBoton(CHorizontalVErtical, getEtiqueta("Horizontal"), SWT.FLAT | SWT.RADIO);
		BVertical = UI.ui.crearBoton(CHorizontalVErtical, getEtiqueta("Vertical"), SWT.FLAT | SWT.RADIO);
		BVertical.setSelection(true);
		BVertical.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	/**
	 * The argument is not read. With an empty name box, this returns a signature named "nombre"
	 * with position 0.
	 */
	public Object armar(boolean esExistencia) {
		FirmaDeDivision firmaDeDivision = new FirmaDeDivision();
		if (TDivision.getText().length() > 0) {
			firmaDeDivision.setNombre(TDivision.getText());
			if (BVertical.getSelection())
				firmaDeDivision.setPosicion(Division.VERTICAL);
			else
				firmaDeDivision.setPosicion(Division.HORIZONTAL);
		}
		return firmaDeDivision;
	}

	public void recargar(Object elemento) {
		TDivision.setText(((FirmaDeDivision) elemento).getNombre());
		// Any value other than 2, including 0, shows the division as vertical. Setting one radio
		// does not clear the other, so both are set.
		BHorizontal.setSelection(((FirmaDeDivision) elemento).getPosicion() == Division.HORIZONTAL);
		BVertical.setSelection(!BHorizontal.getSelection());
	}

	public void cargarCaracteristicas() {
		/*
		 * Se recogen copias de las firmas de todas las divisiones que hay entre los
		 * nodos del contenedor del clasificador.
		 */
		if (clasificador != null) {
			// Requires the classifier to be an ICategoria whose container is a Pizarrita.
			List<Nodo> nodosConPosiblesDivisiones = ((Pizarrita) ((ICategoria) clasificador).getContenedor())
					.getNodos();

			for (Nodo nodo : nodosConPosiblesDivisiones)
				if (nodo.getGrafo() instanceof Division) {
					Division div = ((Division) nodo.getGrafo());
					// The entry stored is what getCopia returns, with division set to the source
					// division.
					FirmaDeDivision fd = (FirmaDeDivision) div.firma.getCopia();
					fd.division = div;
					// Keyed by its text, as agregarCaracteristicaComandable keys the entries it adds.
					parametrosComodin.put(fd.getFirma().getTexto(), fd);
				}

		}

	}

	/**
	 * Left empty; the name check runs from the modify listener in adicionarListener.
	 */
	public void existeLaCaracteristica(List caracteristicas, Object caracteristica) {
	}

	public void adicionarListener() {
		/*
		 * Al modificarse el nombre se llama a la función base con los parámetros
		 * específicos de esta clase.
		 */
		ModifyListener listenerDeDisparo = new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Runs on every change of the name box, against a fresh list of the map's values.
				existeLaCaracteristica(FMensaje, TDivision, getLista(), (IFirmable) armar());
			}
		};
		TDivision.addModifyListener(listenerDeDisparo);
	}

	/*
	 * Se deja el texto del cuadro en blanco.
	 */
	public void inicializarInterface() {
		TDivision.setText("");
	}

	protected String getMensaje() {
		return MarcoDeTrabajo.etiquetas.getString("introduzcaDivision");
	}

	@Override
	protected String getEtiqueta(String etiqueta) {
		return MarcoDeTrabajo.etiquetas.getString(etiqueta);
	}

}
