package com.gui.logica.componentes.estucador;

import com.gui.presentacion.marcoGrafico.MarcoGrafico;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;
import com.librerias.Ini;
import com.librerias.Preferencias;

import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Pattern;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;

/**
 * Se encarga de pintar el fondo de la pizarra. Si la propiedad 'marcaDeAgua' esta definida, dibuja imagenes (la marca de agua o el fondo limpio). Si no, usa el color de la pizarra como color final de un degradado vertical; si ese color es blanco, rellena con el color de fondo actual en lugar del degradado.
 *
 */
public class Estucador {
	final static int TAMAÑO_DEL_PATRON_DE_MARCA_DE_AGUA = 121;

	Pizarra pizarra;
	
	/**
	 * Loaded once when the class initialises, on the UI thread so Display.getCurrent() has a
	 * display. Null when 'marcaDeAgua' is undefined. Otherwise the value is a path prefix, and
	 * "Espanol.png" or "Ingles.png" is appended according to the language preference.
	 */
	private static Image getMarcaDeAgua() {
		Ini ini = new Ini();
		String s = ini.getValorDeLaPropiedad("marcaDeAgua");
		String idioma = (Preferencias.isEspanol() ? "Espanol" : "Ingles") + ".png"; 
		return s == null ? null : new Image(Display.getCurrent(), s+idioma);
	}	
	
	public final static Image marcaDeAgua = getMarcaDeAgua();
	final Image imagen = new Image(Display.getCurrent(), "complementos/recursos/fondoLimpio.png");

	/**
	 * Crea el estucador en el canvas.
	 * @param pizarra Pizarra en la cual este dibujando.
	 */
	public Estucador(Pizarra pizarra) {
		this.pizarra=pizarra;
		
		// Frees this board's image when the pizarra composite is disposed; marcaDeAgua is static
		// and shared by every instance, so it stays.
		pizarra.getComposite().addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				if (imagen!=null && !imagen.isDisposed()) imagen.dispose();
			}});
	}
	
	private Color crearColorDeFinDeDegradado() {
		return pizarra.getColor().crearColorSWT();
	}
	
	/**
	 * Crea el color SWT a colocar en el extremo superior del degradado
	 * @return Color SWT que debe ser dispuesto.
	 */
	private Color crearColorDeInicioDeDegradado() {
		// Example: scroll origin y=1480 gives porcion 0.5. A pizarra red of 55 then gives
		// 255-(200*0.5)=155, so the top colour fades from white toward the pizarra colour as the
		// view scrolls down.
		int y = ((ScrolledComposite) pizarra.getComposite().getParent()).getOrigin().y;
		int alto = MarcoGrafico.MAXIMO_ALTO_DE_AREA_DE_TRABAJO_PREMITIDO;
	    float porcion = (float)y  /  (float)alto;
	    
	    int r = 255;
	    int g = 255;
	    int b = 255;
	    com.apariencia.Color c = pizarra.getColor();
		
	    int pr = r - (int)((r - c.r) * porcion);
	    int pg = g - (int)((g - c.g) * porcion);
	    int pb = b - (int)((b - c.b) * porcion);
	    
	    return new Color(null,pr,pg,pb);
	}
	
	private Point getOrigen(boolean parcial) {
		return parcial ?
			 pizarra.origen :
			 new Point(0,0);
	}
	
	private Point getTamaño(boolean parcial) {
		return parcial ?
			( (ScrolledComposite)pizarra.getComposite().getParent() ).getSize() :
			new Point(MarcoGrafico.MAXIMO_ANCHO_DE_AREA_DE_TRABAJO_PERMITIDO,MarcoGrafico.MAXIMO_ALTO_DE_AREA_DE_TRABAJO_PREMITIDO);
	}
	
	/**
	 * Vertical gradient at x=1230, half of 2460, running from y=0 (ci) to y=2960 (cb). The caller
	 * disposes the pattern after filling.
	 */
	private Pattern definirElPatron(GC pintor, Color ci, Color cb) {
		int mitad = 1230;
		int alto = MarcoGrafico.MAXIMO_ALTO_DE_AREA_DE_TRABAJO_PREMITIDO;
		Pattern patron = new Pattern(Display.getCurrent(), mitad, 0, mitad, alto, ci, cb);
		pintor.setBackgroundPattern(patron);
		return patron;
	}
	
	private boolean isBlanco() {
		com.apariencia.Color c = pizarra.getColor();
		if (c.r==255 && c.g==255 && c.b==255) return true;
		return false;
	}
	
	/**
	 * Estuca la pizarra, pintando el fondo sobre el canvas.
	 * @param pintor Contexto grafico con el que se pinta.
	 * @param buffer Buffer sobre el cual se debe pintar, si es que se usa.
	 * @param aColor Indica si se pinta el fondo; si es falso no se pinta nada.
	 * @param dibujarElementosExtras Indica si se pinta la marca de agua o solo la imagen de fondo limpio.
	 * @param parcial Indica si se pinta solo el área de vista parcial.
	 */
	public void estucar(GC pintor, Image buffer, boolean aColor, boolean dibujarElementosExtras, boolean parcial) {
		if (aColor) {
			Color cb = crearColorDeFinDeDegradado();
			Point origen = getOrigen(parcial);
			Point tamaño = getTamaño(parcial);
			if (marcaDeAgua!=null) {
				// Example: origen.x=250 gives 250/121=2 and 250%121=8, so pasoX=10 is the source x
				// inside the image.
				int correccionEnX = origen.x / TAMAÑO_DEL_PATRON_DE_MARCA_DE_AGUA;
				int correccionEnY = origen.y / TAMAÑO_DEL_PATRON_DE_MARCA_DE_AGUA;
				int pasoX = origen.x%TAMAÑO_DEL_PATRON_DE_MARCA_DE_AGUA + correccionEnX;
				int pasoY = origen.y%TAMAÑO_DEL_PATRON_DE_MARCA_DE_AGUA + correccionEnY;
				if (parcial) {
					if (dibujarElementosExtras) pintor.drawImage(marcaDeAgua, pasoX, pasoY, tamaño.x, tamaño.y, origen.x, origen.y, tamaño.x, tamaño.y);
					else pintor.drawImage(imagen, pasoX, pasoY, tamaño.x, tamaño.y, origen.x, origen.y, tamaño.x, tamaño.y);
				} else {
					pintor.drawImage(imagen, origen.x ,origen.y);
				}
			} else if (isBlanco()) { 
				// caso is fixed at 2, so a white pizarra is filled with the GC's current
				// background instead of drawing the image.
				int caso = 2;
				switch (caso) {
					case 1: 
						pintor.drawImage(imagen, origen.x,origen.y);
						break;
					case 2: 
						pintor.fillRectangle(origen.x,origen.y,tamaño.x+1,tamaño.y+1);
						break;
				}
			} else {
				Color ci = crearColorDeInicioDeDegradado();
				Pattern patron = definirElPatron(pintor, ci, cb);
				
				pintor.fillRectangle(origen.x,origen.y,tamaño.x+1,tamaño.y+1);
					
				// Dispose only after the fill has used the pattern.
				patron.dispose();
				ci.dispose();
			}
			// cb is created on every aColor path, so it is disposed here for all branches.
			cb.dispose();
		}
	}
	
}
