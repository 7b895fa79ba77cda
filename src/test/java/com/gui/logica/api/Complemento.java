/*
 * A plug-in for the diagram board as the tests build it: a class node that draws its box, name,
 * operations compartment and satellites, the factory that creates it with one handle on each side
 * and a one-button bar, and helpers that open the diagram window and drive its event loop and
 * mouse. Mouse helpers post events on the board's canvas and then flush the queue, so each event's
 * effects are in place before the next one. The tests call abrir first, take the board with
 * pizarra, and then place nodes with poner.
 */
package com.gui.logica.api;

import com.aia.DiagramaAbierto;
import com.conectores.IContenedorDeTrazadorRastreador;
import com.conectores.ITrazadorRastreador;
import com.fGrafico.logica.componentes.cargadorDePerfiles.Perfil;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.corazon.grafo.dibujo.ADibujo;
import com.fGrafico.logica.corazon.grafo.texto.LineaDeTexto;
import com.fGrafico.logica.corazon.trazo.Arco;
import com.fGrafico.logica.patrones.adaptador.AdaptadorAtable;
import com.fGrafico.logica.patrones.fabricas.AFabrica;
import com.fGrafico.logica.patrones.proximity.separador.IMedible;
import com.fGrafico.logica.patrones.proximity.separador.IMedidor;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.api.uml.ICaracteristica;
import com.gui.logica.api.uml.IOperacion;
import com.gui.logica.api.uml.IParametro;
import com.gui.logica.componentes.compartimiento.Compartimiento;
import com.gui.logica.componentes.gestorDeSatelites.GestorDeSatelites;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;
import com.gui.presentacion.marcoGrafico.partes.Pizarrita;
import com.patrones.gof.comando.IComando;

import fGrafico.IAnidador;
import fGrafico.IFirmable;
import fGrafico.ILineaDeTexto;
import fGrafico.IModificadorDeTexto;
import fGrafico.IPizarra;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;

/**
 * A diagram plug-in as the tests supply it: a class node with its satellites, the factory that
 * builds it and a relation factory, plus the start and the mouse on its board.
 */
public class Complemento {
	/**
	 * The one icon key used for the node, its handles, the bar button and the charlador.
	 */
	public static final String ICONO = "AIA_GaleriaGrafica_GUI/nodos/division.png";

	/**
	 * The pending events are flushed once, so the window has been laid out before a test reads
	 * from it.
	 */
	public static Shell abrir() throws Exception {
		Shell shell = DiagramaAbierto.abrir();
		esperar(0);
		return shell;
	}

	public static Pizarra pizarra() {
		return DiagramaAbierto.marco().getMarcoGrafico().getPizarra();
	}

	/** Runs the event loop for at least the given time. */
	public static void esperar(int ms) {
		Display d = Display.getDefault();
		long fin = System.currentTimeMillis() + ms;
		do {
			while (d.readAndDispatch());
			if (ms > 0)
				try { Thread.sleep(10); } catch (InterruptedException e) { }
		} while (System.currentTimeMillis() < fin);
	}

	/** Runs the event loop until the condition holds, for at most five seconds. */
	public static boolean esperarA(BooleanSupplier condicion) {
		// A hundred rounds of 50 ms is about five seconds; the last check is returned, so a
		// condition that becomes true in the final round still counts.
		for (int i = 0; i < 100 && !condicion.getAsBoolean(); i++)
			esperar(50);
		return condicion.getAsBoolean();
	}

	public static Event evento(Pizarra pizarra, int x, int y) {
		Event e = new Event();
		// The widget is set to the canvas so listeners see the event as coming from the board.
		e.widget = pizarra.canvas;
		e.x = x;
		e.y = y;
		e.button = 1;
		return e;
	}

	/** A mouse event posted on the board's canvas, as the board's own listeners get it. */
	public static void raton(Pizarra pizarra, int tipo, int x, int y) {
		pizarra.canvas.notifyListeners(tipo, evento(pizarra, x, y));
		// Flushing after each event lets anything a listener queued run before the next event is
		// posted.
		esperar(0);
	}

	public static void clic(Pizarra pizarra, int x, int y) {
		raton(pizarra, SWT.MouseDown, x, y);
		raton(pizarra, SWT.MouseUp, x, y);
	}

	/** Presses at the first point, moves through the others and releases at the last. */
	public static void arrastrar(Pizarra pizarra, int... xy) {
		raton(pizarra, SWT.MouseMove, xy[0], xy[1]);
		raton(pizarra, SWT.MouseDown, xy[0], xy[1]);
		for (int i = 2; i < xy.length; i += 2)
			raton(pizarra, SWT.MouseMove, xy[i], xy[i + 1]);
		raton(pizarra, SWT.MouseUp, xy[xy.length - 2], xy[xy.length - 1]);
	}

	/** The node the factory builds, placed on the board centred on (x, y). */
	public static Nodo poner(Pizarra pizarra, Fabrica fabrica, int x, int y) {
		// The factory is set first, so the node created at the event's point is one of this
		// plug-in's; the board is then updated and the queue flushed, so it has been drawn.
		pizarra.setFabrica(fabrica);
		Nodo nodo = pizarra.crearNodo(new MouseEvent(evento(pizarra, x, y)));
		pizarra.actualizar();
		esperar(0);
		return nodo;
	}

	/** A 16 px square of the given system colour, the plug-in's own icon. */
	public static Image imagen(int color) {
		// The caller owns the image it gets back. Only the GC is disposed here, not the system
		// colour.
		Display d = Display.getDefault();
		Image imagen = new Image(d, 16, 16);
		GC pintor = new GC(imagen);
		pintor.setBackground(d.getSystemColor(color));
		pintor.fillRectangle(0, 0, 16, 16);
		pintor.dispose();
		return imagen;
	}

	/**
	 * The plug-in's class node: a box with its name, showing its satellites when activated, and
	 * the tracer to the diagram generated from it.
	 */
	public static class Clase extends ADibujo implements ICategoria, IAnidador, INominable, IMedible, IContenedorDeTrazadorRastreador {
		static final long serialVersionUID = 1L;
		/**
		 * The satellite manager is bound to this node and does the drawing and mouse handling for
		 * the handles, the bar and the decorators.
		 */
		public final GestorDeSatelites satelites = new GestorDeSatelites(this);
		public ICharlador charlador;
		public Compartimiento operaciones;
		/**
		 * It is handed out by getContenedor.
		 */
		public final Pizarrita contenido = new Pizarrita(this, null, null);
		public String nombre, ruta = "";
		/**
		 * Counters that tests read: dialogos and opciones are set by presentarDialogo, and
		 * mediciones is set by medir.
		 */
		public int dialogos = 0, opciones, mediciones;
		public Perfil perfil;
		IMedidor medidor;
		ITrazadorRastreador trazador;

		/**
		 * The name may be null; the dialog tests use such a class. Every node starts at 80 by 50.
		 */
		public Clase(String nombre) {
			this.nombre = nombre;
			ancho = 80;
			alto = 50;
		}

		@Override
		public void dibujar(GC pintor, IPizarra pizarra, boolean aColor, Object token) {
			// The GC's background is restored after the box is filled, so the other nodes the
			// board paints keep their colour.
			Color fondo = pintor.getBackground();
			pintor.setBackground(pintor.getDevice().getSystemColor(SWT.COLOR_WHITE));
			pintor.fillRectangle(posicionX, posicionY, ancho, alto);
			pintor.drawRectangle(posicionX, posicionY, ancho, alto);
			pintor.drawText(nombre, posicionX + 6, posicionY + 6, true);
			pintor.setBackground(fondo);
			if (charlador != null) {
				// The charlador is moved on every paint to 4 px above the middle of the top edge,
				// for example to (150, 71) for a box at (110, 75).
				charlador.setPosicionX(posicionX + ancho / 2);
				charlador.setPosicionY(posicionY - 4);
				charlador.dibujar(pintor, pizarra, aColor, null, ICONO);
			}
			if (operaciones != null) {
				// The compartment is tied to the node, placed 22 px below its top and measured
				// with this GC on every paint before it is drawn, so it follows the node when the
				// node moves.
				operaciones.setElementoVisualEnElQueEstaContenido(this);
				operaciones.setPosicionX(posicionX);
				operaciones.setPosicionY(posicionY + 22);
				operaciones.calcularDimensionDelRectangulo(pintor, posicionY, 0);
				operaciones.dibujar(pintor, pizarra, aColor, token);
			}
			// The satellites are drawn last, so they lie over the box and the compartment.
			satelites.dibujarTodosLosAtadoresYBarra(pintor, pizarra, aColor);
			satelites.prenderDecoradores(pintor, pizarra, aColor);
		}

		@Override
		public void mouseDown(MouseEvent e) {
			// The node's own handling runs first, then the compartment's, which is where its fold
			// button reacts, and then the satellites'.
			super.mouseDown(e);
			if (operaciones != null)
				operaciones.mouseDown(e);
			satelites.mouseDown(e);
			satelites.propagarEventoHaciaTodosLosAtadores(e, SWT.MouseDown);
		}

		@Override
		public void mouseMove(MouseEvent e) {
			// The satellites get the move first, and the node's default handling runs only when
			// they do not take it.
			if (!satelites.mouseMove(e))
				super.mouseMove(e);
			satelites.propagarEventoHaciaTodosLosAtadores(e, SWT.MouseMove);
			// Once the inherited sobrepasado flag is set, the satellites are switched on.
			if (sobrepasado)
				satelites.activo = true;
		}

		@Override
		public void mouseUp(MouseEvent e) {
			super.mouseUp(e);
			if (operaciones != null)
				operaciones.mouseUp(e);
			satelites.mouseUp(e);
			satelites.propagarEventoHaciaTodosLosAtadores(e, SWT.MouseUp);
		}

		@Override
		public void presentarDialogo(IPizarra pizarra, Object nodo, int opciones) {
			dialogos++;
			this.opciones = opciones;
		}

		@Override
		public void presentarMenu(Object nodo, Menu menu, MouseEvent e) {
		}

		@Override
		public org.eclipse.swt.graphics.Color crearColorDeInicioDeDegradado() { return null; }
		@Override
		public org.eclipse.swt.graphics.Color crearColorDeFinDeDegradado() { return null; }
		@Override
		public String getNombre() { return nombre; }
		@Override
		public void setNombre(String nombre) { this.nombre = nombre; }
		@Override
		public Pizarrita getContenedor() { return contenido; }
		/**
		 * The thread is the static one of GestorDeSatelites, the same for every node.
		 */
		@Override
		public Thread getPresentacion() { return GestorDeSatelites.presentacion; }
		@Override
		public void interrumpirDecoradoresYBarra(Thread t) { satelites.interrumpirDecoradoresYBarra(t); }
		@Override
		public void setBarra(IBarraDeCaracteristica barra) { satelites.barra = barra; }
		@Override
		public void setAtadoresHorizontalesAbajo(IAtador[] atadores) { satelites.atadoresHorizontalesAbajo = atadores; }
		@Override
		public void setAtadoresHorizontalesArriba(IAtador[] atadores) { satelites.atadoresHorizontalesArriba = atadores; }
		@Override
		public void setAtadoresVerticalesDerecha(IAtador[] atadores) { satelites.atadoresVerticalesDerecha = atadores; }
		@Override
		public void setAtadoresVerticalesIzquierda(IAtador[] atadores) { satelites.atadoresVerticalesIzquierda = atadores; }
		@Override
		public void setCharlador(ICharlador charlador) { this.charlador = charlador; }
		@Override
		public String getNombreSimple() { return nombre; }
		@Override
		public void setNombreSimple(String nombre) { this.nombre = nombre; }
		/**
		 * An empty route gives the bare name; route "ventas" and name "Pedido" give
		 * "ventas.Pedido".
		 */
		@Override
		public String getNombreEnrutado() { return ruta.isEmpty() ? nombre : ruta + "." + nombre; }
		@Override
		public String getRutaDelNombre() { return ruta; }
		/**
		 * A null route is stored as empty, so getNombreEnrutado then returns the bare name.
		 */
		@Override
		public void setRutaDelNombre(String ruta) { this.ruta = ruta == null ? "" : ruta; }
		@Override
		public Object getPerfil() { return perfil; }
		@Override
		public void setMedidor(IMedidor medidor) { this.medidor = medidor; }
		@Override
		public IMedidor getMedidor() { return medidor; }
		/**
		 * Measuring only counts the calls.
		 */
		@Override
		public void medir() { mediciones++; }
		/**
		 * The model accessors from here down hold no data: their list getters return a new empty
		 * list on each call, and their setters ignore what they get.
		 */
		@Override
		public List<IMedicion> getMedidicones() { return new ArrayList<IMedicion>(); }
		@Override
		public String getPaquete() { return ruta; }
		@Override
		public void setPaquete(String paquete) { ruta = paquete; }
		@Override
		public List<String> getImportaciones() { return new ArrayList<String>(); }
		@Override
		public void setImportaciones(List importaciones) { }
		@Override
		public void setImportacion(String importacion) { }
		@Override
		public List<ILineaDeTexto> getPlantilla() { return new ArrayList<ILineaDeTexto>(); }
		@Override
		public void setPlantilla(List<ILineaDeTexto> plantilla) { }
		@Override
		public void ponerPlantilla(ILineaDeTexto plantilla) { }
		@Override
		public String getVisibilidad() { return "public"; }
		@Override
		public void setVisibilidad(String visibilidad) { }
		@Override
		public boolean isAbstracto() { return false; }
		@Override
		public void setAbstracto(boolean abstracto) { }
		@Override
		public boolean isHoja() { return false; }
		@Override
		public void setHoja(boolean hoja) { }
		@Override
		public List getExtensiones() { return new ArrayList(); }
		@Override
		public void setExtensiones(List extensiones) { }
		@Override
		public List getImplementaciones() { return new ArrayList(); }
		@Override
		public void ponerImplementacion(Object implementacion) { }
		@Override
		public List getEstructura() { return new ArrayList(); }
		@Override
		public List getComportamiento() { return new ArrayList(); }
		@Override
		public void setComportamiento(List comportamientos) { }
		@Override
		public void cargarAtributo(String tipo, String nombre) { }
		@Override
		public void cargarOperacion(String tipo, String nombre) { }
		@Override
		public void cortarLosEnlaceAOperaciones() { }
		@Override
		public ITrazadorRastreador getTrazadorRastreador() { return trazador; }
		@Override
		public void setTrazadorRastreador(ITrazadorRastreador trazador) { this.trazador = trazador; }
	}

	/** Builds class nodes with a handle on each side and a feature bar with one button. */
	public static class Fabrica extends FabricaDeAArtefacto {
		static final long serialVersionUID = 1L;
		/**
		 * The count is per factory, so the first node a factory builds is Clase1, the next Clase2.
		 */
		int creadas;

		public Fabrica(IPizarra pizarra) {
			super(pizarra);
		}

		@Override
		public Object crear() {
			return crearElNodo(new Clase("Clase" + ++creadas), "clase", new String[] { ICONO }, MarcoDeTrabajo.albumDeGUI);
		}

		@Override
		protected void ponerAtadores(ICategoria clase) {
			// One relation factory and one arrow image serve all four handles. The left handle
			// takes the class in the second position, and the other three take it in the first.
			Relacion relacion = new Relacion();
			Image flecha = imagen(SWT.COLOR_DARK_GREEN);
			clase.setAtadoresVerticalesDerecha(new IAtador[] { crearAtador(clase, null, this, relacion, ICONO, flecha) });
			clase.setAtadoresVerticalesIzquierda(new IAtador[] { crearAtador(null, clase, this, relacion, ICONO, flecha) });
			clase.setAtadoresHorizontalesArriba(new IAtador[] { crearAtador(clase, null, this, relacion, ICONO, flecha) });
			clase.setAtadoresHorizontalesAbajo(new IAtador[] { crearAtador(clase, null, this, relacion, ICONO, flecha) });
		}

		@Override
		protected void ponerBarra(ICategoria clase, Nodo nodo) {
			// The bar has a single button whose command is a new Orden; the test code reads what
			// it runs on through Orden.receptoras.
			IBarraDeCaracteristica barra = crearBarra(IBarraDeCaracteristica.HORIZONTAL);
			barra.crearBotonDeCaracteristica(ICONO, imagen(SWT.COLOR_DARK_BLUE), "Especificar", 1, new Orden());
			clase.setBarra(barra);
		}

		@Override
		public Class crearClase() {
			return Clase.class;
		}
	}

	/** The feature button's command: it notes the board it runs on. */
	public static class Orden implements IComando, Serializable {
		static final long serialVersionUID = 1L;
		/**
		 * The list is static, so it fills up across every Orden and every test in the run. pizarra
		 * is transient and is not written when the command is serialized.
		 */
		public static final List<IPizarra> receptoras = new ArrayList<IPizarra>();
		transient IPizarra pizarra;

		public void setPizarraReceptora(IPizarra pizarra) {
			this.pizarra = pizarra;
		}

		public void ejecutar() {
			// It adds whatever board was last set, which is null if setPizarraReceptora was never
			// called.
			receptoras.add(pizarra);
		}
	}

	/** An operation of the plug-in's class, shown by its signature line. */
	public static class Operacion implements IOperacion, ICaracteristica, IFirmable, Serializable {
		static final long serialVersionUID = 1L;
		public final LineaDeTexto firma;
		final boolean abstracta;

		public Operacion(String firma, boolean abstracta, IModificadorDeTexto modificador) {
			// The modifier may be null, as for the compartment test's third operation.
			this.firma = new LineaDeTexto(firma, null, LineaDeTexto.VISIBLE, modificador);
			this.abstracta = abstracta;
		}

		public LineaDeTexto getFirma() { return firma; }
		public void firmar() { }
		public boolean isAbstracta() { return abstracta; }
		public String getNombre() { return firma.getTexto(); }
		public String toString() { return firma.getTexto(); }
		/**
		 * Two operations are equal when their signature texts are equal.
		 */
		public boolean isIgual(ICaracteristica otra) { return getNombre().equals(otra.getNombre()); }
		public boolean isAlcanceDeClasificador() { return false; }
		public boolean esDeUnSuper() { return false; }
		public Arco getEnlace() { return null; }
		public void setEnlace(Arco enlace) { }
		public String getAnotacion() { return ""; }
		public void setAnotacion(String t) { }
		public StringBuffer getDocumentacion() { return new StringBuffer(); }
		public String getAcceso() { return "+"; }
		public String getPropiedades() { return ""; }
		public String getAlcanceyPropiedades() { return ""; }
		public String getRetorno() { return "void"; }
		public List<IParametro> getParametros() { return new ArrayList<IParametro>(); }
		public StringBuffer getCodigo() { return new StringBuffer(); }
		public void setCodigoDesdeMarco(StringBuffer buffer) { }
		public int getLinea() { return 0; }
		public void setLinea(int linea) { }
		public ICategoria getContexto() { return null; }
		public void setContexto(ICategoria categoria) { }
	}

	/** Draws a line's text and notes the font style it was drawn with. */
	public static class Estilo implements IModificadorDeTexto {
		static final long serialVersionUID = 1L;
		/**
		 * The value is -1 until the first draw. After that it holds the style of the GC's font at
		 * draw time, which is how a test can tell whether the compartment drew that line in
		 * italic.
		 */
		public transient int estilo = -1;

		public int getLongitud() { return 0; }

		public void presentarTexto(String texto, int x, int y, GC pintor, boolean aColor) {
			estilo = pintor.getFont().getFontData()[0].getStyle();
			pintor.drawText(texto, x, y, true);
		}
	}

	/** Relations any node may take at either end. */
	public static class Relacion extends AFabrica {
		static final long serialVersionUID = 1L;

		public Relacion() {
			// The factory is built with no board.
			super(null);
		}

		@Override
		public Object crear() {
			// Each call builds a new arc.
			return new Arco(new AdaptadorAtable());
		}

		@Override
		public Class crearClase() {
			return Arco.class;
		}
	}
}
