package com.fGrafico.logica.patrones.cadenaDeResponsabilidadesCompuesta;

import com.apariencia.Color;
import com.fGrafico.logica.corazon.grafo.dibujo.ADibujo;

import java.io.Serializable;

import org.eclipse.swt.graphics.GC;

/**
 * Esquinero inferior derecho con el que se redimensiona un dibujo: ocupa el cuadro de
 * ESQUINERO pixeles de esa esquina y se senala con una marca de arrastre en el color del
 * contorno del dibujo. Se encadena con otros esquineros, que se senalan despues de este.
 */
public class RedimensionadorEsquineroDerechoInferiror implements Serializable {
	static final long serialVersionUID = 1705197201L;

	/** Lado del cuadro de la esquina. */
	private static final int ESQUINERO = 5;

	private final RedimensionadorEsquineroDerechoInferiror siguiente;
	private final ADibujo dibujo;

	public RedimensionadorEsquineroDerechoInferiror(RedimensionadorEsquineroDerechoInferiror siguiente, ADibujo dibujo) {
		this.siguiente = siguiente;
		this.dibujo = dibujo;
	}

	/**
	 * Dibuja la marca en la esquina inferior derecha del rectangulo dado: tres trazos diagonales
	 * dentro del esquinero.
	 */
	public void presentarSenalDeRedimencionamiento(int x, int y, int ancho, int alto, GC pintor) {
		org.eclipse.swt.graphics.Color anterior = pintor.getForeground();
		Color color = dibujo.getColorDeContorno();
		org.eclipse.swt.graphics.Color trazo = color != null ? color.crearColorSWT() : null;
		if (trazo != null) {
			pintor.setForeground(trazo);
		}
		int xf = x + ancho - 1, yf = y + alto - 1;
		for (int d = 1; d <= ESQUINERO; d += 2) {
			pintor.drawLine(xf - d, yf, xf, yf - d);
		}
		pintor.setForeground(anterior);
		if (trazo != null) {
			trazo.dispose();
		}
		if (siguiente != null) {
			siguiente.presentarSenalDeRedimencionamiento(x, y, ancho, alto, pintor);
		}
	}
}
