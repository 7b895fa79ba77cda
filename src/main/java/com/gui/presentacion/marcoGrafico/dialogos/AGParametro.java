/*
 * Shows a method's parameters as a command table inside a Composite, with a "Nuevo" link above it
 * that asks the IArgumentable to open the parameter dialog. llenarGrupoDeParametrosDeLaOperacion
 * stores the IArgumentable and creates the link and table. It then fills the table from
 * getArgumentos through cargue and registers the table back on the IArgumentable, where
 * ADialogoDeParametro later reads it. The GCaracteristica hooks for building, reloading and
 * checking are left empty, and armar returns null.
 */
package com.gui.presentacion.marcoGrafico.dialogos;

import com.gui.MarcoDeTrabajo;
import com.gui.presentacion.marcoGrafico.partes.pizarrita.GCaracteristica;
import com.librerias.UI;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.forms.widgets.Hyperlink;

public abstract class AGParametro extends GCaracteristica<Parametro> {
	protected IArgumentable argumentable;
	protected Table tabla;
	
	@Override
	protected int[] getOpcionesDeComando() {
		// Rows can only be deleted or moved up or down; no edit command is offered.
		return new int[] {COMANDO_DE_BORRAR, COMANDO_DE_MOVER_ARRIBA, COMANDO_DE_MOVER_ABAJO};
	}
	
	@Override
	protected String getMensaje() {
		return "";
	}
	
	protected void cargue() {
		cargarCaracteristicas();
		// Needs argumentable and tabla set first; llenarGrupoDeParametrosDeLaOperacion assigns
		// both before calling this.
		cargarLaCaracteristicaComandable(argumentable.getArgumentos(), tabla);
	}
	
	public Composite llenarGrupoDeParametrosDeLaOperacion(Composite padre, final IArgumentable arg) {
		// crear grupo para parametros
		this.argumentable = arg;
		Composite CArgumento = UI.ui.crearComposite(padre, SWT.FLAT);
		CArgumento.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
		CArgumento.setLayout(new GridLayout());
		
		GridLayout gl = new GridLayout();
		gl.verticalSpacing = 1;
		gl.marginHeight = 0;
		gl.marginTop = 0;
		gl.marginBottom = 2;
		CArgumento.setLayout(gl);
		
		Hyperlink botonAgregarArgumento = UI.ui
				.crearLink(CArgumento, getEtiqueta("Nuevo"), SWT.FLAT | SWT.PUSH);
		botonAgregarArgumento.setLayoutData(new GridData(GridData.END, GridData.BEGINNING, true, true));
		
		cargarOpcionesDeComnado();
		tabla = crearTabla(CArgumento);
		cargue();
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.heightHint = 57;
		tabla.setLayoutData(data);
		// ADialogoDeParametro reads this table in its constructor, so a dialog can only be built
		// after this call.
		arg.setTablaDeArgumentos(tabla);
		botonAgregarArgumento.addListener(SWT.MouseDown, e -> arg.montarDialogoDeArgumento());
		return CArgumento;
	}
	
	@Override
	public Parametro armar(boolean isDeExistencia) {
		return null;
	}
	
	@Override
	public void recargar(Parametro caracteristica) {}
	
	@Override
	public void cargarCaracteristicas() {}
	
	@Override
	public void existeLaCaracteristica(List caracteristicas, Parametro caracteristica) {}
	
	@Override
	public void inicializarInterface() {}
	
	@Override
	protected String getEtiqueta(String cad) {
		// Labels are looked up by key in MarcoDeTrabajo.etiquetas.
		return MarcoDeTrabajo.etiquetas.getString(cad);
	}
}
