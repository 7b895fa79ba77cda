/*
 * Keeps one diagram board: an ordered list of Nodo and a list of Arco. A node's grafo can be a
 * Pizarrita or an IAnidador whose own inner Pizarra holds further nodes and arcs, so most queries
 * and edits recurse through those inner boards. Painting goes through one static 2500×3000
 * off-screen image shared by every board: pintarEnElBuffer draws background, grid, nodes, arcs and
 * overlays into it with a fresh GC per layer, and pasarPinturaAlCanvas copies the visible
 * rectangle to the canvas. Mouse helpers first fill the "por adelantado" selection lists from an
 * event, and creation, deletion, alignment, ordering and copying then act on those lists or on the
 * escogido flags. Each edit records an undo moment, either through AdminMomentos or by setting
 * TIPO_DE_ACCION, nombreDelMomento and rutaDelIconoDelMomento and then running the Hilador, and
 * snapshots and copies are deep copies made by Java serialization.
 */
package com.gui.presentacion.marcoGrafico.partes;

import com.GT.logica.Fuente;
import com.aia.MarcoIngenierilArtistico;
import com.apariencia.Color;
import com.apariencia.LandF;
import com.conectores.IContenedorDeTrazadorRastreador;
import com.conectores.ITrazadorRastreador;
import com.fGrafico.logica.corazon.AElementoVisual;
import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.corazon.grafo.dibujo.ADibujo;
import com.fGrafico.logica.corazon.grafo.imagen.AImagen;
import com.fGrafico.logica.corazon.grafo.texto.ATexto;
import com.fGrafico.logica.corazon.grafo.texto.LineaDeTexto;
import com.fGrafico.logica.corazon.trazo.Arco;
import com.fGrafico.logica.patrones.fabricas.trazos.FabricaDeATrazo;
import com.fGrafico.logica.patrones.momento.MomentoDePizarra;
import com.fGrafico.logica.patrones.puente.ARecta;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.api.FabricaDeAArtefacto;
import com.gui.logica.api.ICategoria;
import com.gui.logica.api.IReglaDeDibujo;
import com.gui.logica.api.IRuteable;
import com.gui.logica.api.ISelectorDeArea;
import com.gui.logica.api.lmc.IAdicionadorDeMarcos;
import com.gui.logica.api.lmc.IMarcoConceptual;
import com.gui.logica.api.lmc.IMetodo;
import com.gui.logica.api.lmc.TFabricaDeMarco;
import com.gui.logica.api.uml.IClase;
import com.gui.logica.api.uml.IFocoFuente;
import com.gui.logica.api.uml.IFocoObjetivo;
import com.gui.logica.api.uml.IInterface;
import com.gui.logica.api.uml.IMensaje;
import com.gui.logica.api.uml.IObjeto;
import com.gui.logica.api.uml.IOperacion;
import com.gui.logica.api.uml.ISistema;
import com.gui.logica.api.uml.TFabricaDeARelacion;
import com.gui.logica.api.uml.TFabricaDeCorregion;
import com.gui.logica.api.uml.TFabricaDeFragmentoCombinado;
import com.gui.logica.api.uml.TFabricaDeInvarianteDeEstado;
import com.gui.logica.api.uml.TFabricaDeMensajeDeSecuencia;
import com.gui.logica.api.uml.TFabricaDePeriferico;
import com.gui.logica.api.uml.TFabricaDeSentencia;
import com.gui.logica.api.uml.TFragmentoCombinado;
import com.gui.logica.api.uml.TFrame;
import com.gui.logica.api.uml_e.IAdicionadorDeSentencia;
import com.gui.logica.api.uml_e.ISentencia;
import com.gui.logica.componentes.estucador.Estucador;
import com.gui.logica.componentes.exportadorDeImagen.ExportadorDeImagen;
import com.gui.logica.componentes.exportadorDeImagen.ExportadorDePDF;
import com.gui.logica.componentes.fotografo.Fotografo;
import com.gui.logica.componentes.grillador.DialogoDeGrilla;
import com.gui.logica.componentes.grillador.Grillador;
import com.gui.logica.componentes.impresion.Impresora;
import com.gui.logica.componentes.metamodelador.Metamodelador;
import com.gui.logica.componentes.ordenador.Ordenador;
import com.gui.presentacion.marcoGrafico.MarcoGrafico;
import com.gui.presentacion.marcoGrafico.componentes.BotonDeBarra;
import com.gui.repositorio.entidades.THoja;
import com.gui.repositorio.entidades.TPizarra;
import com.patrones.gof.mediador.IColega;
import com.patrones.gof.mediador.IMediador;

import fGT.IArbolable;
import fGT.ICambiable;
import fGT.IComponentable;
import fGT.IExplorable;

import fGrafico.IAnidador;
import fGrafico.IArco;
import fGrafico.IContenedorDeGrafos;
import fGrafico.IContenedorDePartesPerifericas;
import fGrafico.ICuadernoDeDiseno;
import fGrafico.IExportableAImagen;
import fGrafico.IFabricador;
import fGrafico.INodo;
import fGrafico.IOrdenador;
import fGrafico.IPizarra;
import fGrafico.IPoseedorDeTexto;
import fGrafico.IRecortador;
import fGrafico.ISeteableAPresentable;
import fGrafico.TRelacionComodin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FontDialog;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Widget;

/**
 * Besides the board contract, it is an IColega, so every change is reported through cambiado to
 * the IMediador it holds, and an ISeteableAPresentable, whose recursive reset runs before each
 * paint.
 */
public class Pizarra implements IPizarra, ICambiable, IExplorable, IColega,
		IExportableAImagen, ISeteableAPresentable, IComponentable {


	/**
	 * Static, so shared by every board: setMomento sets it to whether the moment being restored
	 * has a type other than ACCION_NINGUNO, and sets it back to false when it finishes.
	 */
	public static boolean HAY_MOMENTO = false;
	/**
	 * Action codes kept in TIPO_DE_ACCION and copied into each MomentoDePizarra made by
	 * crearMomento; deshacer and rehacer store 12 and 13, which lie past these named codes.
	 */
	public static final int ACCION_NINGUNO = 0;
	public static final int ACCION_CREACION = 1;
	public static final int ACCION_ESPECIFICACION = 2;
	public static final int ACCION_BORRADO = 3;
	public static final int ACCION_MOVIMIENTO = 4;
	public static final int ACCION_ADELANTANDO = 5;
	public static final int ACCION_ATRAZANDO = 6;
	public static final int ACCION_ALINIAMIENTO = 7;
	public static final int ACCION_PEGUE = 8;
	public static final int ACCION_COPIA = 9;
	public static final int ACCION_CARGUE = 10;
	public static final int ACCION_RECURSO = 11;

	/**
	 * Kind of the next moment. crearMomento() and crearMomento(boolean) read it together with
	 * nombreDelMomento and rutaDelIconoDelMomento, so the three are set together right before the
	 * Hilador runs.
	 */
	public int TIPO_DE_ACCION = ACCION_NINGUNO;
	public String rutaDelIconoDelMomento, nombreDelMomento;
	/**
	 * List order is paint order: pintarElementosVisuales walks it by index, so later nodes are
	 * drawn over earlier ones, and crearNodo puts combined fragments at index 0 to lie beneath
	 * everything else.
	 */
	List<Nodo> nodos;
	/**
	 * Painted after all nodes. The last element is taken as the arc being tied: isAtandoUnArco,
	 * estaAtandoseUnArco, estaMedioAtadoUnArco and puedeElArcoAtarseAEsteGrafo all look at
	 * arcos.get(size - 1).
	 */
	List<Arco> arcos;

	protected String nombre;

	protected String nombreDeArchivo;
	protected String nombreDelDiagrama;
	protected String rutaDelPaquete;
	protected String rutaDelArchivo;
	/**
	 * Built on first request by generarIdentificador and then kept; cargarTPizarra restores a
	 * saved one.
	 */
	protected String identificador;
	/**
	 * Scale applied to drawing through ponerZoomAlGC and undone on mouse coordinates by
	 * aplicarFactorDeEscalaAlEvento; at 1.0 no Transform is created at all.
	 */
	private float zoom = 1.0f;
	private Color color = new Color(255, 255, 255);
	public Color colorDeFuente = LandF.COLOR_DE_FUENTE;
	/**
	 * Null on boards made by the canvas-less constructor, which is exactly what
	 * esLaPizarraDeUnMarcoGragico tests.
	 */
	public transient Canvas canvas;
	/**
	 * Scroll origin and viewport size of the parent ScrolledComposite in canvas pixels, refreshed
	 * on every paint; the background is filled and the buffer is copied over exactly this
	 * rectangle.
	 */
	public transient Point origen;
	public transient Point tamaño;

	public Color getColorDeFuente() {
		return colorDeFuente;
	}

	/**
	 * Both must be true for presentar to repaint: presentar sets desdeElExterior, and deshacer or
	 * rehacer set desdeElInterior.
	 */
	transient boolean desdeElExterior = false;
	transient boolean desdeElInterior = false;
	transient Font fuente;
	/**
	 * Line height used for text: the larger of a sample word's text extent and the font metrics
	 * height, as computed by actuaizarAltoDeFuente.
	 */
	public transient int alto_de_fuente;
	static final int ANCHO_DEL_SCROLL = 40;

	public transient boolean contandoTodosLosMomentos = true;
	/**
	 * Created by incializarELMomento. deshacer, rehacer, hilarUnMomento and the moment helpers
	 * call it without a null check, so that method has to run first.
	 */
	public transient Hilador hilador;
	/**
	 * Key currently held, compared against SWT.SHIFT to keep a multiple selection instead of
	 * reducing it to the last hit.
	 */
	transient int tecla = 0;

	/**
	 * Static switch for a transparent background; pintarElementoVisual also forces it on when
	 * advanced graphics are missing.
	 */
	static boolean trasparente;
	private static byte[] fondoTrasparente;
	/**
	 * Single off-screen image shared by every board, sized 2500×3000 in the static block; anything
	 * drawn outside that area is lost.
	 */
	public static final Image buffer;
	/**
	 * Hit lists filled from a mouse event by the definirPorAdelantado methods before an action
	 * reads them. They are replaced by new lists rather than cleared, so a list obtained earlier
	 * keeps its old content.
	 */
	protected transient List<Nodo> nodosEscogidosPorAdelantado;
	protected transient List<Arco> arcosEscogidosPorAdelantado;
	protected transient List<LineaDeTexto> textosEscogidosPorAdelantado;

	protected transient List<AGrafo> focosFuenteEscogidosPorAdelantado;

	protected transient List<AGrafo> focosObjetivoEscogidosPorAdelantado;
	/**
	 * Armed creation tool, non-null while the next click should create something. crear toggles
	 * it, anularLaFabrica clears it, and every creation path clears it when done.
	 */
	transient IFabricador fabrica;
	public transient AdminCreacion escuchaCreador;

	/**
	 * Returns the raw pixel bytes of a 2500×3000 32-bit image filled with the given colour, or
	 * null when trasparente is off. The size matches the shared buffer, so
	 * crearBufferConPosibleTransparencia can copy the whole array into it.
	 */
	static byte[] getFondo(RGB rgb) {
		ImageData imageData = null;
		if (trasparente) {
			imageData = new ImageData(2500, 3000, 32, new PaletteData(0xff00, 0xff0000, 0xff000000));
			// The chained assignment makes the fill colour the image's transparent pixel value as
			// well.
			int valor = imageData.transparentPixel = imageData.palette.getPixel(rgb);
			for (int i = 0; i < imageData.width; i++) {
				for (int j = 0; j < imageData.height; j++) {
					imageData.setPixel(i, j, valor);
				}
			}
			return imageData.data;
		}
		return null;
	}

	/**
	 * Built during field initialization with this, before any constructor body has run, so these
	 * helpers receive a board whose later fields are still unset.
	 */
	transient AdminMomentos gestorDeMomentos = new AdminMomentos(this);
	public transient AdminMouse mouse = new AdminMouse(this);


	/**
	 * Mediator told about every change through cambiado; when it is null, cambiado does nothing.
	 */
	private transient IMediador directorDeArtefactos;
	public transient ISelectorDeArea selectorDeArea;
	transient IReglaDeDibujo reglaDeDibujo;
	public transient IOrdenador ordenador;
	transient Grillador grillador;
	transient ExportadorDePDF gPDF;
	transient ExportadorDeImagen exportadorDeImagen;
	transient Fotografo tomadorDeImagen;
	transient Impresora impresora;

	transient Estucador estucador;
	public transient Metamodelador metamodelador;
	transient ICuadernoDeDiseno cuandernoDeDiseno;
	/**
	 * Sheets restored from a TPizarra, handed to the design notebook in incializarELMomento once
	 * the notebook exists.
	 */
	transient List<THoja> hojas = null;

	/**
	 * Current targets for metrics, profile, code, execution, debugging, tests and resources. The
	 * Object setters cast their argument to Nodo, so any other type throws ClassCastException.
	 */
	transient Nodo nodoDeLaMetricaActual;
	transient Nodo nodoDelPerfilActual;
	transient Nodo nodoDelCodigoActual;
	transient Nodo nodoDeLaEjecucionActual;
	transient Nodo nodoDeLaDepuracionActual;
	transient Nodo nodoDeLaPruebaActual;
	transient List<Nodo> nodosDeLaPruebaActual;
	transient Nodo nodoDelRecursoActual;

	/**
	 * Set for inner boards; sacarLaPizarraPrincipal uses its pizarraPrincipal when this board has
	 * no visible canvas.
	 */
	transient Pizarrita pizarritaContenedora;

	transient int estadoDeCambiado = 0;
	/**
	 * Set by the scroll-bar listener in adicionarPintorEscucha while a drag is in progress, and
	 * cleared on other scroll events.
	 */
	public transient boolean escrolo;

	GC pintorDelEscrol;

	/**
	 * Trial arc built from the arc factory by puedeElArcoAtarseAEsteGrafo, so that its rule can be
	 * asked before a real arc exists; anularLaFabrica drops it.
	 */
	transient Arco arco_de_ensayo;
	IOperacion operacion;

	/**
	 * Builds the canvas-backed board first and then loads the stored state, so the lists and
	 * grillador created during inicializar are replaced by those of the TPizarra.
	 */
	public Pizarra(IMediador directorDeArtefactos, TPizarra tpizarra, Composite componente, int estilo) {
		this(directorDeArtefactos, componente, estilo);
		cargarTPizarra(tpizarra);
	}

	/**
	 * The private constructor must run first, because inicializar needs the canvas and casts its
	 * parent to ScrolledComposite.
	 */
	public Pizarra(IMediador directorDeArtefactos, Composite componente, int estilo) {
		this(componente, estilo);
		inicializar(directorDeArtefactos);
	}

	/**
	 * Creates the Hilador with the saved counting mode. Only if the design notebook could be
	 * created does it receive the sheets loaded from the TPizarra.
	 */
	public void incializarELMomento() {
		hilador = new Hilador(this);
		hilador.setContandoTodosLosMomentos(contandoTodosLosMomentos);
		if (crearCuadernoDeDiseno()) {
			if (hojas != null) {
				cuandernoDeDiseno.setListaDeHojas(hojas);
			}
		}

	}

	/**
	 * NO_BACKGROUND keeps SWT from filling the background; the paint handler covers the whole view
	 * by copying the buffer.
	 */
	private Pizarra(Composite padre, int estilo) {
		canvas = new Canvas(padre, estilo | SWT.DOUBLE_BUFFERED | SWT.NO_BACKGROUND);
		// Event handlers get the Pizarra back from the widget through this key, as
		// diligenciarInterfazRequeridaOproveida does.
		canvas.setData("pizarra", this);
	}

	/**
	 * The lists and the grillador are taken by reference, not copied, so the TPizarra and this
	 * pizarra share them. The grillador is pointed back at this instance. Any previous font is
	 * disposed before it is replaced, and a null saved font colour keeps the current one.
	 */
	private void cargarTPizarra(TPizarra tpizarra) {
		this.nodos = tpizarra.nodos;
		this.arcos = tpizarra.arcos;
		if (tpizarra.grillador != null) {
			this.grillador = tpizarra.grillador;
			this.grillador.setPizarra(this);
		}
		hojas = tpizarra.listaDeHojas;
		nombre = tpizarra.nombre;
		nombreDeArchivo = tpizarra.nombreDeArchivo;
		nombreDelDiagrama = tpizarra.nombreDelDiagrama;
		rutaDelPaquete = tpizarra.rutaDelPaquete;
		rutaDelArchivo = tpizarra.rutaDelArchivo;
		identificador = tpizarra.identificador;
		zoom = tpizarra.zoom;
		color = tpizarra.color;
		colorDeFuente = (tpizarra.colorDeFuente != null) ? tpizarra.colorDeFuente : colorDeFuente;
		if (tpizarra.fuente != null) {
			if (fuente != null) {
				fuente.dispose();

			}
			// Name, height and style come from the saved Fuente, and alto_de_fuente is measured
			// again for the new font.
			fuente = new Font(null, tpizarra.fuente.nombre, tpizarra.fuente.altura, tpizarra.fuente.estilo);
			actuaizarAltoDeFuente();
		}
		contandoTodosLosMomentos = tpizarra.contandoTodosLosMomentos;
	}

	/**
	 * Only fills a missing identifier, so it stays stable once made. It joins the diagram name,
	 * the routed name with extension and this object's toString, which this class does not
	 * override. With a null diagram name, string concatenation writes "null" at the start.
	 */
	private void generarIdentificador() {
		if (identificador == null) {

			identificador = nombreDelDiagrama + getNombreEnrutadoConExtrension() + this;
		}
	}

	public String getIdentificador() {
		generarIdentificador();
		return identificador;
	}

	/**
	 * Canvas-less board: no widget, listeners or components such as ordenador or estucador are
	 * created, and grillador exists only if the TPizarra brings one. Methods that use those
	 * components cannot be called on it. tpizarra may be null.
	 */
	public Pizarra(IMediador directorDeArtefactos, TPizarra tpizarra) {
		this.directorDeArtefactos = directorDeArtefactos;
		inicializarArcosYNodos();
		if (tpizarra != null) {
			cargarTPizarra(tpizarra);
		}
	}

	/**
	 * Refreshes origen and tamaño and lets each top-level grafo decide whether it falls outside
	 * the viewport, in unzoomed model units: with the scroll origin at (300, 150) and zoom 1.5,
	 * the check uses (200, 100).
	 */
	void actualizarOrigenTamaño() {
		if (canvas == null)
			return;
		origen = ((ScrolledComposite) canvas.getParent()).getOrigin();
		tamaño = ((ScrolledComposite) canvas.getParent()).getSize();
		Point po = getOrigenTeniendoEnCuentaElZoom();
		Point ta = getTamañoTeniendoEnCuentaElZoom();
		for (Nodo nodo : nodos) {
			nodo.getGrafo().verficarRecorte(po.x, po.y, ta.x, ta.y);
		}
	}

	/**
	 * Gives every node inside a grafo's inner board the same recortado flag as the grafo,
	 * recursing through deeper boards. If a grafo is both a container and an IAnidador, the
	 * IAnidador board is used because it is checked last.
	 */
	void propagarRecorteALosContenidos(AGrafo grafo, boolean recortado) {
		List<Nodo> nodos = null;
		if (grafo instanceof IContenedorDeGrafos) {
			nodos = ((Pizarra) ((IContenedorDeGrafos) grafo).getPizarra()).getNodos();
		}
		if (grafo instanceof IAnidador) {
			nodos = ((Pizarra) ((IAnidador) grafo).getContenedor().getPizarra()).getNodos();
		}
		if (nodos != null) {
			for (Nodo nodo : nodos) {
				nodo.getGrafo().setRecortado(recortado);
				propagarRecorteALosContenidos(nodo.getGrafo(), recortado);
			}
		}
	}

	/**
	 * Same refresh as actualizarOrigenTamaño, but the width and height passed are one less, the
	 * flag is pushed into inner boards, and the board is repainted at the end.
	 */
	private void actualizarOrigenTamañoYBuffer() {
		origen = ((ScrolledComposite) canvas.getParent()).getOrigin();
		tamaño = ((ScrolledComposite) canvas.getParent()).getSize();
		Point po = getOrigenTeniendoEnCuentaElZoom();
		Point ta = getTamañoTeniendoEnCuentaElZoom();
		for (Nodo nodo : nodos) {
			nodo.getGrafo().verficarRecorte(po.x, po.y, ta.x - 1, ta.y - 1);
			propagarRecorteALosContenidos(nodo.getGrafo(), nodo.getGrafo().isRecortado());
		}
		hacerDobleBuffer();
	}

	/**
	 * The paint handler ignores the event's GC and redraws the whole board through the shared
	 * buffer; forceFocus keeps keyboard focus on the canvas after each repaint.
	 */
	private void adicionarPintorEscucha() {
		canvas.addListener(SWT.Paint, e -> {
			pintorDelEscrol = null;
			canvas.forceFocus();
			actualizarOrigenTamañoYBuffer();
		});
		// While the scroll bar is being dragged only the flag is set; the repaint happens afterwards
		Listener l = e -> {
			// A drag only sets escrolo, unless its detail bits carry PAGE_UP or ARROW_UP; every
			// other scroll event clears the flag and repaints at once.
			if ((e.detail & SWT.DRAG) == SWT.DRAG) {
				if ((e.detail & SWT.PAGE_UP) != SWT.PAGE_UP && (e.detail & SWT.ARROW_UP) != SWT.ARROW_UP) {
					escrolo = true;
				} else {
					escrolo = false;
					actualizar();
				}
			} else {
				escrolo = false;
				actualizar();
			}
		};
		((ScrolledComposite) canvas.getParent()).getVerticalBar().addListener(SWT.Selection, l);
		((ScrolledComposite) canvas.getParent()).getHorizontalBar().addListener(SWT.Selection, l);
	}

	/**
	 * Fresh, empty lists; the arc Vector starts with capacity 10 and grows by 10. Anyone still
	 * holding the old lists keeps them.
	 */
	public void inicializarArcosYNodos() {
		nodos = new ArrayList<>();
		arcos = new Vector<>(10, 10);
		textosEscogidosPorAdelantado = new Vector<>();
		nodosEscogidosPorAdelantado = new Vector<>();
		arcosEscogidosPorAdelantado = new Vector<>();
	}

	/**
	 * The cast requires the mediator to be a MarcoDeTrabajo. The mouse helper is attached at once,
	 * while AdminCreacion is attached only by crear when a factory is armed. The font is loaded
	 * last, and its height is measured on the shared buffer.
	 */
	private void inicializar(IMediador directorDeArtefactos) {
		canvas.setBackground(LandF.SWT_BLANCO);
		adicionarPintorEscucha();
		this.directorDeArtefactos = directorDeArtefactos;

		escuchaCreador = new AdminCreacion((MarcoDeTrabajo) directorDeArtefactos, this);
		canvas.addMouseListener(mouse);
		canvas.addMouseMoveListener(mouse);
		inicializarArcosYNodos();
		new AdminTeclado(this);
		crearComponentes();
		inicializarOrigenTamañoYCrearLiberadorDelBuffer();
		cargarFuentePorDefecto();
	}

	/**
	 * Local .ttf files are loaded before the named 8-point font is created, so that name can
	 * resolve. The display dispose listener reads the field only at dispose time, so it releases
	 * whichever font is current then; each call adds one more such listener.
	 */
	void cargarFuentePorDefecto() {
		cargarFuntesLocales();
		fuente = new Font(Display.getDefault(), "Ubuntu", 8, SWT.NORMAL);
		if (fuente != null) {
			actuaizarAltoDeFuente();
			Display.getDefault().addListener(SWT.Dispose, e -> {
				fuente.dispose();
			});
		} else {
			alto_de_fuente = 14;
		}

	}

	/**
	 * Looks up the optional design notebook by its registered name and builds it with this board
	 * as the single constructor argument, typed Pizarra. An existing notebook is reused; capacity
	 * 20 is set only when it is first created. Returns false when the name is not registered or
	 * the lookup throws SecurityException or IllegalArgumentException.
	 */
	private boolean crearCuadernoDeDiseno() {
		if (MarcoIngenierilArtistico.admin.existeElElemento("Cuaderno de Diseño")) {
			try {
				@SuppressWarnings("rawtypes")
				Class clazz[] = { Pizarra.class };
				Object objs[] = { this };
				if (cuandernoDeDiseno == null) {
				cuandernoDeDiseno = (ICuadernoDeDiseno) MarcoIngenierilArtistico.admin.getElemento("Cuaderno de Diseño",clazz,objs);
				cuandernoDeDiseno.setCapacidad(20);
				}
				return (cuandernoDeDiseno != null) ? true : false;
			} catch (SecurityException | IllegalArgumentException e) {
			}
		}
		return false;
	}

	/**
	 * Same lookup for the area selector. Any exception is printed and the method returns false,
	 * leaving selectorDeArea as it was.
	 */
	private boolean crearSelectorDeArea() {
		if (MarcoIngenierilArtistico.admin.existeElElemento("Selector de Area")) {
			try {
				@SuppressWarnings("rawtypes")
				Class clazz[] = { Pizarra.class };
				Object objs[] = { this };
				selectorDeArea = (ISelectorDeArea) MarcoIngenierilArtistico.admin.getElemento("Selector de Area", clazz, objs);
				return selectorDeArea != null ? true : false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * The drawing ruler starts hidden; mostrarOcultar toggles it, and tieneNodosEscogidosYVisibles
	 * checks its visibility.
	 */
	private boolean crearReglaDeDibujo() {
		if (MarcoIngenierilArtistico.admin.existeElElemento("Regla de Dibujo")) {
			try {
				@SuppressWarnings("rawtypes")
				Class clazz[] = { Pizarra.class };
				Object objs[] = { this };
				reglaDeDibujo = (IReglaDeDibujo) MarcoIngenierilArtistico.admin.getElemento("Regla de Dibujo", clazz, objs);
				if (reglaDeDibujo != null) {
					reglaDeDibujo.setVisible(false);
				}
				return (reglaDeDibujo != null) ? true : false;
			} catch (SecurityException | IllegalArgumentException e) {
			}
		}
		return false;
	}

	/**
	 * Selector and ruler are optional and may stay null. The remaining helpers are always built
	 * here, and methods such as getGrilla, imprimir and hacerToma use them without null checks.
	 */
	private void crearComponentes() {
		crearSelectorDeArea();
		crearReglaDeDibujo();
		ordenador = new Ordenador(this);
		grillador = new Grillador(this);
		exportadorDeImagen = new ExportadorDeImagen(this);
		gPDF = new ExportadorDePDF(this);
		tomadorDeImagen = new Fotografo(this);
		impresora = new Impresora(this);
		estucador = new Estucador(this);
	}

	/**
	 * Builds a 32-bit image of the requested size. With trasparente on, it copies the prepared
	 * background bytes into it, building them first if missing, and marks the background colour as
	 * transparent. The copy length is this image's data length, so the size must not exceed the
	 * 2500×3000 background. Display.getCurrent needs a thread that has a current display.
	 */
	static Image crearBufferConPosibleTransparencia(int ancho, int alto) {
		ImageData datos = new ImageData(ancho, alto, 32, new PaletteData(0xff00, 0xff0000, 0xff000000));
		if (trasparente) {
			if (fondoTrasparente == null) {
				fondoTrasparente = getFondo(LandF.SWT_FONDO_TRANSPARENTE.getRGB());
			}
			System.arraycopy(fondoTrasparente, 0, datos.data, 0, datos.data.length);

			datos.transparentPixel = datos.palette.getPixel(LandF.SWT_FONDO_TRANSPARENTE.getRGB());
		}
		return new Image(Display.getCurrent(), datos);
	}

	/**
	 * Releases the font when the canvas is disposed; the buffer is shared by every board.
	 */
	private void inicializarOrigenTamañoYCrearLiberadorDelBuffer() {
		// Reads the parent's origin and size once, so origen and tamaño are set before the first
		// paint.
		origen = ((ScrolledComposite) canvas.getParent()).getOrigin();
		tamaño = ((ScrolledComposite) canvas.getParent()).getSize();
		canvas.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				if (fuente != null && !fuente.isDisposed()) {
					fuente.dispose();
				}
			}
		});

	}

	/**
	 * Returns the Transform so the caller can dispose it after drawing, or null at zoom 1. At zoom
	 * 2, a grafo stored at (10, 10) is drawn at (20, 20) in the buffer.
	 */
	private Transform ponerZoomAlGC(GC pintor) {
		if (zoom != 1.0f) {
			Transform t = new Transform(Display.getCurrent());
			t.scale(zoom, zoom);
			pintor.setTransform(t);
			return t;
		}
		return null;
	}

	/**
	 * Turns on advanced mode, antialiasing and high interpolation. When the platform refuses
	 * advanced mode, it writes a notice at (30, 30) and returns false.
	 */
	private boolean soportaGraficosAvanzados(GC pintor) {
		pintor.setAdvanced(true);
		pintor.setAntialias(SWT.ON);
		pintor.setTextAntialias(SWT.ON);

		pintor.setInterpolation(SWT.HIGH);
		if (!pintor.getAdvanced()) {
			pintor.drawText("Advanced graphics not supported", 30, 30, true);
			return false;
		}
		return true;
	}

	/**
	 * Each element gets its own GC on the shared buffer, so font, transform and state never carry
	 * over between elements. Losing advanced graphics resets zoom to 1 and flips two static
	 * switches, which affects every board from then on.
	 */
	private void pintarElementoVisual(AElementoVisual ev) {
		GC pintor = new GC(buffer);
		if (fuente != null) {
			pintor.setFont(fuente);
		}

		if (!soportaGraficosAvanzados(pintor)) {
			zoom = 1f;
			trasparente = true;
			ARecta.MODO_POSICION_ABSOLUTA = false;
		}

		// The metamodel hook can adjust the GC for this element before the element draws itself.
		if (metamodelador != null && metamodelador.isActivado()) {
			metamodelador.activarElMetamodeloAlNodo(pintor, ev);
		}
		Transform t = ponerZoomAlGC(pintor);
		ev.dibujar(pintor, this, true, null);
		if (t != null) {
			t.dispose();
		}
		pintor.dispose();

	}

	/**
	 * Raw List because it paints both nodes and arcs, and invisible elements are skipped. With
	 * clipping on, a Nodo is judged by its grafo's recortado flag and any other IRecortador by its
	 * own flag; elements that are not IRecortador are always drawn.
	 */
	private void pintarElementosVisuales(List elementosVisuales, boolean hayQueTenerEncuentaElRecorte) {
		if (elementosVisuales == null || buffer == null)
			return;
		AElementoVisual ev;
		for (int i = 0; i < elementosVisuales.size(); i++) {
			ev = (AElementoVisual) elementosVisuales.get(i);
			if (!ev.isVisible()) {
				continue;
			}
			if (ev instanceof IRecortador) {
				if (hayQueTenerEncuentaElRecorte) {
					if (ev instanceof Nodo) {
						if (!((Nodo) ev).getGrafo().isRecortado()) {
							pintarElementoVisual(ev);
						}
					} else if (!((IRecortador) ev).isRecortado()) {
						pintarElementoVisual(ev);
					}
				} else {
					pintarElementoVisual(ev);
				}
			} else {
				pintarElementoVisual(ev);
			}
		}
	}

	public void estucar(GC pintorDelBuffer, boolean aColor, boolean dibujarElementosExtras, boolean parcial) {
		estucador.estucar(pintorDelBuffer, buffer, aColor, dibujarElementosExtras, parcial);
	}

	/**
	 * Prepares the GC for background painting. With no estucador, or with a transparent buffer,
	 * caso is 2, which fills the viewport plus one pixel on each side with the selection colour.
	 * Otherwise the estucador paints the background, receiving the extras and parcial flags.
	 */
	private void limpiarElAreaDeDibujoPreparandolaParaDibujarSobreElla(boolean conClipping, GC pintorDelBuffer, boolean dibujarElementosExtras, boolean parcial) {
		pintorDelBuffer.setForeground(canvas.getForeground());
		pintorDelBuffer.setFont(getFont());
		if (conClipping) {
			pintorDelBuffer.setClipping(origen.x, origen.y, tamaño.x, tamaño.y);
		}
		if (estucador == null || trasparente) {
			int caso = 2;
			switch (caso) {
			case 0:
				break;
			case 1:
				Image imagen = MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/complementos/recursos/fondoLimpio.png");
				pintorDelBuffer.drawImage(imagen, 0, 0);

				break;
			case 2:
				pintorDelBuffer.setBackground(LandF.SWT_COLOR_DE_ESCOGENCIA);
				pintorDelBuffer.fillRectangle(origen.x, origen.y, tamaño.x + 1, tamaño.y + 1);
				break;
			}
		} else {
			estucar(pintorDelBuffer, true, dibujarElementosExtras, parcial);
		}
	}

	/**
	 * Clears presentado on every grafo, recursing into container boards, IAnidador boards and
	 * IMetodo grafos; pintarEnElBuffer calls it just before the nodes are drawn.
	 */
	@Override
	public void setearANoPresentable() {
		for (int i = 0; i < nodos.size(); i++) {
			AGrafo grafo = nodos.get(i).getGrafo();
			grafo.setPresentado(false);
			if (grafo instanceof IContenedorDeGrafos) {
				((Pizarra) ((IContenedorDeGrafos) grafo).getPizarra()).setearANoPresentable();
			}
			if (grafo instanceof IAnidador) {
				((Pizarra) ((IAnidador) grafo).getContenedor().getPizarra()).setearANoPresentable();
			}
			if (grafo instanceof IMetodo) {
				((ISeteableAPresentable) grafo).setearANoPresentable();
			}
		}
	}

	/**
	 * Layer order into the buffer: background without zoom; grid with zoom when extras are on;
	 * reset of presentado; nodes; arcs; selector and ruler with zoom; design notebook without zoom
	 * when extras are on; the photographer's exposure with zoom. A new GC is opened per layer
	 * because the layers differ in transform.
	 */
	public void pintarEnElBuffer(boolean conClipping, boolean hayQueTenerEncuentaElRecorte, boolean dibujarElementosExtras, boolean parcial) {
		if (canvas == null)
			return;
		GC pintorDelBuffer = new GC(buffer);

		limpiarElAreaDeDibujoPreparandolaParaDibujarSobreElla(conClipping, pintorDelBuffer, dibujarElementosExtras, parcial);

		pintorDelBuffer.dispose();

		pintorDelBuffer = new GC(buffer);
		Transform t = ponerZoomAlGC(pintorDelBuffer);
		if (dibujarElementosExtras) {
			grillador.dibujar(pintorDelBuffer, this, true, null);
		}
		pintorDelBuffer.dispose();
		if (t != null)
			t.dispose();

		setearANoPresentable();

		pintarElementosVisuales(nodos, hayQueTenerEncuentaElRecorte);
		pintarElementosVisuales(arcos, hayQueTenerEncuentaElRecorte);
		pintorDelBuffer = new GC(buffer);
		t = ponerZoomAlGC(pintorDelBuffer);
		if (selectorDeArea != null) {
			selectorDeArea.dibujar(pintorDelBuffer, this, true, null);
		}
		if (reglaDeDibujo != null) {
			reglaDeDibujo.dibujar(pintorDelBuffer, this, true, null);
		}

		pintorDelBuffer.dispose();
		if (t != null)
			t.dispose();


		if ((cuandernoDeDiseno != null) && dibujarElementosExtras) {
			pintorDelBuffer = new GC(buffer);
			cuandernoDeDiseno.dibujar(pintorDelBuffer, this, true, null);
			pintorDelBuffer.dispose();
		}

		pintorDelBuffer = new GC(buffer);
		t = ponerZoomAlGC(pintorDelBuffer);
		tomadorDeImagen.mostraExposicion(pintorDelBuffer);

		pintorDelBuffer.dispose();
		if (t != null)
			t.dispose();
	}

	/**
	 * Copies only the visible rectangle, at the same coordinates in source and target, because
	 * buffer and canvas share one coordinate space. A pending pintorDelEscrol is used once and
	 * dropped; otherwise a GC on the canvas is opened and disposed.
	 */
	public void pasarPinturaAlCanvas() {
		if (canvas == null)
			return;
		if (pintorDelEscrol != null) {
			pintorDelEscrol.drawImage(buffer, origen.x, origen.y, tamaño.x, tamaño.y, origen.x, origen.y, tamaño.x, tamaño.y);
			pintorDelEscrol = null;
		} else {
			GC pintor = new GC(canvas);
			pintor.drawImage(buffer, origen.x, origen.y, tamaño.x, tamaño.y, origen.x, origen.y, tamaño.x, tamaño.y);
			pintor.dispose();
		}
	}

	/**
	 * Paints with clipping, recorte checks, extras and the parcial flag all on, then copies the
	 * result to the screen.
	 */
	public final void hacerDobleBuffer() {
		pintarEnElBuffer(true, true, true, true);
		pasarPinturaAlCanvas();
	}

	@Override
	public void actualizar() {
		hacerDobleBuffer();
	}

	/**
	 * Same full paint into the buffer, leaving the canvas unchanged.
	 */
	public void actualizarEnBuffer() {
		pintarEnElBuffer(true, true, true, true);
	}

	private boolean sePuedePintarYa_UnaSolaVezPorEvento() {
		if (desdeElInterior && desdeElExterior) {
			return true;
		}
		return false;
	}

	/**
	 * Repaints only when deshacer or rehacer has also set desdeElInterior; neither flag is cleared
	 * here.
	 */
	@Override
	public void presentar() {
		desdeElExterior = true;
		if (sePuedePintarYa_UnaSolaVezPorEvento()) {
			hacerDobleBuffer();
		}
	}

	/**
	 * Disarms the creation tool and drops the trial arc together, so the next rule check builds a
	 * new trial arc from the next factory.
	 */
	public void anularLaFabrica() {
		fabrica = null;
		arco_de_ensayo = null;
	}

	@Override
	public List<Nodo> getNodos() {
		return nodos;
	}

	public void setNodos(List<Nodo> nodos) {
		this.nodos = nodos;
	}

	public List<Arco> getArcos() {
		return arcos;
	}

	public void setArcos(List<Arco> arcos) {
		this.arcos = arcos;
	}


	/**
	 * Calling it with the factory already armed disarms it; any other factory replaces the current
	 * one. The creation listeners are always removed first, so they are never registered twice.
	 * Arc and relation factories also clear the pre-selected arcs.
	 */
	public void crear(IFabricador fabrica) {

		if (fabrica instanceof FabricaDeATrazo || fabrica instanceof TFabricaDeARelacion) {
			desescogerArcosEscogidosPorAdelantado();
		}

		canvas.removeMouseListener(escuchaCreador);
		canvas.removeMouseMoveListener(escuchaCreador);
		if (this.fabrica == fabrica) {
			anularLaFabrica();
		} else {
			this.fabrica = fabrica;
			canvas.addMouseListener(escuchaCreador);
			canvas.addMouseMoveListener(escuchaCreador);
		}
	}


	/**
	 * Collects the selected nodes into nodosBorrados and deletes selected and liberated arcs. Then
	 * it either removes the nodes directly, when the target board has no canvas, or hands them
	 * with this board's arcs to AdminMomentos.administrarBorrado. Only a board with a canvas
	 * reports the change.
	 */
	public void borrarNodoPoniendoEfecto(Pizarra pizarra, List nodosBorrados, List arcosBorrados, Object origen) {
		borrarNodo(pizarra, nodosBorrados, origen);
		borrarArcos();
		if (pizarra.getComposite() == null) {
			for (Nodo nodo : (List<Nodo>) nodosBorrados) {
				pizarra.borrarNodo(nodo, pizarra);
			}
		} else {
			if (!nodosBorrados.isEmpty()) {
				gestorDeMomentos.administrarBorrado(pizarra, nodosBorrados, arcos);
			}
		}
		if (esLaPizarraDeUnMarcoGragico()) {
			cambiado();
		}
	}

	/**
	 * Deletes the current selection of this board; both lists start empty and are filled along the
	 * way.
	 */
	public void borrar(Object origen) {
		List nodosBorrados = new ArrayList(), arcosBorrados = new ArrayList();
		borrarNodoPoniendoEfecto(this, nodosBorrados, arcosBorrados, origen);
	}

	/**
	 * True while an arc or relation tool is armed, or while the newest arc still has no target
	 * node.
	 */
	public boolean isAtandoUnArco() {
		if ((fabrica != null && (fabrica instanceof TFabricaDeARelacion || fabrica instanceof FabricaDeATrazo))
				|| (!arcos.isEmpty() && arcos.get(arcos.size() - 1).getNodoObjetivo() == null)) {
			return true;
		}
		return false;
	}

	/**
	 * Same test for sequence messages: a message factory is armed, or the newest arc is an
	 * IMensaje.
	 */
	public boolean elArcoQueEstaAtandoEsUnMensje() {
		if ((fabrica != null && fabrica instanceof TFabricaDeMensajeDeSecuencia)
				|| (!arcos.isEmpty() && arcos.get(arcos.size() - 1) instanceof IMensaje)) {
			return true;
		}
		return false;
	}

	/**
	 * After an arc ties to a provided or required interface, moves that interface node into the
	 * container of the arc's source, centres it on the click and forwards the mouse-down, so the
	 * node is picked up and selected. It stops when the arc is not in this board's list after
	 * tying. The arc is rehomed first; if the arc has no source afterwards, the interface node is
	 * deleted instead.
	 */
	final void diligenciarInterfazRequeridaOproveida(MouseEvent e, Arco arco) {
		if (esInterfaceProveidaORequerida(arco)) {
			arco.atar(e, null);
			if(!arcos.contains(arco)) return;
			arco.getNodoObjetivo().getGrafo().setElementoVisualEnElQueEstaContenido(arco.getNodoFuente().getGrafo().getElementoVisualEnElQueEstaContenido());
			IContenedorDeGrafos g1 = (IContenedorDeGrafos) arco.getNodoFuente().getGrafo().getElementoVisualEnElQueEstaContenido();
			IContenedorDeGrafos g2 = (IContenedorDeGrafos) arco.getNodoObjetivo().getGrafo().getElementoVisualEnElQueEstaContenido();
			
			
			// The board is taken from the widget that fired the event, which can differ from this
			// board.
			determinarContenedorDelArco((Pizarra)(((Canvas)e.getSource()).getData("pizarra")), arco,g1,g2);
			
			if (arco.getNodoFuente() == null) {
				arco.getNodoObjetivo().getObservadores().removeAll(arco.getNodoObjetivo().getObservadores());
				borrarNodo(arco.getNodoObjetivo(), new ArrayList());
				arco = null;
			} else {
				List<Nodo> nodos = null;
				int x = e.x;
				int y = e.y;
				
				if (arco.getNodoFuente().getGrafo().getElementoVisualEnElQueEstaContenido() != null) {
					Pizarrita pizarrita = (Pizarrita) arco.getNodoFuente().getGrafo().getElementoVisualEnElQueEstaContenido();
					nodos = pizarrita.getNodos();
					pizarrita.getPizarra().desescogerNodos();
					
					// The click is turned into the inner board's coordinates: a pizarrita at
					// relative (100, 50) and a click at (300, 200) give (200, 150), so a 20×10
					// interface is placed at (190, 145).
					int posXRel = pizarrita.getPosicionXRelativaHastaELContenedor(null, this);
					int posYRel = pizarrita.getPosicionYRelativaHastaELContenedor(null, this);

					x = e.x - posXRel;
					y = e.y - posYRel;
					nodos.add((Nodo) arco.getNodoObjetivo());
					IInterface i = (IInterface) arco.getNodoObjetivo().getGrafo();
					((AGrafo) i).setPosicionX(x - ((AGrafo) i).getAncho() / 2);
					((AGrafo) i).setPosicionY(y - ((AGrafo) i).getAlto() / 2);
													
					// The event object is shared, so its coordinates are shifted only for the
					// forwarded mouseDown and restored right after.
					e.x -= posXRel;
					e.y -= posYRel;
					((AGrafo) i).mouseDown(e);
					e.x += posXRel;
					e.y += posYRel;
					((AGrafo) i).setPresionado(true);
					((AGrafo) i).setEscogido(true);
				} else {
					nodos = this.nodos;
					nodos.add((Nodo) arco.getNodoObjetivo());
					desescogerNodos();
					IInterface i = (IInterface) arco.getNodoObjetivo().getGrafo();
					((AGrafo) i).setPosicionX(x - ((AGrafo) i).getAncho() / 2);
					((AGrafo) i).setPosicionY(y - ((AGrafo) i).getAlto() / 2);
					((AGrafo) i).mouseDown(e);
					((AGrafo) i).setPresionado(true);
					((AGrafo) i).setEscogido(true);
				}
				cambiado();
			}
		}
	}

	/**
	 * True when the arc's target grafo is an IInterface whose type has the PROVEIDA or REQUERIDA
	 * bit set; a null arc or a null target gives false.
	 */
	final boolean esInterfaceProveidaORequerida(Arco arco) {
		if (arco != null) {
			if (arco.getNodoObjetivo() != null && arco.getNodoObjetivo().getGrafo() instanceof IInterface) {
				IInterface i = (IInterface) arco.getNodoObjetivo().getGrafo();
				if ((i.getTipo() & IInterface.TIPO_PROVEIDA) == IInterface.TIPO_PROVEIDA || (i.getTipo() & IInterface.TIPO_REQUERIDA) == IInterface.TIPO_REQUERIDA) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * With a container, moves the arc from the board's list into it; with null, the arc stays in
	 * the board's list. The container reference is recorded either way, with null meaning top
	 * level.
	 */
	private void reubicarArco(Pizarra pizarra, Arco arco,IContenedorDeGrafos g){
		if(g != null) { 
			pizarra.getArcos().remove(arco);
			g.adiconarArco(arco);
		}
		arco.setElementoVisualEnElQueEstaContenido((AElementoVisual)g);
		pizarra.cambiado();
	}
	
	/**
	 * Finds a common container for both ends: the same container, or the outer one when one
	 * reports lying inside the other; otherwise the search climbs one level on both sides. When
	 * either side is null, the arc is set to top level, and with both null reubicarArco runs
	 * twice.
	 */
	private void determinarContenedorDelArco(Pizarra pizarra, Arco arco, IContenedorDeGrafos g1, IContenedorDeGrafos g2) {
		if(g1 != null && g2 != null) {
			if (g1 == g2) {
				reubicarArco(pizarra,arco,g1);
			} else if (g1.estaContenidoEnElContenedor(g2)) {
				reubicarArco(pizarra,arco,g2);
			} else if (g2.estaContenidoEnElContenedor(g1)) {
				reubicarArco(pizarra,arco,g1);
			} else {
				determinarContenedorDelArco(pizarra, arco, g1.getContenedor(), g2.getContenedor());
			} 
		} else {
			if(g1 == null) reubicarArco(pizarra,arco,g1);
			if(g2 == null) reubicarArco(pizarra,arco,g2);
		}
	}

	/**
	 * Tries three places in order for the message's source focus: the lifelines of every IObjeto,
	 * then the target foci of existing messages, then a new lifeline on the first pre-selected
	 * object, and the first that accepts wins. The first and third cases return the owning node,
	 * selected; the second selects but returns null.
	 */
	public Nodo crearSentenciaParaNodo(MouseEvent e, Arco arco) {
		List<IAdicionadorDeSentencia> focos;
		// The list alternates each object's focos de vida with the nodo that owns them
		List focosDeVida = SacarTodosLosFocosDeVida();
		// The index advances by two because each pair is a list of foci followed by its node.
		for (int i = 0; i < focosDeVida.size(); i += 2) {
			focos = (List<IAdicionadorDeSentencia>) focosDeVida.get(i);
			for (IAdicionadorDeSentencia foco : focos) {
				if (foco.adicionarSentencia(((IMensaje) arco).getFocoFuente(), e)) {
					((Nodo) focosDeVida.get(i + 1)).setEscogido(true);
					((Nodo) focosDeVida.get(i + 1)).getGrafo().setEscogido(true);
					return ((Nodo) focosDeVida.get(i + 1));
				}
			}
		}
		List<IAdicionadorDeSentencia> focosObjetivo = SacarTodosLosFocosObjetivos();
		for (IAdicionadorDeSentencia foco : focosObjetivo) {
			if (foco.adicionarSentencia(((IMensaje) arco).getFocoFuente(), e)) {
				((AElementoVisual) foco).setEscogido(true);
				((Nodo) ((Arco) foco.getMensajePropietario()).getNodoObjetivo()).setEscogido(true);
				((Nodo) ((Arco) foco.getMensajePropietario()).getNodoObjetivo()).getGrafo().setEscogido(true);
				return null;
			}
		}
		List<Nodo> nodostodosLosNodosEscogidos = SacarTodosLosNodosEscogidosPorAdelantadoConGrafoDeSecuencia();
		if (!nodostodosLosNodosEscogidos.isEmpty()) {
			Nodo nodo = nodostodosLosNodosEscogidos.get(0);
			if (nodo != null && nodo.getGrafo() instanceof IObjeto) {
				((IObjeto) nodo.getGrafo()).adicionarSentenciaEnUnaNuevoFocoDeVida(((IMensaje) arco).getFocoFuente(), e);
				nodo.setEscogido(true);
				nodo.getGrafo().setEscogido(true);
				return nodo;
			}
		}
		return null;
	}

	/**
	 * Offers the new artefact to each top-level nested board in order and stops at the first one
	 * that creates a node; returns null when none accepts.
	 */
	private Nodo direccionarElArtefactoQueSeEstaCreandoHaciaUnPosibleAnidadorOPizarrita(MouseEvent e, IFabricador fabrica) {
		Nodo nodoAdicional = null;
		for (Nodo nodo : nodos) {
			AGrafo grafo = nodo.getGrafo();
			if (grafo instanceof IAnidador) {
				Pizarrita p = (Pizarrita) (((IAnidador) grafo).getContenedor());
				nodoAdicional = p.crearArtefactoParaNodo(e, fabrica);
			} else if (grafo instanceof Pizarrita) {
				nodoAdicional = ((Pizarrita) grafo).crearArtefactoParaNodo(e, fabrica);
			}
			if (nodoAdicional != null) {
				break;
			}
		}
		return nodoAdicional;
	}

	/**
	 * Creates the node first and offers it to each target focus until one accepts; the node is
	 * returned even when none did.
	 */
	private Nodo crearUnaSentenciaDeUML_E(MouseEvent e, IFabricador fabrica) {
		Nodo nodoAdicional = null;
		nodoAdicional = (Nodo) ((FabricaDeAArtefacto) fabrica).crear();
		List<IAdicionadorDeSentencia> focosObjetivo = SacarTodosLosFocosObjetivos();
		for (IAdicionadorDeSentencia foco : focosObjetivo) {
			if (foco.adicionarSentencia(nodoAdicional, e)) {
				break;
			}
		}
		return nodoAdicional;
	}

	/**
	 * Picks the last pre-selected node for frame factories and the first one otherwise, then the
	 * grafo's kind and the factory decide where the new node is attached. For a combined fragment,
	 * the first pre-selected IObjeto receives it. A frame adder can refuse, which yields null;
	 * when it accepts, the selection moves to the new node.
	 */
	private Nodo ubicarElArtefactoQueSeEstaCreandoEnElGrafoQueLoAdicionara(MouseEvent e, IFabricador fabrica) {
		Nodo nodoAdicional = null;
		List<Nodo> nodosAdelantados = getNodosEscogidosPorAdelantado();
		int ultimo = nodosAdelantados.size() - 1;
		Nodo nodo = null;
		if (nodosAdelantados.size() > 0) {
			nodo = (fabrica instanceof TFabricaDeMarco) ? nodosAdelantados.get(ultimo) :
					nodosAdelantados.get(0);
			AGrafo grafo = nodo.getGrafo();
			nodoAdicional = (Nodo) ((FabricaDeAArtefacto) fabrica).crear();
			AGrafo grafoAdicional = nodoAdicional.getGrafo();
			if (grafo instanceof IContenedorDePartesPerifericas && fabrica instanceof TFabricaDePeriferico) {
				((IContenedorDePartesPerifericas) grafo).adicionarPeriferico(nodoAdicional, e);
				grafoAdicional.setElementoVisualEnElQueEstaContenido(grafo.getElementoVisualEnElQueEstaContenido());
			} else if (grafo instanceof IObjeto && fabrica instanceof TFabricaDeCorregion) {
				((IObjeto) grafo).adicionarCorregion(nodoAdicional, e);
				grafoAdicional.setElementoVisualEnElQueEstaContenido(grafo.getElementoVisualEnElQueEstaContenido());
			} else if (grafo instanceof IObjeto && fabrica instanceof TFabricaDeInvarianteDeEstado) {
				((IObjeto) grafo).adicionarInvarianteDeEstado(nodoAdicional, e);
				grafoAdicional.setElementoVisualEnElQueEstaContenido(grafo.getElementoVisualEnElQueEstaContenido());

			} else if (grafo instanceof TFragmentoCombinado && (fabrica instanceof TFabricaDeInvarianteDeEstado || fabrica instanceof TFabricaDeCorregion)) {
				for (int i = 0; i < nodosAdelantados.size(); i++) {
					if (nodosAdelantados.get(i).getGrafo() instanceof IObjeto) {
						nodo = nodosAdelantados.get(i);
						if (fabrica instanceof TFabricaDeCorregion)
							((IObjeto) nodo.getGrafo()).adicionarCorregion(nodoAdicional, e);
						else
							((IObjeto) nodo.getGrafo()).adicionarInvarianteDeEstado(nodoAdicional, e);
						nodoAdicional.getGrafo().setElementoVisualEnElQueEstaContenido(nodo.getGrafo().getElementoVisualEnElQueEstaContenido());
						break;
					}
				}
			} else if (grafo instanceof IAdicionadorDeMarcos) {
				nodoAdicional = !((IAdicionadorDeMarcos) grafo).adicionarNodoConMarco(nodoAdicional, e) ? null : nodoAdicional;
				if (nodoAdicional != null) {
					grafoAdicional.setEscogido(true);
					nodoAdicional.setEscogido(true);
					grafo.setEscogido(false);
					nodo.setEscogido(false);
				}
			} else if (fabrica instanceof TFabricaDeSentencia) {
				nodoAdicional = crearUnaSentenciaDeUML_E(e, fabrica);
			}
		}
		return nodoAdicional;
	}

	/**
	 * With nothing selected, ordinary artefacts go to a nested board and sentences go to a target
	 * focus; otherwise the selected or pre-selected host receives the new node. The factory is
	 * disarmed on every path.
	 */
	public Nodo crearArtefactoParaNodo(MouseEvent e, IFabricador fabrica) {
		Nodo nodoAdicional = null;
		List<Nodo> nodos = getNodosEscogidos();
		if (nodos.isEmpty() && !(fabrica instanceof TFabricaDeMarco) && !(fabrica instanceof TFabricaDeSentencia)) {
			nodoAdicional = direccionarElArtefactoQueSeEstaCreandoHaciaUnPosibleAnidadorOPizarrita(e, fabrica);
		} else if (nodos.isEmpty() && fabrica instanceof TFabricaDeSentencia) {
			nodoAdicional = crearUnaSentenciaDeUML_E(e, fabrica);
		} else {
			nodoAdicional = ubicarElArtefactoQueSeEstaCreandoEnElGrafoQueLoAdicionara(e, fabrica);
		}
		anularLaFabrica();
		return nodoAdicional;
	}

	/**
	 * Centres drawings, images and text horizontally on the click, and vertically too unless the
	 * grafo is an IObjeto of a type outside the listed ones. A width of 81 gives 81 >> 1 = 40, so
	 * a click at x = 200 puts the left edge at 160.
	 */
	private void ubicarGrafo(AGrafo grafo, MouseEvent e) {
		if (grafo instanceof ADibujo || grafo instanceof AImagen || grafo instanceof ATexto) {
			grafo.setPosicionX(e.x - (grafo.getAncho() >> 1));
			if (!(grafo instanceof IObjeto) || ((IObjeto) grafo).getTipo() == IObjeto.OBJETO_DE_COMUNICACION || ((IObjeto) grafo).getTipo() == IObjeto.OBJETO || ((IObjeto) grafo).getTipo() == IObjeto.ACTOR_DE_COMUNICACION || ((IObjeto) grafo).getTipo() == IObjeto.OBJETO_DE_COMUNICACION_DE_INTERFACE || ((IObjeto) grafo).getTipo() == IObjeto.OBJETO_DE_COMUNICACION_DE_CONTROL || ((IObjeto) grafo).getTipo() == IObjeto.OBJETO_DE_COMUNICACION_DE_ENTIDAD
					|| ((IObjeto) grafo).getTipo() == IObjeto.INTERESADO) {
				grafo.setPosicionY(e.y - (grafo.getAlto() >> 1));
			}
		}
	}

	public Nodo crearNodo(MouseEvent e) {
		return crearNodo(e, true, true);
	}

	/**
	 * A pre-selected nested board may claim the node; otherwise it is placed at the click and
	 * appended, or put first for combined fragments so it is painted beneath. Routes are then
	 * passed down: a category gets the package route, its inner board the file route and a system
	 * the diagram name, while other boards and IRuteable grafos get the package route.
	 */
	public Nodo crearNodo(MouseEvent e, boolean isReportandoAlArbol, boolean conEfecto) {
		Nodo nodo = (fabrica instanceof FabricaDeAArtefacto) ? (Nodo) ((FabricaDeAArtefacto) fabrica).crear() :
				(Nodo) fabrica.crear();
		if (!estaDentroDeUnaPizarrita(nodo, e)) {
			AGrafo grafo = nodo.getGrafo();

			ubicarGrafo(grafo, e);
			if (fabrica instanceof TFabricaDeFragmentoCombinado) {
				nodos.add(0, nodo);
			} else {
				nodos.add(nodo);
			}
		}
		if (isReportandoAlArbol) {
			cambiado();
		}
		anularLaFabrica();
		if (nodo.getGrafo() instanceof ICategoria) {
			ICategoria c = (ICategoria) (nodo.getGrafo());
			if (rutaDelPaquete != null) {
				c.setRutaDelNombre(rutaDelPaquete);
			}
			((Pizarrita) c.getContenedor()).getPizarra().setRutaDelArchivo(getRutaDelArchivo());
			if (c instanceof ISistema) {
				((ISistema) c).setNombreDelDiagrama(nombreDelDiagrama);
			}
		} 
			else if (nodo.getGrafo() instanceof Pizarrita) {
			((Pizarrita) nodo.getGrafo()).getPizarra().setRutaDelPaquete(rutaDelPaquete);
		} else if (nodo.getGrafo() instanceof IRuteable) {
			((IRuteable) nodo.getGrafo()).setRutaDelNombre(rutaDelPaquete);
		}

		return nodo;
	}

	/**
	 * Asks each pre-selected Pizarrita or IAnidador board whether it takes the node at the click;
	 * the first one that does is deselected and the search ends.
	 */
	public boolean estaDentroDeUnaPizarrita(INodo nodo,
			MouseEvent e) {
		boolean esta = false;
		List<Nodo> nodos = nodosEscogidosPorAdelantado;
		for (int i = 0; i < nodos.size(); i++) {
			IContenedorDeGrafos contenedor = null;
			AGrafo grafo = nodos.get(i).getGrafo();
			if (grafo instanceof Pizarrita) {
				contenedor = (IContenedorDeGrafos) grafo;
			}
			if (grafo instanceof IAnidador) {
				contenedor = ((IAnidador) grafo).getContenedor();
			}
			if (contenedor != null && contenedor.definirContenencia(nodo, e)) {
				((AElementoVisual) contenedor).setEscogido(false);
				esta = true;
				break;
			}
		}
		return esta;
	}


	public Arco crearArco(MouseEvent e) {
		return crearArco(e, true);
	}

	/**
	 * Creates an arc only when the board has nodes, and appends it so it becomes the arc the tying
	 * checks look at. Returns null otherwise; the factory is disarmed either way.
	 */
	public Arco crearArco(MouseEvent e, boolean isReportandoAlArbol) {
		Arco arco = null;
		if (!nodos.isEmpty()) {
			arco = (Arco) fabrica.crear();
			arcos.add(arco);
		}
		anularLaFabrica();
		return arco;
	}

	/**
	 * Casts and delegates to borrarNodo(Nodo).
	 */
	public void borrarNodo(Object nodo, List nodosBorrados) {
		borrarNodo((Nodo) nodo);
	}

	/**
	 * Removes every liberated arc, untying it from the node first. The index only moves on when
	 * nothing was removed: [a liberated, b, c liberated] removes a at k = 0, keeps b at k = 0,
	 * then removes c at k = 1.
	 */
	private void desatarArcos(List<Arco> arcos, Nodo nodo) {
		for (int k = 0; k < arcos.size();) {
			if (arcos.get(k).isLiberado()) {
				nodo.desatar(arcos.get(k));
				arcos.remove(k);
			} else {
				k++;
			}
		}
	}

	/**
	 * Walks up from a container, untying liberated arcs in each level's arc list. The walk stops
	 * at a level whose list is empty, and above the last container it uses the given board's arcs.
	 */
	private void desatarArcosEnSupercontenedores(AGrafo contenedor, Nodo nodo, Pizarra pizarra) {
		if (contenedor != null && contenedor instanceof IContenedorDeGrafos) {
			List arcos = ((IContenedorDeGrafos) contenedor).getArcos();
			if (!arcos.isEmpty()) {
				desatarArcos(arcos, nodo);
				desatarArcosEnSupercontenedores((AGrafo) contenedor.getElementoVisualEnElQueEstaContenido(), nodo, pizarra);
			}
		} else if (contenedor != null && contenedor instanceof IAnidador) {
			List arcos = ((IAnidador) contenedor).getContenedor().getArcos();
			if (!arcos.isEmpty()) {
				desatarArcos(arcos, nodo);
				desatarArcosEnSupercontenedores((AGrafo) contenedor.getElementoVisualEnElQueEstaContenido(), nodo, pizarra);
			}
		} else if (contenedor == null) {
			desatarArcos(pizarra.getArcos(), nodo);
		}
	}

	/**
	 * Empties the inner board of a container or IAnidador grafo unless that board is a visor.
	 */
	private void borrarLaProfundidad(AGrafo grafo) {
		Pizarrita piz = null;
		if (grafo instanceof IAnidador) {
			piz = (Pizarrita) ((IAnidador) grafo).getContenedor();
		}
		if (grafo instanceof IContenedorDeGrafos) {
			piz = (Pizarrita) grafo;
		}
		if (piz != null && !piz.isVisor()) {
			piz.borrarNodosContenidos();
		}
	}

	/**
	 * Conceptual frames and sentences are only taken out of their owner, and the method returns
	 * early. Other nodes have their inner board emptied, are marked deleted, notify their
	 * observers, lose their liberated arcs here and in enclosing containers, are dropped from the
	 * name registry, and leave the list.
	 */
	public void borrarNodo(Nodo nodo, Pizarra pizarra) {
		if (nodo == null)
			return;
		AGrafo grafo = nodo.getGrafo();
		if (grafo instanceof IMarcoConceptual) {
			if (!nodos.remove(nodo)) {
				if (((IMarcoConceptual) grafo).getMarcoConceptualContenedor() != null) {
					((IMarcoConceptual) grafo).getMarcoConceptualContenedor().getMarcos().remove(nodo);
				}
			}
			return;
		}
		if (grafo instanceof ISentencia) {
			((ISentencia) grafo).getAdicionadorContenedor().removerSentencia(nodo);
			return;
		}
		borrarLaProfundidad(grafo);
		nodo.setBorrado(true);
		nodo.notificar(this);
		desatarArcos(arcos, nodo);
		if (grafo.getElementoVisualEnElQueEstaContenido() != null) {
			desatarArcosEnSupercontenedores((AGrafo) grafo.getElementoVisualEnElQueEstaContenido().getElementoVisualEnElQueEstaContenido(), nodo, pizarra);
		}
		// Categories are unregistered by their routed name, other grafos by their plain name.
		MarcoDeTrabajo.sacarDelRegistro(grafo instanceof ICategoria ? ((ICategoria) grafo).getNombreEnrutado() : grafo.getNombre());
		nodos.remove(nodo);
	}

	public void borrarNodoCancelado(Nodo nodo) {
		borrarNodo(nodo);
	}

	/**
	 * Shorter delete, without the frame, sentence and enclosing-container handling.
	 */
	public void borrarNodo(Nodo nodo) {
		if (nodo == null)
			return;
		AGrafo grafo = nodo.getGrafo();
		borrarLaProfundidad(grafo);
		nodo.setBorrado(true);
		nodo.notificar(this);
		desatarArcos(arcos, nodo);
		MarcoDeTrabajo.sacarDelRegistro(grafo instanceof ICategoria ? ((ICategoria) grafo).getNombreEnrutado() : grafo.getNombre());
		nodos.remove(nodo);
	}



	/**
	 * Selected nodes are collected after their contents are cleared. Unselected frame adders add
	 * their selected frames, and unselected nested boards run their own deletion, with objects
	 * adding their selected internal artefacts. Nothing is removed from this list here.
	 */
	private void borrarNodo(Pizarra pizarra, List nodosABorrar, Object origenDelComando) {
		Nodo nodo = null;
		for (int i = 0; i < nodos.size(); i++) {
			nodo = nodos.get(i);
			AGrafo grafo = nodo.getGrafo();
			if (nodo.isEscogido()) {
				if (grafo instanceof IContenedorDePartesPerifericas) {
					((IContenedorDePartesPerifericas) nodo.getGrafo()).borrarNodosContenidos(this);
				}
				if (grafo instanceof Pizarrita) {
					if (!((Pizarrita) grafo).isVisor()) {
						((Pizarrita) grafo).borrarNodosContenidos();
					}
				}
				nodosABorrar.add(nodo);
			} else if (nodo.getGrafo() instanceof IAdicionadorDeMarcos) {
				((IAdicionadorDeMarcos) nodo.getGrafo()).getMarcosEscogidos(nodosABorrar);
			} else if (grafo instanceof IAnidador) {
				((IAnidador) grafo).getContenedor().borrar(pizarra, origenDelComando);
				if (grafo instanceof IContenedorDePartesPerifericas) {
					((IContenedorDePartesPerifericas) nodo.getGrafo()).borrar(this);
				}
				if (nodo.getGrafo() instanceof IObjeto) {
					List<Nodo> nodos_sentencias_Borrados = ((IObjeto) nodo.getGrafo()).escogerArtefactosInternosABorrar();
					if (!nodos_sentencias_Borrados.isEmpty()) {
						nodosABorrar.addAll(nodos_sentencias_Borrados);
					}
				}
			} else if (grafo instanceof Pizarrita) {
				((IContenedorDeGrafos) grafo).borrar(pizarra, origenDelComando);
				if (grafo instanceof IContenedorDePartesPerifericas) {
					((IContenedorDePartesPerifericas) grafo).borrar(pizarra);
				}
			}
		}
	}

	/**
	 * Each pass removes the head, because borrarNodo always removes the node from the list, so the
	 * loop ends.
	 */
	public void borrarTodosLosNodos() {
		while (!nodos.isEmpty()) {
			borrarNodo(nodos.get(0));
		}
	}

	/**
	 * Recursively removes messages whose container is the given message, untying both ends; k is
	 * stepped back after each removal so the next element is not skipped.
	 */
	private void borrarArcosContenidos(IMensaje mensaje) {
		IMensaje conexionContenida;
		for (int k = 0; k < arcos.size(); k++) {
			conexionContenida = (IMensaje) arcos.get(k);
			if (conexionContenida.getMensajeContenedor() == mensaje) {
				borrarArcosContenidos(conexionContenida);
				arcos.remove(conexionContenida);
				((IArco) conexionContenida).getNodoObjetivo().desatar((IArco) conexionContenida);
				((IArco) conexionContenida).getNodoFuente().desatar((IArco) conexionContenida);

				k--;
			}
		}
	}

	/**
	 * Collects first and deletes afterwards, so the list is not changed while it is being
	 * iterated. A delete moment is recorded only if selected arcs were removed, on the board
	 * returned for the last arc deleted.
	 */
	public void borrarArcos() {
		List<Arco> arcosBorrados = new ArrayList<>();
		List<Arco> arcosLiberados = new ArrayList<>();
		for (Arco arco : arcos) {
			if (arco.isEscogido()) {
				arcosBorrados.add(arco);
			} else if (arco.isLiberado()) {
				arcosLiberados.add(arco);
			}
		}
		Pizarra pizarraDesdeDondeSeBorra = null;
		for (Arco arco : arcosBorrados) {
			pizarraDesdeDondeSeBorra = borrarArco_i(arco);
		}
		for (Arco arco : arcosLiberados) {
			pizarraDesdeDondeSeBorra = borrarArco_i(arco);
		}
		if (!arcosBorrados.isEmpty()) {
			crearMomentoDeBorradoDelArco(pizarraDesdeDondeSeBorra);
		}
	}

	/**
	 * This board when it has a canvas and holds the arc; otherwise the inner board of the arc's
	 * Pizarrita if that board holds it; otherwise this board.
	 */
	private Pizarra obtenerLaPizarraDondeEstaElArcoABorrar(Arco arco) {
		Pizarra pizarra = null;
		if (arcos.contains(arco) && esLaPizarraDeUnMarcoGragico()) {
			pizarra = this;
		} else if (arco.getElementoVisualEnElQueEstaContenido() != null) {
			Pizarrita pizarrita = (Pizarrita) arco.getElementoVisualEnElQueEstaContenido();
			if (pizarrita.pizarra.arcos.contains(arco)) {
				pizarra = pizarrita.pizarra;
			}
		}
		return pizarra == null ? this : pizarra;
	}

	/**
	 * Board under which moments for the arc are recorded: this board when it has a canvas and
	 * holds the arc, otherwise the result of the upward search of the arc's Pizarrita, with this
	 * board as the fallback.
	 */
	public Pizarra obtenerLaPizarraPrincipalUsandoElArco(Arco arco) {
		Pizarra pizarra = null;
		if (arcos.contains(arco) && esLaPizarraDeUnMarcoGragico()) {
			pizarra = this;
		} else if (arco.getElementoVisualEnElQueEstaContenido() != null) {
			Pizarrita pizarrita = (Pizarrita) arco.getElementoVisualEnElQueEstaContenido();
			pizarra = pizarrita.sacarLaPizarraDelPrimerVisorQueEncuentreEnLaContencionHaciaArribaOLaPizarraPrincipalDondeRecideELPropietarioDeEstaPizarrita();
		}
		return pizarra == null ? this : pizarra;
	}

	/**
	 * Removes the arc from its board, removes any nested messages, liberates the arc if needed,
	 * and returns the board for the moment.
	 */
	public Pizarra borrarArco_i(Arco arco) {
		Pizarra pizarra = obtenerLaPizarraDondeEstaElArcoABorrar(arco);
		List arcosEnDondeEstaElArco = pizarra.getArcos();
		arcosEnDondeEstaElArco.remove(arco);
		if (arco instanceof IMensaje) {
			borrarArcosContenidos((IMensaje) arco);
		}
		if (!arco.isLiberado()) {
			arco.liberar();
		}
		return obtenerLaPizarraPrincipalUsandoElArco(arco);
	}


	/**
	 * Comodín relations are removed without a moment, a repaint or a change notice.
	 */
	public void borrarArco(Object arco) {
		borrarArco_i((Arco) arco);
		if(!(arco instanceof TRelacionComodin)) {
			Pizarra pizarraPrincipalDelArco = obtenerLaPizarraPrincipalUsandoElArco((Arco) arco);
			crearMomentoDeBorradoDelArco(pizarraPrincipalDelArco);
			pizarraPrincipalDelArco.actualizar();
			pizarraPrincipalDelArco.cambiado();
		}
	}

	
	/**
	 * Top level only, by the node's own escogido flag.
	 */
	public List<Nodo> getNodosEscogidos() {
		List<Nodo> nodosEscogidos = new ArrayList<>();
		for (int i = 0; i < nodos.size(); i++) {
			if (nodos.get(i).isEscogido()) {
				nodosEscogidos.add(nodos.get(i));
			}
		}
		return nodosEscogidos;
	}

	/**
	 * Broader than the node's flag: also true when its grafo is selected, it holds selected nodes,
	 * a nested frame is selected, an inner board has work in progress, or an object has selected
	 * internal artefacts.
	 */
	private boolean escogencia(Nodo nodo) {
		boolean hayNodosEscogidos = false;
		if (nodo.isEscogido() || nodo.getGrafo().isEscogido() || nodo.contieneNodosEscogidos()) {
			hayNodosEscogidos = true;
		}
		if (nodo.getGrafo() instanceof IAdicionadorDeMarcos && ((IAdicionadorDeMarcos) nodo.getGrafo()).verificarSiHayAlgunMarcoAnidadoEscogido()) {
			hayNodosEscogidos = true;
		}
		if (nodo.getGrafo() instanceof IContenedorDeGrafos && ((IContenedorDeGrafos) nodo.getGrafo()).tieneTrabajoEnCurso(null)) {
			hayNodosEscogidos = true;
		}
		if (nodo.getGrafo() instanceof IAnidador) {
			if (((IAnidador) nodo.getGrafo()).getContenedor().tieneTrabajoEnCurso(null)) {
				hayNodosEscogidos = true;
			}
			if (nodo.getGrafo() instanceof IObjeto && ((IObjeto) nodo.getGrafo()).tieneArtefactosInternosEscogidos()) {
				hayNodosEscogidos = true;
			}
		}
		return hayNodosEscogidos;
	}
	
	/**
	 * Collects by the grafo's flag at every depth; frame adders add their selected frames.
	 */
	public void sacarNodosEscogidosEnTodosLosNiveles(List<Nodo> nodosEscogidos) {
		AGrafo grafo;
		for (Nodo nodo : nodos) {
			grafo = nodo.getGrafo();
			if (grafo.isEscogido())
				nodosEscogidos.add(nodo);
			if (grafo instanceof Pizarrita) {
				((Pizarrita) grafo).pizarra.sacarNodosEscogidosEnTodosLosNiveles(nodosEscogidos);
			} else if (grafo instanceof IAnidador) {
				((Pizarrita) ((IAnidador) grafo).getContenedor()).pizarra.sacarNodosEscogidosEnTodosLosNiveles(nodosEscogidos);
			} else if (grafo instanceof IAdicionadorDeMarcos) {
				((IAdicionadorDeMarcos) grafo).getMarcosEscogidos(nodosEscogidos);
			}
		}
	}

	/**
	 * The assignment inside the if both stores and tests each result, stopping at the first true;
	 * a selected drawing ruler also counts.
	 */
	public boolean tieneNodosEscogidos() {
		boolean hayNodosEscogidos = false;
		for (int i = 0; i < nodos.size(); i++) {
			if (hayNodosEscogidos = escogencia(nodos.get(i))) {
				break;
			}
		}
		if (hayNodosEscogidos || (reglaDeDibujo != null && reglaDeDibujo.isEscogido())) {

			hayNodosEscogidos = true;
		}

		return hayNodosEscogidos;
	}
	
	
	/**
	 * Only visible nodes are tested, and the ruler counts only when it is visible.
	 */
	public boolean tieneNodosEscogidosYVisibles() {
		boolean hayNodosEscogidos = false;
		for (int i = 0; i < nodos.size(); i++) {
			Nodo nodo = nodos.get(i);
			if(nodo.isVisible()) {
				if (hayNodosEscogidos = escogencia(nodo)) {
					break;
				}
			}
		}

		
		if (hayNodosEscogidos || (reglaDeDibujo != null && reglaDeDibujo.isEscogido() && reglaDeDibujo.isVisible())) {
			hayNodosEscogidos = true;
		} 
	
		return hayNodosEscogidos;
	}
	
	
	public Vector getNodosSobrepasados() {
		Vector<Nodo> nodosSobrepasados = new Vector<>();
		for (int i = 0; i < nodos.size(); i++) {
			if (nodos.get(i).isSobrepasado()) {
				nodosSobrepasados.add(nodos.get(i));
			}
		}
		return nodosSobrepasados;
	}

	public boolean tieneNodosSobrepasados() {
		boolean hayNodosSobrepasados = false;
		for (int i = 0; i < nodos.size(); i++) {
			if (nodos.get(i).isSobrepasado()) {
				hayNodosSobrepasados = true;
				break;
			}
		}
		return hayNodosSobrepasados;
	}

	public List getArcosEscogidos() {
		List<Arco> arcosEscogidos = new ArrayList<>();
		for (int i = 0; i < arcos.size(); i++) {
			if (arcos.get(i).isEscogido()) {
				arcosEscogidos.add(arcos.get(i));
			}
		}
		return arcosEscogidos;
	}

	public boolean tieneArcosEscogidos() {
		boolean hayArcosEscogidos = false;
		for (int i = 0; i < arcos.size(); i++) {
			if (arcos.get(i).isEscogido()) {
				hayArcosEscogidos = true;
				break;
			}
		}
		return hayArcosEscogidos;
	}

	public boolean tieneArcosEscogidosYVisibles() {
		boolean hayArcosEscogidos = false;
		for (int i = 0; i < arcos.size(); i++) {
			if (arcos.get(i).isEscogido()&& arcos.get(i).isVisible()) {
				hayArcosEscogidos = true;
				break;
			}
		}
		return hayArcosEscogidos;
	}

	/**
	 * Reports this board to the mediator.
	 */
	@Override
	public void cambiado() {
		if (directorDeArtefactos != null) {
			directorDeArtefactos.visualizadorCambiado(this);
		}
	}

	/**
	 * Adds sentence nodes after their nested ones, so children come before their parent. A source
	 * focus is followed through its message to the target focus's sentences.
	 */
	private void sacarTodosLosNodosAnidados(List<Nodo> nodos, List<Nodo> nodos_s) {
		AGrafo gf_i;
		for (Nodo n_i : nodos_s) {
			gf_i = n_i.getGrafo();
			if (gf_i instanceof IFocoFuente) {
				sacarTodosLosNodosAnidados(nodos, ((IFocoObjetivo) ((IFocoFuente) gf_i).getMensaje().getFocoObjetivo().getGrafo()).getNodosSentencias());
			} else if (gf_i instanceof IAdicionadorDeSentencia) {
				sacarTodosLosNodosAnidados(nodos, ((IAdicionadorDeSentencia) gf_i).getNodosSentencias());
			}
			nodos.add(n_i);
		}
	}


	private void sacarLosNodosFocoDeVidaDeObjeto(List<Nodo> nodos, IObjeto grafo) {
		List<Nodo> nodos_s;
		for (IAdicionadorDeSentencia fv : grafo.getFocosDeVida()) {
			nodos_s = fv.getNodosSentencias();
			sacarTodosLosNodosAnidados(nodos, nodos_s);
		}
	}

	/**
	 * Collects, at every depth, the nodes that carry an efecto. It walks inner boards that are not
	 * visors, IAnidador boards together with an object's lifeline sentences, and frame adders.
	 */
	private void sacarNodosAfectados(Nodo posibleNodoAfectado, List<Nodo> nodosConEfecto) {
		
		if (posibleNodoAfectado.getEfecto() != null) {
		    nodosConEfecto.add(posibleNodoAfectado);
	    } 
	    
	    List<Nodo> nodos = new ArrayList<>();
	    AGrafo grafo = posibleNodoAfectado.getGrafo();
		if (grafo instanceof Pizarrita) {
			if (!((Pizarrita) grafo).isVisor()) {
				nodos = ((Pizarrita) posibleNodoAfectado.getGrafo()).pizarra.getNodos();
			}
		} else if (grafo instanceof IAnidador) {
			nodos = ((Pizarrita) ((IAnidador) grafo).getContenedor()).pizarra.getNodos();
			if (grafo instanceof IObjeto) {
				sacarLosNodosFocoDeVidaDeObjeto(nodos, (IObjeto) grafo);
			}
		} else if (grafo instanceof IAdicionadorDeMarcos) {
			nodos = ((IAdicionadorDeMarcos) grafo).getMarcos();
		}
		for (Nodo nodo : nodos) {
			sacarNodosAfectados(nodo, nodosConEfecto);
		}

	}

	/**
	 * This board while its canvas is visible, otherwise the main board of the enclosing Pizarrita.
	 */
	private Pizarra sacarLaPizarraPrincipal() {
		if (canvas != null && canvas.isVisible()) {
			return this;
		}
		return getPizarritaContenedora().pizarraPrincipal;
	}

	/**
	 * Deserialized copy of the moment's lists, made at once, so later edits to the board do not
	 * change the stored moment.
	 */
	private MomentoDePizarra sacarUnMomentoParaGuardarOriginal(Object momento) {
		return crearMomentoSerializado(((MomentoDePizarra) momento).getNodos(), ((MomentoDePizarra) momento).getArcos(), ACCION_NINGUNO, null, null, true);
	}

	/**
	 * Restores a moment. The lists are filled from a fresh copy and the main board's arc list is
	 * replaced by an empty one. Effects then run on the main board, the pre-selections are
	 * cleared, and objects are relinked to the current classes of every MarcoDeTrabajo.
	 */
	public void setMomento(Object momento) {
		HAY_MOMENTO = ((MomentoDePizarra) momento).getTipoDeMomento() != ACCION_NINGUNO;
		Pizarra pizarraPrincipal = sacarLaPizarraPrincipal();
		MomentoDePizarra momentoDePizarra = sacarUnMomentoParaGuardarOriginal(momento);
		 
		nodos = new ArrayList<>();
	    List<Nodo> nodosConEfecto = new ArrayList<>();
		for (Nodo nodo : momentoDePizarra.getNodos()) {
			nodos.add(nodo);
			sacarNodosAfectados(nodo, nodosConEfecto);
		}
		arcos = new ArrayList<>();
		pizarraPrincipal.arcos = new ArrayList<>();
		for (Arco arco : momentoDePizarra.getArcos()) {
			arcos.add(arco);

		}
		if (cuandernoDeDiseno != null) {
			cuandernoDeDiseno.actualizarHojaAlMomentoActual();
		}
		
		gestorDeMomentos.correrEfecto(pizarraPrincipal, nodosConEfecto, null, ((MomentoDePizarra) momento).getTipoDeMomento());
		nodosEscogidosPorAdelantado = new Vector<>();
		arcosEscogidosPorAdelantado = new Vector<>();
		actualizazarPosiblesObjetosAClases();
		
		HAY_MOMENTO = false;
	}

	/**
	 * Repaints, reports the change and refreshes the edit toolbar.
	 */
	public void actualizarElAmbiente() {
		actualizar();
		cambiado();
	    actualizarLaBarra();
	}

	/**
	 * Reads the MarcoGrafico stored under the "marcoGrafico" key on the canvas, then lets each
	 * toolbar button's rule set its state for this board.
	 */
	public void actualizarLaBarra() {
		if (canvas == null)
			return;
		ToolItem tis[] = ((MarcoGrafico) canvas.getData("marcoGrafico")).barraDeComandoDeEdicion.getItems();
		for (ToolItem ti : tis) {
			if (ti.getData("boton") != null) {
				((BotonDeBarra) ti.getData("boton")).regla.darEstado(ti, null, null, this);
			}
		}
	}

	/**
	 * Both lists go into one Object[] in one stream, so objects shared between nodes and arcs are
	 * still shared in the copy. Returns null on any exception.
	 */
	private static ByteArrayOutputStream serializar(List<Nodo> nodos, List<Arco> arcos) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(new Object[] { nodos, arcos });
			oos.reset();
			oos.flush();
			oos.close();
			bos.close();

			return bos;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Fills the moment from the bytes; exceptions are printed, and the moment keeps whatever lists
	 * it already had.
	 */
	private static void desserializar(MomentoDePizarra m, ByteArrayOutputStream bos) {
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(bos.toByteArray());
			Object nodosYarcos[] = (Object[]) new ObjectInputStream(bais).readObject();
			m.setNodos((List<Nodo>) nodosYarcos[0]);
			m.setArcos((List<Arco>) nodosYarcos[1]);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Collects, from the main board of every MarcoDeTrabajo that has one, the top-level categories
	 * that are instances of the given type.
	 */
	private static List getTotalDeClasificadoresDelTipoEspecificado(Class clasificador) {
		
		List<ICategoria> clasificadores = new ArrayList<>();
		
		 for(MarcoDeTrabajo mt : MarcoDeTrabajo.getListaMarcoDeTrabajos()) {
			 MarcoGrafico mg = mt.getMarcoGrafico();
				 
			if (mg != null) {
				Pizarra pizarra_i = mg.getPizarra();
				List<Nodo> nodos = pizarra_i.getNodos();
				
				for (int j = 0; j < nodos.size(); j++) {
					if (nodos.get(j).getGrafo() instanceof ICategoria) {
						ICategoria grafo = (ICategoria) nodos.get(j).getGrafo();
						if (clasificador.isInstance(grafo)) {
							clasificadores.add(grafo);
						}
					}
				}
			}
		}
		return clasificadores;
	}
	
	/**
	 * Points each object's class at the live class with the same routed name, because objects
	 * rebuilt by serialization hold their own copies. If two classes share a name, the one later
	 * in the list wins.
	 */
	private static void apuntarObjetosAClasesActules() {
		List<ICategoria> clases = getTotalDeClasificadoresDelTipoEspecificado(IClase.class);
		List<IObjeto> objetos = getTotalDeClasificadoresDelTipoEspecificado(IObjeto.class);
		for (ICategoria c_i : clases) { 
			for (IObjeto o_i : objetos) {
				ICategoria c_o = (ICategoria) o_i.getClase();
				if(c_o!=null) {
					if(((ICategoria) o_i.getClase()).getNombreEnrutado().equals(c_i.getNombreEnrutado())) {
						o_i.setClase((IClase) c_i);
					}
				}
			}
		}
	}
	
	public static void actualizazarPosiblesObjetosAClases() {
		apuntarObjetosAClasesActules();
	}

	
	/**
	 * Serializes at once on the calling thread, so the snapshot reflects the lists as they are
	 * now. Deserialization either happens immediately or is queued on MarcoDeTrabajo.Procesadores,
	 * and in the queued case the moment's lists stay unset until that job runs.
	 */
	private static MomentoDePizarra crearMomentoSerializado(List<Nodo> nodos, List<Arco> arcos, int tipoDeMomento, String nombre, String ruta, boolean deUnaVezSacarElMomento) {
		MomentoDePizarra m = new MomentoDePizarra(null, null, tipoDeMomento, nombre, ruta);
		if (deUnaVezSacarElMomento) {
			desserializar(m, serializar(nodos, arcos));
		} else {
			ByteArrayOutputStream bos = serializar(nodos, arcos);
			MarcoDeTrabajo.Procesadores.correrProceso(() -> desserializar(m, bos));
		}
		return m;

	}

	/**
	 * Static variant that always queues the deserialization.
	 */
	public static MomentoDePizarra crearMomento(List<Nodo> nodos, List<Arco> arcos, int tipoDeMomento, String nombre, String ruta) {
		return crearMomentoSerializado(nodos, arcos, tipoDeMomento, nombre, ruta, false);
	}

	public MomentoDePizarra crearMomento(boolean deUnaVezSacarElMomento) {
		return crearMomentoSerializado(this.nodos, this.arcos, this.TIPO_DE_ACCION, this.nombreDelMomento, this.rutaDelIconoDelMomento, deUnaVezSacarElMomento);
	}
	
	/**
	 * Queued snapshot of this board with its current action type, name and icon path.
	 */
	@Override
	public MomentoDePizarra crearMomento() {
		return crearMomento(this.nodos, this.arcos, this.TIPO_DE_ACCION, this.nombreDelMomento, this.rutaDelIconoDelMomento);
	}

	/**
	 * Selects the grafos, not the Nodo flags that getNodosEscogidos reads.
	 */
	void seleccionarTodo() {
		
        for ( Nodo nodo : nodos ) {
            nodo.getGrafo().setEscogido(true);
        }
        
        
        for ( Arco arco : arcos ) {
        	arco.setEscogido(true);
        }
	}

	/**
	 * True for a Pizarrita visor, or for the visor board of an IAnidador that is not an IObjeto.
	 */
	private boolean esVisorElGrafo(AGrafo grafo) {
		boolean esVisor = false;
		if (grafo instanceof Pizarrita) {
			esVisor = ((Pizarrita) grafo).isVisor();
		} else if (grafo instanceof IAnidador && !(grafo instanceof IObjeto)) {
			esVisor = ((Pizarrita) ((IAnidador) grafo).getContenedor()).isVisor();
		}
		return esVisor;
	}

	/**
	 * Returns null while an arc is being tied. It takes selected non-visor nodes, and only those
	 * selected arcs whose ends are both selected non-visor grafos. Writing both lists together in
	 * one stream keeps the copied arcs tied to the copied nodes.
	 */
	@SuppressWarnings("unchecked")
	public MomentoDePizarra copie() {
			if (estaAtandoseUnArco()) return null;
			List<Nodo> nodosAClonar = new ArrayList<>(50);
			List<Arco> arcosAClonar = new ArrayList<>(50);
			for (Nodo nodo : nodos) {
				AGrafo grafo = nodo.getGrafo();
				if (grafo.isEscogido() && !esVisorElGrafo(grafo))
					nodosAClonar.add(nodo);
			}
			for (Arco arco : arcos) {
				AGrafo gf = arco.getNodoFuente().getGrafo();
				AGrafo go = arco.getNodoObjetivo().getGrafo();
				if (arco.isEscogido() && gf.isEscogido() && !esVisorElGrafo(gf) && go.isEscogido() && !esVisorElGrafo(go)){

						arcosAClonar.add(arco);

				}
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				
				ObjectOutputStream oos= new ObjectOutputStream(bos);
				oos.writeObject(new Object[] { nodosAClonar, arcosAClonar });
				oos.flush();
				oos.close();
				bos.close();
				ByteArrayInputStream bais = new ByteArrayInputStream(bos.toByteArray());
				Object nodosYarcos[] = (Object[]) new ObjectInputStream(bais).readObject();

				return new MomentoDePizarra((List<Nodo>) nodosYarcos[0], (List<Arco>) nodosYarcos[1], this,null,null);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	

	/**
	 * Ends the decorators and bars of categories and resets presentado in inner boards.
	 */
	public void cerrarDecoradoresYBarra() {
		for (int i = 0; i < nodos.size(); i++) {
			AGrafo grafo = nodos.get(i).getGrafo();
			if (grafo instanceof ICategoria) {
				((ICategoria) grafo).interrumpirDecoradoresYBarra(((ICategoria) grafo).getPresentacion());
			}
			if (grafo instanceof IContenedorDeGrafos) {
				((Pizarra) ((IContenedorDeGrafos) grafo).getPizarra()).setearANoPresentable();
			}
			if (grafo instanceof IAnidador) {
				((Pizarra) ((IAnidador) grafo).getContenedor().getPizarra()).setearANoPresentable();
			}

		}
	}

	private void desescogerArco(Arco arco) {
		arco.setEscogido(false);
	}

	/**
	 * Clears selection, pressed and hover state on the grafo only.
	 */
	private void desescogerNodo(Nodo nodo) {
		AGrafo grafo = nodo.getGrafo();
		grafo.setEscogido(false);
		grafo.setPresionado(false);
		grafo.setSobrepasado(false);
	}

	/**
	 * Recurses into container and IAnidador boards.
	 */
	private void desescogerNodos(List<Nodo> nodos) {
		for (Nodo nodo : nodos) {
			desescogerNodo(nodo);
			AGrafo grafo = nodo.getGrafo();
			if (grafo instanceof IContenedorDeGrafos) {
				desescogerNodos(((Pizarra) ((IContenedorDeGrafos) grafo).getPizarra()).getNodos());
			}
			if (grafo instanceof IAnidador) {
				desescogerNodos(((Pizarra) ((IAnidador) grafo).getContenedor().getPizarra()).getNodos());
			}
		}
	}

	public void desescogerNodos() {
		desescogerNodos(nodos);
	}

	/**
	 * Replaces the list instead of clearing it.
	 */
	public void desescogerNodosEscogidosPorAdelantado() {
		nodosEscogidosPorAdelantado = new Vector<>();
	}

	public void desescogerArcosEscogidosPorAdelantado() {
		arcosEscogidosPorAdelantado = new Vector<>();
	}

	/**
	 * Clears arc selection and node state level by level through the inner boards.
	 */
	private void desescogerArcos(List<Arco> arcos, List<Nodo> nodos) {
		AGrafo grafo;
		for (int i = 0; i < arcos.size(); i++) {
			arcos.get(i).setEscogido(false);
		}
		for (int i = 0; i < nodos.size(); i++) {
			grafo = nodos.get(i).getGrafo();
			grafo.setEscogido(false);
			grafo.setPresionado(false);
			grafo.setSobrepasado(false);
			if (grafo instanceof IContenedorDeGrafos) {
				desescogerArcos(((Pizarra) ((IContenedorDeGrafos) grafo).getPizarra()).getArcos(), ((Pizarra) ((IContenedorDeGrafos) grafo).getPizarra()).getNodos());
			}
			if (grafo instanceof IAnidador) {
				desescogerArcos(((Pizarra) ((IAnidador) grafo).getContenedor().getPizarra()).getArcos(), ((Pizarra) ((IAnidador) grafo).getContenedor().getPizarra()).getNodos());
			}

		}
	}

	public void desescogerArcos() {
		desescogerArcos(arcos, nodos);
	}

	/**
	 * Keeps the last selected node in list order, which is the topmost one painted; without SHIFT
	 * on the given board, the rest are deselected.
	 */
	void mantenerEscogidoSoloElUltimoNodoDeLosEscogidos(Pizarra pizarra, List<Nodo> nodos) {
		Nodo ultimoNodoEscogido = null;
		for (Nodo nodo : nodos) {
			if (nodo.getGrafo().isEscogido())
				ultimoNodoEscogido = nodo;
		}
		if (ultimoNodoEscogido != null) {
			for (Nodo nodo : nodos) {
				if (nodo != ultimoNodoEscogido) {
					if (pizarra.tecla != SWT.SHIFT)
						desescogerNodo(nodo);
				}
			}
		}
	}

	/**
	 * Same rule for arcs, but only arcs that are already created get deselected.
	 */
	void mantenerEscogidoSoloElUltimoArcoDeLosEscogidos(Pizarra pizarra, List<Arco> arcos) {
		Arco ultimoArcoEscogido = null;
		for (Arco arco : arcos) {
			if (arco.isEscogido())
				ultimoArcoEscogido = arco;
		}
		if (ultimoArcoEscogido != null) {
			for (Arco arco : arcos) {
				if (arco != ultimoArcoEscogido) {
					if (arco.isCreado() && pizarra.tecla != SWT.SHIFT) {
						desescogerArco(arco);
					}
				}
			}
		}
	}

	/**
	 * Hit-tests every node, and an object's internal artefact or a container's peripheral replaces
	 * its owner as the hit. With SHIFT all hits are kept; otherwise only the last hit remains, the
	 * topmost in paint order, so hits on A then B leave [B]. With no hit the list stays empty.
	 */
	void definirPorAdelantadoNodosEscogido(MouseEvent e) {
		nodosEscogidosPorAdelantado = new ArrayList<>();
		Nodo ultimoNodo = null;
		for (Nodo nodo : nodos) {
			AGrafo grafo = nodo.getGrafo();
			if (grafo.determinarEscogencia(e)) {
				nodosEscogidosPorAdelantado.add(nodo);
				ultimoNodo = nodo;
			}
			if (grafo instanceof IObjeto && ((IObjeto) grafo).tieneArtefactosInternosEscogidos(e)) {
				nodosEscogidosPorAdelantado.remove(nodo);
				nodosEscogidosPorAdelantado.add(ultimoNodo = ((IObjeto) grafo).getArtefactosInternosEscogidos().get(0));
			}
			if (grafo instanceof IContenedorDePartesPerifericas && ((IContenedorDePartesPerifericas) grafo).hayPerifericoEscogido(e)) {
				nodosEscogidosPorAdelantado.remove(nodo);
				nodosEscogidosPorAdelantado.add(ultimoNodo = (Nodo) ((IContenedorDePartesPerifericas) grafo).getNodoEscogido());
			}
		}
		List<Nodo> nodosMantenidosPorTeclaSHIFT = new ArrayList<>();
		for (Nodo nodo : nodosEscogidosPorAdelantado) {
			if (tecla == SWT.SHIFT)
				nodosMantenidosPorTeclaSHIFT.add(nodo);
		}
		if (ultimoNodo != null) {
			if (!nodosMantenidosPorTeclaSHIFT.isEmpty()) {
				nodosEscogidosPorAdelantado = nodosMantenidosPorTeclaSHIFT;
			} else {
				nodosEscogidosPorAdelantado = new ArrayList<>();
				nodosEscogidosPorAdelantado.add(ultimoNodo);
			}
		}
	}

	/**
	 * Recurses into nested boards, except objects, collecting the pre-selected IObjeto nodes.
	 */
	private List<Nodo> SacarTodosLosNodosEscogidosPorAdelantadoConGrafoDeSecuencia() {
		AGrafo grafo;
		List nodosEscogidos = new ArrayList<>();
		for (Nodo nodo : nodosEscogidosPorAdelantado) {
			grafo = nodo.getGrafo();
			if (grafo instanceof Pizarrita) {
				nodosEscogidos.addAll(((Pizarrita) grafo).pizarra.SacarTodosLosNodosEscogidosPorAdelantadoConGrafoDeSecuencia());
			} else if (grafo instanceof IAnidador && !(grafo instanceof IObjeto)) {
				nodosEscogidos.addAll(((Pizarrita) ((IAnidador) grafo).getContenedor()).pizarra.SacarTodosLosNodosEscogidosPorAdelantadoConGrafoDeSecuencia());
			} else if (grafo instanceof IObjeto) {
				nodosEscogidos.add(nodo);
			}
		}
		return nodosEscogidos;
	}

	/**
	 * Builds a flat raw list of pairs: the lifeline list of each IObjeto followed by its node.
	 * Pairs from nested boards are appended whole, so the pairing holds.
	 */
	private List<IAdicionadorDeSentencia> SacarTodosLosFocosDeVida() {
		List lineas = new ArrayList();
		AGrafo grafo;
		for (Nodo nodo : nodos) {
			grafo = nodo.getGrafo();
			if (grafo instanceof Pizarrita) {
				lineas.addAll(((Pizarrita) grafo).pizarra.SacarTodosLosFocosDeVida());
			} else if (grafo instanceof IAnidador && !(grafo instanceof IObjeto)) {
				lineas.addAll(((Pizarrita) ((IAnidador) nodo.getGrafo()).getContenedor()).pizarra.SacarTodosLosFocosDeVida());
			} else if (grafo instanceof IObjeto) {
				lineas.add(((IObjeto) grafo).getFocosDeVida());
				lineas.add(nodo);
			}
		}
		return lineas;
	}

	/**
	 * Target foci of created messages, skipping gate messages other than exit gates, collected
	 * after those of nested boards.
	 */
	private List<IAdicionadorDeSentencia> SacarTodosLosFocosObjetivos() {
		List<IAdicionadorDeSentencia> focosObjetivo = new ArrayList<>();
		for (Nodo nodo : nodos) {
			AGrafo grafo = nodo.getGrafo();
			if (grafo instanceof Pizarrita) {
				focosObjetivo.addAll(((Pizarrita) grafo).pizarra.SacarTodosLosFocosObjetivos());
			} else if (grafo instanceof IAnidador && !(grafo instanceof IObjeto)) {
				focosObjetivo.addAll(((Pizarrita) ((IAnidador) grafo).getContenedor()).pizarra.SacarTodosLosFocosObjetivos());
			}
		}
		for (Arco arco : arcos) {
			if (arco.isCreado() && arco instanceof IMensaje) {
				if (!((IMensaje) arco).isMensajeDePuerta() || ((IMensaje) arco).isMensajeDePuertaDeSalida()) {
					focosObjetivo.add((IAdicionadorDeSentencia) ((IMensaje) arco).getFocoObjetivo().getGrafo());
				}
			}
		}
		return focosObjetivo;
	}

	/**
	 * Depth-first search for any selected nested sentence adder.
	 */
	private boolean tieneAdiciondoresDeSenteniasEscogidos(IAdicionadorDeSentencia adiconador) {
		for (Nodo nodo : adiconador.getNodosSentencias()) {
			if (nodo.getGrafo() instanceof IAdicionadorDeSentencia) {
				if (nodo.getGrafo().isEscogido())
					return true;
				else if (tieneAdiciondoresDeSenteniasEscogidos((IAdicionadorDeSentencia) nodo.getGrafo()))
					return true;
			}
		}
		return false;
	}

	/**
	 * True when the click hits the target focus of a created message that is not a gate, or one of
	 * that focus's nested adders is selected.
	 */
	public boolean tieneAdiciondoresDeSenteniasEscogidos(MouseEvent e) {

		Arco arco = null;
		for (int i = 0; i < arcos.size(); i++) {
			arco = arcos.get(i);
			if (arco.isCreado() && arco instanceof IMensaje) {
				if (!((IMensaje) arco).isMensajeDePuerta()) {
					AGrafo focoObjetivo = ((IMensaje) arco).getFocoObjetivo().getGrafo();
					if (focoObjetivo.determinarEscogencia(e) || tieneAdiciondoresDeSenteniasEscogidos((IAdicionadorDeSentencia) focoObjetivo)) {

						return true;
					}
				}
			}
		}
		return false;
	}

	private IAdicionadorDeSentencia getAdicionadorDeSentenciasEscogido(IAdicionadorDeSentencia adiconador) {
		for (Nodo nodo : adiconador.getNodosSentencias()) {
			if (nodo.getGrafo() instanceof IAdicionadorDeSentencia) {
				if (nodo.getGrafo().isEscogido())
					return (IAdicionadorDeSentencia) nodo.getGrafo();

				IAdicionadorDeSentencia adi = null;
				if ((adi = getAdicionadorDeSentenciasEscogido((IAdicionadorDeSentencia) nodo.getGrafo())) != null)
					return adi;
			}
		}
		return null;
	}

	/**
	 * Returns the hit target focus or the first selected nested adder, in arc order.
	 */
	public IAdicionadorDeSentencia getAdiciondorDeSentenciasEscogido(MouseEvent e) {
		Arco arco = null;
		for (int i = 0; i < arcos.size(); i++) {
			arco = arcos.get(i);
			if (arco.isCreado() && arco instanceof IMensaje) {
				if (!((IMensaje) arco).isMensajeDePuerta()) {
					IAdicionadorDeSentencia focoObjetivo = (IAdicionadorDeSentencia) ((IMensaje) arco).getFocoObjetivo().getGrafo();
					if ((((ADibujo) focoObjetivo).determinarEscogencia(e))) {
						return focoObjetivo;
					}
					if ((focoObjetivo = getAdicionadorDeSentenciasEscogido(focoObjetivo)) != null) {
						return focoObjetivo;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Replaces the list with the target foci of non-gate messages hit by the click.
	 */
	void definirPorAdelantadoFocosObjetivoEscogidos(MouseEvent e) {
		focosObjetivoEscogidosPorAdelantado = new ArrayList<>();
		Arco arco;
		for (int i = 0; i < arcos.size(); i++) {
			arco = arcos.get(i);
			if (arco instanceof IMensaje) {
				if (!((IMensaje) arco).isMensajeDePuerta()) {
					AGrafo focoObjetivo = ((IMensaje) arco).getFocoObjetivo().getGrafo();
					if (focoObjetivo.determinarEscogencia(e)) {
						focosObjetivoEscogidosPorAdelantado.add(focoObjetivo);
					}
				}
			}
		}
	}

	/**
	 * Same for source foci; messages without one are skipped.
	 */
	void definirPorAdelantadoFocosFuenteEscogidos(MouseEvent e) {
		focosFuenteEscogidosPorAdelantado = new ArrayList<>();
		Arco arco;
		for (int i = 0; i < arcos.size(); i++) {
			arco = arcos.get(i);
			if (arco instanceof IMensaje) {
				if (!((IMensaje) arco).isMensajeDePuerta()) {
					Nodo nodoFF = ((IMensaje) arco).getFocoFuente();
					if (nodoFF != null) {
						ADibujo focoFuente = (ADibujo) nodoFF.getGrafo();
						if (focoFuente.determinarEscogencia(e)) {
							focosFuenteEscogidosPorAdelantado.add(focoFuente);
						}
					}
				}
			}
		}
	}

	/**
	 * Only live arcs whose line is hit and that have a target node qualify.
	 */
	void definirPorAdelantadoArcosEscogidos(MouseEvent e) {
		arcosEscogidosPorAdelantado = new Vector<>();
		Arco arco;
		for (int i = 0; i < arcos.size(); i++) {
			arco = arcos.get(i);
			if (!arco.isLiberado() && arco.getImplementadorDeRecta().determinarEscogencia(e) && arco.getNodoObjetivo() != null) {
				arcosEscogidosPorAdelantado.add(arco);
			}
		}
	}

	public List getArcosEscogidosPorAdelantado() {
		return arcosEscogidosPorAdelantado;
	}

	public List getNodosEscogidosPorAdelantado() {
		return nodosEscogidosPorAdelantado;
	}
	
	
	/**
	 * True when any arc is pre-selected, or when pre-selected nodes exist other than a lone node
	 * for the given pizarrita itself. Example: with only the pizarrita's node pre-selected and no
	 * arcs, the result is false.
	 */
	public boolean tieneElementosVisualesEscogidosPorAdelantado(Pizarrita pizarrita) {
		boolean esLaMismaPizarraLaEscogida = false;
		if(nodosEscogidosPorAdelantado.size()==1) {
			esLaMismaPizarraLaEscogida = nodosEscogidosPorAdelantado.contains(getNodoDelElementoVisualDado(pizarrita,null));
		}
		
		return arcosEscogidosPorAdelantado.isEmpty() && 
				(nodosEscogidosPorAdelantado.isEmpty() || esLaMismaPizarraLaEscogida)
				   ? false: true;
	}
	
	
	/**
	 * Also true when an IAnidador's board is hovered.
	 */
	public boolean tieneElementosVisualesSobrepasados() {
		for (int i = 0; i < nodos.size(); i++) {
			AGrafo grafo = nodos.get(i).getGrafo();
			if (grafo.isSobrepasado() ||
					(grafo instanceof IAnidador && ((IAnidador) grafo).getContenedor().isSobrepasado())) {
				return true;
			}
		}
		return false;
	}

	

	/**
	 * Collects the selected text lines from node components and from arcs that own text.
	 */
	public void definirTexosEscogidos() {
		textosEscogidosPorAdelantado = new ArrayList<>();
		int i;
		List componentes;
		for (i = 0; i < nodos.size(); i++) {
			componentes = nodos.get(i).getComponentesAGrafo();
			for (int j = 0; j < componentes.size(); j++) {
				if (componentes.get(j) instanceof LineaDeTexto) {
					if (((LineaDeTexto) componentes.get(j)).isEscogido()) {
						textosEscogidosPorAdelantado.add((LineaDeTexto) componentes.get(j));
					}
				}
			}
		}
		for (int j = 0; j < arcos.size(); j++) {
			if (arcos.get(j) instanceof IPoseedorDeTexto) {
				List lineasDeTextos = ((IPoseedorDeTexto) arcos.get(j)).getLineasDeTextos();
				for (int k = 0; k < lineasDeTextos.size(); k++) {
					if (((LineaDeTexto) lineasDeTextos.get(k)).isEscogido()) {
						textosEscogidosPorAdelantado.add((LineaDeTexto) lineasDeTextos.get(k));
					}
				}
			}
		}
	}

	public final List getTextosEscogidosPorAdelantado() {
		return textosEscogidosPorAdelantado;

	}

	public final boolean tieneTextoEscogido() {
		return (textosEscogidosPorAdelantado != null && textosEscogidosPorAdelantado.size() > 0);
	}

	/**
	 * A canvas exists; boards made without one return false.
	 */
	public boolean esLaPizarraDeUnMarcoGragico() {
		if (canvas == null)
			return false;
		return true;
	}

	/**
	 * The canvas exists but is hidden.
	 */
	public boolean esLaPizarraDeUnMarcoGragicoDesdeUnVisor() {
		if (canvas == null || canvas.isVisible())
			return false;
		return true;
	}

	/**
	 * Turns screen coordinates into model units in place: with zoom 1.5, a click at x = 300
	 * becomes 200, and the int cast drops fractions. Canvas-less boards leave the event unchanged.
	 */
	void aplicarFactorDeEscalaAlEvento(MouseEvent e) {
		if (esLaPizarraDeUnMarcoGragico()) {
			e.x = (int) (e.x /zoom);
			e.y = (int) (e.y /zoom);
		}
	}

	public void setDirectorDeArtefactos(IMediador artefactos) {
		directorDeArtefactos = artefactos;
	}

	public IMediador getDirectorDeArtefactos() {
		return directorDeArtefactos;
	}

	/**
	 * The lists and the grillador are stored by reference. The identifier is generated if nobody
	 * asked for it yet. Only the name, height and style of the font's first FontData are kept.
	 */
	public TPizarra obtenerTPizarra() {
		TPizarra tablaDePizarra = new TPizarra();
		tablaDePizarra.arcos = arcos;
		tablaDePizarra.nodos = nodos;
		tablaDePizarra.grillador = grillador;
		tablaDePizarra.listaDeHojas = cuandernoDeDiseno != null ?  cuandernoDeDiseno.getListaDeHojas():null;
		tablaDePizarra.nombre = nombre;
		tablaDePizarra.nombreDeArchivo = nombreDeArchivo;
		tablaDePizarra.nombreDelDiagrama = nombreDelDiagrama;
		tablaDePizarra.rutaDelPaquete = rutaDelPaquete;
		tablaDePizarra.rutaDelArchivo = rutaDelArchivo;
		generarIdentificador();
		tablaDePizarra.identificador = identificador;
		tablaDePizarra.zoom = zoom;
		tablaDePizarra.color = color;
		tablaDePizarra.colorDeFuente = colorDeFuente;
		tablaDePizarra.fuente = fuente != null ? new Fuente(fuente.getFontData()[0].getName(), fuente.getFontData()[0].getHeight(), fuente.getFontData()[0].getStyle()) : null;
		// Without a Hilador the saved mode is false, not the value of the field.
		tablaDePizarra.contandoTodosLosMomentos = hilador != null ?  hilador.isContandoTodosLosMomentos():false;
		return tablaDePizarra;
	}

	/**
	 * Source foci first, then target foci; either list may still be null before it is first
	 * filled.
	 */
	public List getFocosEscogidosPorAdelantado() {
		List<AGrafo> focosEscogidosPorAdelantado = new ArrayList<>();
		if (focosFuenteEscogidosPorAdelantado != null)
			focosEscogidosPorAdelantado.addAll(focosFuenteEscogidosPorAdelantado);
		if (focosObjetivoEscogidosPorAdelantado != null)
			focosEscogidosPorAdelantado.addAll(focosObjetivoEscogidosPorAdelantado);
		return focosEscogidosPorAdelantado;
	}

	public boolean hayFocosEscogido() {
		List<ADibujo> focosEscogidosPorAdelantado = getFocosEscogidosPorAdelantado();
		return focosEscogidosPorAdelantado != null && focosEscogidosPorAdelantado.size() > 0;
	}

	public IFabricador getFabrica() {
		return fabrica;
	}

	public void setFabrica(IFabricador fabrica) {
		this.fabrica = fabrica;
	}

	/**
	 * Needs the ruler to exist.
	 */
	public void mostrarOcultar() {
		reglaDeDibujo.setVisible(!reglaDeDibujo.isVisible());
		actualizar();
	}

	public boolean estaCreando() {
		if (fabrica != null) {
			return true;
		}
		return false;
	}

	/**
	 * True while an arc tool is armed, or while the newest arc is not fully tied.
	 */
	public boolean estaAtandoseUnArco() {
		boolean atandose = false;
		if (!(fabrica instanceof FabricaDeATrazo) && !(fabrica instanceof TFabricaDeARelacion)) {
			if (!arcos.isEmpty()) {
				atandose = !arcos.get(arcos.size() - 1).estaAtado();
			}
		} else
			atandose = true;
		return atandose;
	}

	public boolean estaMedioAtadoUnArco() {
		boolean atandose = false;
		if (!arcos.isEmpty()) {
			atandose = arcos.get(arcos.size() - 1).estaMedioAtado();
		}
		return atandose;
	}

	/**
	 * With an arc in progress, asks its rule about whichever end is missing, source first. With an
	 * arc tool armed, asks a trial arc's rule about the source end. A grafo with no node on this
	 * board gives false.
	 */
	public boolean puedeElArcoAtarseAEsteGrafo(AGrafo grafo) {
		boolean atando = false;
		if (!(fabrica instanceof FabricaDeATrazo) && !(fabrica instanceof TFabricaDeARelacion)) {
			if (!arcos.isEmpty()) {
				Arco arco = arcos.get(arcos.size() - 1);
				if (arco.getNodoFuente() == null) {
					INodo n = getNodoDelElementoVisualDado(grafo, null);
					if (n != null) {
						atando = arco.getRegla().isAtableAlNodoFuente(n);
					}
				} else if (arco.getNodoObjetivo() == null) {
					INodo n = getNodoDelElementoVisualDado(grafo, null);
					if (n != null) {
						atando = arco.getRegla().isAtableAlNodoObjetivo(n);
					}
				}
			}
		} else {
			// The trial arc is built once per armed factory and reused on later checks.
			arco_de_ensayo = arco_de_ensayo == null ? (Arco) fabrica.crear() : arco_de_ensayo;
			if (arco_de_ensayo.getNodoFuente() == null) {
				INodo n = getNodoDelElementoVisualDado(grafo, null);
				if (n != null) {
					atando = arco_de_ensayo.getRegla().isAtableAlNodoFuente(n);
				}
			}
		}
		return atando;
	}

	public IOperacion getOperacion() {
		return operacion;
	}

	public void setOperacion(IOperacion operacion) {
		this.operacion = operacion;
	}

	/**
	 * Requires the first node to be a conceptual frame; its code is generated by calling
	 * convertirDeMarcoACodigoFuente with "" and 0.
	 */
	public void generarCodigoAlaOperacion() {
		if (operacion != null) {
			operacion.setCodigoDesdeMarco(((IMarcoConceptual) nodos.get(0).getGrafo()).convertirDeMarcoACodigoFuente("", 0));
		}
	}

	public void setNodoDelPerfilActual(Object nodoPerfilable) {
		this.nodoDelPerfilActual = (Nodo) nodoPerfilable;
	}

	public Object getNodoDelPerfilActual() {
		return nodoDelPerfilActual;
	}

	public void setNodoDeLaMetricaActual(Object nodoMedible) {
		this.nodoDeLaMetricaActual = (Nodo) nodoMedible;
	}

	public Object getNodoDeLaMetricaActual() {
		return this.nodoDeLaMetricaActual;
	}

	public Nodo getNodoDeLaEjecucionActual() {
		return this.nodoDeLaEjecucionActual;
	}

	public void setNodoDeLaEjecucionActual(INodo nodoDeLaEjecucionActual) {
		this.nodoDeLaEjecucionActual = (Nodo) nodoDeLaEjecucionActual;
	}

	public void setNodoDeLaDepuracionActual(Object nodoDepurable) {
		this.nodoDeLaDepuracionActual = (Nodo) nodoDepurable;
	}

	public Object getNodoDeLaDepuracionActual() {
		return this.nodoDeLaDepuracionActual;
	}

	public void setNodoDeLaPruebaActual(Object nodoProbable) {
		this.nodoDeLaPruebaActual = (Nodo) nodoProbable;
	}

	public Object getNodoDeLaPruebaActual() {
		return this.nodoDeLaPruebaActual;
	}

	public List getNodosDeLaPruebaActual() {
		return this.nodosDeLaPruebaActual;
	}

	public void setNodosDeLaPruebaActual(List nodosDeLaPruebaActual) {
		this.nodosDeLaPruebaActual = nodosDeLaPruebaActual;
	}

	public Object getNodoDelRecursoActual() {
		return nodoDelRecursoActual;
	}

	/**
	 * Identity search at top level, then inside category containers and their peripherals, then
	 * inside Pizarrita grafos; objects are not entered. Returns null when nothing is found.
	 */
	public INodo getNodoDelElementoVisualDado(Object elemento, Object testigo) {
		INodo nodo = null;

		for (int i = 0; i < nodos.size() && nodo == null; i++) {
			Nodo n = nodos.get(i);
			if (n.getGrafo() == elemento)
				nodo = n;
			else if (!(n.getGrafo() instanceof IObjeto)) {
				if (n.getGrafo() instanceof ICategoria) {
					nodo = ((Pizarrita) ((ICategoria) n.getGrafo()).getContenedor()).getNodoDelElementoVisualDado(elemento, testigo);
					if (nodo == null && n.getGrafo() instanceof IContenedorDePartesPerifericas)
						nodo = ((IContenedorDePartesPerifericas) n.getGrafo()).getNodoDelElementoVisualDado(elemento);
				} else if (n.getGrafo() instanceof Pizarrita) {
					nodo = ((Pizarrita) n.getGrafo()).getNodoDelElementoVisualDado(elemento, testigo);
				}
			}
		}

		return nodo;
	}

	@Override
	public Composite getComposite() {
		return canvas;
	}

	public void darPasoAtras() {
	}

	public void darPasoAdelante() {
	}

	public void recorrer() {
	}

	public void resumirNodo() {
	}

	/**
	 * Falls back to the canvas font, so a canvas-less board needs a font set.
	 */
	public Font getFont() {
		return fuente != null ? fuente : canvas.getFont();
	}

	public void setCursor(Cursor cursor) {
		canvas.setCursor(cursor);
	}

	/**
	 * Counts visible nodes and arcs only. It is also true while the photographer works, or while
	 * the notebook is selected on a canvas board. The given pizarrita's own selection does not
	 * count.
	 */
	public boolean tieneTrabajoEnCursoVisible(Pizarrita pizarrita) {
		for (int i = 0; i < nodos.size(); i++) {
			Nodo nodo = nodos.get(i);
			AGrafo grafo = nodo.getGrafo();
			if (nodo.isVisible() &&(nodo.isTrabajando() ||
					(grafo.isEscogido() && grafo != pizarrita) ||
					(grafo instanceof IAnidador && ((IAnidador) grafo).getContenedor().tieneTrabajoEnCurso(null)) ||
					(grafo instanceof Pizarrita && ((Pizarrita) grafo).tieneTrabajoEnCurso(null)))) {
				return true;
			}
		}
		for (int i = 0; i < arcos.size(); i++) {
			Arco arco = arcos.get(i);
			if ((arco.isEscogido() || arco.isTrabajando())&& arco.isVisible()) {
				return true;
			}
		}

		if (tomadorDeImagen != null && tomadorDeImagen.isTrabajando()) {
			return true;
		}
		if ((cuandernoDeDiseno != null && cuandernoDeDiseno.isEscogido()) && esLaPizarraDeUnMarcoGragico()) {
			return true;
		}

		return false;
	}

	/**
	 * Same test without the visibility check and without the photographer.
	 */
	public boolean tieneTrabajoEnCurso(Pizarrita pizarrita, Object testigo) {
		for (int i = 0; i < nodos.size(); i++) {
			Nodo nodo = nodos.get(i);
			AGrafo grafo = nodo.getGrafo();
			if (nodo.isTrabajando() ||
					(grafo.isEscogido() && grafo != pizarrita) ||
					(grafo instanceof IAnidador && ((IAnidador) grafo).getContenedor().tieneTrabajoEnCurso(testigo)) ||
					(grafo instanceof Pizarrita && ((Pizarrita) grafo).tieneTrabajoEnCurso(testigo))) {
				return true;
			}
		}
		for (int i = 0; i < arcos.size(); i++) {
			Arco arco = arcos.get(i);
			if (arco.isEscogido() || arco.isTrabajando()) {
				return true;
			}
		}

		if ((cuandernoDeDiseno != null && cuandernoDeDiseno.isEscogido()) && esLaPizarraDeUnMarcoGragico()) {
			return true;
		}

		return false;
	}

	public Pizarrita getPizarritaContenedora() {
		return pizarritaContenedora;
	}

	public void setPizarritaContenedora(Pizarrita pizarritaContenedora) {
		this.pizarritaContenedora = pizarritaContenedora;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
		cambiado();
	}

	/**
	 * Joins the package route, a separator, the name and the extension taken from the file name's
	 * first dot. Route "a/b", name "X" and file "d.uml" give "a/b/X.uml" where the separator is
	 * "/"; a file named "d.v.uml" gives the extension ".v.uml".
	 */
	public String getNombreEnrutadoConExtrension() {
		int i = nombreDeArchivo != null ? nombreDeArchivo.indexOf(".") : -1;
		return (rutaDelPaquete != null && rutaDelPaquete.length() > 0 ? rutaDelPaquete + File.separator : "") + nombre + (i > -1 ? nombreDeArchivo.substring(i) : "");
	}

	/**
	 * Runs while the field still holds the old route: categories that had it, and IRuteable
	 * grafos, receive the new one. Category contents are visited except for classes.
	 */
	private void cambiarLaRutaAlGrafo(Iterator <Nodo> nodos, String rutaDelPaquete ) {
		AGrafo grafo = null;
		while (nodos.hasNext()) {
			grafo = nodos.next().getGrafo();
			if (grafo instanceof ICategoria) {
				ICategoria clasificador = (ICategoria) grafo;
				if (Objects.equals(this.rutaDelPaquete, clasificador.getRutaDelNombre())) {
					((ICategoria) grafo).setRutaDelNombre(rutaDelPaquete);
				}
				if (!(grafo instanceof IClase) && ((ICategoria) grafo).getContenedor() != null) {
					Pizarrita pi = (Pizarrita) ((ICategoria) grafo).getContenedor();
					cambiarLaRutaAlGrafo(pi.getNodos().iterator(), rutaDelPaquete);
				}
			} else if (grafo instanceof TFrame && ((Pizarrita) grafo).getContenedor() != null) {
					cambiarLaRutaAlGrafo(((Pizarrita) grafo).getPizarra().getNodos().iterator(), rutaDelPaquete);
			} else if (grafo instanceof IRuteable) { 
				((IRuteable) grafo).setRutaDelNombre(rutaDelPaquete);
			}
		}
	}

	/**
	 * Nested grafos are updated before the field is set, so the walk compares with the old route.
	 */
	public void setRutaDelPaquete(String rutaDelPaquete) {
		cambiarLaRutaAlGrafo(nodos.iterator(), rutaDelPaquete);
		this.rutaDelPaquete = rutaDelPaquete;
		actualizar();
		cambiado();
	}

	public void setNombreDelDiagrama(String nombreDelDiagrama) {
		this.nombreDelDiagrama = nombreDelDiagrama;
	}

	public String getRutaDelPaquete() {
		return rutaDelPaquete;
	}

	public String getRutaDelProyecto() {
		// Requires the mediator to be a MarcoDeTrabajo that has a graphic frame.
		return ((MarcoDeTrabajo) directorDeArtefactos).getMarcoGrafico().getRutaDelProyecto();
	}

	public String getNombreDelDiagrama() {
		return nombreDelDiagrama;
	}

	public Nodo getNodoDelCodigoActual() {
		return nodoDelCodigoActual;
	}

	public void setNodoDelCodigoActual(Nodo nodoDelCodigoActual) {
		this.nodoDelCodigoActual = nodoDelCodigoActual;
	}

	/**
	 * Depth-first search for the node that owns the grafo, entering category containers and
	 * Pizarrita boards. A failed sub-search sets nodo to null and the loop goes on. The final
	 * check returns null unless the last node reached holds the grafo.
	 */
	private Nodo contieneEsteGrafo(Pizarra pizarra, AGrafo grafoBuscado) {
		AGrafo grafo;
		Iterator i = pizarra.getNodos().iterator();
		Nodo nodo = null;
		while (i.hasNext() && (nodo = (Nodo) i.next()) != null && nodo.getGrafo() != grafoBuscado) {
			grafo = nodo.getGrafo();
			if ((grafo instanceof ICategoria && (nodo = contieneEsteGrafo(((Pizarrita) ((ICategoria) grafo).getContenedor()).getPizarra(), grafoBuscado)) != null)
					|| (grafo instanceof Pizarrita && (nodo = contieneEsteGrafo(((Pizarrita) grafo).getPizarra(), grafoBuscado)) != null)) {
				break;
			}
		}
		return nodo != null && nodo.getGrafo() == grafoBuscado ? nodo : null;
	}

	public Nodo contieneEsteGrafo(AGrafo grafoBuscado) {
		return contieneEsteGrafo(this, grafoBuscado);
	}

	/**
	 * Same search, matching by grafo name.
	 */
	private Nodo contieneElGrafoDeEsteNombre(Pizarra pizarra, String nombre) {
		AGrafo grafo;
		Iterator i = pizarra.getNodos().iterator();
		Nodo nodo = null;
		while (i.hasNext() && (nodo = (Nodo) i.next()) != null && !nodo.getGrafo().getNombre().equals(nombre)) {
			grafo = nodo.getGrafo();
			if ((grafo instanceof ICategoria && (nodo = contieneElGrafoDeEsteNombre(((Pizarrita) ((ICategoria) grafo).getContenedor()).getPizarra(), nombre)) != null)
					|| (grafo instanceof Pizarrita && (nodo = contieneElGrafoDeEsteNombre(((Pizarrita) grafo).getPizarra(), nombre)) != null)) {
				break;
			}
		}
		return nodo != null && nodo.getGrafo().getNombre().equals(nombre) ? nodo : null;
	}

	public Nodo contieneElGrafoDeEsteNombre(String nombre) {
		return contieneElGrafoDeEsteNombre(this, nombre);
	}

	public String getRutaDelArchivo() {
		return rutaDelArchivo;
	}

	public void setRutaDelArchivo(String rutaDelArchivo) {
		this.rutaDelArchivo = rutaDelArchivo;
	}

	public int getEstadoDeCambiado() {
		return estadoDeCambiado;
	}

	public void setEstadoDeCambiado(int estado) {
		this.estadoDeCambiado = estado;
	}


	/**
	 * Loads the class factory by name through reflection, creates a class node, names it when a
	 * name is given, appends it at top level, then repaints and reports.
	 */
	public Nodo fabricarUnaClase(String nombre) {
		FabricaDeAArtefacto fc=null;
		try {
			fc = (FabricaDeAArtefacto)Class.forName("com.uml.logica.core.bloquesDeConstruccion.elementos.estructurales.fabricas.FabricaDeClase").newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		fc.setPizarra(this);
		Nodo nodo = (Nodo) fc.crear();
		if (nombre != null) {
			((ICategoria) nodo.getGrafo()).setNombreSimple(nombre);
		}
		this.nodos.add(nodo);
		actualizar();
		cambiado();
		return nodo;
	}

	public boolean tieneElGrafo(AGrafo grafoActual) {
		for (int i = 0; i < nodos.size(); i++) {
			if (nodos.get(i).getGrafo() == grafoActual) {
				return true;
			}
		}
		return false;
	}

	public void setNodosEscogidosPorAdelantado(List<Nodo> nodosEscogidosPorAdelantado) {
		this.nodosEscogidosPorAdelantado = nodosEscogidosPorAdelantado;
	}

	public void setArcosEscogidosPorAdelantado(List<Arco> arcosEscogidosPorAdelantado) {
		this.arcosEscogidosPorAdelantado = arcosEscogidosPorAdelantado;
	}
	public Point getOrigen() {
		return ((ScrolledComposite) canvas.getParent()).getOrigin();
	}
	
	/**
	 * Scroll origin in model units, or (-1, -1) without a canvas; origin (300, 150) at zoom 1.5
	 * gives (200, 100).
	 */
	public Point getOrigenTeniendoEnCuentaElZoom() {
		Point p = new Point(-1,-1);
		if(canvas!=null) {
			Point o = ((ScrolledComposite) canvas.getParent()).getOrigin();
			p.x=(int)(o.x/this.zoom);
			p.y=(int)(o.y/this.zoom);
		}
		return p;
	}
	/**
	 * Client area of the scrolled parent, whereas origen and tamaño use the parent's full size.
	 */
	public Point getTamaño() {
		Rectangle r = ((ScrolledComposite)canvas.getParent()).getClientArea();
		return new Point(r.width,r.height);
	}
	
	/**
	 * Client area in model units, or (-1, -1) without a canvas.
	 */
	public Point getTamañoTeniendoEnCuentaElZoom() {
		Point p = new Point(-1,-1);
		if(canvas!=null) {
			Rectangle r = ((ScrolledComposite)canvas.getParent()).getClientArea();
			p.x=(int) (r.width/this.zoom);
			p.y=(int) (r.height/this.zoom);
		}
		return p;
	}
	
	public void setNombreDeArchivo(String nombreDeArchivo) {
		this.nombreDeArchivo = nombreDeArchivo;
	}
	
	public String getNombreDeArchivo() {
		return nombreDeArchivo;
	}

	/**
	 * Asks every nested board whether the given board leads to a cycle.
	 */
	public boolean hayCiclo(Pizarra pizarra) {
		Iterator i = this.nodos.iterator();
		AGrafo grafo;
		while (i.hasNext()) {
			grafo = ((Nodo) i.next()).getGrafo();
			if (((grafo instanceof Pizarrita && ((Pizarrita) grafo).hayCiclo(pizarra)) || (grafo instanceof IAnidador && ((Pizarrita) ((IAnidador) grafo).getContenedor()).hayCiclo(pizarra)))) {
				return true;
			}
		}
		return false;
	}

	public boolean estaVacia() {
		return nodos.isEmpty();
	}

	/**
	 * Sets the source file name on every tracer found, at every depth.
	 */
	public void actualizarNombreDelArchivoDeLosTrazadoresRastreadores(String nombreDelArchivo) {
		ITrazadorRastreador itr ;
		AGrafo grafo;
		for (Nodo nodo : nodos) {
			grafo = nodo.getGrafo();
			if (grafo instanceof IContenedorDeTrazadorRastreador) {
				itr = ((IContenedorDeTrazadorRastreador) grafo).getTrazadorRastreador();
				if (itr != null) {
					itr.setNombreOrigen(nombreDelArchivo);
				}
			}
			if (grafo instanceof Pizarrita) {
				((Pizarrita) grafo).actualizarNombreDelArchivoDeLosTrazadoresRastreadores(nombreDelArchivo);
			} else if (grafo instanceof IAnidador) {
				((Pizarrita) ((IAnidador) grafo).getContenedor()).actualizarNombreDelArchivoDeLosTrazadoresRastreadores(nombreDelArchivo);
			}
		}
	}

	/**
	 * Same walk, setting the source directory.
	 */
	public void actualizarRutaDelPaqueteDeLosTrazadoresRastreadores(String rutaDelPaquete) {
		ITrazadorRastreador itr ;
		AGrafo grafo;
		for (Nodo nodo : nodos) {
			grafo = nodo.getGrafo();
			if (grafo instanceof IContenedorDeTrazadorRastreador) {
				itr = ((IContenedorDeTrazadorRastreador) grafo).getTrazadorRastreador();
				if (itr != null) {
					itr.setDirectorioOrigen(rutaDelPaquete);
				}
			}
			if (grafo instanceof Pizarrita) {
				((Pizarrita) grafo).actualizarRutaDelPaqueteDeLosTrazadoresRastreadores(rutaDelPaquete);
			} else if (grafo instanceof IAnidador) {
				((Pizarrita) ((IAnidador) grafo).getContenedor()).actualizarRutaDelPaqueteDeLosTrazadoresRastreadores(rutaDelPaquete);
			}
		}
	}

	/**
	 * posicion 1 sets Y and any other value sets X, on selected grafos at every depth; no moment
	 * is recorded.
	 */
	public void alinear(int posicion, int posicionXoY) {
		AGrafo grafo;
		if (posicion == 1) {
			for (int i = 0; i < nodos.size(); i++) {
				grafo = nodos.get(i).getGrafo();
				if (grafo.isEscogido()) {
					grafo.setPosicionY(posicionXoY);
					grafo.setPresionado(false);
				}
				if (grafo instanceof Pizarrita) {
					((Pizarrita) grafo).alinear(posicion, posicionXoY);
				} else if (grafo instanceof IAnidador) {
					((Pizarrita) ((IAnidador) grafo).getContenedor()).alinear(posicion, posicionXoY);
				}
			}
		} else {
			for (int i = 0; i < nodos.size(); i++) {
				grafo = nodos.get(i).getGrafo();
				if (grafo.isEscogido()) {
					grafo.setPosicionX(posicionXoY);
					grafo.setPresionado(false);
				}
				if (grafo instanceof Pizarrita) {
					((Pizarrita) grafo).alinear(posicion, posicionXoY);
				} else if (grafo instanceof IAnidador) {
					((Pizarrita) ((IAnidador) grafo).getContenedor()).alinear(posicion, posicionXoY);
				}
			}
		}
	}

	/**
	 * Moves the selected nodes of this one list, storing each move's start and end in recorrido
	 * before adding the node to nodosAfectados.
	 */
	public void alinearVerticalYHorizontalmente(int posicion, int posicionXoY, List<Nodo> nodos, List<Nodo> nodosAfectados) {
		AGrafo grafo;
		if (posicion == 1) { 
			for (Nodo nodo : nodos) {
				grafo = nodo.getGrafo();
				if (grafo.isEscogido()) {
					grafo.setPresionado(false);
					Point recorrido[] = { new Point(0, 0), new Point(0, 0) };
					recorrido[0] = new Point(0, 0);
					recorrido[1] = new Point(0, 0);
					recorrido[0].x = grafo.getPosicionX();
					recorrido[0].y = grafo.getPosicionY();
					grafo.setPosicionY(posicionXoY);
					recorrido[1].x = grafo.getPosicionX();
					recorrido[1].y = grafo.getPosicionY();
					nodo.setRecorrido(recorrido);
					nodosAfectados.add(nodo);
				}
			}
		} else { 
			for (Nodo nodo : nodos) {
				grafo = nodo.getGrafo();
				if (grafo.isEscogido()) {
					grafo.setPresionado(false);
					Point recorrido[] = { new Point(0, 0), new Point(0, 0) };
					recorrido[0] = new Point(0, 0);
					recorrido[1] = new Point(0, 0);
					recorrido[0].x = grafo.getPosicionX();
					recorrido[0].y = grafo.getPosicionY();
					grafo.setPosicionX(posicionXoY);
					recorrido[1].x = grafo.getPosicionX();
					recorrido[1].y = grafo.getPosicionY();
					nodo.setRecorrido(recorrido);
					nodosAfectados.add(nodo);
				}
			}
		}
	}

	/**
	 * Each level aligns its own selected nodes to its smallest Y, nested levels first: Y values
	 * 120, 80 and 200 all become 80. With none selected, the 10000000 start value is never
	 * applied, because only selected nodes move.
	 */
	public void alinearHorizontalmente(List<Nodo> nodos, List<Nodo> nodosAfectados) {
		AGrafo grafo;
		int posicionY = 10000000;
		for (Nodo nodo : nodos) {
			grafo = nodo.getGrafo();
			if (grafo.isEscogido() && grafo.getPosicionY() < posicionY) {
				grafo.setPresionado(false);
				posicionY = grafo.getPosicionY();
			}
			if (grafo instanceof Pizarrita) {
				alinearHorizontalmente(((Pizarrita) grafo).getNodos(), nodosAfectados);
			} else if (grafo instanceof IAnidador) {
				alinearHorizontalmente(((Pizarrita) ((IAnidador) grafo).getContenedor()).getNodos(), nodosAfectados);
			}
		}
		alinearVerticalYHorizontalmente(1, posicionY, nodos, nodosAfectados);
	}

	/**
	 * Records an alignment moment only when something moved.
	 */
	public void alinearHorizontalmente() {
		List<Nodo> nodosAfectados = new ArrayList<>();
		alinearHorizontalmente(nodos, nodosAfectados);
		if (!nodosAfectados.isEmpty()) {
			gestorDeMomentos.administrarAliniamniento(nodosAfectados);
		}
	}

	/**
	 * Same alignment using the smallest X.
	 */
	public void alinearVerticalmente(List<Nodo> nodos, List<Nodo> nodosAfectados) {
		AGrafo grafo;
		int posicionX = 10000000;
		for (Nodo nodo : nodos) {
			grafo = nodo.getGrafo();
			if (grafo.isEscogido() && grafo.getPosicionX() < posicionX) {
				grafo.setPresionado(false);
				posicionX = grafo.getPosicionX();
			}
			if (grafo instanceof Pizarrita) {
				alinearVerticalmente(((Pizarrita) grafo).getNodos(), nodosAfectados);
			} else if (grafo instanceof IAnidador) {
				alinearVerticalmente(((Pizarrita) ((IAnidador) grafo).getContenedor()).getNodos(), nodosAfectados);
			}
		}
		alinearVerticalYHorizontalmente(2, posicionX, nodos, nodosAfectados);
	}

	public void alinearVerticalmente() {
		List<Nodo> nodosAfectados = new ArrayList<>();
		alinearVerticalmente(nodos, nodosAfectados);
		if (!nodosAfectados.isEmpty()) {
			gestorDeMomentos.administrarAliniamniento(nodosAfectados);
		}
	}

	/**
	 * Cancelling the dialog leaves the colour unchanged.
	 */
	public void escogerColor() {
		ColorDialog cd = new ColorDialog(new Shell());
		RGB rgb = cd.open();
		if (rgb == null) {
			return;
		}
		color=new Color(rgb.red,rgb.green,rgb.blue);
		actualizar();
	}
	/**
	 * Takes the larger of two height measures, so an extent of 15 and metrics of 17 give 17; the
	 * shared buffer serves as the measuring surface.
	 */
	private void actuaizarAltoDeFuente() {
		GC gc=new GC(buffer);
		gc.setFont(fuente);
		int alt;
		alto_de_fuente=gc.textExtent("Alto").y;
		alt=gc.getFontMetrics().getHeight();
		System.out.println(alt+" "+alto_de_fuente);
		alto_de_fuente=alt>alto_de_fuente?alt:alto_de_fuente;
		gc.dispose();
	}
	/**
	 * Lists the .ttf files under the directory relative to the working directory; File makes a
	 * child path with a leading slash relative. Returns null when the path is not a readable
	 * directory.
	 */
	private File[] sacarArchivos(String directorio) {
		File f = new File(".",directorio);
		if(f.canRead() && f.isDirectory()) {
			return f.listFiles(new FileFilter() {
				@Override
				public boolean accept(File fileToBeFiltered) {
					if(fileToBeFiltered.getName().endsWith(".ttf")) {
						return true;
					}
					return false;
				}
			});
		} else {
			System.out.println("Error: No existe el directorio");
		}
		return null;
	}
	/**
	 * Each call loads the files again into the current display.
	 */
	private void cargarFuntesLocales() {
		File [] files =	sacarArchivos("/complementos/fuentes/");
		if(files!=null) {
			for(File f : files) {
				Display.getCurrent().loadFont(f.toString()); 
			}
		}
	}
	
	/**
	 * Assumes a current font. It is replaced only when the dialog is accepted, and the dialog's
	 * colour, when it gives one (GTK gives none), becomes the text colour.
	 */
	public void escogerFuente() {
		 cargarFuntesLocales();
		 FontDialog fdialogo = new FontDialog(new Shell(),SWT.NONE);
	     fdialogo.setFontList(fuente.getFontData());
	     FontData fd = fdialogo.open();
	     if(fd != null) {
	    	 fuente.dispose();
	    	 fuente = new Font(null, fd.getName(), fd.getHeight(), fd.getStyle());
	    	 RGB rgb = fdialogo.getRGB();
	 		 if (rgb != null) colorDeFuente=new Color(rgb.red,rgb.green,rgb.blue);
	  		 actuaizarAltoDeFuente();
	    	 actualizar();
	     }
	}
	
	/**
	 * Ordering is delegated to the ordenador, and a moment is recorded only when nodes actually
	 * moved.
	 */
	public boolean esPosibleTraerAdelante(INodo nodo) {
		return ordenador.esPosibleTraerAdelante(nodo);
	}
	
	public void traerAdelante() {
		List<INodo> nodosParaAdelantar = new ArrayList<>();
		traerAdelante((List) nodos,nodosParaAdelantar);
	}
	
	public void traerAdelante(List<INodo> nodos,List<INodo> nodosParaAdelantar) {
		ordenador.traerAdelante(nodos,nodosParaAdelantar);
		if (!nodosParaAdelantar.isEmpty()) {
			gestorDeMomentos.administrarAdelante(this, (List) nodosParaAdelantar);
		}
	}
	

	public boolean esPosibleEnviarAtras(INodo nodo) {
		return ordenador.esPosibleEnviarAtras(nodo);
	}
	
	public void enviarAtras() {
		List<INodo> nodosParaAtrazar = new ArrayList<>();
		enviarAtras((List) nodos,nodosParaAtrazar);
	}

	public void enviarAtras(List<INodo> nodos,List<INodo> nodosParaAtrazar) {
		ordenador.enviarAtras(nodos,nodosParaAtrazar);
		if (!nodosParaAtrazar.isEmpty()) {
			gestorDeMomentos.administrarAtras(this, (List) nodosParaAtrazar);
		}
	}
	public void hacerGrilla() {
		DialogoDeGrilla dg = new DialogoDeGrilla(new Shell(), this);
		dg.mostrar();
	}
	/**
	 * The grid accessors need a grillador, which a canvas-less board has only when a TPizarra
	 * provided one.
	 */
	public int getGrilla() {
		return grillador.getGrilla();
	}

	public void setGrilla(int grilla) {
		grillador.setGrilla(grilla);
	}

	public boolean isGrillaPresentable() {
		return grillador.isGrillaPresentable();
	}

	public void setGrillaPresentable(boolean presentable) {
		grillador.setGrillaPresentable(presentable);
	}

	public void imprimir() {
		impresora.setNombreDeLaImpresora(MarcoGrafico.nombreDeImpresora);
		impresora.presentarImagenPrevia();
	}

	/**
	 * A new exporter is built on each call.
	 */
	public void generarImagen() {
		gPDF=new ExportadorDePDF(this);
		gPDF.generarImagen();
	}

	public void exportarAImagen() {
		exportadorDeImagen.exportarAImagen();
	}

	public void hacerToma() {
		tomadorDeImagen.hacerToma();
	}

	public ICuadernoDeDiseno getCuadernoDeDiseno() {
		return cuandernoDeDiseno;
	}

	public void setCuadernoDeDiseno(ICuadernoDeDiseno papelografo) {
		cuandernoDeDiseno = papelografo;
	}

	/**
	 * hacerZoom repaints at once, while setZoom only stores the value.
	 */
	public void hacerZoom(float zoom) {
		this.zoom = zoom;
		actualizarOrigenTamañoYBuffer();
	}

	@Override
	public float getZoom() {
		return this.zoom;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void ponerItalica() {
	}

	public void ponerNegrita() {
	}

	public void ponerSubrayado() {
	}

	public boolean estaLaTeclaSHIFTpresionada() {
		if (tecla == SWT.SHIFT)
			return true;
		return false;
	}

	private void deshacerEnContenedoresVisores() {
		
	}
	

	private void rehacerEnContenedoresVisores() {
		
	}
	/**
	 * presentar repaints only if desdeElInterior is still set once the moment is restored.
	 */
	@Override
	public void deshacer(boolean presentado) {
		TIPO_DE_ACCION = 12;
		// desdeElInterior is set so that presentar can repaint once desdeElExterior is also set.
		desdeElInterior = true;
		deshacerEnContenedoresVisores();
		hilador.deshilar();
		if (presentado) {
			presentar();
			}
	}

	@Override
	public void rehacer(boolean presentado) {
		TIPO_DE_ACCION = 13;
		desdeElInterior = true;
		rehacerEnContenedoresVisores();
		hilador.rehilar();
		if (presentado) {
			presentar();

		}
	}

	/**
	 * Centres selected nodes on the midpoint of the smallest and largest left edge: left edges 100
	 * and 300 give 200, so a 60-wide node moves to 170. Each move is recorded, then nested levels
	 * are handled, each with its own midpoint.
	 */
	public void centrarVerticalmente(List<Nodo> nodos, List<Nodo> nodosCentradosVerticalmente) {
		AGrafo grafo;
		Point recorrido[];
		int minX = 10000000, maxX = -10000000, mitad;
		for (Nodo nodo : nodos) { 
			grafo=nodo.getGrafo();
			if (grafo.isEscogido()) {
				if (grafo.getPosicionX() < minX) {
					minX = grafo.getPosicionX();
				}
				if (grafo.getPosicionX() > maxX) {
					maxX = grafo.getPosicionX();
				}
			}
		}
		mitad = minX + ((maxX - minX) >> 1);
		for (Nodo nodo : nodos) {
			grafo=nodo.getGrafo();
			if (grafo.isEscogido()) {
				recorrido = new Point[] { new Point(0, 0), new Point(0, 0) };
				recorrido[0] = new Point(0, 0);
				recorrido[1] = new Point(0, 0);
				recorrido[0].x = grafo.getPosicionX();
				recorrido[0].y = grafo.getPosicionY();
				grafo.setPosicionX(mitad - (grafo.getAncho() >> 1));
				recorrido[1].x = grafo.getPosicionX();
				recorrido[1].y = grafo.getPosicionY();
				nodo.setRecorrido(recorrido);
				nodosCentradosVerticalmente.add(nodo);
			}
		}
		for (Nodo nodo : nodos) {
			grafo=nodo.getGrafo();
			if (grafo instanceof Pizarrita) {
				centrarVerticalmente(((Pizarrita) grafo).getNodos(), nodosCentradosVerticalmente);
			} else if (grafo instanceof IAnidador) {
				centrarVerticalmente(((Pizarrita) ((IAnidador) grafo).getContenedor()).getNodos(), nodosCentradosVerticalmente);

			}
		}
	}

	/**
	 * Same centring along Y, using heights.
	 */
	public void centrarHorizontalmente(List<Nodo> nodos, List<Nodo> nodosCentradosHorizotalmente) {
		AGrafo grafo;
		Point recorrido[];
		int minY = 10000000, maxY = -10000000, mitad;
		for (Nodo nodo : nodos) { 
			grafo=nodo.getGrafo();
			if (grafo.isEscogido()) {
				if (grafo.getPosicionY() < minY) {
					minY = grafo.getPosicionY();
				}
				if (grafo.getPosicionY() > maxY) {
					maxY = grafo.getPosicionY();
				}
			}
		}
		mitad = minY + ((maxY - minY) >> 1);
		for (Nodo nodo : nodos) {
			grafo=nodo.getGrafo();
			if (grafo.isEscogido()) {
				recorrido = new Point[] { new Point(0, 0), new Point(0, 0) };
				recorrido[0] = new Point(0, 0);
				recorrido[1] = new Point(0, 0);
				recorrido[0].x = grafo.getPosicionX();
				recorrido[0].y = grafo.getPosicionY();
				grafo.setPosicionY(mitad - (grafo.getAlto() >> 1));
				recorrido[1].x = grafo.getPosicionX();
				recorrido[1].y = grafo.getPosicionY();
				nodo.setRecorrido(recorrido);
				nodosCentradosHorizotalmente.add(nodo);
			}
		}
		for (Nodo nodo : nodos) {
			grafo=nodo.getGrafo();
			if (grafo instanceof Pizarrita) {
				centrarHorizontalmente(((Pizarrita) grafo).getNodos(), nodosCentradosHorizotalmente);
			} else if (grafo instanceof IAnidador) {
				centrarHorizontalmente(((Pizarrita) ((IAnidador) grafo).getContenedor()).getNodos(), nodosCentradosHorizotalmente);

			}
		}
	}

	

	
	/**
	 * An alignment moment is recorded only when something moved.
	 */
	public void centrarVerticalmente() {
		List nodosCentradosVerticalmente = new ArrayList<>();
		centrarVerticalmente(nodos, nodosCentradosVerticalmente);
		if (!nodosCentradosVerticalmente.isEmpty()) {
			gestorDeMomentos.administrarAliniamniento(nodosCentradosVerticalmente);
		}
	}

	public void centrarHorizontalmente() {
		List nodosCentradosHorizotalmente = new ArrayList<>();
		centrarHorizontalmente(nodos, nodosCentradosHorizotalmente);
		if (!nodosCentradosHorizotalmente.isEmpty()) {
			gestorDeMomentos.administrarAliniamniento(nodosCentradosHorizotalmente);
		}
	}
	
	/**
	 * Hands the node to the moments manager as a one-element list.
	 */
	public void especificarNodo(INodo nodo, int opciones) {
		List<Nodo> nodosEspecificado = new ArrayList<>();
		nodosEspecificado.add((Nodo)nodo);
		gestorDeMomentos.administrarEspecificacion(nodosEspecificado,opciones);
	}
	
	

	
	/**
	 * Ignored while an arc is being tied.
	 */
	public void carguePatronesYLibretos(List<Nodo> nodos, List<Arco> arcos) {
		if (estaAtandoseUnArco()) return;
	    gestorDeMomentos.administraCargue(nodos,arcos);
	}
	
	/**
	 * Adds the copied nodes and arcs at top level before the moment is recorded.
	 */
	public void pegue(MomentoDePizarra copia) {
		if (estaAtandoseUnArco()) return;
		nodos.addAll(copia.getNodos());
		arcos.addAll(copia.getArcos());
	    gestorDeMomentos.administraPegue(copia.getNodos(),copia.getArcos());
	}
	
	/**
	 * Recursive by the Nodo flag through container and IAnidador boards.
	 */
	private void getNodosEscogidos(List<Nodo>nodos, List<Nodo> nodosEscogidos) {
		AGrafo grafo;
		for (Nodo nodo : nodos) {
			if (nodo.isEscogido())
				nodosEscogidos.add(nodo);
			grafo = nodo.getGrafo();
			if (grafo != null) {
				if (grafo instanceof IContenedorDeGrafos)
					getNodosEscogidos(((Pizarra) ((IContenedorDeGrafos) grafo).getPizarra()).getNodos(), nodosEscogidos);

				if (grafo instanceof IAnidador)
					getNodosEscogidos(((Pizarra) ((IAnidador) grafo).getContenedor().getPizarra()).getNodos(), nodosEscogidos);

			}

		}
	}

	/**
	 * Duplicates every selected node, at any depth, beside its original, then records one copy
	 * moment.
	 */
	public void copiar() {
		List<Nodo> nodosEscogidos = new ArrayList<>();
		getNodosEscogidos(nodos,nodosEscogidos);
		List<Nodo> nodosCopiados = new ArrayList<>();
		for (Nodo nodo : nodosEscogidos) {
			nodosCopiados.add(copiarNodo(this, nodo));
		}
		if (!nodosCopiados.isEmpty()) {
			gestorDeMomentos.administrarCopia(this, nodosCopiados);
		}
	}

	public void copiar(INodo nodo) {
		gestorDeMomentos.administrarCopia(this, new ArrayList<>(List.of(copiarNodo(this, (Nodo) nodo))));
	}

	/**
	 * False only for a conceptual frame nested inside another frame.
	 */
	public boolean esPosibleCopiar(INodo nodo) {
		AGrafo g = nodo.getGrafo();
		if(g instanceof IMarcoConceptual && 
		   (!(g instanceof IMarcoConceptual) || ((IMarcoConceptual)g).getMarcoConceptualContenedor() != null)) {
				return false;
		}
		return true;
	}
	
	/**
	 * Deep copy of the node and everything reachable from it; null on failure.
	 */
	private Nodo sacarCopiaDelNodo(Nodo nodo) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(nodo);
			oos.flush();
			oos.close();
			bos.close();
			ByteArrayInputStream bais = new ByteArrayInputStream(bos.toByteArray());
			return (Nodo) new ObjectInputStream(bais).readObject();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Category copies get a unique name: "Cliente" becomes "Cliente_Copia_1", then
	 * "Cliente_Copia_2" and so on while the routed name is registered. The clone joins the board
	 * of the original's container, or this board's top level.
	 */
	private Nodo copiarNodo(Pizarra pizarraPrincipal, Nodo nodo) {
		Nodo nodoClon = sacarCopiaDelNodo(nodo);
		AGrafo grafo = nodoClon.getGrafo();
		if (grafo instanceof ICategoria) {
			ICategoria clasificador = (ICategoria) grafo;
			clasificador.cortarLosEnlaceAOperaciones();
			String nombre = clasificador.getNombreSimple();
			clasificador.setNombreSimple(nombre+"_Copia_"+"1");
			int k = 2;
			while (MarcoDeTrabajo.isRegistrado(clasificador.getNombreEnrutado())) {
				clasificador.setNombreSimple(nombre+"_Copia_"+k++);
			}
		}
		
		AElementoVisual ae =  nodo.getGrafo().getElementoVisualEnElQueEstaContenido();
		if (ae != null) {
			if (ae instanceof IContenedorDeGrafos) {
				((Pizarra)((IContenedorDeGrafos) ae).getPizarra()).getNodos().add(nodoClon);
			}
			if (ae instanceof IAnidador) {
				((Pizarra)((IAnidador) ae).getContenedor().getPizarra()).getNodos().add(nodoClon);
			}
		} else {
			getNodos().add(nodoClon);
		}
		return nodoClon;
	}
	
	public void setNodoDelRecursoActual(Object actual) {
		this.nodoDelRecursoActual=(Nodo)actual;
	}
	
	/**
	 * One-element list handed to the moments manager.
	 */
	public void recursar(INodo libreto) {
	    List<Nodo> nodosRecursados = new ArrayList<>();
	    nodosRecursados.add((Nodo)libreto);
		gestorDeMomentos.administrarRecurso(nodosRecursados);
	}

  /**
   * crearMomento reads these three fields, so they are set on the target board before its Hilador
   * runs.
   */
  private void crearMomentoDeBorradoDelArco(Pizarra pizarraDesdeDondeSeBorro) {
	  pizarraDesdeDondeSeBorro.TIPO_DE_ACCION = ACCION_BORRADO;
	  pizarraDesdeDondeSeBorro.nombreDelMomento = MarcoDeTrabajo.tooltips.getString("Borrado");
	  pizarraDesdeDondeSeBorro.rutaDelIconoDelMomento = "AIA_GaleriaGrafica_GUI/comandos/borrarArco.png";
	  pizarraDesdeDondeSeBorro.hilador.correrHilado();
  }
  
  private void crearMomentoDeCreacionDelArco(Pizarra pizarraDondeSeCreaElArco) {
	  pizarraDondeSeCreaElArco.TIPO_DE_ACCION = ACCION_CREACION;
	  pizarraDondeSeCreaElArco.nombreDelMomento = MarcoDeTrabajo.tooltips.getString("Creado");
	  pizarraDondeSeCreaElArco.rutaDelIconoDelMomento = "AIA_GaleriaGrafica_GUI/comandos/crearArco.png";
	  pizarraDondeSeCreaElArco.hilador.correrHilado();
  }
  /**
   * Shows the arc's dialog, then records either a creation moment for new arcs, except comodín
   * relations, or a specification moment for edited ones.
   */
  public void especificarArco(IPizarra pizarraPrincipal, IArco arco, boolean recienCreado, int opciones) {
	((Arco)arco).presentarDialogo(pizarraPrincipal,arco,0);
	if(recienCreado) {
		if(!(arco instanceof TRelacionComodin)) {
			Pizarra pizarraDondeSeCreaElArco = obtenerLaPizarraPrincipalUsandoElArco((Arco)arco);
			crearMomentoDeCreacionDelArco(pizarraDondeSeCreaElArco);
		}
	} else {
		Pizarra pizarraDondeSeEditaElArco = obtenerLaPizarraPrincipalUsandoElArco((Arco)arco);
		pizarraDondeSeEditaElArco.TIPO_DE_ACCION = ACCION_ESPECIFICACION;
		pizarraDondeSeEditaElArco.nombreDelMomento = MarcoDeTrabajo.tooltips.getString("Especificado");
		pizarraDondeSeEditaElArco.rutaDelIconoDelMomento = "AIA_GaleriaGrafica_GUI/comandos/especificarArco.png";
		pizarraDondeSeEditaElArco.hilador.correrHilado();
	}
	cambiado();
  }
  
  /**
   * Marks both this board and the arc's board as moving.
   */
  void crearMomentoDeMomimientoDelArco(Arco arco) {
	  Pizarra pizarraDondeSeCreaElArco = obtenerLaPizarraPrincipalUsandoElArco(arco);
	  TIPO_DE_ACCION = ACCION_MOVIMIENTO;
	  pizarraDondeSeCreaElArco.TIPO_DE_ACCION = ACCION_MOVIMIENTO;
	  pizarraDondeSeCreaElArco.nombreDelMomento = MarcoDeTrabajo.tooltips.getString("Movido");
	  pizarraDondeSeCreaElArco.rutaDelIconoDelMomento = "AIA_GaleriaGrafica_GUI/comandos/moverArco.png";
	  pizarraDondeSeCreaElArco.hilador.correrHilado();
  }
  
  public void hilarUnMomento() {
	 hilador.hilar();
  }
  
  Map documentos = new HashMap();

  static {
	  // Runs at class load in this order. fondoTrasparente must exist before the buffer copies
	  // from it. With trasparente false it stays null until a buffer first needs it.
	  ARecta.MODO_POSICION_ABSOLUTA = true;
	  trasparente = false;
	  fondoTrasparente = getFondo(LandF.SWT_FONDO_TRANSPARENTE.getRGB());
	  buffer = crearBufferConPosibleTransparencia(2500, 3000);
  }

public Map getDocumentos() {
	return documentos;
}

public int getTipoDeAccion() {
	return TIPO_DE_ACCION;
}

public void terminarSelector(IPizarra pizarra) {
	if(selectorDeArea!=null)
	selectorDeArea.terminarSelector((Pizarra)pizarra);
}

/**
 * Always returns null.
 */
public IArbolable getExplorador() {
	return null;
}

public Widget getWidget() {
	return this.canvas;
}
}
