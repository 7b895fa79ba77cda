package fGrafico.efecto;

import com.aia.logica.plataforma.conectables.componente.AComponente;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.patrones.P_rS.maquinacion.AEstado;

import fGrafico.IPizarra;

import org.eclipse.swt.graphics.GC;

/**
 * Efecto que anima a un nodo a lo largo del tiempo: un estado para deshacer la accion y otro
 * para rehacerla. Mientras esta activo, cada pintura del nodo da un paso del estado que toca,
 * y ese estado dibuja al nodo.
 */
public abstract class AEfecto extends AComponente {
	static final long serialVersionUID = 1705197201L;

	/** Accion de la pizarra mientras deshace. */
	private static final int DESHACIENDO = 12;

	public boolean activo;
	public AEstado estadoDeDeshacer;
	public AEstado estadoDeRehacer;

	public void setActivo(boolean activo) {
		this.activo = activo;
	}

	/**
	 * Da un paso del efecto sobre el nodo con el criterio {nodo, pintor, pizarra}: el estado de
	 * deshacer si la pizarra esta deshaciendo y el de rehacer en otro caso. Devuelve false sin
	 * dibujar nada si el efecto no esta activo; entonces el nodo se dibuja a si mismo.
	 */
	public boolean dibujar(Nodo nodo, GC pintor, IPizarra pizarra) {
		if (!activo) {
			return false;
		}
		AEstado estado = pizarra.getTipoDeAccion() == DESHACIENDO ? estadoDeDeshacer : estadoDeRehacer;
		estado.transitar(new Object[] { nodo, pintor, pizarra });
		return true;
	}
}
