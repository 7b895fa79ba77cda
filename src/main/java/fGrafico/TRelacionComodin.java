package fGrafico;

import com.fGrafico.logica.corazon.trazo.Arco;
import com.fGrafico.logica.patrones.adaptador.AdaptadorAtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;

/**
 * Relacion comodin: une dos nodos cualesquiera que acepte la regla de su diagrama, sin tipo ni
 * dialogo. Se traza punteada. Crearla o borrarla no deja momento.
 */
public class TRelacionComodin extends Arco {
	static final long serialVersionUID = 1705197201L;

	/** Con la regla de omision, que admite cualquier nodo. */
	public TRelacionComodin() {
		this(new AdaptadorAtable());
	}

	public TRelacionComodin(AdaptadorAtable regla) {
		super(regla);
		nombreDeTipo = "relacionComodin";
	}

	@Override
	public void dibujar(GC pintor, IPizarra pizarra, boolean aColor, Object token) {
		int estilo = pintor.getLineStyle();
		pintor.setLineStyle(SWT.LINE_DASH);
		super.dibujar(pintor, pizarra, aColor, token);
		pintor.setLineStyle(estilo);
	}
}
