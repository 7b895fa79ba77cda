/*
 * Holds four page margins in inches and turns them into pixel positions for a given DPI and
 * rectangle. It also draws either a margin rectangle or half-inch corner strokes and mid-edge
 * ticks as guides.
 */
package com.gui.logica.componentes.impresion;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class Margen {

	/*
	 * margenes en pulgadas
	 */
	public static final int IZQUIERDA = 0, SUPERIOR = 1, DERECHA = 2, INFERIOR = 3;
	
	double margenIzquierda, margenSuperior, margenDerecha,  margenInferior;

	public Margen(double unicaMargen){
		
		this.margenIzquierda = unicaMargen ;
		this.margenSuperior = unicaMargen;
		this.margenDerecha = unicaMargen;
		this.margenInferior = unicaMargen;
		
	}
	
	/**
	 * Argument order is left, right, top, bottom, unlike the left, top, right, bottom order of the
	 * index constants and arrays.
	 */
	public Margen(double izquierda, double derecha, double superior, double inferior){
		
		this.margenIzquierda = izquierda ;
		this.margenDerecha = derecha;
		this.margenSuperior = superior;
		this.margenInferior = inferior;		
			
	}

	public double[] getMargenes() {

		return  new double[] { margenIzquierda, margenSuperior, margenDerecha, margenInferior };
		
	}

	
	@Override
	public String toString() {
		
		return new StringBuilder("Margin { ")
			.append(this.margenIzquierda).append(", ")
			.append(this.margenSuperior).append("; ")
			.append(this.margenDerecha).append(", ")
			.append(this.margenInferior).append(" }").toString();
		
	}
	
	/**
	 * Width is truncated but height rounded up; the rectangle starts at the limites origin offset
	 * by the left and top margins.
	 */
	public void dibujarMargen(GC gc, Point dpi, Rectangle limites){
		
		int
			ancho = (int) getAnchoEntreMargenes(dpi, limites),
			alto =  (int) Math.ceil( getAltoEntreMargenes(dpi, limites));
			
		
		
		gc.drawRectangle(limites.x + (int)(margenIzquierda*dpi.x), limites.y +  (int)(margenSuperior*dpi.y), 
				ancho, alto);
		
	}

	/**
	 * Marks are placed from the origin, ignoring limites.x and y; each corner of the inner area
	 * gets two strokes of dpi/2 (300 pixels at 600 DPI, half an inch) along its edges, and each
	 * side gets a tick of that length centred on it.
	 */
	public void dibujarGuia(GC gc, Point dpi, Rectangle limites){	  

		int
			ancho = (int) getAnchoEntreMargenes(dpi, limites),
			alto =  (int) getAltoEntreMargenes(dpi, limites);
			
		
		int 
		 x1 = (int)(margenIzquierda*dpi.x), y1 = (int)(margenSuperior*dpi.y),
		 x2 = x1 + ancho, y2 = y1 + alto;
		 
		
		
		int 
			lx = dpi.x/2,
			ly = dpi.y/2;
		
		//izquierda
		
		gc.drawLine(x1, y1,  x1 + lx, y1);
		gc.drawLine(x1, y1,  x1, y1 + ly);
		gc.drawLine(x1, y1 + alto/2 -  ly/2, x1, y1 + alto/2 + ly/2);
		
		//derecha
		gc.drawLine(x2, y1,  x2 - lx, y1);
		gc.drawLine(x2, y1,  x2, y1 + ly);
		gc.drawLine(x2, y1 + alto/2 -  ly/2, x2, y1 + alto/2 + ly/2);
		
		
		//abajo
		gc.drawLine(x1, y2,  x1 + lx, y2);
		gc.drawLine(x1, y2,  x1, y2 - ly);
		gc.drawLine(x1 + ancho/2 -  lx/2, y1, x1 + ancho/2 + lx/2, y1);
		
		//derecha
		gc.drawLine(x2, y2,  x2 - lx, y2);
		gc.drawLine(x2, y2,  x2, y2 - ly);
		gc.drawLine(x1 + ancho/2 -  lx/2, y2, x1 + ancho/2 + lx/2, y2);
		
		
		
		
		
	}
	
	/**
	 * Same marks, but on the edges of limites itself with no margin inset, so at 96 DPI the
	 * strokes are 48 pixels.
	 */
	public void dibujarGuiaEnPnatalla(GC gc, Point dpi, Rectangle limites){	
		
		int
			ancho = limites.width,
			alto =  limites.height;
			
		
		int 
		 x1 = limites.x , y1 = limites.y,
		 x2 = x1 + ancho, y2 = y1 + alto;
		 
		
		
		int 
			lx = dpi.x/2,
			ly = dpi.y/2;
		
		//izquierda
		
		gc.drawLine(x1, y1,  x1 + lx, y1);
		gc.drawLine(x1, y1,  x1, y1 + ly);
		gc.drawLine(x1, y1 + alto/2 -  ly/2, x1, y1 + alto/2 + ly/2);
		
		//derecha
		gc.drawLine(x2, y1,  x2 - lx, y1);
		gc.drawLine(x2, y1,  x2, y1 + ly);
		gc.drawLine(x2, y1 + alto/2 -  ly/2, x2, y1 + alto/2 + ly/2);
		
		
		//abajo
		gc.drawLine(x1, y2,  x1 + lx, y2);
		gc.drawLine(x1, y2,  x1, y2 - ly);
		gc.drawLine(x1 + ancho/2 -  lx/2, y1, x1 + ancho/2 + lx/2, y1);
		
		//derecha
		gc.drawLine(x2, y2,  x2 - lx, y2);
		gc.drawLine(x2, y2,  x2, y2 - ly);
		gc.drawLine(x1 + ancho/2 -  lx/2, y2, x1 + ancho/2 + lx/2, y2);
		
		
		
		
		
	}
	
	/**
	 * E.g. 96 DPI × 1 inch = 96 pixels.
	 */
	public double getGrosorDelMargen(double dpi, double margen){
		
		return dpi*margen;
	
		
	}
	
	
	/**
	 * Left and top are multiplied by limites.x and limites.y, so callers pass 1 to get plain
	 * pixels; right and bottom are positions of the inner margin lines, e.g. 5100 − 600 = 4500.
	 */
	public double[] getMargenes(Point dpi, Rectangle limites){
		
		double[] margenes = new double[4];
		
		margenes[IZQUIERDA] = limites.x*dpi.x*margenIzquierda;
		margenes[SUPERIOR] = limites.y*dpi.y*margenSuperior;
		margenes[DERECHA] = limites.width - dpi.x*margenDerecha;
		margenes[INFERIOR] = limites.height - dpi.y*margenInferior;
			
		
		return  margenes;
		
	}
	
	/**
	 * Ignores limites.x: width minus both margins, e.g. 5100 − 600 − 600 = 3900 at 600 DPI with
	 * one-inch margins.
	 */
	public double getAnchoEntreMargenes(Point dpi, Rectangle limites){
		
		double[] margenes = new double[2];
		
		margenes[0] = dpi.x*margenIzquierda;
		margenes[1] = limites.width - dpi.x*margenDerecha;
	 
		return  margenes[1] - margenes[0];
		
	}
	
	public double getAltoEntreMargenes(Point dpi, Rectangle limites){
		
		double[] margenes = new double[2];
	
		margenes[0] =  dpi.y*margenSuperior;
		margenes[1] = limites.height - dpi.y*margenInferior;
		
		return  margenes[1] - margenes[0];
		
	}
	
}
