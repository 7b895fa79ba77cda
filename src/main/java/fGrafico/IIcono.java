package fGrafico;

import org.eclipse.swt.graphics.Image;

public interface IIcono {
	Image getIcono();

	/** Con una imagen null la imagen se busca por la ruta. */
	void setRutaEImagen(String ruta, Image imagen);

	String getRuta();
}
