/*
 * Draws a speech bubble above the anchor point posicionY, with its tail hanging below it. The
 * bubble holds a one-line message and an optional icon 16 pixels wide. Each dibujar overload ends
 * in the Image variant. That variant sizes the shape from the text, builds the outline, then
 * paints fill, border, icon and text in that order. Icons given by path are loaded once and kept
 * in a list shared by all instances.
 */
package com.gui.logica.componentes.charlador;

import com.apariencia.LandF;
import com.componentes.central.Album;
import com.componentes.central.Imagen;
import com.fGrafico.logica.corazon.grafo.dibujo.ADibujo;
import com.gui.logica.api.ICharlador;

import fGrafico.IPizarra;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Menu;

public class Charlador extends ADibujo implements ICharlador {
	static final long serialVersionUID = 1705197204;
	
	String mensaje = "";
	
	/**
	 * Cache shared by all instances and searched linearly by path; entries are added and never
	 * removed.
	 */
	static List<Imagen> imgs = new ArrayList<Imagen>();
	
	static final int MARGEN_X = 20;
	static final int MARGEN_Y = 12;
	
	public String getMensaje() { return mensaje; }
	public void setMensaje(String mensaje) { this.mensaje = mensaje; }


	private void calcularNuevaDimension(GC pintor, boolean conImagen)
	{
		// Example: a 60x14 text with an icon gives ancho 60+20+16=96 and alto 14+12=26; the extra
		// 16 leaves room for the icon to the left of the text.
		ancho = pintor.textExtent(mensaje).x + MARGEN_X + (conImagen?16:0);
		alto = pintor.textExtent(mensaje).y + MARGEN_Y;
	}

	// contorno del globo de dialogo: esquinas redondeadas y una cola hacia abajo
	private int[] armarBarra(GC pintor, boolean conImagen)
	{
		// Fifteen x,y pairs clockwise from the upper left, with corners cut by points 1 and 4
		// pixels in; with ancho 96 and alto 26 the tail runs from x+32 on the bottom edge down to
		// x+16, 10 pixels below, and back up to x+16.
		int[] contorno = new int[30];
		int r1, r2, posicionY;
		
		calcularNuevaDimension(pintor, conImagen);
		// Local shadow of the field holding the body's top edge, so the whole body lies above the
		// anchor point.
		posicionY = this.posicionY - alto;
		r1 = 4;
		r2 = 1;
		contorno[0] = posicionX;
		contorno[1] = posicionY+r1;
		contorno[2] = posicionX+r2;
		contorno[3] = posicionY+r2;
		contorno[4] = posicionX+r1;
		contorno[5] = posicionY;
		contorno[6] = posicionX+ancho-r1;
		contorno[7] = posicionY;
		contorno[8] = posicionX+ancho-r2;
		contorno[9] = posicionY+r2;
		contorno[10] = posicionX+ancho;
		contorno[11] = posicionY+r1;
		contorno[12] = posicionX+ancho;
		contorno[13] = posicionY+alto-r1;
		contorno[14] = posicionX+ancho-r2;
		contorno[15] = posicionY+alto-r2;
		contorno[16] = posicionX+ancho-r1;
		contorno[17] = posicionY+alto;
		contorno[18] = posicionX+ancho/3;
		contorno[19] = posicionY+alto;
		contorno[20] = posicionX+ancho/3-ancho/6;
		contorno[21] = posicionY+alto+ancho/9;
		contorno[22] = posicionX+ancho/3-ancho/6;
		contorno[23] = posicionY+alto;
		contorno[24] = posicionX+r1;
		contorno[25] = posicionY+alto;
		contorno[26] = posicionX+r2;
		contorno[27] = posicionY+alto-r2;
		contorno[28] = posicionX;
		contorno[29] = posicionY+alto-r1;
		
		return contorno;
	}
	public void dibujar(GC pintor, IPizarra pizarra, boolean aColor, Object token)
	{
		Image img = null;
		dibujar(pintor, pizarra, aColor, token, img);
	}

	private Image getImagen(String ruta)
	{
		// On a miss the loaded Imagen is cached under ruta, so later calls with the same path
		// reuse it.
		for (Imagen img_i : Charlador.imgs)
		{
			if (img_i.nombre.equals(ruta))
				return img_i.imagen;
		}
		Imagen img = new Imagen(ruta, Album.rastrearImagen(ruta));
		Charlador.imgs.add(img);
		return img.imagen;
	}
	
	public void dibujar(GC pintor, IPizarra pizarra, boolean aColor,
			Object token, String ruta)
	{
		this.dibujar(pintor, pizarra, aColor, token, getImagen(ruta));
	}

	public void dibujar(GC pintor, IPizarra pizarra, boolean aColor,
			Object token, Image imagen)
	{
		// Sizing happens inside this call, so ancho and alto are current for the icon and text
		// placement below.
		int[] barra = armarBarra(pintor, imagen != null);
		Color cba = pintor.getBackground();
		// Colors are created on each call and disposed right after use; the GC's previous
		// background and foreground are restored each time.
		Color cb = new Color(null, LandF.COLOR_DE_FONDO_CLARO.r, LandF.COLOR_DE_FONDO_CLARO.g, LandF.COLOR_DE_FONDO_CLARO.b);
		pintor.setBackground(cb);
		pintor.fillPolygon(barra);
		pintor.setBackground(cba);
		cb.dispose();
		Color cfa = pintor.getForeground();
		Color cf = new Color(null, LandF.COLOR_DE_LINEA.r, LandF.COLOR_DE_LINEA.g, LandF.COLOR_DE_LINEA.b);
		pintor.setForeground(cf);
		pintor.drawPolygon(barra);
		pintor.setForeground(cfa);
		cf.dispose();
		if (imagen != null)
			pintor.drawImage(imagen, posicionX + MARGEN_X/2,
				posicionY - alto + (MARGEN_Y/2));
		pintor.drawText(mensaje,
			posicionX + MARGEN_X/2 + (imagen != null?16:0),
			posicionY - alto + (MARGEN_Y/2));
	}

	protected void sombrear(GC pintor, int profundidad) {
		
	}

	@Override
	public Color crearColorDeFinDeDegradado() {
		return null;
	}

	@Override
	public Color crearColorDeInicioDeDegradado() {
		return null;
	}

	@Override
	public String getNombre() {
		return null;
	}

	public void setNombre(String nombre) {
		
	}
	
	public void presentarMenu(Object nodo, Menu popupmenu, MouseEvent e) {
		
	}

	public void presentarDialogo(IPizarra pizarra, Object nodoOarco, int opciones) { }
}
