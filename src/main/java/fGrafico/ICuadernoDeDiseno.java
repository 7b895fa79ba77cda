package fGrafico;

import com.gui.repositorio.entidades.THoja;

import java.util.List;

import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;

/**
 * Cuaderno de hojas de diseno que se dibuja sobre la pizarra y recibe sus eventos del raton sin
 * zoom.
 */
public interface ICuadernoDeDiseno extends IDibujante, MouseListener, MouseMoveListener {
	void setListaDeHojas(List<THoja> hojas);

	List<THoja> getListaDeHojas();

	/** Numero maximo de hojas. */
	void setCapacidad(int capacidad);

	void actualizarHojaAlMomentoActual();

	boolean isEscogido();
}
