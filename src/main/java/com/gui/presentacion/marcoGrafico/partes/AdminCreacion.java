/*
 * Handles mouse events on a drawing board and creates a node or an arc, depending on the factory
 * the board currently holds. mouseDown reads that factory, removes any arc left half-tied, and
 * then builds one of two things. A node is registered with the board's moment manager and placed
 * in the containing small board if there is one. An arc may get extra interface or
 * sequence-message handling. For provided/required interface arcs, mouseMove looks for an existing
 * node under the drag that the arc's rule accepts as a target. mouseUp registers the created
 * node's name, moves the arc onto the node found during the drag, and unregisters this mouse
 * listener. The fields nodo, arco and nuevoNodoAtado carry state between events, so mouseDown must
 * run before mouseMove and mouseUp.
 */
package com.gui.presentacion.marcoGrafico.partes;

import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.corazon.trazo.Arco;
import com.fGrafico.logica.patrones.fabricas.AFabrica;
import com.fGrafico.logica.patrones.fabricas.trazos.FabricaDeATrazo;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.api.FabricaDeAArtefacto;
import com.gui.logica.api.ICategoria;
import com.gui.logica.api.IFabricadorDeArtefactoParaNodo;
import com.gui.logica.api.uml.IClase;
import com.gui.logica.api.uml.IExtension;
import com.gui.logica.api.uml.IImplementacion;
import com.gui.logica.api.uml.IInterface;
import com.gui.logica.api.uml.TDependencia;
import com.gui.logica.api.uml.TFabricaDeARelacion;
import com.gui.logica.api.uml.TFabricaDeMensajeDeSecuencia;
import com.gui.logica.api.uml.TFabricaDeMensajeDeSecuenciaCiclica;
import com.gui.logica.api.uml.TGeneralizacion;
import com.gui.logica.api.uml.TPuerto;
import com.gui.logica.api.uml.TRealizacion;

import fGrafico.IFabricador;
import fGrafico.INodo;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.widgets.Canvas;

public class AdminCreacion implements MouseListener, MouseMoveListener {
	/**
	 * Node built by the last mouseDown; mouseUp registers its name and then clears it.
	 */
	Nodo nodo = null;
	/**
	 * Existing node found during the drag that the arc's rule accepts as target; when set, mouseUp
	 * ties the arc to it instead of the provisional target.
	 */
	Nodo nuevoNodoAtado;
	/**
	 * Arc built by mouseDown; set back to null once reconstruirPosibleAtaduraANodoNuevo has run.
	 */
	Arco arco = null;
	IFabricador fabrica = null;
	Pizarra pizarra;
	MarcoDeTrabajo mt;

	public AdminCreacion(MarcoDeTrabajo mt, Pizarra pizarra) {
		this.mt = mt;
		this.pizarra = pizarra;
	}

	/**
	 * An interface reached by the arc gets both type flags OR-ed together in two cases: it was
	 * only provided and the arc is a dependency, or it was only required and the arc is a
	 * realization.
	 */
	private final void setearGrafoSiEsInterfaceProveidaORequerida() {
		if (nuevoNodoAtado != null
				&& nuevoNodoAtado.getGrafo() instanceof IInterface) {
			IInterface interfaz = ((IInterface) nuevoNodoAtado.getGrafo());
			if (interfaz.getTipo() == IInterface.TIPO_PROVEIDA && arco instanceof TDependencia)
				interfaz.setTipo(IInterface.TIPO_PROVEIDA | IInterface.TIPO_REQUERIDA);
			if (interfaz.getTipo() == IInterface.TIPO_REQUERIDA && arco instanceof TRealizacion) {
				interfaz.setTipo(IInterface.TIPO_PROVEIDA | IInterface.TIPO_REQUERIDA);
			}
		}
	}

	/**
	 * Recomputes nuevoNodoAtado from scratch on every call. Inside a small board the search is
	 * delegated to it. Otherwise the provisional target is shown, and the overlapped nodes are
	 * scanned for the first one, other than the target itself, that the arc rule accepts. When one
	 * is found, the provisional node is hidden while its graph stays visible.
	 */
	private final void verificarPosibleNuevoNodoAtado(INodo nodo) {
		nuevoNodoAtado = null;
		Pizarrita pizarrita = null;
		if (arco.getElementoVisualEnElQueEstaContenido() instanceof Pizarrita) {
			pizarrita = (Pizarrita) arco
					.getElementoVisualEnElQueEstaContenido();
			nuevoNodoAtado = pizarrita.verificarPosibleNuevoNodoAtado();
		} else {
			((AGrafo)nodo).setVisible(true);
			nodo.getGrafo().setVisible(true);
			if (pizarra.tieneNodosSobrepasados()) {
				List<Nodo> nodosSobrepasados = pizarra.getNodosSobrepasados();
				for (int i = 0; i < nodosSobrepasados.size(); i++) {
					if (nodosSobrepasados.get(i) != nodo
							&& arco.getNodoFuente() != null) {
						// TODO: las relaciones de composicion podran surgir
						// desde
						// donde queramos... pero las de uml diagram solo desde
						// un
						// nodo atado que sea clase o interfaz no?, pues la
						// siguiente
						// linea podría estar de mas.:
						arco.getRegla().isAtableAlNodoFuente(arco.getNodoFuente());
						if (arco.getRegla().isAtableAlNodoObjetivo(
								nodosSobrepasados.get(i))) {
							((AGrafo)nodo).setVisible(false);
							nodo.getGrafo().setVisible(true);
							nuevoNodoAtado = nodosSobrepasados.get(i);
							return;
						}
					}
				}
				return;
			}
		}
	}

	/**
	 * Runs only for generalization or realization arcs with both ends set. Class-to-class or
	 * interface-to-interface ends replace the source's extensions with a one-element list pointing
	 * at the target. A class pointing to an interface also gets an implementation.
	 */
	private void verificarGeneralizacionOImplementacion() {
		if (arco instanceof TGeneralizacion || arco instanceof TRealizacion) {
			if (arco.getNodoFuente() == null || arco.getNodoObjetivo() == null)
				return;
			AGrafo fuente = arco.getNodoFuente().getGrafo();
			AGrafo objetivo = arco.getNodoObjetivo().getGrafo();
			if ((fuente instanceof IClase && objetivo instanceof IClase)
					|| (fuente instanceof IInterface && objetivo instanceof IInterface)) {
				List<IExtension> extensiones = new ArrayList<IExtension>();
				try {
					// Built by reflection through a constructor taking ICategoria, with the target
					// as argument; any failure is only printed, and the source is left unchanged.
					Class clase = Class
							.forName("com.uml.logica.core.bloquesDeConstruccion.elementos.estructurales.componentes.clasificador.Extension");
					Constructor constructor = clase
							.getConstructor(ICategoria.class);
					IExtension extension = (IExtension) constructor
							.newInstance(objetivo);
					extensiones.add(extension);
					((ICategoria) fuente).setExtensiones(extensiones);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (fuente instanceof IClase && objetivo instanceof IInterface) {
				IImplementacion implementacion;
				try {
					Class clase = Class
							.forName("com.uml.logica.core.bloquesDeConstruccion.elementos.estructurales.componentes.clasificador.Implementacion");
					Constructor constructor = clase
							.getConstructor(ICategoria.class);
					implementacion = (IImplementacion) constructor
							.newInstance(objetivo);
					((IClase) fuente).ponerImplementacion(implementacion);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * If a replacement target exists, the provisional node is untied and deleted, and the arc is
	 * tied to the found node. The deletion happens in the small board, which also drops the arc
	 * from its list, or else in the main board. Without a replacement, the provisional node's
	 * dialog is shown instead. In both cases arco ends up null, so a repeated call does nothing.
	 */
	private final void reconstruirPosibleAtaduraANodoNuevo(MouseEvent e,
			Nodo nodo) {
		boolean atoNodoExistente = false;
		if (arco != null) {
			if (nuevoNodoAtado != null) {
				nodo.desatar(arco);
				arco.setNodoObjetivo(null);
				Pizarra pizarraInterna = null;
				if (arco.getElementoVisualEnElQueEstaContenido() instanceof Pizarrita) {
					pizarraInterna = ((Pizarrita) arco
							.getElementoVisualEnElQueEstaContenido())
							.getPizarra();
					pizarraInterna.borrarNodo(nodo);
					pizarraInterna.getArcos().remove(arco);
				} else
					this.pizarra.borrarNodo(nodo);
				nodo = nuevoNodoAtado;
				nodo.getGrafo().setEscogido(true);
				// Board taken from the data of the canvas that fired the event, not from
				// this.pizarra.
				Pizarra pizarra = (Pizarra) ((Canvas) e.getSource())
						.getData("pizarra");
				arco.atarElNodo(nuevoNodoAtado, e,
						(pizarraInterna != null) ? pizarraInterna : pizarra,
						null);
				setearGrafoSiEsInterfaceProveidaORequerida();
				atoNodoExistente = true;
				pizarra.actualizar();
				pizarra.cambiado();
				nuevoNodoAtado = null;
			}
			if (!atoNodoExistente) {
				nodo.presentarDialogo(
						(Pizarra) ((Canvas) e.getSource()).getData("pizarra"),
						nodo, -1);
				((Pizarra) ((Canvas) e.getSource()).getData("pizarra"))
						.cambiado();
			}
			verificarGeneralizacionOImplementacion();
			arco = null;
		}
	}

	/**
	 * Only the most recently added arc is checked; if just one of its ends is tied, it is deleted
	 * before a new creation starts.
	 */
	void eliminarPosibleArcoQueNoSeHayaTerminadoDeAtar() {
		if (!pizarra.arcos.isEmpty()) {
			Arco arco = pizarra.arcos.get(pizarra.arcos.size() - 1);
			if (arco.estaMedioAtado())
				pizarra.borrarArco_i(arco);
		}
	}

	@Override
	public void mouseDown(MouseEvent e) {
		// The palette is repositioned even for a right click, which then stops here.
		mt.posicionarPaleta();
		if (e.button == 3)
			return;
		// Event coordinates are adjusted by the board's scale factor before any node or arc uses
		// them.
		pizarra.aplicarFactorDeEscalaAlEvento(e);
		fabrica = pizarra.fabrica;
		eliminarPosibleArcoQueNoSeHayaTerminadoDeAtar();
		if (fabrica instanceof AFabrica || fabrica instanceof FabricaDeAArtefacto) {
			// Factories that build artifacts for nodes take their own creation path on the board.
			if (fabrica instanceof IFabricadorDeArtefactoParaNodo) 
				nodo = pizarra.crearArtefactoParaNodo(e, fabrica);
			else 
				nodo = pizarra.crearNodo(e);
			if (nodo != null)
				pizarra.gestorDeMomentos.administrarCreacion(nodo);
			if (pizarra.pizarritaContenedora != null && nodo != null) {
				pizarra.pizarritaContenedora.darContencion(nodo.getGrafo(),
						pizarra.pizarritaContenedora);
			}
		}
		// Trace and relation factories create an arc. Provided/required interface arcs get extra
		// setup, and sequence-message factories also create a sentence for the node.
		if (fabrica instanceof FabricaDeATrazo
				|| fabrica instanceof TFabricaDeARelacion) {
			arco = pizarra.crearArco(e);
			if (pizarra.esInterfaceProveidaORequerida(arco)) {
				pizarra.diligenciarInterfazRequeridaOproveida(e, arco);
			}
			if (fabrica instanceof TFabricaDeMensajeDeSecuencia
					|| fabrica instanceof TFabricaDeMensajeDeSecuenciaCiclica)
				pizarra.crearSentenciaParaNodo(e, arco);
		}
	}
	
	/**
	 * Categories register their routed name, other graphs their plain name; a node without a graph
	 * registers nothing.
	 */
	private void registrarElClasificador(){
		AGrafo grafo = nodo.getGrafo();
		if(grafo!=null){
			MarcoDeTrabajo.registrar(grafo instanceof ICategoria?((ICategoria)grafo).getNombreEnrutado():grafo.getNombre());
		}
	}

	@Override
	public void mouseDoubleClick(MouseEvent e) {
	}

	public void mouseUp(MouseEvent e) {
		if (e.button == 3)
			return;
		pizarra.aplicarFactorDeEscalaAlEvento(e);
		fabrica = null;
		if (nodo != null) {
			registrarElClasificador();
			nodo = null;
		}
		// Only an arc still in the board's list is rewired, so an arc removed in the meantime is
		// left alone.
		if (pizarra.esInterfaceProveidaORequerida(arco)
				&& pizarra.arcos.contains(arco))
			reconstruirPosibleAtaduraANodoNuevo(e, (Nodo) arco
					.getNodoObjetivo());
		// Only the mouse listener is removed here, so it must be added again before the next
		// creation.
		pizarra.canvas.removeMouseListener(this);
	}

	@Override
	public void mouseMove(MouseEvent e) {
		if (e.button == 3)
			return;
		pizarra.aplicarFactorDeEscalaAlEvento(e);
		// Each move refreshes the candidate target, and a port at the source is marked as not
		// chosen.
		if (pizarra.esInterfaceProveidaORequerida(arco)) {
			verificarPosibleNuevoNodoAtado(arco.getNodoObjetivo());
			if (arco.getNodoFuente() != null
					&& arco.getNodoFuente().getGrafo() instanceof TPuerto) {
				arco.getNodoFuente().getGrafo().setEscogido(false);
			}
		}
	}

}
