package com.gui.logica.componentes.dialogoDeEntradaSimple;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Permite crear un dialogo que simula a MessageBox pero con entradas, una entrada con etiqueta 
 * y luego dos botones (Ok y Cancel)
 * El constructor no retorna hasta que se cierra el dialogo.
 *
 */
public class DialogoDeEntradaSimple {
	/**
	 * Holds the initial text until OK is pressed; Cancel or closing the window leaves it
	 * unchanged.
	 */
	String texto = "";
	/**
	 * @param titulo : define el titulo del dialogo
	 * @param nombre : define la etiqueta que identifica al texto
	 * @param texto : define el texto inicial, que se conserva si se cancela el dialogo.
	 */
	public DialogoDeEntradaSimple(String titulo, String nombre,String texto){
		this.texto = texto;//se inicia con el inicial
		final Shell shell = new Shell();
		shell.setText(titulo);
		// Three equal columns: the label takes one, the editor spans the other two, and the button
		// row spans all three.
		shell.setLayout(new GridLayout(3, true));
		Label label = new Label(shell, SWT.NONE);
		label.setText(nombre);
		final Text editor = new Text(shell, SWT.FLAT);
		editor.setText(texto);
		
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 2;
		editor.setLayoutData(data);
		
		Composite c=new Composite(shell, SWT.NONE);
		c.setLayout(new GridLayout(2, true));
	
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 3;
		c.setLayoutData(data);
				
		final Button OK = new Button(c, SWT.PUSH);
	    OK.setText("   Ok   ");
	    data = new GridData();
	    data.horizontalAlignment = SWT.RIGHT;
	    data.grabExcessHorizontalSpace = true;
	    OK.setLayoutData(data);
	    OK.setEnabled(true);

	   
	    final Button Cancel = new Button(c, SWT.PUSH);
	    Cancel.setText("Cancel");
	    data = new GridData();
	    data.horizontalAlignment = SWT.LEFT;
	    data.grabExcessHorizontalSpace = true;
	    Cancel.setLayoutData(data);
		
	    Listener listener = new Listener () {
	    	  public void handleEvent (Event e) {
	    	    // Only OK copies the editor text. Any other widget on this listener just closes
	    	    // the shell, so getTexto returns the initial text.
	    	    if(e.widget==OK)DialogoDeEntradaSimple.this.texto=editor.getText();
	    	    shell.close();
	    	  }
	    	};
	    OK.addListener(SWT.Selection, listener);
	    Cancel.addListener(SWT.Selection, listener);
		
		
		shell.pack();
		shell.open();
		// Private event loop: the constructor blocks until the shell is disposed. It must run on
		// the display thread, as SWT requires for creating widgets.
		while (!shell.isDisposed()) {
			if (!shell.getDisplay().readAndDispatch())
				shell.getDisplay().sleep();
		}
		
	}
	public String getTexto() {
		return texto;
	}

	
}
