package com.fGrafico.logica.corazon.grafo.dibujo;

import com.apariencia.Color;
import com.apariencia.LandF;
import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.patrones.cadenaDeResponsabilidadesCompuesta.RedimensionadorEsquineroDerechoInferiror;

import java.awt.Dimension;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;

/**
 * Un grafo que se dibuja con figuras: contorno, relleno (liso o degradado) y, si tiene
 * redimensionador, un esquinero inferior derecho que lo redimensiona al arrastrarlo.
 */
public abstract class ADibujo extends AGrafo {
	static final long serialVersionUID = 1705197201L;

	/** Lado del esquinero que redimensiona. */
	protected static final int ESQUINERO = 5;
	protected static final int MINIMO = 10;

	/** Null si el dibujo no se puede redimensionar. */
	protected RedimensionadorEsquineroDerechoInferiror redimensionador;
	protected Color colorDeContorno = LandF.COLOR_DE_LINEA;
	protected Color colorDeRelleno = LandF.COLOR_DE_FONDO;
	protected boolean editable;
	protected boolean rellenado = true;
	protected boolean degradado;
	/** Se dibuja el contorno (o la linea, en una division). */
	protected boolean cortoneado = true;
	protected transient boolean redimensionando;

	/** Colores nuevos que quien los pide debe disponer. */
	public abstract org.eclipse.swt.graphics.Color crearColorDeInicioDeDegradado();

	public abstract org.eclipse.swt.graphics.Color crearColorDeFinDeDegradado();

	public void setAncho(int ancho) {
		this.ancho = ancho;
	}

	public void setAlto(int alto) {
		this.alto = alto;
	}

	public boolean isEditable() {
		return editable;
	}

	public boolean isRellenado() {
		return rellenado;
	}

	public boolean isDegradado() {
		return degradado;
	}

	public Color getColorDeRelleno() {
		return colorDeRelleno;
	}

	public Color getColorDeContorno() {
		return colorDeContorno;
	}

	public void setColorDeContorno(Color colorDeContorno) {
		this.colorDeContorno = colorDeContorno;
	}

	public boolean isCortoneado() {
		return cortoneado;
	}

	public void setCortoneado(boolean cortoneado) {
		this.cortoneado = cortoneado;
	}

	/** Marca la escogencia: un contorno punteado con un cuadrito en cada esquina. */
	public void presentarEscogencia(int x, int y, int ancho, int alto, GC pintor) {
		org.eclipse.swt.graphics.Color cf = pintor.getForeground();
		org.eclipse.swt.graphics.Color cb = pintor.getBackground();
		int estilo = pintor.getLineStyle();
		int grosor = pintor.getLineWidth();
		pintor.setLineWidth(1);
		pintor.setLineStyle(SWT.LINE_DOT);
		pintor.setForeground(LandF.SWT_SOMBRA_OSCURA);
		pintor.drawRectangle(x - 1, y - 1, ancho + 2, alto + 2);
		pintor.setLineStyle(SWT.LINE_SOLID);
		pintor.setBackground(LandF.SWT_COLOR_DE_ESCOGENCIA);
		int m = ESQUINERO / 2;
		int[][] esquinas = { { x, y }, { x + ancho, y }, { x, y + alto }, { x + ancho, y + alto } };
		for (int[] p : esquinas) {
			pintor.fillRectangle(p[0] - m, p[1] - m, ESQUINERO, ESQUINERO);
			pintor.drawRectangle(p[0] - m, p[1] - m, ESQUINERO, ESQUINERO);
		}
		pintor.setLineStyle(estilo);
		pintor.setLineWidth(grosor);
		pintor.setForeground(cf);
		pintor.setBackground(cb);
	}

	/** Marca el paso del raton con un contorno del grosor dado. */
	public void presentarSobrepaso(int x, int y, int ancho, int alto, GC pintor, int grosor) {
		org.eclipse.swt.graphics.Color cf = pintor.getForeground();
		int anterior = pintor.getLineWidth();
		pintor.setForeground(LandF.SWT_COLOR_DE_BOTON_CUATRO);
		pintor.setLineWidth(grosor);
		pintor.drawRectangle(x - grosor, y - grosor, ancho + 2 * grosor, alto + 2 * grosor);
		pintor.setLineWidth(anterior);
		pintor.setForeground(cf);
	}

	private boolean estaEnElEsquinero(MouseEvent e) {
		return determinarEscogencia(e) && e.x >= posicionX + ancho - ESQUINERO && e.y >= posicionY + alto - ESQUINERO;
	}

	/** Presionar el esquinero de un dibujo redimensionable empieza a redimensionarlo. */
	@Override
	public void mouseDown(MouseEvent e) {
		super.mouseDown(e);
		redimensionando = presionado && redimensionador != null && estaEnElEsquinero(e);
	}

	@Override
	public void mouseMove(MouseEvent e) {
		if (redimensionando && presionado) {
			int nuevoAncho = Math.max(MINIMO, e.x - posicionX);
			int nuevoAlto = Math.max(MINIMO, e.y - posicionY);
			if (nuevoAncho != ancho || nuevoAlto != alto) {
				redimensionar(new Dimension(nuevoAncho, nuevoAlto));
				trabajando = true;
				presentarPizarra(e);
			}
			return;
		}
		super.mouseMove(e);
	}

	@Override
	public void mouseUp(MouseEvent e) {
		redimensionando = false;
		super.mouseUp(e);
	}
}
