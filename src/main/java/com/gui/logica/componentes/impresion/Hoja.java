/*
 * Places one page tile of a print preview on an SWT canvas and renders the same image onto a
 * printer page. inicializar reads both DPIs, converts the printer's paper to inches and calls
 * ubicar, whose cached posX, posY, ancho and alto then drive painting and hit testing. A click
 * inside the scaled tile toggles escogida, which darkens the border and decides whether the page
 * prints when Impresora.imprimir is not printing all pages.
 */
package com.gui.logica.componentes.impresion;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.widgets.Canvas;

public class Hoja implements MouseListener,MouseMoveListener{

	Printer impresorParaLaHoja; Canvas hojaDePantalla;
	
	Image  imagenDeImpresionDeLaHoja; Margen margen;
			
	Point DPI_Impresora, DPI_Pantalla;
	
	/**
	 * Printer DPI over screen DPI per axis, e.g. 600/96 = 6.25, used to enlarge the image for
	 * printing.
	 */
	double DPI_CorregidoX,DPI_CorregidoY;
	
	 double anchoDeHojaDeImpresionEnPulagadas, altoDeHojaDeImpresionEnPulagadas;
	
	 	 
	 int posX, posY = 0; int ancho, alto = 0;
	

	 /**
	  * Flipped by mouseDown; picks the darker border and, unless all pages are printed, whether
	  * this page prints.
	  */
	 boolean escogida = false;
	 
	 
	 boolean conMargen = true;
	 
	 double proporcionDePantallaContraImpresoraEnAncho, proporcionDePantallaContraImpresoraEnAlto;
	 
	
	 /**
	  * The DPIs must be read before the inch size is computed, and both before ubicar, which needs
	  * them.
	  */
	 private void  inicializar(Printer impresorParaLaHoja, Canvas hojaDePantalla, Image  imagenDeImpresionDeLaHoja,
			 Margen margen, int x, int y) {

		 	this.impresorParaLaHoja = impresorParaLaHoja;
		 	this.hojaDePantalla = hojaDePantalla;
		 	this.imagenDeImpresionDeLaHoja = imagenDeImpresionDeLaHoja;
		 	
		 	DPI_Impresora = impresorParaLaHoja.getDPI();
			DPI_Pantalla =  this.hojaDePantalla.getDisplay().getDPI();
			
			this.DPI_CorregidoX = DPI_Impresora.x*1.0/DPI_Pantalla.x;
			this.DPI_CorregidoY = DPI_Impresora.y*1.0/DPI_Pantalla.y;

			
			this.margen = margen;
			
			this.calcularDimensionesDelDiaplayConRelacionAlImpresor();
			
			this.ubicar( x, y);

	 }
	 
	 
	public Hoja(Printer hojaDeImpresora, Canvas hojaDePantalla, Image imagenDeImpresion,  int x, int y) {
		this(hojaDeImpresora, hojaDePantalla, imagenDeImpresion, new Margen(1),  x,  y);
	}
	
	
	public Hoja(Printer hojaDeImpresora, Canvas hojaDePantalla, Image imagenDeImpresion, Margen margen, int x, int y) {
	

		inicializar(hojaDeImpresora, hojaDePantalla, imagenDeImpresion, margen, x, y);
			
	
	}
	
	/**
	 * E.g. 5100 pixels at 600 DPI gives 8.5 inches.
	 */
	private void calcularDimensionesDelDiaplayConRelacionAlImpresor(){
		
		Rectangle dimensionDelImpresor = Impresora.calcularDimensionDelImpresor(impresorParaLaHoja);
		
		anchoDeHojaDeImpresionEnPulagadas = dimensionDelImpresor.width*1.0/DPI_Impresora.x;
		altoDeHojaDeImpresionEnPulagadas = dimensionDelImpresor.height*1.0/DPI_Impresora.y;
	
		

	}
	
	private void dibujarFondo(GC pintor, Rectangle r) {
		//pintar el fondo blanco de la imagen
		pintor.setBackground(hojaDePantalla.getDisplay().getSystemColor(SWT.COLOR_WHITE));
	
		pintor.fillRectangle(r.x, r.y, r.width-2, r.height-2);

	
	}
	
	/**
	 * Margen.getMargenes multiplies the left and top margins by this x and y, so passing the index
	 * plus one scales the offset per column and row.
	 */
	private Rectangle getLimitesDePantalla(int x, int y){

		int
			anchoP = (int)(this.anchoDeHojaDeImpresionEnPulagadas*DPI_Pantalla.x),	
			altoP = (int)(this.altoDeHojaDeImpresionEnPulagadas*DPI_Pantalla.y);
		
		return new Rectangle(x + 1, y + 1, anchoP, altoP);
	
	}
	
	/**
	 * Rebuilt from the inch size, so truncation can make it differ slightly from the original
	 * pixel size.
	 */
	private Rectangle getLimitesDeInpresora(){
		
		return new Rectangle(0, 0 , (int)(this.anchoDeHojaDeImpresionEnPulagadas*DPI_Impresora.x),	
				(int)(this.altoDeHojaDeImpresionEnPulagadas*DPI_Impresora.y));
	}
	
    private void dibujarGuiasDeImpresion(GC gc){
		
		Rectangle r = getLimitesDeInpresora();
		
		margen.dibujarGuia(gc, DPI_Impresora, r);
		

	}
    
    int offsetX = 0, offsetY = 0;
	
	
	/**
	 * Makes tiles abut: with screen DPI d and margin m, margenes[0] is (x+1)dm and grosor is dm,
	 * so posX = xW + 2(x+1)dm − 2dm = x(W + 2dm) and ancho = W + 2dm; for W 800, d 96, m 1, column
	 * 1 starts at 992. Rows line up the same way only if the top margin and vertical DPI equal the
	 * left ones, because grosor uses those.
	 */
	private void ubicar(int x, int y){
	
		int 
			anchoDeImagen = imagenDeImpresionDeLaHoja.getBounds().width,
			altoDeImagen = imagenDeImpresionDeLaHoja.getBounds().height;
		
		double[] margenes = margen.getMargenes(DPI_Pantalla,  getLimitesDePantalla(x, y));
		
		
	
		
		// Frame width on every side, taken from the left margin and horizontal DPI only.
		int grosor = (int)margen.getGrosorDelMargen(DPI_Pantalla.x, margen.margenIzquierda);
		
		Rectangle r = new Rectangle( x*anchoDeImagen +  2*(int)margenes[0], 
									 y*altoDeImagen +  2*(int)margenes[1],
									 anchoDeImagen ,
									 altoDeImagen );
		
		//una borde mas grande que el parea hacer un fondo para dar efecto de sobra
		Rectangle r1 = new Rectangle(r.x - grosor , r.y - grosor,  
				 r.width + 2*grosor ,  r.height + 2*grosor );
		
		offsetX = grosor;
		
		offsetY =  grosor ;
		
		r.x -= offsetX;
		r1.x -= offsetX;
		 r.y -= offsetY;
		 r1.y -= offsetY;
		posX = r1.x;
		posY = r1.y;
		ancho = r1.width;
		alto = r1.height;
		
	}
	
	/**
	 * Light gray normally, darker when escogida; the previous foreground is restored and the
	 * created color disposed.
	 */
	private void dibujarBordeDeHoja(GC pintor, Rectangle r){
		//pintar el rectangulo que dibuja el borde
		
		 Color cfa = pintor.getForeground();
		 Color colorGrisReclaro = new Color(null, 240, 240, 240);
		 
		 if(escogida){
			 colorGrisReclaro.dispose();
			 colorGrisReclaro = new Color(null, 180, 180, 180);
		 }
		 
		 pintor.setForeground(colorGrisReclaro);
		 
		 pintor.drawRectangle( r.x + 1, r.y + 1, r.width - 2,  r.height - 2);
			
		 pintor.setForeground(cfa);
		 colorGrisReclaro.dispose();
			
	}
	
	/**
	 * Called from dibujarHojaEnPantalla, r is exactly W by H, so the copy is one to one.
	 */
	private void dibujarImagen(GC pintor, Rectangle r){

		int 
			anchoDeImagen = imagenDeImpresionDeLaHoja.getBounds().width,
			altoDeImagen = imagenDeImpresionDeLaHoja.getBounds().height;
			
		//pintar la imagen en pantalla
		
		pintor.drawImage(imagenDeImpresionDeLaHoja, 
							0, 
							0, 
							anchoDeImagen ,
							altoDeImagen ,
							r.x, 
							r.y, 
							r.width,					
							r.height);	
		
		
		
	}
	/**
	 * Only when conMargen; the GC foreground is restored afterward.
	 */
	private void dibujarGuia(GC pintor, Rectangle r){
		
		if(isConMargen()){
			Color cfa = pintor.getForeground();
			 Color colorGrisClaro = new Color(null, 200, 200, 200);		 
			 
			 pintor.setForeground(colorGrisClaro);
			 
			 margen.dibujarGuiaEnPnatalla(pintor, DPI_Pantalla, r);
			 
			 pintor.setForeground(cfa);
			 colorGrisClaro.dispose();
		}
	}
	
	/**
	 * Skipped once the image is disposed, as happens after printing. Drawn back to front: white
	 * background, image inset by grosor, guides, then border.
	 */
	public void dibujarHojaEnPantalla(GC pintor, int x, int y){

		if(imagenDeImpresionDeLaHoja != null && !imagenDeImpresionDeLaHoja.isDisposed()){
			
			
			int grosor = (int)margen.getGrosorDelMargen(DPI_Pantalla.x, margen.margenIzquierda);
			
			Rectangle rBorde = new Rectangle(posX, posY,  
					 ancho, alto);
			
			Rectangle rImagen = new Rectangle(posX + grosor, posY + grosor,  
					 ancho - 2* grosor, alto - 2* grosor);
			
			this.dibujarFondo(pintor, rBorde);
			
			this.dibujarImagen(pintor, rImagen);
			
			this.dibujarGuia(pintor, rImagen);
			
			
			this.dibujarBordeDeHoja(pintor, rBorde);
			
			
		}
	
		
	}
	
	
	public void dibujarSobreHojaDeImpresion(GC pintor){
		
		int
		anchoDeImagen = imagenDeImpresionDeLaHoja.getBounds().width,
		altoDeImagen = imagenDeImpresionDeLaHoja.getBounds().height;
		
		
		// The ceiling avoids a short image, e.g. 801 × 6.25 = 5006.25 becomes 5007.
		int 
			anchoDeImagenCorregido = (int) Math.ceil(anchoDeImagen*DPI_CorregidoX),
			altoDeImagenCorregido = (int)Math.ceil(altoDeImagen*DPI_CorregidoY);
								
	
		Rectangle r = getLimitesDeInpresora();
		// With x and y at 1, getMargenes yields the left and top margins as plain printer pixels,
		// e.g. 600 for one inch at 600 DPI.
		r.x = 1;
		  r.y = 1;
		double[] margenes = margen.getMargenes(DPI_Impresora,  r);
		
		
		
		/*************************************
		 * dibujar la imagen en la impresora *
		 ************************************/
		
		pintor.drawImage(imagenDeImpresionDeLaHoja, 
							0, 
							0, 
							anchoDeImagen ,
							altoDeImagen ,
							 (int)margenes[0], 
							 (int)margenes[1], 
							anchoDeImagenCorregido,					
							altoDeImagenCorregido);	
		
	
		
		if(this.isConMargen()){
		
			dibujarGuiasDeImpresion(pintor);
			
			
		}
		
	}

	/**
	 * Does not re-run ubicar, so the tile keeps its old position and size while drawing already
	 * uses the new margin.
	 */
	public void setMargen(Margen margen) {
		this.margen = margen;
		
	}

	public Margen getMargen() {
		return margen;
	}
	

	public double[] getDimensionesDeLaHoja(){
		
		return new double[] {(anchoDeHojaDeImpresionEnPulagadas), altoDeHojaDeImpresionEnPulagadas};
		
	}
	
	
	public Printer getImpresorParaLaHoja() {
		return impresorParaLaHoja;
	}

	/**
	 * Recomputes DPIs, paper size and position for a new printer, keeping canvas, image and
	 * margin.
	 */
	public void setHojaDeImpresion(Printer hojaDeImpresion, int x, int y) {
		
		inicializar(hojaDeImpresion, hojaDePantalla, imagenDeImpresionDeLaHoja, margen, x, y);
		
	}
	
	public void disposed(){
		imagenDeImpresionDeLaHoja.dispose();
	}
	
	
	/**
	 * Scaled by the preview dialog's sheet scale; estaEnLaHoja compares mouse coordinates against
	 * this rectangle.
	 */
	private Rectangle escalarHoja(){
	
		Rectangle r = new Rectangle(0, 0, 0, 0);
		
		r.x = (int)(posX*DialogoDeImagenPrevia.ESCALA_DE_LA_HOJA);
		r.y = (int)(posY*DialogoDeImagenPrevia.ESCALA_DE_LA_HOJA);
		
		r.width = (int)(ancho*DialogoDeImagenPrevia.ESCALA_DE_LA_HOJA);
		r.height = (int)(alto*DialogoDeImagenPrevia.ESCALA_DE_LA_HOJA);
		
		return r;
		
		
	}

	/**
	 * Strict comparisons treat a click exactly on the edge as outside.
	 */
	private boolean estaEnLaHoja(MouseEvent e){
		
		Rectangle r = this.escalarHoja();

		if(   ( r.x  < e.x &&  e.x < r.x + r.width ) 
				
				&&
				
			( r.y  < e.y &&  e.y < r.y + r.height ) ){

			return true;
		}
		
		return false;
		
		
	}

	public Point getEsquinaInferiorDerecha(){

		Rectangle r = this.escalarHoja();
		
		return new Point(r.x + r.width, r.y + r.height);
		
		
	}

	
	@Override
	public void mouseDoubleClick(MouseEvent e) {}

	/**
	 * A second click inside deselects the page.
	 */
	@Override
	public void mouseDown(MouseEvent e) {
		
		
		if(estaEnLaHoja(e)){
			
			
			this.escogida = !escogida;
			
		}
		
		
		
	
	}

	@Override
	public void mouseUp(MouseEvent e) {}



	@Override
	public void mouseMove(MouseEvent e) {}


	public boolean isConMargen() {
		return conMargen;
	}


	public void setConMargen(boolean conMargen) {
		this.conMargen = conMargen;
	}
	
	
	
	
	
}
