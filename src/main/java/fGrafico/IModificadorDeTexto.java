package fGrafico;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.eclipse.swt.graphics.GC;

/**
 * Decora el texto de una linea al presentarlo (color, icono). Se graba con la linea.
 */
public interface IModificadorDeTexto extends Serializable, Cloneable {
	/** Pixeles que el modificador agrega al ancho del texto. */
	int getLongitud();

	void presentarTexto(String texto, int x, int y, GC pintor, boolean aColor);

	default Object clonar() throws CloneNotSupportedException {
		return clonar(null);
	}

	/** Por defecto la copia se hace grabando y leyendo el modificador. */
	default Object clonar(Object contexto) throws CloneNotSupportedException {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(this);
			oos.close();
			return new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray())).readObject();
		} catch (Exception e) {
			throw new CloneNotSupportedException(e.toString());
		}
	}
}
