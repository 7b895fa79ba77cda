/*
 * Lays out and draws one compartment of a diagram box: a vertical list of text lines for the
 * elements in grafos, with a button that expands or collapses it. calcularDimensionDelRectangulo
 * must run before dibujar, since it sets ancho, alto, altoDeFuente and the base Y that drawing and
 * link placement read. dibujar stacks the visible lines, pins operation links to the row of their
 * line, and syncs link and note visibility with the expanded state. It then outlines the box. Hit
 * tests map a y coordinate to a row with the same stacking rule.
 */
package com.gui.logica.componentes.compartimiento;

import com.apariencia.Color;
import com.fGrafico.logica.corazon.AElementoVisual;
import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.texto.LineaDeTexto;
import com.fGrafico.logica.corazon.trazo.Arco;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.api.uml.ICaracteristica;
import com.gui.logica.api.uml.IClase;
import com.gui.logica.api.uml.IInterface;
import com.gui.logica.api.uml.IOperacion;
import com.gui.logica.api.uml.TNota;
import com.gui.logica.componentes.Boton;

import fGrafico.IFirmable;
import fGrafico.IIcono;
import fGrafico.ILineaDeTexto;
import fGrafico.IMedible;
import fGrafico.IPizarra;

import java.awt.Dimension;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.List;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Menu;


public class Compartimiento extends AGrafo
{
	static final long serialVersionUID = 1705197203;

	/**
	 * Shown only while a mouse button is pressed on the compartment; mouseUp and setVisible hide
	 * it again.
	 */
	private Boton botonDespliegueContraccion;
	private List grafos;
	private boolean desplegado;

	public static final int OFFSET_DE_ALTURA=2;
	public static final int OFFSET_EN_XY1=10;
	public static final int ALTURA_ESTANDO_CONTRAIDO=15;
	/**
	 * Y of the enclosing figure, stored at sizing time; link offsets are measured from it.
	 */
	private int posicionYBaseDeSeCompuesto;

	private boolean contornoDibujable;
	private boolean separacionDibujable;
	
	protected Color colorDeContorno;

	/**
	 * Height of the last visible line at the last sizing, used as the row height when drawing.
	 */
	int altoDeFuente;
	
	public Compartimiento(List grafos)
	{
		super();
		// The image path is a fixed folder plus a localized name; the compartment starts expanded,
		// so the button starts with the expanded image.
		String ruta = new StringBuilder("AIA_GaleriaGrafica_GUI/").append(MarcoDeTrabajo.textosInternos.getString("expandido")).toString();
		this.botonDespliegueContraccion=new Boton(ruta, MarcoDeTrabajo.albumDeGUI.getImagen(ruta), "", Boton.PRESION);

		this.botonDespliegueContraccion.setVisible(false);
		this.grafos = grafos;
		this.desplegado = true;
		this.ancho = 100;
		this.contornoDibujable = true;
		this.separacionDibujable = false;
	}
 
	private void ubicarBotonDeDespliegueContraccion()
	{
		// Placed 1 pixel inside the top-left corner on every draw, so it follows the compartment
		// when it moves.
		botonDespliegueContraccion.setPosicionX(posicionX+1);
		botonDespliegueContraccion.setPosicionY(posicionY+1);
	}

	private Dimension masAlto_masLaro(GC pintor, List lt, int offsetIcono)
	{
		int i;
		Dimension dim= new Dimension();
		Point tam;
		int i_visible, alt=0, anc=0;
		for(i=i_visible=0; i<lt.size(); i++)
		{
			if(((IFirmable)lt.get(i)).getFirma().isVisible())
			{
				// Every element must implement IFirmable with a firma that is also IMedible, or
				// these casts throw.
				tam=((IMedible)((IFirmable)lt.get(i)).getFirma()).getDimension("coge el interno", pintor);
				if(tam.x > anc)
					anc=tam.x;
				// The row height comes from the last visible line, not the tallest, while the
				// width comes from the widest.
				alt=tam.y;
				i_visible++;
			}
		}
		if(isDesplegado())
		{
			// Example: 3 visible lines of height 14 give 10+(14+2)*3+5=63; with none visible the
			// result is 15, the collapsed height.
			alto= dim.height=OFFSET_EN_XY1 +( alt + OFFSET_DE_ALTURA )* i_visible +5;
			if(alto<ALTURA_ESTANDO_CONTRAIDO)
				alto=ALTURA_ESTANDO_CONTRAIDO;
		}
		else
			alto= dim.height = ALTURA_ESTANDO_CONTRAIDO;
		ancho = dim.width=8+anc+offsetIcono;
		altoDeFuente=alt;
		return dim;
	}

	public Dimension calcularDimensionDelRectangulo(GC pintor, int posicionYBaseDeSeCompuesto, int offsetIcono)
	{
		this.posicionYBaseDeSeCompuesto=posicionYBaseDeSeCompuesto;
		return masAlto_masLaro(pintor,grafos, offsetIcono);
	}

	protected int centrar(int longitud, GC pintor){
		// Left offset to center longitud characters at the average glyph width; it is negative when
		// the text is wider than the box.
		return ((ancho-longitud*(pintor.getFontMetrics().getAverageCharWidth()))>>1);
	}
	public ICaracteristica getCaractristicaDeLaCoordenada(int x, int y, int altoDeFuente){
		int i, alt;
		ICaracteristica modelo=null;
		// Only points strictly inside the box vertically are tested.
		if(grafos.isEmpty() || y<=this.posicionY || y>=(this.posicionY+this.alto))
			return modelo;
		for(i=0, alt=OFFSET_EN_XY1; i<grafos.size(); i++)
			if(((IFirmable)grafos.get(i)).getFirma().isVisible())
			{
				// Rows start 10 pixels below the top and advance by row height plus 2, counting
				// visible lines only. With posicionY 100 and height 14, y 110-123 is row 0 and y
				// 126-139 is row 1; y 124 or 125 falls in the gap and yields null.
				if((this.posicionY+alt <=y) && (y < this.posicionY+alt+altoDeFuente))
					modelo=(ICaracteristica)grafos.get(i);
				alt+=altoDeFuente+OFFSET_DE_ALTURA;
			}
		return modelo;
	}
	public int[] getCoordenadaDeLaCaracteristica(ICaracteristica modelo, int altoDeFuente){
		int i, alt;
		if(grafos.isEmpty())
			return new int[] {posicionX, posicionY};
		// Unknown or hidden models fall through to the box origin; matching inside the loop is by
		// identity.
		if(grafos.contains(modelo))
		{
			for(i=0, alt=OFFSET_EN_XY1; i<grafos.size(); i++)
				if(((IFirmable)grafos.get(i)).getFirma().isVisible())
				{
					if(grafos.get(i)==modelo)
						return new int[] { posicionX, posicionY+alt};
					alt+=altoDeFuente+OFFSET_DE_ALTURA;
				}
		}
		return new int[] { posicionX, posicionY};
	}

	private boolean esClasificadorPermitido(Object grafo)
	{
		if(grafo instanceof IClase || grafo instanceof IInterface)
			return true;
		else
			return false;
	}

	private void reacomodarPosicionDeEnlace(IOperacion operacion, int posY, int alto, boolean visible)
	{
		// The source end is checked first, so when both ends are classes or interfaces only the
		// start point is pinned.
		if(esClasificadorPermitido(operacion.getEnlace().getNodoFuente().getGrafo()))
		{
			operacion.getEnlace().getPuntoInicial().setFijo(true);
			// The pinned end goes to the vertical middle of the text line, relative to the
			// figure's base; for example posY 130, base 100 and alto 14 give 37.
			operacion.getEnlace().getImplementadorDeRecta().getOffsetPuntoInicial().y=posY-posicionYBaseDeSeCompuesto+(alto>>1);
			operacion.getEnlace().setVisible(visible);
		}
		else if(esClasificadorPermitido(operacion.getEnlace().getNodoObjetivo().getGrafo()))
		{
			operacion.getEnlace().getPuntoFinal().setFijo(true);
			operacion.getEnlace().getImplementadorDeRecta().getOffsetPuntoFinal().y=posY-posicionYBaseDeSeCompuesto+(alto>>1);
			operacion.getEnlace().setVisible(visible);
		}
	}
	
	private void ocultarPosiblesEnlacesAnotas(List v, GC pintor, boolean centrar)
	{
		int i;
		ILineaDeTexto linea;
		Arco enlace;

		for(i=0; i<v.size(); i++)
		{
			linea=((IFirmable)v.get(i)).getFirma();
			// Every element is cast to IOperacion; dibujar calls this only when the first element
			// is one.
			enlace=((IOperacion)v.get(i)).getEnlace();
			if(enlace!=null)
			{
				// A link, and any note at either end, is shown only while the compartment is
				// expanded and its line is visible; this also runs when collapsed, which hides
				// them.
				enlace.setVisible(isDesplegado() && linea.isVisible());
				if(enlace.getNodoFuente()!=null)
					if(enlace.getNodoFuente().getGrafo() instanceof TNota)
						((AGrafo)enlace.getNodoFuente()).setVisible(isDesplegado() && linea.isVisible());
				if(enlace.getNodoObjetivo()!=null)
					if(enlace.getNodoObjetivo().getGrafo() instanceof TNota)
						((AGrafo)enlace.getNodoObjetivo()).setVisible(isDesplegado() && linea.isVisible());
			}
		}
	}

	protected void dibujarTextos(List l, GC pintor,IPizarra pizarra, boolean aColor, boolean centrar, Object token)
	{
		int contadorDeXdeBorde, alto, altoAcumulado, i;
		ICaracteristica modelo;
		// The indent is chosen once from the first line: 14 when its text modifier is an icon,
		// else 4, plus 8. That gives 22 or 12 pixels for every line, unless centrar replaces it
		// per line.
		contadorDeXdeBorde=(((LineaDeTexto)((IFirmable)l.get(0)).getFirma()).getModificadorDeTexto() instanceof IIcono)?14:4;
		contadorDeXdeBorde+=8;
		LineaDeTexto texto;
		AElementoVisual ev_pizarrita;
		int posXRelativa;
		int posYRelativa;
		for(i=0, altoAcumulado=OFFSET_EN_XY1; i<l.size(); i++)
		{
			texto=(LineaDeTexto)((IFirmable)l.get(i)).getFirma();
			alto=altoDeFuente;
			if(texto.isVisible())
			{
				if(centrar)
					contadorDeXdeBorde=centrar(texto.getTexto().length(),pintor);
				if(l.get(i) instanceof ICaracteristica)
				{
					modelo=(ICaracteristica)l.get(i);
					if(modelo instanceof IOperacion)
						texto.setTextoItalico(((IOperacion)modelo).isAbstracta());
				}
				// The compartment must sit inside a container, because its container's container
				// is looked up here; when that exists, its relative position is passed on to each
				// line.
				if((ev_pizarrita=((AGrafo)elementoVisualEnElQueEstaContenido).getElementoVisualEnElQueEstaContenido())!=null)
				{
					posXRelativa=((AGrafo)ev_pizarrita).getPosicionXRelativaHastaELContenedor(null,null);
					posYRelativa=((AGrafo)ev_pizarrita).getPosicionYRelativaHastaELContenedor(null,null);
					texto.setPosicionXRelativa(posXRelativa);
					texto.setPosicionYRelativa(posYRelativa);
				}
				texto.setPosicionX(posicionX + contadorDeXdeBorde);
				texto.setPosicionY(posicionY + altoAcumulado);
				texto.dibujar(pintor,pizarra, aColor, token);
				// Hidden lines do not advance the row offset, which matches the hit-test and
				// coordinate lookups.
				altoAcumulado+= alto + OFFSET_DE_ALTURA;
			}
			// Runs for hidden lines too, passing the line's last position and false visibility, so
			// the link is hidden but stays in place.
			if(l.get(i) instanceof IOperacion)
				if(((IOperacion)l.get(i)).getEnlace()!=null)
					reacomodarPosicionDeEnlace((IOperacion)l.get(i),texto.getPosicionY(),texto.getAlto(), isDesplegado() && texto.isVisible());
		}
	}

	private void colorearContorno(GC pintor)
	{
		org.eclipse.swt.graphics.Color cfa = pintor.getForeground();
		org.eclipse.swt.graphics.Color cf = null;
		
		// Without a color of its own, the outline uses the GC's current foreground.
		if ( colorDeContorno != null )
		{
			cf = new org.eclipse.swt.graphics.Color(null, colorDeContorno.r, colorDeContorno.g, colorDeContorno.b);
			pintor.setForeground(cf);
		}
		
		if (this.isContornoDibujable())
			pintor.drawRectangle( this.posicionX, this.posicionY, this.ancho, this.alto);
		
		// The separator is a line along the top edge.
		if (this.isSeparacionDibujable())
			pintor.drawLine( this.posicionX, this.posicionY, this.posicionX+this.ancho, this.posicionY);
			
		pintor.setForeground(cfa);
		if ( cf != null )
			cf.dispose();
	}
	public void dibujar(GC pintor, IPizarra pizarra, boolean aColor, Object token){
		ubicarBotonDeDespliegueContraccion();
		if(botonDespliegueContraccion.isVisible())
			botonDespliegueContraccion.dibujar(pintor, pizarra, aColor, token);
		
		// Texts are drawn only when expanded, while the link sync below runs in both states.
		if(isDesplegado() &&  !grafos.isEmpty())
				if(grafos.get(0) instanceof IFirmable)
					dibujarTextos(grafos, pintor, pizarra, aColor, false, token);
		if(!grafos.isEmpty() &&  grafos.get(0) instanceof IOperacion)
			ocultarPosiblesEnlacesAnotas(grafos, pintor, false);
		colorearContorno(pintor);
	}
	public void mouseDown(MouseEvent e)
	{
		super.mouseDown(e);
		String ruta;
		
		botonDespliegueContraccion.setVisible(true);
		botonDespliegueContraccion.mouseDown(e);
		if(botonDespliegueContraccion.isEscogido())
		{
			// The image shows the state the click leads to: collapsing loads the retracted image
			// and expanding loads the expanded one; the new height takes effect at the next
			// sizing.
			ruta = new StringBuilder("AIA_GaleriaGrafica_GUI/").append((isDesplegado()?MarcoDeTrabajo.textosInternos.getString("retraido"):MarcoDeTrabajo.textosInternos.getString("expandido"))).toString();
			botonDespliegueContraccion.recargueDeImagen(ruta, MarcoDeTrabajo.albumDeGUI.getImagen(ruta));
			desplegado = !desplegado;
		}
	}
	public void mouseUp(MouseEvent e)
	{
		super.mouseUp(e);
		botonDespliegueContraccion.setVisible(false);
	}

	public boolean isDesplegado() { return desplegado; }
	public void setGrafos(List grafos){ this.grafos = grafos; }

	public boolean determinarEscogencia(MouseEvent e)
	{
		// Strict bounds, so points on the border are not hits.
		if( posicionX < e.x && e.x < posicionX + ancho)
			if( posicionY < e.y && e.y < posicionY + alto)
				return true;
		return false;
	}
	public boolean determinarContenencia(AGrafo grafoContenedor){ return false; }
	public void redimensionar(Dimension dimension){ }

	public void setVisible(boolean visible)
	{
		super.setVisible(visible);
		botonDespliegueContraccion.setVisible(false);
	}
	public void setVisibleBotonDespliegueContraccion(boolean visible) { botonDespliegueContraccion.setVisible(visible); }

	public List getGrafos(){ return grafos; }
	public boolean tieneGrafos(){
		if(grafos.size() > 0)
			return true;
		else
			return false;
	}
	public String getNombre(){ return null; }

	public boolean isContornoDibujable() { return contornoDibujable; }
	public void setContornoDibujable(boolean contornoDibujable) { this.contornoDibujable = contornoDibujable; }

	public boolean isSeparacionDibujable() { return separacionDibujable; }
	public void setSeparacionDibujable(boolean separacionDibujable) { this.separacionDibujable = separacionDibujable; }
	
	private void readObject(ObjectInputStream s)
		throws IOException, ClassNotFoundException
	{
		s.defaultReadObject();
	}
	
	public void setNombre(String nombre) { }
	
	public void presentarMenu(Object nodo, Menu popupmenu, MouseEvent e) {
		
	}
	
	public void presentarDialogo(IPizarra pizarra, Object nodoOarco, int opciones) { }
	
	public void setColorDeContorno(Color colorDeContorno)
	{
		this.colorDeContorno = colorDeContorno;
	}
}
