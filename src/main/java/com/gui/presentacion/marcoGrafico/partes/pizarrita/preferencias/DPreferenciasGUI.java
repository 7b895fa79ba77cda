/*
 * Builds the GUI tab of the preferences dialog and keeps the Explorador display mode in step with
 * what the user picks. The constructor takes the client composite of the shared preferences area
 * and mounts a tab folder named after the licence. It creates one composite inside that folder and
 * fills it with llenarDialogoGeneral. It then registers the composite as a "General" tab with its
 * icon and selects the first tab. The four radio buttons write both the stored preference and the
 * static Explorador.tipoDeDespliegue field, which CPreferencias also reads and sets.
 */
package com.gui.presentacion.marcoGrafico.partes.pizarrita.preferencias;

import com.aia.MarcoIngenierilArtistico;
import com.aia.logica.componentes.Licencia;
import com.aia.logica.componentes.preferencias.DPreferencias;
import com.gui.MarcoDeTrabajo;
import com.gui.presentacion.explorador.Explorador;
import com.librerias.UI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class DPreferenciasGUI {
	/**
	 * Folder of preference tabs for this licence; the constructor fills it with the General tab.
	 */
	CTabFolder hojasDePreferencia;
	
	public DPreferenciasGUI (DPreferencias dialogoPrincipal, Licencia licencia) {
		Composite compositePrincipal = (Composite)MarcoIngenierilArtistico.preferencias.SPropiedad.getClient ();
		this.hojasDePreferencia = DPreferencias.montarFolder (compositePrincipal, licencia.getNombre(), 
															 MarcoDeTrabajo.etiquetas.getString ("Preferencias_de_GUI"));
		// The composite is parented on the folder, so it must exist before llenarItem turns it
		// into a tab.
		Composite dialogoGeneral = UI.ui.crearComposite (hojasDePreferencia, SWT.NULL);
		llenarDialogoGeneral (dialogoGeneral);
		DPreferencias.llenarItem (hojasDePreferencia,
								  dialogoGeneral,
								  MarcoDeTrabajo.etiquetas.getString ("General"), 
								  MarcoIngenierilArtistico.album.getImagen (MarcoIngenierilArtistico.RUTA_BASE_AIA + "comandos/general.png")
								 );		
		// Selects the tab at index 0 so the folder opens showing a tab instead of an empty area.
		hojasDePreferencia.setSelection (0);
	}
	private void llenarDialogoGeneral (Composite dialogoGeneral) {
		// A GridLayout with no arguments stacks the group in one column, and FILL_BOTH lets the
		// page take up the tab's whole area.
		dialogoGeneral.setLayout (new GridLayout ());
		GridData gridData = new GridData (GridData.FILL_BOTH);
		dialogoGeneral.setLayoutData (gridData);
		
		// Group of radio buttons that chooses how Explorador displays entries.
		Group GExplorador = new Group (dialogoGeneral, SWT.FLAT);
		GExplorador.setText ("Exploracion");
		// FILL_HORIZONTAL stretches the group across the page width, and its own single-column
		// layout stacks the four radio buttons vertically.
		GExplorador.setLayoutData (new GridData (GridData.FILL_HORIZONTAL));
		GExplorador.setLayout (new GridLayout ());
		Button BTipo = new Button (GExplorador, SWT.RADIO);
		BTipo.setText ("Tipo");
		BTipo.addListener (SWT.Selection, e -> {
			// Each button, when ticked, both stores its value under GUI/tipoDeDespliegue and sets
			// Explorador at once, so the choice applies without reloading. The radio that the same
			// click unticks gets a selection event too, and stores nothing. The stored values are
			// TIPO, INSTANCIA, TIPO_INSTANCIA and INSTANCIA_TIPO.
			if (!BTipo.getSelection())
				return;
			DPreferencias.mngPreferencias.crearPropiedad ("GUI", "tipoDeDespliegue", "TIPO");
			Explorador.tipoDeDespliegue = "TIPO";
		});

		Button BInstancia = new Button (GExplorador, SWT.RADIO);
		BInstancia.setText ("Instancia");
		BInstancia.addListener (SWT.Selection, e -> {
			if (!BInstancia.getSelection())
				return;
			DPreferencias.mngPreferencias.crearPropiedad ("GUI", "tipoDeDespliegue", "INSTANCIA");
			Explorador.tipoDeDespliegue = "INSTANCIA";
		});

		Button BTipoInstancia = new Button (GExplorador, SWT.RADIO);
		BTipoInstancia.setText ("Tipo-Instancia");
		BTipoInstancia.addListener (SWT.Selection, e -> {
			if (!BTipoInstancia.getSelection())
				return;
			DPreferencias.mngPreferencias.crearPropiedad ("GUI", "tipoDeDespliegue", "TIPO_INSTANCIA");
			Explorador.tipoDeDespliegue = "TIPO_INSTANCIA";
		});

		Button BInstanciaTipo = new Button (GExplorador, SWT.RADIO);
		BInstanciaTipo.setText ("Instancia-Tipo");
		BInstanciaTipo.addListener (SWT.Selection, e -> {
			if (!BInstanciaTipo.getSelection())
				return;
			DPreferencias.mngPreferencias.crearPropiedad ("GUI", "tipoDeDespliegue", "INSTANCIA_TIPO");
			Explorador.tipoDeDespliegue = "INSTANCIA_TIPO";
		});
		
		// Runs after every listener is attached. Setting a selection in code does not fire SWT
		// Selection events, so ticking the stored choice here writes nothing back.
		String tipoDeDespliegue = DPreferencias.mngPreferencias.getValorActualDeLaPropiedad ("GUI", "tipoDeDespliegue");
		switch (tipoDeDespliegue) {
		case "TIPO":
			BTipo.setSelection (true);
			break;
		case "INSTANCIA":
			BInstancia.setSelection (true);
			break;
		case "TIPO_INSTANCIA":
			BTipoInstancia.setSelection (true);
			break;
		case "INSTANCIA_TIPO":
			BInstanciaTipo.setSelection (true);
			break;
		// A stored value that matches none of the four cases leaves every radio unticked; the user
		// can still pick one.
		default:
			break;
		}
		// Lays out the page again so the group and the buttons added above get their sizes.
		dialogoGeneral.layout();
	}
}
