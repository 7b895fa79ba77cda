/*
 * Builds the print image from the whiteboard buffer, opens the preview dialog and, on request,
 * prints the dialog's grid of Hoja pages on a background thread. presentarImagenPrevia must run
 * first, since imprimir reads the printer and the all-pages button from the dialog it creates.
 */
package com.gui.logica.componentes.impresion;

import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.printing.Printer;

public class Impresora {

	Pizarra pizarra;
	
	Image imagenTotalDeImpresion;
	
	String nombreDeLaImpresora;
	
	DialogoDeImagenPrevia dialogo;
	
	
	public Impresora(Pizarra pizarra) {
		super();
		this.pizarra = pizarra;
	}

	
	public String getNombreDeLaImpresora() {
		return nombreDeLaImpresora;
	}

	public void setNombreDeLaImpresora(String nombreDeLaImpresora) {
		this.nombreDeLaImpresora = nombreDeLaImpresora;
	}
	
	
	public void crearImgenDeLaPizarra(boolean aColor){
		
		
		// Shares the static buffer rather than copying it; the fill clears it with the GC's
		// background before the board repaints into it.
		this.imagenTotalDeImpresion = Pizarra.buffer;
		
		GC pintorDelBuffer = new GC(Pizarra.buffer); 
			pintorDelBuffer.fillRectangle(Pizarra.buffer.getBounds());
		pintorDelBuffer.dispose();
		
		pizarra.pintarEnElBuffer(false, false, false, false);
		
		
	}
	
	
	void imprimir(final Hoja[][] hojas){
		
		// Button state and printer are read here on the calling thread, before the worker thread
		// starts.
		final boolean todo = dialogo.BTodo.getSelection();
		final Printer impresor = dialogo.impresor;
		
		Thread impresion = new Thread(){
			
			
			private 	boolean sePuedeIniciarImpresion(Printer impresor){
				
				try{
					
					if(impresor.startJob("")){		
						
						return true;
						
					}else{
						
						System.err.println("fallo en inicio de impresion!");
						return false;
					}
				
				}catch (Exception e) {
				
					System.err.println("fallo del impresor!");
					return false;
				}
			}
			
			private boolean sePuedeIniciarLaPagina(Printer impresor){
				
				if(!impresor.startPage()){		
			
					System.err.println("fallo en inicio de pagina!");
					return false;
				
				}
				
				return true;
			
			}
			
			private void finalizarTrabajo(Printer impresor){
				
				//finalizar trabajo
				impresor.endJob();
				
				//liberar el cursor de impresion
				impresor.dispose();
				
				System.out.println("trabajo finalizado!");
				
			}
			
			void imprimirHoja(Hoja hoja, GC gc){
				
				if((todo || hoja.escogida) && sePuedeIniciarLaPagina(impresor)){

				
					hoja.dibujarSobreHojaDeImpresion(gc);
					
					impresor.endPage();
					
				}
			
				
				hoja.disposed();
				  			
				
			}
			
			
			
			@Override
			public void run() {
				
				if(hojas != null  && hojas.length > 0){
					
					if(sePuedeIniciarImpresion(impresor)){
						
						//crear un cursor
						GC gc = new GC(impresor);
						
						for(int i = 0; i < hojas.length; ++i){
							
							for(int j = 0; j < hojas[i].length; ++j){
								
								
								imprimirHoja(hojas[i][j],  gc);
					
							}
						}
						
						gc.dispose();
					}
					
					// Reached whenever the grid is non-empty, so the job is ended and the printer
					// disposed even when startJob failed.
					finalizarTrabajo(impresor);
					
				}
				
				
			}		
		};
		
		impresion.start();
		
	
	}
	
	
	public void presentarImagenPrevia(){
		
		crearImgenDeLaPizarra(true);
		
		dialogo = new DialogoDeImagenPrevia(this);
		
		dialogo.presentar();
		
	}
	
	
	static Rectangle calcularDimensionDelImpresor(Printer hojaDeImpresion){
		
		Rectangle
			rect = hojaDeImpresion.getClientArea(),
			trim = hojaDeImpresion.computeTrim(0, 0, 0, 0);
		
		// Adds the trim of an empty rectangle to the client area, e.g. width 4800 with trim x −100
		// and trim width 200 gives 4900.
		return new Rectangle(0, 0, rect.width  + trim.x + trim.width, rect.height + trim.y + trim.height);
	
		
	}
	
}
