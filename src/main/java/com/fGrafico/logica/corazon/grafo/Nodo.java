package com.fGrafico.logica.corazon.grafo;

import com.fGrafico.logica.componentes.MultiIcono;
import com.fGrafico.logica.corazon.AElementoVisual;
import com.fGrafico.logica.corazon.trazo.Arco;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;
import com.patrones.gof.observador.IObservador;

import fGrafico.IAnidador;
import fGrafico.IArco;
import fGrafico.IContenedorDeGrafos;
import fGrafico.IDocumentador;
import fGrafico.INodo;
import fGrafico.INodoDeExplorador;
import fGrafico.IPizarra;
import fGrafico.efecto.AEfecto;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;

/**
 * Decora a un grafo para ponerlo en la pizarra. El primer componente es el grafo; los demas
 * (lineas de texto, por ejemplo) se pintan y reciben el raton despues de el. La posicion, el
 * tamano y la escogencia son los del grafo. Los arcos atados al nodo son sus observadores y se
 * liberan cuando el nodo se borra. Mientras tiene un efecto activo, el efecto lo pinta.
 */
public class Nodo extends AGrafo implements INodo, INodoDeExplorador {
	static final long serialVersionUID = 1705197201L;

	protected List<AGrafo> componentesAGrafo = new ArrayList<>();
	protected List<AElementoVisual> observadores = new ArrayList<>();
	protected List<IDocumentador> documentadores = new ArrayList<>();
	protected String nombreDeTipo;
	protected MultiIcono iconos;
	protected AEfecto efecto;
	protected boolean borrado;
	protected boolean expandido;
	/** Posiciones inicial y final del ultimo movimiento, o null si no hay uno pendiente. */
	protected Point[] recorrido;
	/** Donde estaba el grafo al presionarlo. */
	protected transient Point inicioDelMovimiento;
	protected transient Menu menuEmergente;

	public Nodo(String nombreDeTipo, MultiIcono iconos) {
		this.nombreDeTipo = nombreDeTipo;
		this.iconos = iconos;
	}

	@Override
	public AGrafo getGrafo() {
		return componentesAGrafo.isEmpty() ? null : componentesAGrafo.get(0);
	}

	public void adicionarComponentesAGrafo(AGrafo componente) {
		componentesAGrafo.add(componente);
	}

	public List getComponentesAGrafo() {
		return componentesAGrafo;
	}

	// ----------------------- arcos observadores -----------------------

	public void atar(Arco arco) {
		if (!observadores.contains(arco)) {
			observadores.add(arco);
		}
	}

	@Override
	public void desatar(IArco arco) {
		observadores.remove(arco);
	}

	@Override
	public List<AElementoVisual> getObservadores() {
		return observadores;
	}

	public boolean isBorrado() {
		return borrado;
	}

	public void setBorrado(boolean borrado) {
		this.borrado = borrado;
	}

	/** Avisa a los arcos atados; si el nodo esta borrado, ellos se liberan. */
	public void notificar(IPizarra pizarra) {
		for (AElementoVisual observador : new ArrayList<>(observadores)) {
			if (observador instanceof IObservador) {
				((IObservador) observador).actualizar(this);
			}
		}
	}

	// ----------------------- lo que se delega al grafo -----------------------

	@Override
	public String getNombre() {
		AGrafo grafo = getGrafo();
		String nombre = grafo != null ? grafo.getNombre() : null;
		return nombre != null ? nombre : "";
	}

	@Override
	public void setNombre(String nombre) {
		getGrafo().setNombre(nombre);
	}

	@Override
	public String getNombreDeTipo() {
		return nombreDeTipo;
	}

	@Override
	public Image getIcono() {
		return iconos != null ? iconos.getIcono() : null;
	}

	@Override
	public boolean isExpandido() {
		return expandido;
	}

	@Override
	public void setExpandido(boolean expandido) {
		this.expandido = expandido;
	}

	@Override
	public int getPosicionX() {
		return getGrafo().getPosicionX();
	}

	@Override
	public int getPosicionY() {
		return getGrafo().getPosicionY();
	}

	@Override
	public void setPosicionX(int posicionX) {
		getGrafo().setPosicionX(posicionX);
	}

	@Override
	public void setPosicionY(int posicionY) {
		getGrafo().setPosicionY(posicionY);
	}

	@Override
	public int getAncho() {
		return getGrafo().getAncho();
	}

	@Override
	public int getAlto() {
		return getGrafo().getAlto();
	}

	@Override
	public boolean isEscogido() {
		return getGrafo().isEscogido();
	}

	@Override
	public void setEscogido(boolean escogido) {
		getGrafo().setEscogido(escogido);
	}

	@Override
	public boolean isPresionado() {
		return getGrafo().isPresionado();
	}

	@Override
	public void setPresionado(boolean presionado) {
		getGrafo().setPresionado(presionado);
	}

	@Override
	public boolean isSobrepasado() {
		return getGrafo().isSobrepasado();
	}

	@Override
	public void setSobrepasado(boolean sobrepasado) {
		getGrafo().setSobrepasado(sobrepasado);
	}

	@Override
	public boolean isTrabajando() {
		return getGrafo().isTrabajando();
	}

	@Override
	public void setTrabajando(boolean trabajando) {
		getGrafo().setTrabajando(trabajando);
	}

	@Override
	public boolean isRecortado() {
		return getGrafo().isRecortado();
	}

	@Override
	public void setRecortado(boolean recortado) {
		getGrafo().setRecortado(recortado);
	}

	@Override
	public void verficarRecorte(int x, int y, int ancho, int alto) {
		getGrafo().verficarRecorte(x, y, ancho, alto);
	}

	@Override
	public int getPosicionXRelativaHastaELContenedor(IContenedorDeGrafos c, Object testigo) {
		return getGrafo().getPosicionXRelativaHastaELContenedor(c, testigo);
	}

	@Override
	public int getPosicionYRelativaHastaELContenedor(IContenedorDeGrafos c, Object testigo) {
		return getGrafo().getPosicionYRelativaHastaELContenedor(c, testigo);
	}

	@Override
	public boolean isCreado() {
		return getGrafo().isCreado();
	}

	@Override
	public boolean determinarEscogencia(MouseEvent e) {
		return getGrafo().determinarEscogencia(e);
	}

	@Override
	public void presentarMenu(Object nodo, Menu menu, MouseEvent e) {
		getGrafo().presentarMenu(nodo, menu, e);
	}

	@Override
	public void presentarDialogo(IPizarra pizarra, Object nodo, int opciones) {
		getGrafo().presentarDialogo(pizarra, nodo, opciones);
	}

	/** Algun nodo de la pizarra anidada del grafo, a cualquier profundidad, esta escogido. */
	public boolean contieneNodosEscogidos() {
		IContenedorDeGrafos contenedor = getContenedorDelGrafo();
		if (contenedor != null) {
			for (Object o : contenedor.getNodos()) {
				Nodo nodo = (Nodo) o;
				if (nodo.isEscogido() || nodo.contieneNodosEscogidos()) {
					return true;
				}
			}
		}
		return false;
	}

	private IContenedorDeGrafos getContenedorDelGrafo() {
		AGrafo grafo = getGrafo();
		if (grafo instanceof IContenedorDeGrafos) {
			return (IContenedorDeGrafos) grafo;
		}
		if (grafo instanceof IAnidador) {
			return ((IAnidador) grafo).getContenedor();
		}
		return null;
	}

	public List<IDocumentador> getDocumentadores() {
		return documentadores;
	}

	public boolean tieneDocumentacion() {
		return !documentadores.isEmpty();
	}

	// ----------------------- pintura -----------------------

	public AEfecto getEfecto() {
		return efecto;
	}

	public void setEfecto(AEfecto efecto) {
		this.efecto = efecto;
	}

	/** Con un efecto activo, el efecto da un paso y pinta; si no, se pintan los componentes. */
	@Override
	public void dibujar(GC pintor, IPizarra pizarra, boolean aColor, Object token) {
		if (efecto != null && efecto.dibujar(this, pintor, pizarra)) {
			return;
		}
		dibujarComponentes(pintor, pizarra, aColor, token);
	}

	/** Pinta el grafo y los demas componentes visibles, sin efecto. */
	public void dibujarComponentes(GC pintor, IPizarra pizarra, boolean aColor, Object token) {
		for (int i = 0; i < componentesAGrafo.size(); i++) {
			AGrafo componente = componentesAGrafo.get(i);
			if (componente.isVisible()) {
				componente.dibujar(pintor, pizarra, aColor, token);
			}
		}
	}

	// ----------------------- recorrido de un movimiento -----------------------

	public void setRecorrido(Point[] recorrido) {
		this.recorrido = recorrido;
	}

	public boolean tieneRecorrido() {
		return recorrido != null;
	}

	/** El recorrido {inicio, fin}; con terminar, el movimiento queda cerrado y se olvida. */
	public Point[] getRecorrido(boolean terminar) {
		Point[] r = recorrido;
		if (terminar) {
			recorrido = null;
		}
		return r;
	}

	public void posicionarAlInicio() {
		posicionar(0);
	}

	public void posicionarAlfinal() {
		posicionar(1);
	}

	private void posicionar(int i) {
		if (recorrido != null) {
			getGrafo().setPosicionX(recorrido[i].x);
			getGrafo().setPosicionY(recorrido[i].y);
		}
	}

	// ----------------------- raton -----------------------

	/** La pizarra donde esta el nodo: la de su pizarrita, o la del canvas del evento. */
	private Pizarra pizarraDelNodo(MouseEvent e) {
		AElementoVisual contenedor = getGrafo().getElementoVisualEnElQueEstaContenido();
		if (contenedor instanceof IContenedorDeGrafos) {
			return (Pizarra) ((IContenedorDeGrafos) contenedor).getPizarra();
		}
		Object pizarra = pizarraDelEvento(e);
		return pizarra instanceof Pizarra ? (Pizarra) pizarra : null;
	}

	/**
	 * Un nodo oculto no se escoge. Mientras se ata un arco, en su pizarra o en la del canvas, donde
	 * nace, el nodo se escoge pero no se arrastra. El boton derecho sobre el grafo abre el menu que
	 * el grafo arme.
	 */
	@Override
	public void mouseDown(MouseEvent e) {
		AGrafo grafo = getGrafo();
		if (!isVisible()) {
			grafo.setEscogido(false);
			grafo.setPresionado(false);
			inicioDelMovimiento = null;
			return;
		}
		for (int i = 0; i < componentesAGrafo.size(); i++) {
			componentesAGrafo.get(i).mouseDown(e);
		}
		Pizarra pizarra = pizarraDelNodo(e);
		Object delCanvas = pizarraDelEvento(e);
		if (pizarra != null && pizarra.estaAtandoseUnArco()
				|| delCanvas instanceof Pizarra && ((Pizarra) delCanvas).estaAtandoseUnArco()) {
			grafo.setPresionado(false);
		}
		inicioDelMovimiento = grafo.isPresionado() ? new Point(grafo.getPosicionX(), grafo.getPosicionY()) : null;
		recorrido = null;
		if (e.button == 3 && grafo.determinarEscogencia(e) && e.widget instanceof Control) {
			presentarMenuEmergente((Control) e.widget, e);
		}
	}

	/** El menu anterior se dispone al abrir el siguiente. */
	private void presentarMenuEmergente(Control control, MouseEvent e) {
		if (menuEmergente != null && !menuEmergente.isDisposed()) {
			menuEmergente.dispose();
		}
		menuEmergente = new Menu(control);
		presentarMenu(this, menuEmergente, e);
		if (menuEmergente.getItemCount() > 0) {
			menuEmergente.setLocation(control.getDisplay().getCursorLocation());
			menuEmergente.setVisible(true);
		}
	}

	@Override
	public void mouseMove(MouseEvent e) {
		for (int i = 0; i < componentesAGrafo.size(); i++) {
			componentesAGrafo.get(i).mouseMove(e);
		}
	}

	/** Si el grafo se arrastro, queda el recorrido del movimiento para su momento. */
	@Override
	public void mouseUp(MouseEvent e) {
		AGrafo grafo = getGrafo();
		if (inicioDelMovimiento != null) {
			Point fin = new Point(grafo.getPosicionX(), grafo.getPosicionY());
			if (!fin.equals(inicioDelMovimiento)) {
				recorrido = new Point[] { inicioDelMovimiento, fin };
			}
			inicioDelMovimiento = null;
		}
		for (int i = 0; i < componentesAGrafo.size(); i++) {
			componentesAGrafo.get(i).mouseUp(e);
		}
	}

	/**
	 * El doble clic sobre el grafo, si el grafo lo acepta y queda escogido, lo especifica: abre su
	 * dialogo y deja un momento. Lo especifica la pizarra del evento, tambien para un nodo anidado.
	 */
	@Override
	public void mouseDoubleClick(MouseEvent e) {
		for (int i = 0; i < componentesAGrafo.size(); i++) {
			componentesAGrafo.get(i).mouseDoubleClick(e);
		}
		Object pizarra = pizarraDelEvento(e);
		if (pizarra instanceof Pizarra && isVisible() && getGrafo().isEscogido() && getGrafo().determinarEscogencia(e)) {
			((Pizarra) pizarra).especificarNodo(this, 0);
		}
	}
}
