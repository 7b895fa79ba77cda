package com.fGrafico.logica.corazon.trazo;

import com.apariencia.LandF;
import com.componentes.central.Album;
import com.fGrafico.logica.corazon.AElementoVisual;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.patrones.adaptador.AdaptadorAtable;
import com.fGrafico.logica.patrones.puente.ARecta;
import com.fGrafico.logica.patrones.puente.RectaSimple;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;
import com.patrones.gof.observador.IObservador;

import fGrafico.IAnidador;
import fGrafico.IArco;
import fGrafico.IContenedorDeGrafos;
import fGrafico.INodo;
import fGrafico.INodoDeExplorador;
import fGrafico.IPizarra;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Widget;

/**
 * Relacion entre un nodo fuente y uno objetivo. Su trazo lo calcula y lo pinta el implementador
 * de recta; la regla dice a que nodos se puede atar.
 * <p>
 * Se ata con un arrastre: la pizarra crea el arco al presionar sobre un nodo, el primer
 * movimiento lo ata a ese nodo como fuente, el extremo libre sigue al raton y al soltar sobre otro
 * nodo que la regla acepte queda atado y creado. Si no, se descarta. Ya creado, arrastrar uno de
 * sus extremos a otro nodo lo reata. Cuando uno de sus nodos se borra, el arco se libera.
 */
public class Arco extends ATrazo implements IArco, INodoDeExplorador, IObservador {
	static final long serialVersionUID = 1705197201L;

	private static final int FUENTE = 1;
	private static final int OBJETIVO = 2;
	/** Distancia en pixeles a un extremo para arrastrarlo. */
	private static final int CERCANIA = 6;

	protected Nodo nodoFuente;
	protected Nodo nodoObjetivo;
	protected ARecta implementadorDeRecta;
	protected AdaptadorAtable regla;
	protected Punto puntoInicial;
	protected Punto puntoFinal;
	protected String nombreDeTipo = "relacion";
	protected boolean creado;
	protected boolean liberado;
	protected boolean expandido;
	protected transient boolean movido;
	/** El extremo que se esta arrastrando, o 0. */
	protected transient int extremoArrastrado;
	protected transient Nodo nodoAnterior;

	public Arco(AdaptadorAtable regla) {
		this.regla = regla;
		implementadorDeRecta = new RectaSimple();
		puntoInicial = new Punto(this, true);
		puntoFinal = new Punto(this, false);
	}

	@Override
	public INodo getNodoFuente() {
		return nodoFuente;
	}

	@Override
	public INodo getNodoObjetivo() {
		return nodoObjetivo;
	}

	public void setNodoFuente(Nodo nodoFuente) {
		this.nodoFuente = nodoFuente;
		implementadorDeRecta.setNodoFuente(nodoFuente);
	}

	public void setNodoObjetivo(Nodo nodoObjetivo) {
		this.nodoObjetivo = nodoObjetivo;
		implementadorDeRecta.setNodoObjetivo(nodoObjetivo);
	}

	public ARecta getImplementadorDeRecta() {
		return implementadorDeRecta;
	}

	public AdaptadorAtable getRegla() {
		return regla;
	}

	public Punto getPuntoInicial() {
		return puntoInicial;
	}

	public Punto getPuntoFinal() {
		return puntoFinal;
	}

	public boolean isCreado() {
		return creado;
	}

	public void setCreado(boolean creado) {
		this.creado = creado;
	}

	public boolean estaAtado() {
		return nodoFuente != null && nodoObjetivo != null;
	}

	/** Solo la fuente esta atada. */
	public boolean estaMedioAtado() {
		return nodoFuente != null && nodoObjetivo == null;
	}

	public boolean isLiberado() {
		return liberado;
	}

	/** Suelta el arco de sus dos nodos. */
	public void liberar() {
		liberado = true;
		escogido = false;
		if (nodoFuente != null) {
			nodoFuente.desatar(this);
		}
		if (nodoObjetivo != null) {
			nodoObjetivo.desatar(this);
		}
	}

	/** Un nodo atado avisa que cambio; si fue borrado, el arco se libera. */
	@Override
	public void actualizar(Object nodo) {
		if ((nodo == nodoFuente || nodo == nodoObjetivo) && ((Nodo) nodo).isBorrado()) {
			liberar();
		}
	}

	/** Se esta atando o se arrastra uno de sus extremos. */
	public boolean isTrabajando() {
		return (!creado && !liberado) || extremoArrastrado != 0;
	}

	/** Desde la ultima presion se reato alguno de sus extremos. */
	public boolean seMovio() {
		return movido;
	}

	// ----------------------- atadura -----------------------

	/**
	 * Ata el nodo al extremo que falte, la fuente primero, y lo pone en la pizarra si no esta.
	 * Cuando quedan atados los dos extremos de un arco nuevo, se especifica como creado.
	 */
	public void atarElNodo(INodo nodo, MouseEvent e, Pizarra pizarra, Object testigo) {
		Nodo n = (Nodo) nodo;
		if (nodoFuente == null) {
			regla.setNodoFuente(n);
			setNodoFuente(n);
		} else {
			regla.setNodoObjetivo(n);
			setNodoObjetivo(n);
		}
		n.atar(this);
		implementadorDeRecta.mouseUp(e);
		if (pizarra != null && !pizarra.getArcos().contains(this)) {
			pizarra.getArcos().add(this);
		}
		if (estaAtado() && !creado) {
			creado = true;
			if (pizarra != null) {
				pizarra.especificarArco(pizarra, this, true, 0);
			}
		}
	}

	/**
	 * Ata la fuente al nodo que esta bajo el raton. Sin nodo alli, el arco sale de la pizarra; si
	 * la regla no acepta el nodo, la fuente queda sin atar.
	 */
	public void atar(MouseEvent e, Object testigo) {
		Pizarra pizarra = pizarraDelArco(e);
		if (pizarra == null || nodoFuente != null) {
			return;
		}
		Nodo nodo = nodoBajoElRaton(pizarra, e, nodoObjetivo);
		if (nodo == null) {
			descartar(e);
		} else if (regla.isAtableAlNodoFuente(nodo)) {
			atarElNodo(nodo, e, pizarra, testigo);
		}
	}

	/** El nodo visible de mas arriba cuyo grafo esta bajo el raton, salvo el excluido. */
	private static Nodo nodoBajoElRaton(Pizarra pizarra, MouseEvent e, Nodo excluido) {
		List<Nodo> nodos = pizarra.getNodos();
		for (int i = nodos.size() - 1; i >= 0; i--) {
			Nodo nodo = nodos.get(i);
			if (nodo != excluido && nodo.isVisible() && nodo.getGrafo().determinarEscogencia(e)) {
				return nodo;
			}
		}
		return null;
	}

	/**
	 * Ata la fuente al nodo escogido al presionar, si la regla lo acepta. Si se presiono sobre un
	 * nodo de una pizarrita, la que es el grafo o la que el grafo anida, el arco pasa a la pizarra
	 * de ella.
	 */
	private void atarLaFuenteEscogida(Pizarra pizarra) {
		Nodo nodo = escogidoEn(pizarra);
		IContenedorDeGrafos contenedor;
		while (nodo != null && (contenedor = contenedorDe(nodo)) != null
				&& escogidoEn((Pizarra) contenedor.getPizarra()) != null) {
			setElementoVisualEnElQueEstaContenido((AElementoVisual) contenedor);
			pizarra = (Pizarra) contenedor.getPizarra();
			pizarra.getArcos().add(this);
			nodo = escogidoEn(pizarra);
		}
		if (nodo != null && regla.isAtableAlNodoFuente(nodo)) {
			regla.setNodoFuente(nodo);
			setNodoFuente(nodo);
			nodo.atar(this);
		}
	}

	private static IContenedorDeGrafos contenedorDe(Nodo nodo) {
		Object grafo = nodo.getGrafo();
		if (grafo instanceof IAnidador) {
			return ((IAnidador) grafo).getContenedor();
		}
		return grafo instanceof IContenedorDeGrafos ? (IContenedorDeGrafos) grafo : null;
	}

	private static Nodo escogidoEn(Pizarra pizarra) {
		List escogidos = pizarra.getNodosEscogidosPorAdelantado();
		return escogidos != null && !escogidos.isEmpty() ? (Nodo) escogidos.get(escogidos.size() - 1) : null;
	}

	/** Lo saca de su pizarra y de la del canvas del evento, donde fue creado. */
	private void descartar(MouseEvent e) {
		pizarraDelArco(e).getArcos().remove(this);
		pizarraDelCanvas(e).getArcos().remove(this);
		liberar();
	}

	/** La pizarra que guarda al arco: la de su pizarrita, o la del canvas del evento. */
	private Pizarra pizarraDelArco(MouseEvent e) {
		AElementoVisual contenedor = elementoVisualEnElQueEstaContenido;
		if (contenedor instanceof IContenedorDeGrafos) {
			return (Pizarra) ((IContenedorDeGrafos) contenedor).getPizarra();
		}
		return pizarraDelCanvas(e);
	}

	private static Pizarra pizarraDelCanvas(MouseEvent e) {
		Object pizarra = e.getSource() instanceof Widget ? ((Widget) e.getSource()).getData("pizarra") : null;
		return pizarra instanceof Pizarra ? (Pizarra) pizarra : null;
	}

	/**
	 * Dentro de una pizarrita, el arco solo atiende los eventos que ella le reparte; con el primero
	 * sale de la pizarra del canvas, donde fue creado.
	 */
	private boolean fueraDeSuPizarrita(MouseEvent e) {
		Object contenedor = elementoVisualEnElQueEstaContenido;
		if (!(contenedor instanceof IContenedorDeGrafos)) {
			return false;
		}
		if (!(e.data instanceof List && ((List) e.data).contains(contenedor))) {
			return true;
		}
		pizarraDelCanvas(e).getArcos().remove(this);
		return false;
	}

	private static void presentar(Pizarra pizarra) {
		if (pizarra != null) {
			pizarra.presentar();
		}
	}

	// ----------------------- raton -----------------------

	/**
	 * Escoge el arco si el raton cae sobre su trazo; sobre un extremo, empieza a arrastrarlo. Si
	 * la escogencia cambia, la pizarra se repinta.
	 */
	public void mouseDown(MouseEvent e) {
		movido = false;
		if (!creado || liberado || !isVisible()) {
			return;
		}
		boolean picado = implementadorDeRecta.determinarEscogencia(e);
		boolean estabaEscogido = escogido;
		if (picado) {
			escogido = true;
		} else if ((e.stateMask & SWT.SHIFT) == 0) {
			escogido = false;
		}
		if (escogido != estabaEscogido) {
			presentar(pizarraDelArco(e));
		}
		if (picado && e.button == 1) {
			if (cerca(e, implementadorDeRecta.getPuntoFinal())) {
				extremoArrastrado = OBJETIVO;
				nodoAnterior = nodoObjetivo;
				implementadorDeRecta.setNodoObjetivo(null);
			} else if (cerca(e, implementadorDeRecta.getPuntoInicial())) {
				extremoArrastrado = FUENTE;
				nodoAnterior = nodoFuente;
				implementadorDeRecta.setNodoFuente(null);
			}
			implementadorDeRecta.mouseDown(e);
		}
	}

	private static boolean cerca(MouseEvent e, Point p) {
		return Math.abs(e.x - p.x) <= CERCANIA && Math.abs(e.y - p.y) <= CERCANIA;
	}

	/**
	 * Mientras se ata o se arrastra un extremo, el extremo libre sigue al raton. Aqui el arco no
	 * sale de la pizarra, porque ella lo recorre al repartir el evento.
	 */
	public void mouseMove(MouseEvent e) {
		if (liberado || (creado && extremoArrastrado == 0) || fueraDeSuPizarrita(e)) {
			return;
		}
		Pizarra pizarra = pizarraDelArco(e);
		if (!creado && nodoFuente == null && pizarra != null) {
			atarLaFuenteEscogida(pizarra);
			if (fueraDeSuPizarrita(e)) {
				return;
			}
		}
		implementadorDeRecta.mouseMove(e);
		presentar(pizarra);
	}

	/**
	 * Al soltar un arco que se ata, queda atado al nodo bajo el raton si la regla lo acepta, o se
	 * descarta. Al soltar un extremo arrastrado sobre otro nodo aceptado, se reata a el; si no,
	 * vuelve a su nodo.
	 */
	public void mouseUp(MouseEvent e) {
		if (liberado) {
			return;
		}
		Pizarra pizarra = pizarraDelArco(e);
		if (!creado) {
			if (pizarra == null) {
				return;
			}
			if (nodoFuente == null) {
				atarLaFuenteEscogida(pizarra);
			}
			if (nodoFuente == null || fueraDeSuPizarrita(e)) {
				descartar(e);
			} else if (estaMedioAtado()) {
				Nodo objetivo = nodoBajoElRaton(pizarra, e, nodoFuente);
				if (objetivo != null && regla.isAtableAlNodoFuente(nodoFuente) && regla.isAtableAlNodoObjetivo(objetivo)) {
					atarElNodo(objetivo, e, pizarra, null);
				} else {
					descartar(e);
				}
			}
			pizarra.actualizar();
		} else if (extremoArrastrado != 0) {
			reatarElExtremo(pizarra, e);
			pizarra.actualizar();
		}
	}

	private void reatarElExtremo(Pizarra pizarra, MouseEvent e) {
		boolean esObjetivo = extremoArrastrado == OBJETIVO;
		Nodo otro = esObjetivo ? nodoFuente : nodoObjetivo;
		Nodo nuevo = pizarra != null ? nodoBajoElRaton(pizarra, e, otro) : null;
		boolean aceptado = nuevo != null && nuevo != nodoAnterior
				&& (esObjetivo ? regla.isAtableAlNodoFuente(otro) && regla.isAtableAlNodoObjetivo(nuevo)
						: regla.isAtableAlNodoFuente(nuevo) && regla.isAtableAlNodoObjetivo(otro));
		if (aceptado) {
			nodoAnterior.desatar(this);
			nuevo.atar(this);
			movido = true;
		} else {
			nuevo = nodoAnterior;
		}
		if (esObjetivo) {
			regla.setNodoObjetivo(nuevo);
			setNodoObjetivo(nuevo);
		} else {
			regla.setNodoFuente(nuevo);
			setNodoFuente(nuevo);
		}
		implementadorDeRecta.mouseUp(e);
		extremoArrastrado = 0;
		nodoAnterior = null;
	}

	/** El doble clic sobre el trazo lo especifica. */
	public void mouseDoubleClick(MouseEvent e) {
		Pizarra pizarra = pizarraDelArco(e);
		if (creado && !liberado && isVisible() && pizarra != null && implementadorDeRecta.determinarEscogencia(e)) {
			pizarra.especificarArco(pizarra, this, false, 0);
		}
	}

	/** Abre el dialogo del arco; el arco basico no tiene nada que especificar. */
	public void presentarDialogo(IPizarra pizarra, IArco arco, int opciones) {
	}

	// ----------------------- pintura -----------------------

	@Override
	public void dibujar(GC pintor, IPizarra pizarra, boolean aColor, Object token) {
		if (liberado || nodoFuente == null) {
			return;
		}
		Color anterior = pintor.getForeground();
		Color fondo = pintor.getBackground();
		int grosor = pintor.getLineWidth();
		Color color = aColor ? LandF.COLOR_DE_LINEA.crearColorSWT() : null;
		pintor.setForeground(color != null ? color : pintor.getDevice().getSystemColor(SWT.COLOR_BLACK));
		pintor.setLineWidth(escogido ? 2 : 1);
		implementadorDeRecta.dibujar(pintor);
		pintor.setLineWidth(1);
		int[] r = implementadorDeRecta.getRecorrido();
		if (nodoObjetivo != null && r.length >= 4) {
			dibujarPunta(pintor, r[r.length - 4], r[r.length - 3], r[r.length - 2], r[r.length - 1]);
		}
		if (escogido) {
			pintor.setBackground(LandF.SWT_COLOR_DE_ESCOGENCIA);
			for (Point p : new Point[] { implementadorDeRecta.getPuntoInicial(), implementadorDeRecta.getPuntoFinal() }) {
				pintor.fillRectangle(p.x - 3, p.y - 3, 6, 6);
				pintor.drawRectangle(p.x - 3, p.y - 3, 6, 6);
			}
		}
		pintor.setLineWidth(grosor);
		pintor.setForeground(anterior);
		pintor.setBackground(fondo);
		if (color != null) {
			color.dispose();
		}
	}

	/** Una punta de flecha abierta en (x2, y2), en la direccion del ultimo tramo. */
	private static void dibujarPunta(GC pintor, int x1, int y1, int x2, int y2) {
		double angulo = Math.atan2(y2 - y1, x2 - x1);
		int largo = 10;
		double abertura = Math.toRadians(25);
		for (double a : new double[] { angulo + Math.PI - abertura, angulo + Math.PI + abertura }) {
			pintor.drawLine(x2, y2, x2 + (int) Math.round(largo * Math.cos(a)), y2 + (int) Math.round(largo * Math.sin(a)));
		}
	}

	// ----------------------- explorador -----------------------

	/** Los nombres de sus extremos. */
	@Override
	public String getNombre() {
		return nombreDe(nodoFuente) + " - " + nombreDe(nodoObjetivo);
	}

	private static String nombreDe(Nodo nodo) {
		return nodo != null ? nodo.getNombre() : "";
	}

	@Override
	public String getNombreDeTipo() {
		return nombreDeTipo;
	}

	@Override
	public Image getIcono() {
		return Album.rastrearImagen("AIA_GaleriaGrafica_GUI/comandos/crearArco.png");
	}

	@Override
	public boolean isExpandido() {
		return expandido;
	}

	@Override
	public void setExpandido(boolean expandido) {
		this.expandido = expandido;
	}
}
