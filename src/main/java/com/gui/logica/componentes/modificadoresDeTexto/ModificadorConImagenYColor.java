/*
 * Works like ModificadorConImagen, drawing text with an icon 16 pixels to its left. The text goes
 * through an IColoreador taken from an IPortaColoreador when one is present. The porta-colorer is
 * serialized, but the colorer and the Imagen are transient. readObject fetches the image again by
 * its stored index and asks the porta-colorer for a new colorer.
 */
package com.gui.logica.componentes.modificadoresDeTexto;

import com.componentes.central.Album;
import com.componentes.central.Imagen;

import fGT.IColoreador;

import fGrafico.IIcono;
import fGrafico.IModificadorDeTexto;
import fGrafico.IPortaColoreador;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

public class ModificadorConImagenYColor implements IModificadorDeTexto, IIcono{
	static final long serialVersionUID=1705197201L;
	transient private Imagen imagen;
	@Override
	public int getLongitud() {
		return 0;
	}

	private String[] padres;
	private int[] posicionDeImagen={-1};
	private boolean sinPrimerCaracter;
	private boolean esLaImagenPresentable;
	/**
	 * Can be null. In that case coloreador stays null and the text is drawn plainly.
	 */
	IPortaColoreador portaColoreador;
	transient IColoreador coloreador;

	public ModificadorConImagenYColor(String ruta, Album album, boolean sinPrimerCaracter, IPortaColoreador portaColoreador) {
		padres= Album.getPadres(ruta);
		if(album==null)
			album= Album.situarseEnElUltimoPadre(padres);
		imagen=album.getImagen(ruta, posicionDeImagen);
		this.sinPrimerCaracter=sinPrimerCaracter;
		esLaImagenPresentable=true;
		this.portaColoreador=portaColoreador;
		iniciarColoreador();
	}
	private void iniciarColoreador() {
		if(portaColoreador!=null)
			coloreador=portaColoreador.getColoreador();
	}
	@Override
	public void presentarTexto(String texto, int x, int y, GC pintor, boolean aColor) {
		Color cfa=pintor.getForeground();
		Color cba=pintor.getBackground();
		// The colorer gets the same trimmed text the plain path would draw, at origin (x, y).
		if(coloreador!=null)
			coloreador.colorearCodigo(new StringBuffer(texto.substring((sinPrimerCaracter)?1 : 0)),
					pintor, new Point(x, y), new Point(0, 0), false);
		else
			pintor.drawText(texto.substring((sinPrimerCaracter)?1 : 0), x, y, true);

		// The colors are put back before the icon is drawn, so the icon is drawn with the caller's
		// colors.
		pintor.setForeground(cfa);
		pintor.setBackground(cba);
		if(esLaImagenPresentable)
			pintor.drawImage(imagen.imagen, x-16, y);
	}
	private void writeObject(ObjectOutputStream salida) throws IOException{
		salida.defaultWriteObject();
	}
	private void readObject(ObjectInputStream entrada) throws IOException, ClassNotFoundException{
		entrada.defaultReadObject();
		//la imagen y el coloreador no se serializan: se recuperan
		Album album= Album.situarseEnElUltimoPadre(padres);
		// Index -1 stays in the slot if getImagen never wrote to posicionDeImagen.
		imagen=album.getImagen(posicionDeImagen[0]);
		// Must run after defaultReadObject, since it reads the portaColoreador that was just
		// restored.
		iniciarColoreador();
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
