package com.fGrafico.logica.corazon.grafo;

import com.fGrafico.logica.corazon.AElementoVisual;

import fGrafico.IContenedorDeGrafos;
import fGrafico.IGrillable;
import fGrafico.IPizarra;
import fGrafico.IPresentable;
import fGrafico.IRecortador;
import fGrafico.ITrabajador;

import java.awt.Dimension;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Widget;

/**
 * Un elemento con posicion y tamano que se escoge, se arrastra y se ajusta a la grilla. Los
 * eventos llegan en coordenadas del modelo (sin zoom) y en las de su contenedor.
 */
public abstract class AGrafo extends AElementoVisual implements IRecortador, ITrabajador {
	static final long serialVersionUID = 1705197201L;

	protected int posicionX;
	protected int posicionY;
	protected int ancho;
	protected int alto;

	protected boolean presionado;
	protected boolean sobrepasado;
	protected boolean arrastrado;
	protected boolean trabajando;
	/** Distancia del punto presionado al origen del grafo, para arrastrarlo sin saltos. */
	protected int dxDeMovimiento;
	protected int dyDeMovimiento;

	/** Fuera de la ventana visible; la pizarra no lo pinta. */
	protected transient boolean recortado;
	/** Ya pintado en la pasada actual. */
	protected transient boolean presentado;
	/** El gesto que lo puso en la pizarra ya termino. */
	protected boolean creado;

	public abstract String getNombre();

	public abstract void setNombre(String nombre);

	public abstract void presentarMenu(Object nodo, Menu menu, MouseEvent e);

	/** Abre el dialogo del grafo; nodo es el Nodo que lo envuelve, opciones -1 al crearlo. */
	public abstract void presentarDialogo(IPizarra pizarra, Object nodo, int opciones);

	public int getPosicionX() {
		return posicionX;
	}

	public int getPosicionY() {
		return posicionY;
	}

	public void setPosicionX(int posicionX) {
		this.posicionX = posicionX;
	}

	public void setPosicionY(int posicionY) {
		this.posicionY = posicionY;
	}

	/** x viene medido desde la pizarra principal; se le quita el desplazamiento del contenedor. */
	public void setPosicionXconOffset(int x) {
		setPosicionX(x - (getPosicionXRelativaHastaELContenedor(null, null) - getPosicionX()));
	}

	public void setPosicionYconOffset(int y) {
		setPosicionY(y - (getPosicionYRelativaHastaELContenedor(null, null) - getPosicionY()));
	}

	public int getAncho() {
		return ancho;
	}

	public int getAlto() {
		return alto;
	}

	public void redimensionar(Dimension dimension) {
		ancho = dimension.width;
		alto = dimension.height;
	}

	public boolean isCreado() {
		return creado;
	}

	public void setPresentado(boolean presentado) {
		this.presentado = presentado;
	}

	public boolean isPresionado() {
		return presionado;
	}

	public void setPresionado(boolean presionado) {
		this.presionado = presionado;
	}

	public boolean isSobrepasado() {
		return sobrepasado;
	}

	public void setSobrepasado(boolean sobrepasado) {
		this.sobrepasado = sobrepasado;
	}

	@Override
	public boolean isTrabajando() {
		return trabajando;
	}

	@Override
	public void setTrabajando(boolean trabajando) {
		this.trabajando = trabajando;
	}

	public boolean isContenido() {
		return elementoVisualEnElQueEstaContenido != null;
	}

	@Override
	public boolean isRecortado() {
		return recortado;
	}

	public void setRecortado(boolean recortado) {
		this.recortado = recortado;
	}

	/** Queda recortado si no toca la ventana (x, y, ancho, alto). */
	public void verficarRecorte(int x, int y, int ancho, int alto) {
		recortado = posicionX + this.ancho < x || posicionX > x + ancho || posicionY + this.alto < y || posicionY > y + alto;
	}

	/**
	 * Posicion del grafo medida desde el contenedor c, sumando las de los contenedores que hay en
	 * medio. El testigo es quien pregunta, para no volver a el.
	 */
	public int getPosicionXRelativaHastaELContenedor(IContenedorDeGrafos c, Object testigo) {
		AElementoVisual ev = elementoVisualEnElQueEstaContenido;
		if (ev instanceof AGrafo && ev != c && ev != testigo && ev != this) {
			return posicionX + ((AGrafo) ev).getPosicionXRelativaHastaELContenedor(c, this);
		}
		return posicionX;
	}

	public int getPosicionYRelativaHastaELContenedor(IContenedorDeGrafos c, Object testigo) {
		AElementoVisual ev = elementoVisualEnElQueEstaContenido;
		if (ev instanceof AGrafo && ev != c && ev != testigo && ev != this) {
			return posicionY + ((AGrafo) ev).getPosicionYRelativaHastaELContenedor(c, this);
		}
		return posicionY;
	}

	/** El punto cae dentro del rectangulo, bordes incluidos. */
	public boolean determinarEscogencia(MouseEvent e) {
		return e.x >= posicionX && e.x <= posicionX + ancho && e.y >= posicionY && e.y <= posicionY + alto;
	}

	public boolean determinarSobrepaso(MouseEvent e) {
		return determinarEscogencia(e);
	}

	/** Mueve el origen a (x, y), ajustado al multiplo mas cercano de la grilla cuando es mayor que 1. */
	public void mover(int x, int y, int grilla) {
		if (grilla > 1) {
			x = Math.round((float) x / grilla) * grilla;
			y = Math.round((float) y / grilla) * grilla;
		}
		setPosicionX(x);
		setPosicionY(y);
	}

	/**
	 * Un clic sobre el grafo lo escoge y lo presiona para arrastrarlo. Un clic fuera lo
	 * desescoge, salvo con SHIFT, que mantiene la escogencia y lo arrastra junto a los demas. El
	 * boton derecho escoge sin presionar. Si la escogencia cambia, la pizarra se repinta.
	 */
	public void mouseDown(MouseEvent e) {
		boolean picado = determinarEscogencia(e);
		boolean conShift = (e.stateMask & SWT.SHIFT) != 0;
		boolean estabaEscogido = escogido;
		if (picado) {
			escogido = true;
		} else if (!conShift) {
			escogido = false;
		}
		presionado = escogido && e.button != 3;
		if (presionado) {
			dxDeMovimiento = e.x - posicionX;
			dyDeMovimiento = e.y - posicionY;
		}
		if (escogido != estabaEscogido) {
			presentarPizarra(e);
		}
	}

	/** Arrastra el grafo presionado y marca el sobrepaso del raton; repinta si algo cambio. */
	public void mouseMove(MouseEvent e) {
		boolean sobrepaso = determinarSobrepaso(e);
		boolean cambio = sobrepaso != sobrepasado;
		sobrepasado = sobrepaso;
		if (presionado && escogido) {
			int x = posicionX, y = posicionY;
			mover(e.x - dxDeMovimiento, e.y - dyDeMovimiento, grillaDelEvento(e));
			if (x != posicionX || y != posicionY) {
				trabajando = true;
				cambio = true;
			}
		}
		if (cambio) {
			presentarPizarra(e);
		}
	}

	public void mouseUp(MouseEvent e) {
		presionado = false;
		trabajando = false;
		creado = true;
	}

	/** Un doble clic sobre el grafo lo escoge; su nodo lo especifica entonces. */
	public void mouseDoubleClick(MouseEvent e) {
		if (determinarEscogencia(e)) {
			escogido = true;
		}
	}

	/** La pizarra del canvas que origino el evento, o null. */
	protected static Object pizarraDelEvento(MouseEvent e) {
		return e.getSource() instanceof Widget ? ((Widget) e.getSource()).getData("pizarra") : null;
	}

	protected static int grillaDelEvento(MouseEvent e) {
		Object pizarra = pizarraDelEvento(e);
		return pizarra instanceof IGrillable ? ((IGrillable) pizarra).getGrilla() : 1;
	}

	protected static void presentarPizarra(MouseEvent e) {
		Object pizarra = pizarraDelEvento(e);
		if (pizarra instanceof IPresentable) {
			((IPresentable) pizarra).presentar();
		}
	}
}
