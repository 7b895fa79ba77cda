/*
 * Draws a text string with an icon 16 pixels to its left, taking the icon from an Album by path.
 * The Imagen is transient. Only the path's parents and the one-element index array are serialized,
 * and readObject uses them to fetch the image again. setRutaEImagen replaces the path and image,
 * and the two flags control whether the first character and the icon are shown.
 */
package com.gui.logica.componentes.modificadoresDeTexto;

import com.apariencia.LandF;
import com.componentes.central.Album;
import com.componentes.central.Imagen;

import fGrafico.IIcono;
import fGrafico.IModificadorDeTexto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;

public class ModificadorConImagen implements IModificadorDeTexto, IIcono{
	static final long serialVersionUID=1705197201L;
	transient private Imagen imagen;
	@Override
	public int getLongitud() {
		return 0;
	}

	private String[] padres;
	/**
	 * One-element array handed to Album.getImagen with the path. Its slot is the only index
	 * readObject uses to look the image up again.
	 */
	private int[] posicionDeImagen={-1};
	private boolean sinPrimerCaracter;
	private boolean esLaImagenPresentable;

	public ModificadorConImagen(String ruta, Album album, boolean sinPrimerCaracter) {
		padres= Album.getPadres(ruta);
		// With no album given, the album of the path's last parent is used.
		if(album==null)
			album= Album.situarseEnElUltimoPadre(padres);
		imagen=album.getImagen(ruta, posicionDeImagen);
		this.sinPrimerCaracter=sinPrimerCaracter;
		esLaImagenPresentable=true;
	}
	@Override
	public void presentarTexto(String texto, int x, int y, GC pintor, boolean aColor) {
		Color cfa=pintor.getForeground();
		// A new color is made on each call and disposed at the end. It is applied only when aColor
		// is true.
		Color color= new Color(null, LandF.COLOR_DE_FUENTE.r, LandF.COLOR_DE_FUENTE.g, LandF.COLOR_DE_FUENTE.b);
		if(aColor)
			pintor.setForeground(color);
		// With sinPrimerCaracter, "#nodo" is drawn as "nodo". The text must then have at least one
		// character, or substring(1) throws.
		pintor.drawText(texto.substring((sinPrimerCaracter)?1 : 0), x, y, true);
		if(esLaImagenPresentable)
			pintor.drawImage(imagen.imagen, x-16, y);
		pintor.setForeground(cfa);
		color.dispose();
	}
	private void writeObject(ObjectOutputStream salida) throws IOException{
		salida.defaultWriteObject();
	}
	private void readObject(ObjectInputStream entrada) throws IOException, ClassNotFoundException{
		entrada.defaultReadObject();
		//la imagen no se serializa: se recupera del album por su posicion
		Album album= Album.situarseEnElUltimoPadre(padres);
		imagen=album.getImagen(posicionDeImagen[0]);
	}
	@Override
	public Image getIcono() {
		return imagen.imagen;
	}
	@Override
	public void setRutaEImagen(String ruta, Image imagen) {
		padres= Album.getPadres(ruta);
		//sin imagen dada se busca en el album
		if(imagen==null){
			Album album= Album.situarseEnElUltimoPadre(padres);
			this.imagen=album.getImagen(ruta, posicionDeImagen);
		}else{
			// readObject restores the album's image of this path from its position.
			Album.situarseEnElUltimoPadre(padres).getImagen(ruta, posicionDeImagen);
			this.imagen= new Imagen(ruta, imagen);
		}
	}
	public void sinPrimerCaracter(boolean sinPrimerCaracter) {
		this.sinPrimerCaracter=sinPrimerCaracter;
	}
	public void setImagenPresentable(boolean presentable) {
		this.esLaImagenPresentable=presentable;
	}
	@Override
	public String getRuta() {
		return imagen.nombre;
	}
}
