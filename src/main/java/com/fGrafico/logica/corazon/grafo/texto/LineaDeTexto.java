package com.fGrafico.logica.corazon.grafo.texto;

import com.GT.logica.Fuente;
import com.apariencia.LandF;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import fGrafico.IContenedorDeGrafos;
import fGrafico.ILineaDeTexto;
import fGrafico.IMedible;
import fGrafico.IModificadorDeTexto;
import fGrafico.IPizarra;
import fGrafico.IVerificadorDeSintaxis;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Menu;

/**
 * Una linea de texto que se pinta en (posicionX, posicionY), con la fuente de la pizarra salvo
 * que tenga la suya. Un modificador de texto, si lo hay, la presenta (por ejemplo con un icono).
 * Su ancho y su alto se recalculan cada vez que se pinta o se mide.
 */
public class LineaDeTexto extends ATexto implements ILineaDeTexto, IMedible {
	static final long serialVersionUID = 1705197201L;

	/** Bits del estilo. */
	public static final byte NEGRITA = 1;
	public static final byte VISIBLE = 2;

	protected String texto;
	/** Null: la fuente del pintor. */
	protected Fuente fuente;
	protected byte estilo;
	protected boolean italico;
	protected IModificadorDeTexto modificadorDeTexto;
	protected transient IVerificadorDeSintaxis verificador;
	/** Desplazamiento del contenedor de la linea respecto de la pizarra principal. */
	protected int posicionXRelativa;
	protected int posicionYRelativa;

	public LineaDeTexto(String texto, Fuente fuente, byte estilo, IModificadorDeTexto modificadorDeTexto) {
		this.texto = texto;
		this.fuente = fuente;
		this.estilo = estilo;
		this.modificadorDeTexto = modificadorDeTexto;
		visible = (estilo & VISIBLE) != 0;
	}

	public LineaDeTexto(String texto, byte estilo) {
		this(texto, null, estilo, null);
	}

	@Override
	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	@Override
	public String getNombre() {
		return texto;
	}

	@Override
	public void setNombre(String nombre) {
		setTexto(nombre);
	}

	public IModificadorDeTexto getModificadorDeTexto() {
		return modificadorDeTexto;
	}

	public void setModificadorDeTexto(IModificadorDeTexto modificadorDeTexto) {
		this.modificadorDeTexto = modificadorDeTexto;
	}

	public void setVerificador(IVerificadorDeSintaxis verificador) {
		this.verificador = verificador;
	}

	public void setTextoItalico(boolean italico) {
		this.italico = italico;
	}

	public void setPosicionXRelativa(int posicionXRelativa) {
		this.posicionXRelativa = posicionXRelativa;
	}

	public void setPosicionYRelativa(int posicionYRelativa) {
		this.posicionYRelativa = posicionYRelativa;
	}

	@Override
	public int getPosicionXRelativaHastaELContenedor(IContenedorDeGrafos c, Object testigo) {
		return posicionX + posicionXRelativa;
	}

	@Override
	public int getPosicionYRelativaHastaELContenedor(IContenedorDeGrafos c, Object testigo) {
		return posicionY + posicionYRelativa;
	}

	/** La fuente de la linea sobre la del pintor; null si basta con la del pintor. */
	private Font crearFuente(GC pintor) {
		int estiloDeFuente = ((estilo & NEGRITA) != 0 ? SWT.BOLD : 0) | (italico ? SWT.ITALIC : 0);
		if (fuente == null && estiloDeFuente == 0) {
			return null;
		}
		FontData fd = pintor.getFont().getFontData()[0];
		if (fuente != null) {
			fd = new FontData(fuente.nombre, fuente.altura, fuente.estilo);
		}
		fd.setStyle(fd.getStyle() | estiloDeFuente);
		return new Font(pintor.getDevice(), fd);
	}

	/** Mide el texto con la fuente de la linea; el modificador agrega su longitud al ancho. */
	@Override
	public Point getDimension(String modo, GC pintor) {
		Font anterior = pintor.getFont();
		Font f = crearFuente(pintor);
		if (f != null) {
			pintor.setFont(f);
		}
		Point tam = pintor.textExtent(texto != null ? texto : "");
		if (f != null) {
			pintor.setFont(anterior);
			f.dispose();
		}
		if (modificadorDeTexto != null) {
			tam.x += modificadorDeTexto.getLongitud();
		}
		ancho = tam.x;
		alto = tam.y;
		return tam;
	}

	@Override
	public void dibujar(GC pintor, IPizarra pizarra, boolean aColor, Object token) {
		setPresentado(true);
		if (!isVisible()) {
			return;
		}
		Font anterior = pintor.getFont();
		Color cf = pintor.getForeground();
		Font f = crearFuente(pintor);
		if (f != null) {
			pintor.setFont(f);
		}
		Point tam = pintor.textExtent(texto != null ? texto : "");
		ancho = tam.x;
		alto = tam.y;
		com.apariencia.Color c = pizarra instanceof Pizarra ? ((Pizarra) pizarra).getColorDeFuente() : LandF.COLOR_DE_FUENTE;
		Color color = aColor && c != null ? c.crearColorSWT() : null;
		if (color != null) {
			pintor.setForeground(color);
		}
		if (texto != null && !texto.isEmpty()) {
			if (modificadorDeTexto != null) {
				modificadorDeTexto.presentarTexto(texto, posicionX, posicionY, pintor, aColor);
			} else {
				pintor.drawText(texto, posicionX, posicionY, true);
			}
		}
		if (escogido) {
			pintor.drawFocus(posicionX - 1, posicionY - 1, ancho + 2, alto + 2);
		}
		pintor.setForeground(cf);
		pintor.setFont(anterior);
		if (color != null) {
			color.dispose();
		}
		if (f != null) {
			f.dispose();
		}
	}

	/** Un clic escoge la linea; no se arrastra sola, se mueve con su grafo. */
	@Override
	public void mouseDown(MouseEvent e) {
		escogido = isVisible() && determinarEscogencia(e);
	}

	@Override
	public void mouseMove(MouseEvent e) {
		sobrepasado = determinarSobrepaso(e);
	}

	@Override
	public void presentarMenu(Object nodo, Menu menu, MouseEvent e) {
	}

	@Override
	public void presentarDialogo(IPizarra pizarra, Object nodo, int opciones) {
	}

	@Override
	public String toString() {
		return texto != null ? texto : "";
	}
}
