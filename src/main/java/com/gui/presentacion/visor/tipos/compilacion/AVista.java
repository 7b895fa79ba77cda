/*
 * Shows a program's compile and run results in an SWT StyledText console and lets the user type
 * input back to the running process. Subclasses call cargarConsola first to build the widget, then
 * mostrarResulatadosPorConsola, which prints the compilation report and, if compilation succeeded,
 * the run output. Two fields carry state between calls: compilacionExitosa decides whether run
 * output is shown, and posicionDeEscritura marks where typed input begins. Output, focus and Enter
 * all move posicionDeEscritura. actualizar hands a frame update to the subclass's graphic or
 * textual hook.
 */
package com.gui.presentacion.visor.tipos.compilacion;

import com.fTextual.MarcoDeTrabajoTextual;
import com.fTextual.presentacion.MarcoTextual;
import com.gui.presentacion.marcoGrafico.MarcoGrafico;
import com.gui.presentacion.visor.api.IVista;
import com.hd.api.IProceso;

import fGT.Resultado;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public abstract class AVista implements IVista{

	/**
	 * Console widget, null until cargarConsola runs, so each display method needs that call first.
	 */
	protected StyledText texto;
	/**
	 * Kept between calls, so when no new compilation is shown, the last outcome still decides
	 * whether run output is printed.
	 */
	protected boolean compilacionExitosa;
	/**
	 * When true, a new compile report clears the console first and the run header is printed.
	 */
	protected boolean inicio;
	/**
	 * Character offset where user input starts; the text typed after it is what Enter sends to the
	 * process.
	 */
	protected int posicionDeEscritura;
	
	
	/**
	 * Appends mensaje and the accumulated compiler output. If the action did not run or failed, it
	 * replaces the whole console with mensajeDeLaAccion. Returns true only when the action ran,
	 * did not fail and the file had no error. A null resultado returns false and writes nothing.
	 */
	protected boolean mostrarResulatadosDeCompilacion(Resultado resultado,String mensaje){
		compilacionExitosa=false;
		if(resultado.resultado != null){
			
			texto.append(mensaje);
			
									
			Iterator <String> i=resultado.salidaAcumulada.iterator();
			while(i.hasNext()){
				texto.append(i.next());
			}
			
			if(!resultado.ejecutoAccion){
				texto.setText(resultado.mensajeDeLaAccion);
			}else{
				if(resultado.falloAccion){
					texto.setText(resultado.mensajeDeLaAccion);
				}else{
					if(!resultado.errorEnElArchivo){
						// Adds a newline only when the output lacks a trailing one, so the OK
						// label starts on its own line.
						texto.append((texto.getText().endsWith("\n") ? "" : "\n")+com.gui.MarcoDeTrabajo.etiquetas.getString("Compilacion_OK"));
						texto.setCaretOffset(texto.getCharCount());
						compilacionExitosa=true;
					}
				}	
			}	
		} 
		
		return compilacionExitosa;
	}
	
	protected void mostrarResulatadosDeEjecucion(Resultado resultado,String mensaje){
		
		
		if( resultado.resultado != null && resultado.salidaFinal != null){
		
			texto.append(mensaje);			
			StyleRange estilo=null;
			
			// Built only to test for an exception, since the accumulated output itself is not
			// appended here.
			String total= new String();
			
			for(String cum: resultado.salidaAcumulada){
				total=total+cum;		
			}
			
			texto.append(resultado.salidaFinal);
			
			// Resalta en rojo desde la primera excepción hasta el final
			if(total.toString().contains("Exception in thread")){
				estilo=new StyleRange();
				estilo.start=texto.getText().indexOf("Exception in thread");
				estilo.length=texto.getText().length()- estilo.start;
				estilo.foreground=Display.getDefault().getSystemColor(SWT.COLOR_RED);
			}
			
			if(estilo != null){
				texto.setStyleRange(estilo);
			
			}
			if(texto.getCharCount() > 0) {
				texto.setCaretOffset(texto.getCharCount());
			}
			
			texto.setFocus();
			
			// Emptied so that a later call with the same Resultado appends nothing again.
			resultado.salidaFinal= new String();
		}
		
	}
	/**
	 * Counts newline characters; for "a", newline, "b", newline it returns 2, the zero-based index
	 * of the last line.
	 */
	private int contarLineas(String cad){
		
		int contador=0;
		for(int i=0; i<cad.length(); i++){
			if(cad.charAt(i)=='\n'){
				contador++;
			}
		}
		return contador;
	}
	
	protected void mostrarResulatadosPorConsola(Resultado resC, Resultado resE){
		
		
		if(resC.ejecutoAccion && inicio ){
			texto.setText("");
			mostrarResulatadosDeCompilacion(resC, MarcoDeTrabajoTextual.mensajes.getString("resultadoDeCompilacion")  );
		}
		
		if(compilacionExitosa){
			
			if(inicio){
				texto.append("\n"+MarcoDeTrabajoTextual.mensajes.getString("resultadoDeEjecucion")  );
			}
			texto.setCaretOffset(texto.getCharCount());
							
			if(resE.ejecutoAccion){
				
				mostrarResulatadosDeEjecucion(resE,"");				
				// Uses the newline count as a zero-based line index to scroll the view toward the
				// last line.
				texto.setTopIndex(contarLineas(texto.getText()));	
							
			}
		}
		// Everything printed so far lies before this offset, so only text typed afterwards is sent
		// on Enter.
		posicionDeEscritura=texto.getCharCount();
	}
	
	protected void cargarConsola(Composite c, int estilo){
		
		GridData gd=new GridData(GridData.FILL,GridData.FILL,true,true);
		
		texto= new StyledText(c, SWT.MULTI | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL);
		texto.setLayoutData(gd);
			
		// Al pulsar Enter, envía al proceso lo escrito desde la última posición de escritura
		texto.addListener(SWT.KeyDown, ke ->{
						
				// Nothing is sent while the console is still empty or no process runs.
				if(ke.character=='\r' && posicionDeEscritura > 0 && getProcesoDeEjecucion() != null){
					
					int posFinal=texto.getCharCount();		
						
					// The range runs from the write position to the last character, and trim
					// removes surrounding whitespace.
					String cad=texto.getTextRange(posicionDeEscritura, posFinal-posicionDeEscritura).trim();
					
					IProceso pr=getProcesoDeEjecucion();					
					pr.escribir(cad+"\r\n");
					// The next line starts after this one, even when the process prints nothing.
					posicionDeEscritura=posFinal;
					
					pr.flushContenidoDelLector();
					
				}
		});	
		
		 texto.addFocusListener(new FocusAdapter(){			
			 @Override
			 public void focusGained(FocusEvent e) {
				// Clicking into the console moves the write position and caret to the end, so
				// output above is not taken as input.
				posicionDeEscritura=texto.getCharCount();
				texto.setCaretOffset(posicionDeEscritura);
				
			}
		});
		
	}
	
	protected abstract IProceso getProcesoDeEjecucion();
	protected abstract void actualizarMarcoGrafico(MarcoGrafico mg);
	protected abstract void actualizarMarcoTextual(MarcoTextual mt);
	
	@Override
	public void actualizar(Object mx) {
		
		if(mx instanceof MarcoGrafico){
			actualizarMarcoGrafico((MarcoGrafico)mx);
		}else{
			// Any argument that is not a MarcoGrafico is cast to MarcoTextual.
			actualizarMarcoTextual((MarcoTextual)mx);
		}
		
	}
	
	
	
}
