package com.gui.presentacion.marcoGrafico.partes.pizarrita;

import com.apariencia.LandF;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.corazon.grafo.dibujo.ADibujo;
import com.fGrafico.logica.corazon.grafo.texto.LineaDeTexto;
import com.fGrafico.presentacion.dialogos.Dialogo;

import fGrafico.IFirmable;
import fGrafico.ILineaDeTexto;
import fGrafico.IPizarra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;

/**
 * Una division es una linea (continua o punteada) con un nombre, vertical u
 * horizontal.
 * 
 */
public class Division extends ADibujo implements IFirmable {
	static final long serialVersionUID = 1705197204L;
	public static final int VERTICAL = 1;
	public static final int HORIZONTAL = 2;
	/**
	 * Any value other than VERTICAL is drawn as a horizontal line.
	 */
	public int posicion = HORIZONTAL;
	boolean trazoContinuo;
	public FirmaDeDivision firma;

	/**
	 * Crea un division.
	 * 
	 * @param nombre nombre de la division.
	 */
	public Division(LineaDeTexto nombre) {
		super();

		colorDeContorno = LandF.COLOR_DE_LINEA;
		colorDeRelleno = LandF.COLOR_DE_FONDO;

		firma = new FirmaDeDivision(nombre);
		// The firma gets a back reference to this division; both constructors set it.
		firma.division = this;

		redimensionador = null;
	}

	/**
	 * Crea un division.
	 * 
	 * @param firma firma de la division.
	 */
	public Division(FirmaDeDivision firma) {
		super();

		colorDeContorno = LandF.COLOR_DE_LINEA;
		colorDeRelleno = LandF.COLOR_DE_FONDO;

		this.firma = firma;
		this.firma.division = this;

		redimensionador = null;
	}

	protected void sombrear(GC pintor, int posicionX) { // no tiene sombra
	}

	@Override
	public void dibujar(GC pintor, IPizarra pizarra, boolean aColor, Object token) {

		setPresentado(true);
		int posX = 0;
		int posY = 0;

		// The line is drawn only when cortoneado is true. The name and the selection marks are
		// drawn either way.
		if (isCortoneado()) {
			// The line style is saved and restored, so the dashed style does not carry over to
			// later drawing on the same GC.
			int strokeAnterior = pintor.getLineStyle();
			if (!isTrazoContinuo()) {
				pintor.setLineStyle(SWT.LINE_DASH);
			}
			// A new SWT Color is made on every paint and disposed once the line is drawn.
			Color cb = new Color(null, colorDeContorno.r, colorDeContorno.g, colorDeContorno.b);
			pintor.setBackground(cb);
			pintor.setForeground(cb);
			if (posicion == VERTICAL) {
				// The line runs through the middle. For example, posicionX 100 and ancho 40 give x
				// = 120, from posicionY down to posicionY + alto.
				int mitadx = posicionX + ancho / 2;
				pintor.drawLine(mitadx, posicionY, mitadx, posicionY + alto); // medio vertical
			} else {
				int mitady = posicionY + alto / 2;
				pintor.drawLine(posicionX, mitady, posicionX + ancho, mitady); // medio horizontal
			}
			cb.dispose();
			pintor.setLineStyle(strokeAnterior);
		}

		// el nombre va a la izquierda si es vertical y encima si es horizontal
		if (posicion == VERTICAL) {
			// A vertical name ends at the left edge: a width of 30 at x 100 gives posX 70. A
			// horizontal name is inset 5 pixels and sits above the line: a height of 15 at y 50
			// gives posY 35.
			posX = posicionX - pintor.textExtent(firma.getFirma().getTexto()).x;
			posY = posicionY;
		} else {
			posX = posicionX + 5;
			posY = posicionY - pintor.textExtent(firma.getFirma().getTexto()).y;
		}
		((LineaDeTexto) firma.getFirma()).setPosicionX(posX);
		((LineaDeTexto) firma.getFirma()).setPosicionY(posY);
		((LineaDeTexto) firma.getFirma()).dibujar(pintor, pizarra, aColor, token);

		// The selection highlight takes precedence over the hover highlight.
		if (isEscogido()) {
			presentarEscogencia(posicionX, posicionY, ancho, alto, pintor);
		} else {
			if (isSobrepasado()) {
				presentarSobrepaso(posicionX, posicionY, ancho, alto, pintor, 1);
			}
		}
	}

	public void presentarMenu(Object nodo, Menu menu, MouseEvent evento) {

	}

	public void presentarDialogo(IPizarra pizarra, Object nodo, int estilo) {
		// nodo must be a Nodo whose grafo is a Division. Each call creates a new Shell.
		Dialogo dialogo = new DialogoDeDivision(new Shell(), 0, (Nodo) nodo);
		dialogo.mostrar();
	}

	/**
	 * Establece la firma para el dibujo.
	 * 
	 * @param firma firma para establecer a dibujar.
	 */
	public void setFirma(FirmaDeDivision firma) {
		// Unlike the constructors, this does not set the back reference firma.division.
		this.firma = firma;
	}

	/**
	 * Obtiene el nombre de la division.
	 * 
	 * @return el nombre de la division.
	 */
	@Override
	public String getNombre() {
		return firma.getFirma().getTexto();
	}

	public LineaDeTexto getNombreEnLineaDeTexto() {
		return (LineaDeTexto) firma.getFirma();
	}

	/**
	 * Establece el nombre de la division.
	 * 
	 * @param texto es el nuevo nombre.
	 */
	public void setNombre(String texto) {
		firma.setNombre(texto);
		((LineaDeTexto) firma.getFirma()).setTexto(texto);
	}

	/**
	 * Establece el nombre de la division.
	 * 
	 * @param nombre es el nuevo nombre.
	 */
	public void setNombre(LineaDeTexto nombre) {
		// This overload writes through getFirmaComoCadena, while the String overload edits the
		// LineaDeTexto returned by getFirma.
		firma.getFirmaComoCadena().setLineaDeTexto(nombre);
	}

	/**
	 * Obtiene si es vertical u horizontal.
	 * 
	 * @return si es vertical u horizontal.
	 */
	public int getPosicion() {
		return posicion;
	}

	/**
	 * Establece la posicion de la division.
	 * 
	 * @param posicion Division.VERTICAL o Division.HORIZONTAL.
	 */
	public void setPosicion(int posicion) {
		this.posicion = posicion;
	}

	/**
	 * Indica si el trazado es continuo.
	 * 
	 * @return si es de color solido o no.
	 */
	public boolean isTrazoContinuo() {
		return trazoContinuo;
	}

	/**
	 * Define si dibujara el trazado solido
	 * 
	 * @param trazoContinuo true para el solido. False para el puntado
	 */
	public void setTrazoContinuo(boolean trazoContinuo) {
		this.trazoContinuo = trazoContinuo;
	}

	@Override
	public Color crearColorDeFinDeDegradado() {
		return null;
	}

	@Override
	public Color crearColorDeInicioDeDegradado() {
		return null;
	}

	@Override
	public void firmar() {
		firma.firmar();
	}

	@Override
	public ILineaDeTexto getFirma() {
		return firma.getFirma();
	}
}
