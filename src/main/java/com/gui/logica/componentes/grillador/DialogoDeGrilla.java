/*
 * Edits a board's grid spacing and whether the grid is shown, using a dialog tab with four spacing
 * radio buttons (exact, 10, 15, 20) and a show-grid check box. The constructor copies the board's
 * spacing into grilla. While the dialog is open only that copy changes, and extraerInformacion
 * writes it and the check box state back to the board. cancelar does nothing, so cancelling leaves
 * the board as it was.
 */
package com.gui.logica.componentes.grillador;

import com.fGrafico.presentacion.dialogos.Dialogo;
import com.gui.MarcoDeTrabajo;

import fGrafico.IPizarra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * <p>Description: Ofrece diferentes tamaño para la creación de un esquematizador respecto a la grilla</p>
 * <p> </p>
 */

public class DialogoDeGrilla extends Dialogo {
  Button grillaExtacta;
  Button grilla10;
  Button grilla15;
  Button grilla20;
  Button grillaVisible;
  IPizarra pizarra;

  /**
   * Working copy of the spacing. 1 stands for the exact option.
   */
  int grilla;

  public DialogoDeGrilla(Shell shell, IPizarra pizarra) {
    super(shell);
    this.pizarra=pizarra;
    grilla=pizarra.getGrilla();
  }

  protected void cancelar(){}

  protected void cargarHojasDelDialogo(){
    Composite cuadricula=new Composite(hojasDelDialgo,SWT.NONE);
    llenarDialogoDeCuaricula(cuadricula);
    CTabItem item=new CTabItem(hojasDelDialgo,SWT.NONE);
    item.setControl(cuadricula);
    item.setText(MarcoDeTrabajo.etiquetas.getString("Cuadricula"));
  }

  void llenarDialogoDeCuaricula(Composite cuadricula){
    cuadricula.setLayout(new GridLayout());
    Group grupo=new Group(cuadricula,SWT.FLAT);
    grupo.setLayout(new GridLayout(5,true));
    grupo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    grupo.setText(MarcoDeTrabajo.etiquetas.getString("Grilla"));

    grillaExtacta=new Button(grupo,SWT.RADIO);
    grillaExtacta.setText(MarcoDeTrabajo.etiquetas.getString("GrillaExtacta"));
    grilla10=new Button(grupo,SWT.RADIO);
    grilla10.setText("10");
    grilla15=new Button(grupo,SWT.RADIO);
    grilla15.setText("15");
    grilla20=new Button(grupo,SWT.RADIO);
    grilla20.setText("20");

    grillaVisible=new Button(grupo,SWT.CHECK|SWT.FLAT);
    grillaVisible.setText(MarcoDeTrabajo.etiquetas.getString("MostrarGrilla"));
    grillaVisible.setSelection(pizarra.isGrillaPresentable());
    grillaVisible.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    // A spacing other than 1, 10, 15 or 20 leaves every radio button unselected, and grilla keeps
    // that value until one is picked.
    switch(grilla){
      case 1:grillaExtacta.setSelection(true);
        break;
      case 10:grilla10.setSelection(true);
        break;
      case 15:grilla15.setSelection(true);
        break;
      case 20:grilla20.setSelection(true);
        break;
    }

    // The four radio buttons and the check box share this listener. Each event first re-enables
    // the check box and ticks it if the previous choice was exact, so leaving the exact option
    // turns the grid display back on. Choosing exact then sets grilla to 1 and disables and clears
    // the box.
    Listener sl=new Listener(){
      public void handleEvent(Event e){
        grillaVisible.setEnabled(true);
        if( grilla==1 )
          grillaVisible.setSelection(true);
       if( e.widget==grillaExtacta ){
          grilla=1;
          grillaVisible.setEnabled(false);
          grillaVisible.setSelection(false);
       }
       else if( e.widget==grilla10 ){
          grilla=10;
       }
       else if( e.widget==grilla15 ){
          grilla=15;
       }
       else if( e.widget==grilla20 ){
          grilla=20;
       }
      }
    };

    grillaExtacta.addListener(SWT.Selection,sl);
    grilla10.addListener(SWT.Selection,sl);
    grilla15.addListener(SWT.Selection,sl);
    grilla20.addListener(SWT.Selection,sl);
    grillaVisible.addListener(SWT.Selection,sl);

    cuadricula.pack();
  }

  /**
   * The board receives the chosen values only here, and actualizar then redraws it.
   */
  protected void extraerInformacion(){
    pizarra.setGrilla(grilla);
    pizarra.setGrillaPresentable(grillaVisible.getSelection());
    pizarra.actualizar();
  }

}
