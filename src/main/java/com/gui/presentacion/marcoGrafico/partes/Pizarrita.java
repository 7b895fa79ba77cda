/*
 * Draws a framed sub-board inside an outer board and routes editing through it. The frame owns an
 * inner Pizarra holding its own nodes and arcs. When Pizarra.trasparente is set, dibujar paints
 * them into an off-screen Image and copies it onto the outer GC. Otherwise it paints them straight
 * onto the outer GC under an accumulated transform and clip. Mouse events from the outer board are
 * shifted into frame-local coordinates, handed to the inner board's mouse handler, then shifted
 * back. Custom serialization stores either the full inner board or, for a viewer, only its
 * identifier; on reading, the identifier is matched against the boards of open MarcoDeTrabajo
 * windows.
 */
package com.gui.presentacion.marcoGrafico.partes;

import com.aia.MarcoIngenierilArtistico;
import com.apariencia.LandF;
import com.componentes.central.Album;
import com.fGrafico.logica.corazon.AElementoVisual;
import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.corazon.grafo.dibujo.ADibujo;
import com.fGrafico.logica.corazon.trazo.ATrazo;
import com.fGrafico.logica.corazon.trazo.Arco;
import com.fGrafico.logica.patrones.cadenaDeResponsabilidadesCompuesta.RedimensionadorEsquineroDerechoInferiror;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.api.ICategoria;
import com.gui.logica.api.IReglaDeContenimiento;
import com.gui.logica.api.uml.ISistema;
import com.gui.logica.api.uml.TFabricaDeFragmentoCombinado;
import com.gui.logica.componentes.grillador.Grillador;
import com.gui.presentacion.marcoGrafico.MarcoGrafico;
import com.gui.presentacion.marcoGrafico.partes.pizarrita.Division;
import com.gui.repositorio.entidades.TPizarra;

import fGrafico.IAnidador;
import fGrafico.IArco;
import fGrafico.IContenedorDeGrafos;
import fGrafico.IFabricador;
import fGrafico.INodo;
import fGrafico.IPizarra;
import fGrafico.IPizarrita;

import java.awt.Dimension;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.PathData;
import org.eclipse.swt.graphics.Pattern;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;

/**
 * A drawable element that is also a graph container. Nodes dropped on it through
 * definirContenencia join its inner board, and coordinates cross the boundary through
 * corregirCoordenada and restablecerCoordenada.
 */
public class Pizarrita extends ADibujo implements IPizarrita, IContenedorDeGrafos {

	/**
	 * Fixed stream version; changing it makes previously written frames unreadable.
	 */
	static final long					serialVersionUID										= 1705197204;

	public static int CLONE_CONSERVANDO_EL_VISOR_INTACTO = 1;

	public static int CLONE_HILANDO_EL_CONTENIDO_DEL_VISOR = 2;

	/**
	 * Static, so the clone mode is shared by every instance.
	 */
	public static int tipo_de_clonacion_para_el_visor = CLONE_HILANDO_EL_CONTENIDO_DEL_VISOR;

	/**
	 * Smallest width and height, in pixels, enforced by redimensionar and definirAreaMinima.
	 */
	private final int									MINIMO_ANCHO											= 10;

	private final int									MINIMO_ALTO												= 10;

	/**
	 * Outer board from the most recent dibujar call. It is transient, so it is null after
	 * deserialization until the next paint, and the containment lookups return 0 or null until
	 * then.
	 */
	public transient Pizarra					pizarraPrincipal;

	/**
	 * Inner board with this frame's own contents. Default serialization skips it, so readObject
	 * rebuilds it from the extra data that writeObject appends.
	 */
	protected transient Pizarra pizarra;

	/**
	 * Off-screen image used only in transparent mode. It is created lazily and disposed on every
	 * resize, so the next paint recreates it at the new size.
	 */
	protected transient Image buffer;

	/**
	 * Single slot for the original mouse coordinates, filled by corregirCoordenada and read back
	 * by restablecerCoordenada. The two calls must be paired without another correction in
	 * between.
	 */
	protected transient int								posX, posY;

	/**
	 * Affine matrix in SWT Transform element order (m00, m10, m01, m11, dx, dy).
	 * pintarDirectoAlBufferPrincipal fills it, and the relative-position getters read it when not
	 * in transparent mode.
	 */
	protected float[]									m																= new float[6];

	/**
	 * When null, any graph may be placed inside the frame (see puedeContenerElGrafo).
	 */
	protected IReglaDeContenimiento		reglaDeContenimiento;

	/**
	 * Zero paints a plain rectangle; any positive value selects the path with rounded bottom
	 * corners.
	 */
	protected int											redondeoDelBorde								= 0;

	/**
	 * Element whose fill and gradient settings decide the buffer background. The constructor
	 * defaults it to this frame, so it is never null after construction.
	 */
	protected ADibujo									propietario;

	/**
	 * Watermark image path. A value ending in "visor.png" also marks the frame as an inactive
	 * viewer, which dims it and blocks editing.
	 */
	protected String									rutaDeMarcaDeAgua;

	protected boolean									marcaDeAguaCentrada;

	public boolean isMarcaDeAguaCentrada() {
		return marcaDeAguaCentrada;
	}

	public void setMarcaDeAguaCentrada(boolean marcaDeAguaCentrada) {
		this.marcaDeAguaCentrada = marcaDeAguaCentrada;
	}

	public void setRutaDeMarcaDeAgua(String rutaDeMarcaDeAgua) {
		this.rutaDeMarcaDeAgua = rutaDeMarcaDeAgua;
	}

	public void setPropietario(ADibujo propietario) {
		this.propietario = propietario;
	}

	/**
	 * Sets default geometry and look, then builds an inner board that shares the director of the
	 * given board and gets its own grid. A null board leaves the director null until dibujar
	 * copies it from the outer board.
	 */
	public Pizarrita(ADibujo propietario, Pizarra pizarra, IReglaDeContenimiento reglaDeContenimiento) {
		super();
		synchronized (this) {
			redimensionador = new RedimensionadorEsquineroDerechoInferiror(null, this);
			posicionX = 0;
			posicionY = 0;
			ancho = 50;
			alto = 30;
			colorDeContorno = LandF.COLOR_DE_LINEA;
			colorDeRelleno = LandF.COLOR_TRASPARENTE;
			editable = true;
			visible = false;
			this.propietario = propietario != null ? propietario : this;
		}

		this.pizarra = new Pizarra(pizarra != null ? pizarra.getDirectorDeArtefactos() : null, null);

		this.pizarra.grillador = new Grillador(this.pizarra);

		this.reglaDeContenimiento = reglaDeContenimiento;

		// Back-link so the inner board can reach the frame that holds it.
		this.pizarra.pizarritaContenedora = this;

	}

	/**
	 * Returns false for a division within 4 px of the leading edge or within 5 px of the trailing
	 * edge, where the resize corner sits. Otherwise it stretches the division across the frame at
	 * 10 px thick. Example: with ancho 50, a vertical division at x 46 exceeds 45 and is rejected,
	 * and its size is left unchanged.
	 */
	private boolean sePuedeDesplegarDivision(Division division) {
		if (division.getPosicion() == Division.VERTICAL) {
			// fuera de los márgenes del esquinero redimensionador
			if (division.getPosicionX() < 4)
				return false;
			if (division.getPosicionX() > ancho - 5)
				return false;
			division.setPosicionY(0);
			division.setAncho(MINIMO_ANCHO);
			division.setAlto(alto);
		} else {
			// fuera de los márgenes del esquinero redimensionador
			if (division.getPosicionY() < 4)
				return false;
			if (division.getPosicionY() > alto - 5)
				return false;
			division.setPosicionX(0);
			division.setAlto(MINIMO_ALTO);
			division.setAncho(ancho);
		}
		return true;
	}

	/**
	 * Draws on a shared GC. The alpha is saved and dropped to 128 when the frame is not editable
	 * or is an inactive viewer, then restored, so later drawing by the caller is not dimmed.
	 */
	private void pintarElementoVisual(Pizarra pizarra, AElementoVisual ev, GC pintor) {
		int alfa = pintor.getAlpha();
		if (!isEditable() || estaApuntandoAUnVisorNoActivo()) {
			pintor.setAlpha(128);
		}

		if (ev instanceof Nodo) {
			// The Division test runs sePuedeDesplegarDivision to fit the division to the frame
			// before drawing; the draw call is the same either way.
			if (((Nodo)ev).getGrafo() instanceof Division && (sePuedeDesplegarDivision((Division)((Nodo)ev).getGrafo()) == true)) {
				ev.dibujar(pintor, pizarra, true, null);
			} else {
				ev.dibujar(pintor, pizarra ,true, null);
			}
		} else if (ev instanceof Arco) {
			ev.dibujar(pintor, pizarra, true, null);
		}
		pintor.setAlpha(alfa);
	}
	
	/**
	 * Opens and disposes its own GC on the buffer for each element, so the dimming ends with that
	 * GC. Requires buffer to exist, which hacerDobleBuffer guarantees.
	 */
	private void pintarElementoVisual(Pizarra pizarra, AElementoVisual ev) {
		GC pintor = new GC(buffer);

		if (!isEditable() || estaApuntandoAUnVisorNoActivo()) {
			pintor.setAlpha(128);
		}

		if (ev instanceof Nodo) {
			if (((Nodo)ev).getGrafo() instanceof Division && (sePuedeDesplegarDivision((Division)((Nodo)ev).getGrafo()) == true)) {
				ev.dibujar(pintor, pizarra, true, null);
			} else {
				ev.dibujar(pintor, pizarra ,true, null);
			}
		} else if (ev instanceof Arco) {
			ev.dibujar(pintor, pizarra, true, null);
		}

		pintor.dispose();
	}

	/**
	 * Paints visible elements in list order, so later entries cover earlier ones; a null list
	 * paints nothing.
	 */
	protected void pintarElementosVisuales(Pizarra pizarra, List<AElementoVisual> elementosVisuales, Object token) {

		if (elementosVisuales != null) {
			for (AElementoVisual ev : elementosVisuales) {
				if (ev.isVisible()) {
					pintarElementoVisual(pizarra, ev);
				}
			}
		}

	}

	/**
	 * Moves the current matrix's origin to this frame's position, measured in the current scaled
	 * space: dx += m00*x + m01*y. Example: m = [2,0,0,2,10,10] with position (5,3) gives dx 20 and
	 * dy 16. The result is also written back into m. Display.getCurrent needs the UI thread.
	 */
	protected Transform crearLaTranformacionAcumulada(float[] m) {
		Transform t = new Transform(Display.getCurrent());
		m[4] = m[4] + (m[0] * posicionX) + (m[2] * posicionY);
		m[5] = m[5] + (m[1] * posicionX) + (m[3] * posicionY);
		t.setElements(m[0], m[1], m[2], m[3], m[4], m[5]);
		return t;
	}

	protected void pintarElementosVisuales(Pizarra pizarra, List<AElementoVisual> elementosVisuales, Object token, GC pintor) {

		if (elementosVisuales != null) {
			for (AElementoVisual ev : elementosVisuales) {
				if (ev.isVisible()) {
					pintarElementoVisual(pizarra, ev, pintor);
				}
			}
		}

	}

	/**
	 * Intentionally empty; no shadow is drawn at this level.
	 */
	protected void sombrear(GC pintor, int profundidad) {

	}

	/**
	 * Both minimums are 10, so alto and ancho each end up at least 10 before painting.
	 */
	protected void definirAreaMinima(GC pintor) {
		alto = alto < MINIMO_ANCHO ? MINIMO_ANCHO : alto;
		ancho = ancho < MINIMO_ALTO ? MINIMO_ALTO : ancho;
	}

	/**
	 * Fills the whole buffer with the current background or pattern, shaped with rounded bottom
	 * corners. Example: redondeoDelBorde 40 and height 100 give offsets 18, 3 and 17. The left
	 * side runs down to y 82, then a curve with control point (3,97) reaches (17,100); the right
	 * side mirrors this.
	 */
	void pintarConRedondeoInferior(GC pintorDelBuffer) {
		Rectangle imageSize = buffer.getBounds();
		int ancho = imageSize.width;
		int alto = imageSize.height;
		PathData data = new PathData();
		int red_2_2 = redondeoDelBorde / 2 - 2;
		int red_8_2 = redondeoDelBorde / 8 - 2;
		int red_2_3 = redondeoDelBorde / 2 - 3;

		int alto_red_2_2 = alto - red_2_2;
		int alto_red_8_2 = alto - red_8_2;

		// Contorno con las esquinas inferiores redondeadas
		data.points = new float[] {
				0, 0,
				0, alto_red_2_2,
				red_8_2, alto_red_8_2,
				red_2_3, alto,
				ancho - red_2_3, alto,
				ancho - red_8_2, alto_red_8_2,
				ancho, alto_red_2_2,
				ancho, 0,
				0.0f, 0.0f };

		// Seven segment types consume the nine points: MOVE and each LINE take one point, and each
		// QUAD takes a control point and an end point.
		data.types = new byte[] { SWT.PATH_MOVE_TO, SWT.PATH_LINE_TO, SWT.PATH_QUAD_TO, SWT.PATH_LINE_TO, SWT.PATH_QUAD_TO, SWT.PATH_LINE_TO,
				SWT.PATH_LINE_TO
		};

		Path ruta = new Path(null, data);

		pintorDelBuffer.fillPath(ruta);

		ruta.dispose();
	}

	/**
	 * Narrows the frame's clip by the amount the frame overflows its container. Example: container
	 * clip width 100, posicionX 70 and ancho 50 give difX -20, so the clip is 30 wide. The origin
	 * is 0,0 because the transform is already at the frame.
	 */
	protected Rectangle sacarElClipinCorrectamenteAcumuladoPorLaAnidacion(Rectangle clipinDelContenedor) {
		int difX = clipinDelContenedor.width - (posicionX + ancho);
		int difY = clipinDelContenedor.height - (posicionY + alto);
		int anchoDeCliping = difX < 0 ? ancho + difX : ancho;
		int altoDeCliping = difY < 0 ? alto + difY : alto;
		return new Rectangle(0, 0, anchoDeCliping,
				altoDeCliping);
	}

	/**
	 * Direct painting path. If the token is this frame, the paint is already running through it,
	 * so it returns to stop nested recursion; the first caller's null token becomes this.
	 */
	protected void pintarDirectoAlBufferPrincipal(GC pintor, Pizarra pizarraAnidadora, boolean aColor,
			Object token) {
		if (token == this) {
			return;
		}
		token = token == null ? this : token;

		Transform ta = new Transform(null);
		pintor.getTransform(ta);
		// Loads the outer transform into m; crearLaTranformacionAcumulada then shifts it to this
		// frame.
		ta.getElements(m);
		// -%-> Esto es muy importante para los contenedores contenidos en los
		// contenedores
		Transform tacumulada = crearLaTranformacionAcumulada(m);
		pintor.setTransform(tacumulada);

		Rectangle r = pintor.getClipping();
		Rectangle nuevoClipiy = sacarElClipinCorrectamenteAcumuladoPorLaAnidacion(r);
		pintor.setClipping(nuevoClipiy);

		{

			pintarMarcaDeAgua(pintor);

			pizarra.setearANoPresentable();

			// Elements are positioned by the outer board. Nodes are painted before arcs, so arcs
			// appear on top.
			pintarElementosVisuales(pizarraAnidadora, (List) pizarra.getNodos(), token, pintor);

			pintarElementosVisuales(pizarraAnidadora, (List) pizarra.getArcos(), token, pintor);

		}

		// -%-> Esto es muy importante para los contenedores contenidos en los
		// contenedores
		pintor.setClipping(r);

		pintor.setTransform(ta);
		tacumulada.dispose();

		ta.dispose();

	}

	/**
	 * Buffered painting path with the same token guard as the direct path. The background is
	 * chosen in this order: the owner's gradient or solid fill when colored and the owner is
	 * filled; this frame's fill when colored and the owner is not filled; white otherwise. The
	 * buffer is filled and watermarked, then elements are drawn into it and it is copied onto the
	 * outer GC.
	 */
	protected void hacerDobleBuffer(GC pintor, Pizarra pizarraAnidadora, boolean aColor, Object token) {
		GC pintorDelBuffer;
		if (token == this) {
			return;
		}
		token = token == null ? this : token;

		if (buffer == null) {
			crearElBuffer();
		}
		pintorDelBuffer = new GC(buffer);

		Color cb = null;
		Pattern patron = null;
		Color ci = null;

		if (aColor) {
			if (propietario.isRellenado()) {
				if (propietario.isDegradado()) {
					ci = propietario.crearColorDeInicioDeDegradado();
					cb = propietario.crearColorDeFinDeDegradado();
					int mitad = ancho / 2;
					// Vertical gradient from top to bottom, anchored at mid-width. Example: ancho
					// 50 puts both pattern points at x 25, from y 0 to y alto.
					patron = new Pattern(Display.getCurrent(), mitad, 0, mitad, alto, ci, cb);
					pintorDelBuffer.setBackgroundPattern(patron);

				} else {
					com.apariencia.Color c = propietario.getColorDeRelleno();
					cb = new Color(null, c.r, c.g, c.b);
					pintorDelBuffer.setBackground(cb);

				}
			} else {
				com.apariencia.Color c = getColorDeRelleno();
				cb = new Color(null, c.r, c.g, c.b);
				pintorDelBuffer.setBackground(cb);

			}
		} else {
			pintorDelBuffer.setBackground(LandF.SWT_BLANCO);
		}

		// Foreground and font are taken from the outer canvas only when this frame sits inside
		// another drawing.
		if (getElementoVisualEnElQueEstaContenido() instanceof ADibujo) {
			pintorDelBuffer.setForeground(pizarraAnidadora.canvas.getForeground());
			pintorDelBuffer.setFont(pizarraAnidadora.getFont());
		}

		Rectangle imageSize = buffer.getBounds();
		if (redondeoDelBorde > 0) {
			pintarConRedondeoInferior(pintorDelBuffer);

		} else {
			pintorDelBuffer.fillRectangle(0, 0, imageSize.width, imageSize.height);
		}

		pintarMarcaDeAgua(pintorDelBuffer);

		// Disposed before the elements are drawn, because pintarElementoVisual opens its own GC on
		// the same buffer.
		pintorDelBuffer.dispose();

		pizarra.setearANoPresentable();

		// default nodes
		pintarElementosVisuales(pizarraAnidadora, (List) pizarra.getNodos(), token);

		// default lines
		pintarElementosVisuales(pizarraAnidadora, (List) pizarra.getArcos(), token);

		// The buffer is ancho-1 by alto-1, so drawn at +1 it covers from posicionX+1 to
		// posicionX+ancho-1.
		pintor.drawImage(buffer, posicionX + 1, posicionY + 1);

		// Only colors created here are disposed; the LandF white is left alone. ci exists only
		// alongside patron.
		if (cb != null) {
			cb.dispose();
		}
		if (patron != null) {
			ci.dispose();
			patron.dispose();
		}

	}

	/**
	 * Draws the top-left part of the image, cropped to the frame size. When the image is smaller
	 * and centering is on, the image is offset by half the spare space. Example: a 200x100 frame
	 * with a 50x40 image gives dx 75 and dy 30. A null path or an image that Album cannot find
	 * draws nothing.
	 */
	protected void pintarMarcaDeAgua(GC pintor) {

		if (rutaDeMarcaDeAgua != null) {
			Image imagen = Album.rastrearImagen(rutaDeMarcaDeAgua);

			if (imagen != null) {

				int fx = 0;
				int fy = 0;
				int fan = 0;
				int fal = 0;
				int dx = 0;
				int dy = 0;
				int dan = 0;
				int dal = 0;
				int alto = imagen.getBounds().height;
				int ancho = imagen.getBounds().width;
				if (isMarcaDeAguaCentrada()) {
					if (this.ancho > ancho) {
						fx = 0;
						fan = ancho;
						dx = (this.ancho - ancho) / 2;
						dan = ancho;
					} else {
						fx = 0;
						fan = this.ancho;
						dx = 0;
						dan = this.ancho;
					}

					if (this.alto > alto) {
						fy = 0;
						fal = alto;
						dy = (this.alto - alto) / 2;
						dal = alto;
					} else {
						fy = 0;
						fal = this.alto;
						dy = 0;
						dal = this.alto;
					}
				} else {
					if (this.ancho > ancho) {
						fx = 0;
						fan = ancho;
						dx = 0;
						dan = ancho;
					} else {
						fx = 0;
						fan = this.ancho;
						dx = 0;
						dan = this.ancho;
					}

					if (this.alto > alto) {
						fy = 0;
						fal = alto;
						dy = 0;
						dal = alto;
					} else {
						fy = 0;
						fal = this.alto;
						dy = 0;
						dal = this.alto;
					}

				}

				// Shifted down by one pixel.
				pintor.drawImage(imagen, fx, fy, fan, fal, dx, dy + 1, dan, dal);
			}
		}

	}

	/**
	 * One pixel smaller than the frame in each direction, matching the +1 offset used when the
	 * buffer is copied out.
	 */
	private void crearElBuffer() {
		buffer = Pizarra.crearBufferConPosibleTransparencia(ancho - 1, alto - 1);
	}

	/**
	 * Re-tags every inner graph and arc with this frame on each paint, so elements added by any
	 * route report this frame as their container.
	 */
	private void setearNodosYArcosComoNodosContenidosEnLaPizarraDada() {
		setearTodosLosNodosComoContenidosEnLaPizarraDada(pizarra.getNodos(), this);
		setearTodosLosArcosComoContenidosEnLaPizarraDada(pizarra.getArcos(), this);

	}

	/**
	 * Step order matters: record the outer board, tag the contents, clamp the size, inherit the
	 * director if missing, paint, then draw the resize handle last so content does not cover it.
	 * Requires the IPizarra to be a Pizarra.
	 */
	@Override
	public void dibujar(GC pintor, IPizarra pizarraAnidadora, boolean aColor, Object token) {
		this.setPresentado(true);
		pizarraPrincipal = (Pizarra) pizarraAnidadora;
		setearNodosYArcosComoNodosContenidosEnLaPizarraDada();
		definirAreaMinima(pintor);
		if (pizarra.getDirectorDeArtefactos() == null) {
			pizarra.setDirectorDeArtefactos(((Pizarra) pizarraAnidadora).getDirectorDeArtefactos());
		}
		if (Pizarra.trasparente) {
			hacerDobleBuffer(pintor, (Pizarra) pizarraAnidadora, aColor, token);
		} else {
			pintarDirectoAlBufferPrincipal(pintor, (Pizarra) pizarraAnidadora, aColor, token);
		}
		if (isEscogido() && redimensionador != null) {
			redimensionador.presentarSenalDeRedimencionamiento(posicionX, posicionY, ancho, alto, pintor);
		}
	}

	/**
	 * Draws the resize handle alone, and only while the frame is selected.
	 */
	public void presentarSenalDeRedimensionamiento(GC pintor) {
		if (isEscogido() && redimensionador != null) {
			redimensionador.presentarSenalDeRedimencionamiento(posicionX, posicionY, ancho, alto, pintor);
		}

	}

	public void presentarMenu(Object nodo, Menu menu, MouseEvent e) {

	}

	public void presentarDialogo(IPizarra pizarra, Object info, int opciones) {

	}

	/**
	 * Fixed name; setNombre below does not change it.
	 */
	@Override
	public String getNombre() {
		return "frame";
	}

	public void setNombre(String nombre) {

	}

	/**
	 * The stream layout is the default fields, then a boolean viewer flag. After it comes either
	 * the full TPizarra snapshot, or just the identifier when this is a viewer. readObject must
	 * read in this exact order. An IOException reaches the caller.
	 */
	private void writeObject(ObjectOutputStream s) throws IOException {
		try {
			s.defaultWriteObject();
			// Viewer status comes from the inner board; this choice must match the flag readObject
			// reads.
			if (!isVisor()) {
				s.writeBoolean(false);
				s.writeObject(pizarra.obtenerTPizarra());
			} else {
				s.writeBoolean(true);
				s.writeObject(pizarra.getIdentificador());
			}

		} catch (IOException e) {
			throw e;
		}
	}

	/**
	 * Scans the graphic frame of each open MarcoDeTrabajo. The first board whose identifier equals
	 * id becomes the inner board through setPizarra, which also re-tags its contents. Returns
	 * false when the list is null or nothing matches.
	 */
	private boolean verificarSiAlgunaPizarritaUbicadaEnEsteMarcoGraficoApuntaAUnaPizarraDeMarcoGraficoExterno(String id) {
		List<MarcoDeTrabajo> mts = MarcoDeTrabajo.getListaMarcoDeTrabajos();
		if (mts != null) {
			for (MarcoDeTrabajo mt : MarcoDeTrabajo.getListaMarcoDeTrabajos()) {
				MarcoGrafico mg = mt.getMarcoGrafico();
				if (mg != null) {
					if (mg.getPizarra().getIdentificador().equals(id)) {
						setPizarra(mg.getPizarra());
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Reads in the same order writeObject wrote. A viewer first gets a placeholder board holding
	 * only the identifier; if no open board matches, the centered visor.png watermark is set,
	 * which makes estaApuntandoAUnVisorNoActivo true. Transient fields stay null until the next
	 * paint.
	 */
	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
		// Read in all elements in the proper order.
		try {
			s.defaultReadObject();
			boolean esVisor = s.readBoolean();
			if (esVisor) {
				pizarra = new Pizarra(null, null);
				pizarra.identificador = (String) s.readObject();
				pizarra.pizarritaContenedora = this;
				if (!verificarSiAlgunaPizarritaUbicadaEnEsteMarcoGraficoApuntaAUnaPizarraDeMarcoGraficoExterno(pizarra.identificador)) {
					setRutaDeMarcaDeAgua(new StringBuilder().append(MarcoIngenierilArtistico.RUTA_BASE_AIA).append("comandos/visor.png").toString());
					setMarcaDeAguaCentrada(true);
				}
			} else {
				pizarra = new Pizarra(null, (TPizarra) s.readObject());
				pizarra.pizarritaContenedora = this;
			}

		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Saves the raw coordinates, then makes them frame-local. Example: an event at (120,80) on a
	 * frame at (100,50) becomes (20,30).
	 */
	private void corregirCoordenada(MouseEvent e) {
		posX = e.x;
		posY = e.y;
		e.x -= posicionX;
		e.y -= posicionY;

	}

	private void restablecerCoordenada(MouseEvent e) {
		e.x = posX;
		e.y = posY;
	}

	/**
	 * Bounds are inclusive, but the 5x5 resize corner is excluded: a point counts only if x <
	 * right-5 or y < bottom-5. Example: for a frame at (0,0) sized 50x30, (47,27) is outside and
	 * (47,10) is inside.
	 */
	private boolean sePicoDentroDeLaPizarrita(MouseEvent e) {
		boolean picoDentro = false;
		if (posicionX <= e.x && e.x <= posicionX + ancho && posicionY <= e.y && e.y <= posicionY + alto) {
			// excluye el esquinero redimensionador
			picoDentro = e.x < posicionX + ancho - 5 || e.y < posicionY + alto - 5 ? true : false;
		}
		return picoDentro;
	}

	/**
	 * True only when the watermark was set to the viewer image, as readObject does when no open
	 * board matched.
	 */
	private boolean estaApuntandoAUnVisorNoActivo() {
		if (rutaDeMarcaDeAgua != null && rutaDeMarcaDeAgua.endsWith("visor.png")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Outside the frame, or on an inactive viewer, only MouseDown has an effect: it clears every
	 * selection on the inner board. Otherwise zoom is forced to 1.0 for the dispatch and restored
	 * on each exit. The frame is pushed onto the e.data list before dispatch and removed after, so
	 * nested frames see the chain of frames the event passed through.
	 */
	protected void propagarEventoAlaPizarra(MouseEvent e, int tipo) {

		if (!sePicoDentroDeLaPizarrita(e) || estaApuntandoAUnVisorNoActivo()) {
			if (tipo == SWT.MouseDown) {

				pizarra.desescogerNodos();
				pizarra.desescogerArcos();
				pizarra.desescogerNodosEscogidosPorAdelantado();
				pizarra.desescogerArcosEscogidosPorAdelantado();

			}
			return;
		}

		float zoom = pizarra.getZoom();

		pizarra.setZoom(1.0f);

		if (e.data == null) {
			e.data = new ArrayList();
		}
		// This works out to one case: it returns early only when e.data is this frame itself, the
		// marker definirContenencia leaves.
		if (!(e.data instanceof ArrayList && !((ArrayList) e.data).contains(this)) && e.data == this) {
			pizarra.setZoom(zoom);
			return;
		}

		if (e.data instanceof ArrayList) {
			((ArrayList) e.data).add(this);
		}

		corregirCoordenada(e);

		// Coordinates are frame-local only during this dispatch; other event types are ignored.
		switch (tipo) {

		case SWT.MouseDown:
			pizarra.mouse.mouseDown(e);
			break;
		case SWT.MouseMove:
			pizarra.mouse.mouseMove(e);
			break;
		case SWT.MouseUp:
			pizarra.mouse.mouseUp(e);
			break;
		case SWT.MouseDoubleClick:
			pizarra.mouse.mouseDoubleClick(e);
			break;
		default:
			break;
		}

		restablecerCoordenada(e);

		if (e.data != null && e.data instanceof ArrayList) {

			((ArrayList) e.data).remove(this);
		}

		pizarra.setZoom(zoom);

	}

	/**
	 * The frame's own handler runs only when the inner board has no pre-selected elements and no
	 * work in progress for this frame, so the inner board's activity takes priority.
	 */
	protected boolean puedeComunicarSuperEvento(MouseEvent e) {
		if (!pizarra.tieneElementosVisualesEscogidosPorAdelantado(this)
				&& !pizarra.tieneTrabajoEnCurso(this, this)) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * A non-editable frame gets only its own handling. e.data is cleared so the propagation list
	 * does not reach the parent handler.
	 */
	@Override
	public void mouseMove(MouseEvent e) {
		if (!isEditable()) {
			super.mouseMove(e);
			return;
		}

		propagarEventoAlaPizarra(e, SWT.MouseMove);
		e.data = null;

		if (puedeComunicarSuperEvento(e)) {
			super.mouseMove(e);
		}
	}

	/**
	 * Unlike move and down, a double click on a non-editable frame is ignored entirely.
	 */
	public void mouseDoubleClick(org.eclipse.swt.events.MouseEvent e) {
		if (!isEditable()) {
			return;
		}

		propagarEventoAlaPizarra(e, SWT.MouseDoubleClick);
		e.data = null;

		if (puedeComunicarSuperEvento(e)) {
			super.mouseDoubleClick(e);
		}
	}

	@Override
	public void mouseDown(MouseEvent e) {
		if (!isEditable()) {
			super.mouseDown(e);
			return;
		}

		propagarEventoAlaPizarra(e, SWT.MouseDown);
		e.data = null;

		// When the inner board is busy, the frame itself is deselected instead.
		if (puedeComunicarSuperEvento(e)) {
			super.mouseDown(e);
		} else {
			setEscogido(false);
		}

	}

	/**
	 * Always forwarded and always passed on, even when the frame is not editable.
	 */
	@Override
	public void mouseUp(MouseEvent e) {
		propagarEventoAlaPizarra(e, SWT.MouseUp);
		e.data = null;
		super.mouseUp(e);
	}

	public boolean isVisor() {
		return pizarra.esLaPizarraDeUnMarcoGragico();
	}

	/**
	 * Only moves the frame vertically; the returned size is the current one.
	 */
	public Dimension calcularDimensionDelRectangulo(int PosicionY) {

		setPosicionY(PosicionY);
		return new Dimension(ancho, alto);
	}

	/**
	 * origen is not passed on to the inner board.
	 */
	public void borrarNodo(INodo nodo, List nodosBorrados, Object origen) {
		pizarra.borrarNodo(nodo, nodosBorrados);
	}

	/**
	 * Appends to the end with no duplicate check; the node must be a Nodo.
	 */
	public void adiconarNodo(INodo nodo) {
		pizarra.getNodos().add((Nodo) nodo);
	}

	@Override
	public void adiconarArco(IArco arco) {
		pizarra.getArcos().add((Arco) arco);
	}

	@Override
	public Pizarra getPizarra() {
		return pizarra;
	}

	/**
	 * For an IAnidador, its container graph is tagged too, and that container must be an AGrafo.
	 */
	void darContencion(AGrafo grafo, Pizarrita pizarrita) {
		grafo.setElementoVisualEnElQueEstaContenido(pizarrita);
		if (grafo instanceof IAnidador) {
			((AGrafo) ((IAnidador) grafo).getContenedor()).setElementoVisualEnElQueEstaContenido(pizarrita);
		}

	}

	private void darContencion(ATrazo trazo, Pizarrita pizarrita) {
		trazo.setElementoVisualEnElQueEstaContenido(pizarrita);
	}

	/**
	 * Passing a null frame clears the tags, as desapuntarLaPizarra does.
	 */
	void setearTodosLosNodosComoContenidosEnLaPizarraDada(List<Nodo> nodos, Pizarrita pizarrita) {
		for (int i = 0; i < nodos.size(); i++) {
			darContencion(nodos.get(i).getGrafo(), pizarrita);
		}
	}

	void setearTodosLosArcosComoContenidosEnLaPizarraDada(List<Arco> arcos, Pizarrita pizarrita) {
		for (Arco arco : arcos) {
			darContencion(arco, pizarrita);
		}
	}

	/**
	 * Replaces the inner board, links it back to this frame and tags its contents.
	 */
	public void setPizarra(Pizarra pizarra) {
		this.pizarra = pizarra;
		this.pizarra.pizarritaContenedora = this;
		setearTodosLosNodosComoContenidosEnLaPizarraDada(pizarra.getNodos(), this);
		setearTodosLosArcosComoContenidosEnLaPizarraDada(pizarra.getArcos(), this);

	}

	/**
	 * Clears the tags and the back-link, but this frame still refers to the board.
	 */
	public void desapuntarLaPizarra() {
		setearTodosLosNodosComoContenidosEnLaPizarraDada(pizarra.getNodos(), null);
		setearTodosLosArcosComoContenidosEnLaPizarraDada(pizarra.getArcos(), null);
		pizarra.pizarritaContenedora = null;
	}

	/**
	 * Same token guard as painting; a hidden frame always reports no work in progress.
	 */
	@Override
	public boolean tieneTrabajoEnCurso(Object token) {
		if (token != this && isVisible()) {
			token = token == null ? this : token;
			return pizarra.tieneTrabajoEnCurso(this, token);
		} else {
			return false;
		}
	}

	public boolean tieneElementosVisualesEscogidosPorAdelantado() {
		return pizarra.tieneElementosVisualesEscogidosPorAdelantado(this);
	}

	/**
	 * Refuses when the frame is not editable, hidden, or an inactive viewer. me.data acts as a
	 * reentry marker: finding this frame there clears it and refuses. If a nested frame already
	 * took the node, it returns true without adding it here. Otherwise, if the rule allows, the
	 * graph is centered on the pointer. Example: local pointer (60,40) with a 20x10 graph gives
	 * position (50,35).
	 */
	@Override
	public boolean definirContenencia(INodo nodo, MouseEvent me) {

		if (!isEditable() || !isVisible() || estaApuntandoAUnVisorNoActivo()) {
			return false;
		}

		if (me.data == this) {
			me.data = null;
			return false;
		}

		me.data = this;

		boolean isContenido = false;

		// -%-> Calculando la posición del ratón corregida.
		corregirCoordenada(me);

		if (!(isContenido = estaElNodoSubcontenido(nodo, me))) {
			if (puedeContenerElGrafo(nodo.getGrafo())) {
				AGrafo grafo = nodo.getGrafo();
				grafo.setPosicionX(me.x - (grafo.getAncho() >> 1));
				grafo.setPosicionY(me.y - (grafo.getAlto() >> 1));
				darContencion(grafo, this);
				if (nodo.getGrafo() instanceof ICategoria) {
					ICategoria c = (ICategoria) nodo.getGrafo();
					c.setRutaDelNombre(pizarra.getRutaDelPaquete());
					if (c instanceof ISistema) {
						((ISistema) c).setNombreDelDiagrama(pizarra.getNombreDelDiagrama());
					}

				}

				// Reads the factory from the Canvas that fired the event, under its "pizarra" data
				// key. Combined-fragment nodes go to index 0 so they are painted first, beneath
				// the others.
				IFabricador f = ((Pizarra) ((Canvas) me.getSource()).getData("pizarra")).getFabrica();
				if (f == null || !(f instanceof TFabricaDeFragmentoCombinado)) {
					adiconarNodo(nodo);
				} else {
					// los fragmentos combinados van al inicio de la lista
					pizarra.getNodos().add(0, (Nodo) nodo);
				}

				isContenido = true;
			}
		}
		// -%-> restableciendo la coordenada corregida
		restablecerCoordenada(me);
		return isContenido;

	}

	/**
	 * Brackets the check with the coordinate shift; estaElArcoSubcontenido returns false, so the
	 * result is false.
	 */
	public boolean definirContenencia(IArco arco, MouseEvent e) {
		if (!isEditable() || estaApuntandoAUnVisorNoActivo()) {
			return false;
		} else {
			boolean subcontenido = false;

			// -%-> Calculando la posición del ratón corregida.
			corregirCoordenada(e);

			subcontenido = estaElArcoSubcontenido((Arco) arco, e, this);

			// -%-> restableciendo la coordenada corregida
			restablecerCoordenada(e);

			return subcontenido;

		}
	}

	private boolean estaElNodoSubcontenido(INodo nodo, MouseEvent me) {
		return pizarra.estaDentroDeUnaPizarrita(nodo, me);
	}

	private boolean estaElArcoSubcontenido(Arco arco, MouseEvent e, AElementoVisual ev) {
		return false;
	}

	@Override
	public List getNodos() {
		return pizarra.getNodos();
	}

	public void setNodos(List<Nodo> nodos) {
		pizarra.setNodos(nodos);
	}

	@Override
	public List getArcos() {
		return pizarra.getArcos();
	}

	public List getArcosEscogidosPorAdelantado() {
		return pizarra.getArcosEscogidosPorAdelantado();
	}

	/**
	 * A change goes through redimensionar, which drops the buffer and clamps the size. The raw
	 * value is then assigned, so a width under 10 stays until definirAreaMinima runs at the next
	 * paint.
	 */
	@Override
	public void setAncho(int ancho) {
		if (this.ancho != ancho) {
			redimensionar(new Dimension(ancho, alto));
		}
		this.ancho = ancho;

	}

	/**
	 * Disposes the buffer so the next buffered paint rebuilds it at the new size, then clamps both
	 * sides to 10.
	 */
	public void redimensionar(Dimension dimension) {
		ancho = (int) dimension.getWidth();
		alto = (int) dimension.getHeight();
		if (buffer != null) {
			buffer.dispose();
			buffer = null;
		}
		ancho = ancho < MINIMO_ANCHO ? MINIMO_ANCHO : ancho;
		alto = alto < MINIMO_ALTO ? MINIMO_ALTO : alto;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		buffer.dispose();
	}

	/**
	 * Checks only the last arc. Its target is made visible, then the first overlapped node that is
	 * neither that target nor the source and that the arc's rule accepts is returned, and the old
	 * target is hidden. Returns null when there are no arcs or no node matches.
	 */
	public final Nodo verificarPosibleNuevoNodoAtado() {
		Nodo nuevoNodoAtado = null;
		if (!pizarra.getArcos().isEmpty()) {
			Arco ultimoArco = pizarra.getArcos().get(pizarra.getArcos().size() - 1);
			INodo nodo = ultimoArco.getNodoObjetivo();
			((AGrafo) nodo).setVisible(true);
			if (pizarra.tieneNodosSobrepasados()) {
				List<Nodo> nodosSobrepasados = pizarra.getNodosSobrepasados();
				for (Nodo nodoSobre : nodosSobrepasados) {
					if (nodoSobre != nodo && nodoSobre != ultimoArco.getNodoFuente()) {
						// Se comprueban las reglas del arco.
						ultimoArco.getRegla().isAtableAlNodoFuente(ultimoArco.getNodoFuente());
						if (ultimoArco.getRegla().isAtableAlNodoObjetivo(nodoSobre)) {
							((AGrafo) nodo).setVisible(false);
							nuevoNodoAtado = nodoSobre;
							break;
						}
					}
				}
			}
		}
		return nuevoNodoAtado;
	}

	/**
	 * The parameter is the outer board; the two lists collect deletions and are then dropped.
	 */
	@Override
	public void borrar(Object pizarra, Object origen) {
		List nodosBorrados = new ArrayList();
		List arcosBorrados = new ArrayList();
		this.pizarra.borrarNodoPoniendoEfecto((Pizarra) pizarra, nodosBorrados, arcosBorrados, origen);
	}

	/**
	 * The factory builds the node at frame-local coordinates.
	 */
	public Nodo crearArtefactoParaNodo(MouseEvent e, IFabricador f) {
		// -%-> Calculando la posición del ratón corregida.
		corregirCoordenada(e);
		Nodo nodo = pizarra.crearArtefactoParaNodo(e, f);
		// -%-> restableciendo la coordenada corregida
		restablecerCoordenada(e);
		return nodo;
	}

	/**
	 * A null witness becomes this frame; getting this frame back returns null, which ends lookups
	 * that cycle through nested frames.
	 */
	public INodo getNodoDelElementoVisualDado(Object elemento, Object testigo) {

		if (testigo == null) {
			testigo = this;
		} else if (testigo == this) {
			return null;
		}

		return pizarra.getNodoDelElementoVisualDado(elemento, testigo);
	}

	/**
	 * Scans every Division node of either orientation, taking the largest X or Y; returns 0 when
	 * there is none.
	 */
	private int definirMaximaPosicionXoYDeDivision(boolean isVertical) {
		List<Nodo> nodos = pizarra.getNodos();
		int posXoY = 0;
		for (Nodo nodo : nodos) {
			AGrafo grafo = nodo.getGrafo();
			if (grafo instanceof Division) {
				if (isVertical) {
					posXoY = ((Division) grafo).getPosicionX() > posXoY ? ((Division) grafo).getPosicionX() : posXoY;
				} else {
					posXoY = ((Division) grafo).getPosicionY() > posXoY ? ((Division) grafo).getPosicionY() : posXoY;
				}
			}
		}
		return posXoY;
	}

	/**
	 * When ubicando is true, each division is placed past the furthest existing one by 5 px per
	 * character of its name. Each is added before the next is measured, so they stack. Example:
	 * furthest X 40 and the name "Fase" give 60.
	 */
	public void setNodosDeDivisiones(List<Nodo> nodosDeDivisiones, boolean ubicando) {
		for (Iterator<Nodo> i = nodosDeDivisiones.iterator(); i.hasNext();) {
			Nodo nodo = i.next();
			if (ubicando) {
				Division divicionazo = (Division) nodo.getGrafo();
				if (((Division) nodo.getGrafo()).getPosicion() == Division.VERTICAL) {
					int maximaPosicionX = definirMaximaPosicionXoYDeDivision(true);
					divicionazo.setPosicionX(maximaPosicionX + (divicionazo.getNombre().length() * 5));
				} else {
					int maximaPosicionY = definirMaximaPosicionXoYDeDivision(false);
					divicionazo.setPosicionY(maximaPosicionY + (divicionazo.getNombre().length() * 5));
				}
			}
			pizarra.getNodos().add(nodo);
		}
	}

	/**
	 * Collects first and removes afterwards, so the list is not changed during the loop.
	 */
	public void eleminarNodosConDivisiones() {
		List<Nodo> nodosRemovidos = new ArrayList<Nodo>();
		for (Nodo nodo_i : pizarra.nodos) {
			if (nodo_i.getGrafo() instanceof Division) {
				nodosRemovidos.add(nodo_i);
			}
		}
		pizarra.nodos.removeAll(nodosRemovidos);
	}

	public void setNodosDeDivisiones(List<Nodo> nodosDeDivisiones) {
		setNodosDeDivisiones(nodosDeDivisiones, true);
	}

	public boolean tieneGrafosContenidos() {
		return !pizarra.getNodos().isEmpty();
	}

	/**
	 * Self-reference is mapped to null so upward walks stop here.
	 */
	@Override
	public IContenedorDeGrafos getContenedor() {
		IContenedorDeGrafos contenedor = null;
		if (getElementoVisualEnElQueEstaContenido() instanceof IContenedorDeGrafos) {
			contenedor = (IContenedorDeGrafos) getElementoVisualEnElQueEstaContenido();
		} else if (getElementoVisualEnElQueEstaContenido() instanceof IAnidador) {
			contenedor = ((IAnidador) getElementoVisualEnElQueEstaContenido()).getContenedor();
		}
		return contenedor == this ? null : contenedor;
	}

	/**
	 * Depends on pizarraPrincipal, which only dibujar sets; its composite must also be visible.
	 */
	public boolean elPropietarioEstaEnLaPizarraPrincipal() {
		if (pizarraPrincipal != null && pizarraPrincipal.getComposite().isVisible()
				&& pizarraPrincipal.contieneEsteGrafo(propietario) != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * In transparent mode, adds posicionX at each level up the chain until c, stopping at null,
	 * self or the witness. Otherwise it divides the device x offset from the last direct paint by
	 * the x scale. Example: m[4] 20 and m[0] 2 give 10. An owner not on the visible main board
	 * gives 0.
	 */
	@Override
	public int getPosicionXRelativaHastaELContenedor(IContenedorDeGrafos c, Object testigo) {
		if (Pizarra.trasparente) {
			int px = 0;
			IContenedorDeGrafos ci = getContenedor();

			if (elPropietarioEstaEnLaPizarraPrincipal()) {

				if (c == this) {
					px = 0;
				} else {

					px = posicionX + (ci == null || ci == this || testigo == ci ? 0 : ((AGrafo) ci).getPosicionXRelativaHastaELContenedor(c, this));
				}
				return px;
			} else {
				return 0;
			}

		} else {

			if (elPropietarioEstaEnLaPizarraPrincipal()) {
				return (int) (m[4] / m[0]);
			} else {
				return 0;
			}
		}
	}

	/**
	 * Same as the X version, using posicionY and m[5]/m[3].
	 */
	@Override
	public int getPosicionYRelativaHastaELContenedor(IContenedorDeGrafos c, Object testigo) {
		if (Pizarra.trasparente) {
			int py = 0;

			IContenedorDeGrafos ci = getContenedor();

			if (elPropietarioEstaEnLaPizarraPrincipal()) {

				if (c == this) {
					py = 0;
				} else {
					py = posicionY
							+ (ci == null || ci == this || testigo == ci ? 0 : ((AGrafo) ci).getPosicionYRelativaHastaELContenedor(c,
									this));
				}
				return py;
			} else {
				return 0;
			}
		} else {
			if (elPropietarioEstaEnLaPizarraPrincipal()) {
				return (int) (m[5] / m[3]);
			} else {
				return 0;
			}
		}
	}

	/**
	 * Walks the containment chain upward and returns true at the first ancestor equal to the given
	 * container.
	 */
	@Override
	public boolean estaContenidoEnElContenedor(IContenedorDeGrafos grafo) {
		IContenedorDeGrafos contenedor = getContenedor();
		if (contenedor != null) {
			if (contenedor == grafo) {
				return true;
			} else {
				return contenedor.estaContenidoEnElContenedor(grafo);
			}
		} else {
			return false;
		}
	}

	public void borrarNodosContenidos() {
		pizarra.borrarTodosLosNodos();
	}

	/**
	 * Turns an outer coordinate into an inner one by subtracting the frame position. posicion 1
	 * uses Y, any other value uses X. Example: posicionY 50 and 120 give 70.
	 */
	public void alinear(int posicion, int posicionXoY) {
		if (posicion == 1) {
			if ((-posicionY) + posicionXoY > posicionY) {

				pizarra.alinear(posicion, (-posicionY) + posicionXoY);
			} else {

				pizarra.alinear(posicion, (-posicionY) + posicionXoY);
			}
		} else {
			if ((-posicionX) + posicionXoY > posicionX) {
				pizarra.alinear(posicion, (-posicionX) + posicionXoY);
			} else {
				pizarra.alinear(posicion, (-posicionX) + posicionXoY);
			}

		}

	}

	public void actualizarNombreDelArchivoDeLosTrazadoresRastreadores(String nombre) {
		pizarra.actualizarNombreDelArchivoDeLosTrazadoresRastreadores(nombre);
	}

	public void actualizarRutaDelPaqueteDeLosTrazadoresRastreadores(String rutaDeLPaquete) {
		pizarra.actualizarRutaDelPaqueteDeLosTrazadoresRastreadores(rutaDeLPaquete);
	}

	/**
	 * A null rule accepts everything; otherwise the argument must be an AGrafo.
	 */
	public boolean puedeContenerElGrafo(Object grafo) {
		return reglaDeContenimiento == null ? true : reglaDeContenimiento.puedeContenerElGrafo((AGrafo) grafo);
	}

	public String getIdentificadorDeLaPizarraQueReferencia() {
		return pizarra.getIdentificador();
	}

	/**
	 * True when the given board is this frame's own inner board; otherwise the inner board is
	 * asked.
	 */
	public boolean hayCiclo(Pizarra pizarra) {
		if (pizarra == this.pizarra) {
			return true;
		} else {
			return (this.pizarra.hayCiclo(pizarra));
		}

	}

	public void setRedondeoDelBorde(int redondeoDelBorde) {
		this.redondeoDelBorde = redondeoDelBorde;
	}

	/**
	 * Returns a new SWT Color each call, which the caller must dispose, as hacerDobleBuffer does.
	 */
	@Override
	public Color crearColorDeFinDeDegradado() {
		return new Color(null, colorDeRelleno.r, colorDeRelleno.g, colorDeRelleno.b);
	}

	@Override
	public Color crearColorDeInicioDeDegradado() {
		return new Color(null, LandF.SWT_BLANCO_REAL.getRGB());
	}

	public IReglaDeContenimiento getReglaDeContenimiento() {
		return reglaDeContenimiento;
	}

	public void setReglaDeContenimiento(IReglaDeContenimiento reglaDeContenimiento) {
		this.reglaDeContenimiento = reglaDeContenimiento;
	}

	private boolean esteGrafoEstaEnLaPizarraPrincipal(AGrafo grafo) {
		if (pizarraPrincipal != null && pizarraPrincipal.getComposite().isVisible()
				&& pizarraPrincipal.contieneEsteGrafo(grafo) != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the board of the first container up the chain that is on the visible main board and
	 * whose frame is a viewer. It falls back to pizarraPrincipal when the chain ends or leaves the
	 * main board.
	 */
	private Pizarra sacarElPrimerVisorQueEncuentreEnLaContencionHaciaArriba(IContenedorDeGrafos con) {
		if (con != null) {
			if (esteGrafoEstaEnLaPizarraPrincipal((AGrafo) con)) {
				if (((Pizarra) con.getPizarra()).getPizarritaContenedora().isVisor()) {
					// Si hemos llegado a un visor
					return ((Pizarra) con.getPizarra()).getPizarritaContenedora().pizarra;
				} else { // Se sigue buscando hacia arriba.
					return sacarElPrimerVisorQueEncuentreEnLaContencionHaciaArriba(con.getContenedor());
				}
			} else {
				return pizarraPrincipal;
			}
		} else {
			return pizarraPrincipal;
		}
	}

	/**
	 * A viewer returns its own board. Otherwise the search goes upward only when the owner is on
	 * the main board, and the main board is returned in every other case.
	 */
	public Pizarra sacarLaPizarraDelPrimerVisorQueEncuentreEnLaContencionHaciaArribaOLaPizarraPrincipalDondeRecideELPropietarioDeEstaPizarrita() {
		if (isVisor()) {
			return pizarra;
		} else {
			if (this.elPropietarioEstaEnLaPizarraPrincipal()) {
				return sacarElPrimerVisorQueEncuentreEnLaContencionHaciaArriba(this.getContenedor());
			} else {
				return pizarraPrincipal;
			}
		}
	}

}
