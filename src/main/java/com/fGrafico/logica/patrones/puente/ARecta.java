package com.fGrafico.logica.patrones.puente;

import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

/**
 * Implementador del trazo de un arco (puente): conoce los nodos que une, calcula los puntos
 * inicial y final y el recorrido entre ellos, lo dibuja y dice si un punto cae sobre el.
 * Un extremo sin nodo sigue al mouse. Un extremo fijo queda en su nodo en el desplazamiento
 * dado desde la esquina del grafo; uno libre queda en el borde del grafo, sobre la recta que
 * une los centros de ambos extremos. Las subclases dan la forma del recorrido.
 */
public abstract class ARecta implements Serializable {
	static final long serialVersionUID = 1705197201L;

	/**
	 * Encendido mientras la pizarra pinta con graficos avanzados; Pizarra lo apaga si su GC no
	 * los tiene, y entonces el trazo se dibuja sin suavizado.
	 */
	public static boolean MODO_POSICION_ABSOLUTA = true;

	/** Distancia en pixeles dentro de la cual un punto escoge el trazo. */
	protected static final int TOLERANCIA = 4;

	protected Nodo nodoFuente;
	protected Nodo nodoObjetivo;
	protected Point puntoInicial = new Point(0, 0);
	protected Point puntoFinal = new Point(0, 0);
	protected Point offsetPuntoInicial = new Point(0, 0);
	protected Point offsetPuntoFinal = new Point(0, 0);
	protected boolean puntoInicialFijo;
	protected boolean puntoFinalFijo;

	/**
	 * El recorrido de inicio a fin como pares x,y consecutivos, con ambos extremos incluidos.
	 */
	protected abstract int[] trazar(Point inicio, Point fin);

	public void setNodoFuente(Nodo nodoFuente) {
		this.nodoFuente = nodoFuente;
	}

	public void setNodoObjetivo(Nodo nodoObjetivo) {
		this.nodoObjetivo = nodoObjetivo;
	}

	public Point getOffsetPuntoInicial() {
		return offsetPuntoInicial;
	}

	public Point getOffsetPuntoFinal() {
		return offsetPuntoFinal;
	}

	public void setPuntoInicialFijo(boolean fijo) {
		puntoInicialFijo = fijo;
	}

	public void setPuntoFinalFijo(boolean fijo) {
		puntoFinalFijo = fijo;
	}

	public Point getPuntoInicial() {
		return puntoInicial;
	}

	public Point getPuntoFinal() {
		return puntoFinal;
	}

	/** Al presionar, el extremo que aun no tiene nodo se pone en el mouse. */
	public void mouseDown(MouseEvent e) {
		seguirAlMouse(e);
	}

	/** Mientras se ata, el extremo sin nodo sigue al mouse. */
	public void mouseMove(MouseEvent e) {
		seguirAlMouse(e);
	}

	/** Al soltar, los extremos se acomodan a los nodos que ya tengan. */
	public void mouseUp(MouseEvent e) {
		seguirAlMouse(e);
		calcularLosPuntos();
	}

	private void seguirAlMouse(MouseEvent e) {
		if (nodoFuente == null) {
			puntoInicial.x = e.x;
			puntoInicial.y = e.y;
		}
		if (nodoObjetivo == null) {
			puntoFinal.x = e.x;
			puntoFinal.y = e.y;
		}
	}

	/**
	 * Recalcula los extremos que tienen nodo. Los extremos libres se apuntan al centro del otro
	 * extremo, o a su punto si no tiene nodo.
	 */
	private void calcularLosPuntos() {
		AGrafo fuente = nodoFuente != null ? nodoFuente.getGrafo() : null;
		AGrafo objetivo = nodoObjetivo != null ? nodoObjetivo.getGrafo() : null;
		Point centroFuente = fuente != null ? centro(fuente) : puntoInicial;
		Point centroObjetivo = objetivo != null ? centro(objetivo) : puntoFinal;
		if (fuente != null) {
			puntoInicial = puntoInicialFijo ? desplazar(fuente, offsetPuntoInicial) : enElBorde(fuente, centroObjetivo);
		}
		if (objetivo != null) {
			puntoFinal = puntoFinalFijo ? desplazar(objetivo, offsetPuntoFinal) : enElBorde(objetivo, centroFuente);
		}
	}

	private static Point centro(AGrafo g) {
		return new Point(g.getPosicionX() + g.getAncho() / 2, g.getPosicionY() + g.getAlto() / 2);
	}

	private static Point desplazar(AGrafo g, Point offset) {
		return new Point(g.getPosicionX() + offset.x, g.getPosicionY() + offset.y);
	}

	/**
	 * El punto donde la recta del centro del grafo hacia el punto dado cruza el borde del grafo.
	 * Si el punto esta dentro del grafo, queda el centro.
	 */
	private static Point enElBorde(AGrafo g, Point hacia) {
		Point c = centro(g);
		int dx = hacia.x - c.x;
		int dy = hacia.y - c.y;
		double mitadAncho = g.getAncho() / 2.0;
		double mitadAlto = g.getAlto() / 2.0;
		if (Math.abs(dx) <= mitadAncho && Math.abs(dy) <= mitadAlto) {
			return c;
		}
		double escala = Math.min(dx != 0 ? mitadAncho / Math.abs(dx) : Double.MAX_VALUE,
				dy != 0 ? mitadAlto / Math.abs(dy) : Double.MAX_VALUE);
		return new Point(c.x + (int) Math.round(dx * escala), c.y + (int) Math.round(dy * escala));
	}

	public int[] getRecorrido() {
		calcularLosPuntos();
		return trazar(puntoInicial, puntoFinal);
	}

	public void dibujar(GC pintor) {
		if (MODO_POSICION_ABSOLUTA) {
			pintor.setAntialias(SWT.ON);
		}
		pintor.drawPolyline(getRecorrido());
	}

	/** Si el punto del evento cae a menos de TOLERANCIA de algun tramo del recorrido. */
	public boolean determinarEscogencia(MouseEvent e) {
		int[] r = getRecorrido();
		for (int i = 0; i + 3 < r.length; i += 2) {
			if (distancia(e.x, e.y, r[i], r[i + 1], r[i + 2], r[i + 3]) <= TOLERANCIA) {
				return true;
			}
		}
		return false;
	}

	private static double distancia(int x, int y, int x1, int y1, int x2, int y2) {
		double dx = x2 - x1, dy = y2 - y1;
		double largo = dx * dx + dy * dy;
		double t = largo == 0 ? 0 : Math.max(0, Math.min(1, ((x - x1) * dx + (y - y1) * dy) / largo));
		return Math.hypot(x - (x1 + t * dx), y - (y1 + t * dy));
	}
}
