package com.gui.logica.componentes.efectos;

import com.aia.MarcoIngenierilArtistico;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.corazon.trazo.Arco;
import com.gui.logica.api.ILanzadorDeEfecto;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;
import com.patrones.P_rS.aprobacion.AAprobable;

import fGrafico.IPizarra;
import fGrafico.efecto.AEfecto;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Plays an effect on a board. It blocks input, repaints in timed ticks, and then either records a
 * new moment or applies undo/redo, and finally unblocks input.
 */
public abstract class ALanzadorDeEfectos extends AAprobable implements ILanzadorDeEfecto {

	public static int DESHACIENDO = 1;
	public static int REHACIENDO = 2;

	/**
	 * Transient, so these listeners are not serialized. After deserialization they are null, which
	 * the null checks in desbloquearEventos accept.
	 */
	transient Listener escuchaMouseMove;
	transient Listener escuchaMouseDown;
	transient Listener escuchaMouseUp;
	transient Listener escuchaMouseDoubleClick;
	transient Listener escuchaKeyDown;
	transient Listener escuchaKeyUp;
	transient Listener escuchaPaint;

	protected AEfecto cargarEfecto(String nombreDelComponente, Class[] clazz, Object[] objs) {
		if (existeElEfecto(nombreDelComponente)) {
			// Returns null when the component is not registered, and callers store that null as
			// the node's effect.
			return (AEfecto) MarcoIngenierilArtistico.admin.getElemento(nombreDelComponente, clazz, objs);
		}
		return null;
	}
	

	protected boolean existeElEfecto(String nombreDelComponente) {
		return MarcoIngenierilArtistico.admin.existeElElemento(nombreDelComponente);
	}

	/**
	 * Must return the moment name at index 0 and the icon path at index 1.
	 */
	abstract String[] getNombreYRutaDelIconoDelEfecto();

	@Override
	public void crearEfecto(IPizarra pizarraPrincipal, IPizarra pizarraReceptoraDelMomento, List nodosAfectados, List arcosAfectados) {
		//solo un efecto a la vez por grafo
		synchronized (pizarraPrincipal.getComposite()) {
			ponerEfectoALosNodosAfectados(nodosAfectados, arcosAfectados);
			iniciarEfecto(pizarraPrincipal, nodosAfectados);
			// The lock only covers scheduling, because timerExec runs the ticks later. With 5, the
			// board is refreshed on 5 ticks of 40 ms, about 200 ms, before the final step.
			lanzarElTickQueCorreElEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, 5, nodosAfectados,arcosAfectados, true);
			// los eventos quedan bloqueados mientras corre el efecto
		}

	}

	/**
	 * Unlike crearEfecto, this attaches no new effects; nodes keep the effect they already hold.
	 */
	@Override
	public void correrEfecto(IPizarra pizarraPrincipal, IPizarra pizarraDePizarrita, List nodosAfectados,
			List arcosAfectados) {
		// solo un efecto a la vez por grafo
		synchronized (pizarraPrincipal.getComposite()) {
			iniciarEfecto(pizarraPrincipal, nodosAfectados);
			lanzarElTickQueCorreElEfecto(pizarraPrincipal, pizarraDePizarrita, 5, nodosAfectados, arcosAfectados, false);
			// los eventos quedan bloqueados mientras corre el efecto
		}
	}

	////////////// INICIALIZACION //////////////
	/**
	 * Bloquea los eventos que provienen desde el teclado o el mouse, salvo
	 * cuando la accion es crear o recursar.
	 * 
	 * @param pizarraPrincipal
	 */
	private void bloquearEventos(IPizarra pizarraPrincipal) {
		Display d = pizarraPrincipal.getComposite().getDisplay();

		// Actions 1 and 11 install no filters. The fields then keep whatever listeners were stored
		// earlier, or null.
		if (((Pizarra) pizarraPrincipal).TIPO_DE_ACCION != Pizarra.ACCION_CREACION
				&& ((Pizarra) pizarraPrincipal).TIPO_DE_ACCION != Pizarra.ACCION_RECURSO) {

			// Display filters see each event before any widget does; clearing type and doit
			// swallows it. Each listener is kept in a field so desbloquearEventos can remove that
			// exact instance. Blocking twice without unblocking replaces the fields, and only the
			// newer filters can then be removed.
			d.addFilter(SWT.MouseDown, escuchaMouseDown = new Listener() {
				@Override
				public void handleEvent(Event e) {
					e.type = SWT.None;
					e.doit = false;
				}
			});
			d.addFilter(SWT.MouseUp, escuchaMouseUp = new Listener() {
				@Override
				public void handleEvent(Event e) {
					e.type = SWT.None;
					e.doit = false;
				}
			});
			d.addFilter(SWT.MouseDoubleClick, escuchaMouseDoubleClick = new Listener() {
				@Override
				public void handleEvent(Event e) {
					e.type = SWT.None;
					e.doit = false;
				}
			});
			d.addFilter(SWT.MouseMove, escuchaMouseMove = new Listener() {
				@Override
				public void handleEvent(Event e) {
					e.type = SWT.None;
					e.doit = false;
				}
			});
			d.addFilter(SWT.Paint, escuchaPaint = new Listener() {
				@Override
				public void handleEvent(Event e) {
					e.type = SWT.None;
					e.doit = false;
				}
			});
			d.addFilter(SWT.KeyDown, escuchaKeyDown = new Listener() {
				@Override
				public void handleEvent(Event e) {
					e.type = SWT.None;
					e.doit = false;
				}
			});
			d.addFilter(SWT.KeyUp, escuchaKeyUp = new Listener() {
				@Override
				public void handleEvent(Event e) {
					e.type = SWT.None;
					e.doit = false;
				}
			});
		}

	}

	private void activarEfectos(List nodosAfectados) {

		for (Nodo nodo : (List<Nodo>) nodosAfectados) {
			if (nodo.getEfecto() != null)
				nodo.getEfecto().setActivo(true);// puede tener efecto, o puede no
										// tenerlo
		}
	}

	/**
	 * Bloquea los eventos, ademas activa el efecto de los nodos involucrados
	 * si la accion es de gestion.
	 * 
	 * @param pizarraPrincipal
	 * @param nodosAfectados
	 */
	protected void iniciarEfecto(IPizarra pizarraPrincipal, List nodosAfectados) {
		// Todas las acciones detalladas por gráficos partirán de la base de
		// bloquear los eventos del S.O.
		bloquearEventos(pizarraPrincipal);
		if (esAccionDeGestion(pizarraPrincipal)) {
			activarEfectos(nodosAfectados);
		}
	}

	/////////////// FINALIZACION ///////////////

	/**
	 * Desbloquea los eventos bloqueados al iniciar el efecto.
	 * 
	 * @param pizarraPrincipal
	 */
	private void desbloquearEventos(IPizarra pizarraPrincipal) {

		// Each filter is removed only if one was stored, which covers runs where blocking
		// installed nothing. The filters are the display's, which a disposed board no longer
		// gives, so the display is the current one (this runs on the UI thread).
		Display d = Display.getCurrent();
		if (escuchaMouseMove != null)
			d.removeFilter(SWT.MouseMove, escuchaMouseMove);
		if (escuchaMouseDown != null)
			d.removeFilter(SWT.MouseDown, escuchaMouseDown);
		if (escuchaMouseUp != null)
			d.removeFilter(SWT.MouseUp, escuchaMouseUp);
		if (escuchaMouseDoubleClick != null)
			d.removeFilter(SWT.MouseDoubleClick, escuchaMouseDoubleClick);
		if (escuchaPaint != null)
			d.removeFilter(SWT.Paint, escuchaPaint);
		if (escuchaKeyDown != null)
			d.removeFilter(SWT.KeyDown, escuchaKeyDown);
		if (escuchaKeyUp != null)
			d.removeFilter(SWT.KeyUp, escuchaKeyUp);
	}

	/**
	 * The fake mouse-up is passed straight to the listeners rather than through the display, so
	 * the active filters do not swallow it.
	 */
	private void finalizarEventoConUnEventoFantasmaQueEvitaIncosistenciasEnLosEstadosIniciados(
			IPizarra pizarraPrincipal) {
		// el estado iniciado originalmente debe ser cancelado;
		// adjuntar un evento fantasma a modo de MouseUp evita estos errores
		Event e = new Event();
		e.widget = pizarraPrincipal.getComposite();
		e.data = "miEventoFalso";

		// cambia los estados del creador
		((Pizarra) pizarraPrincipal).escuchaCreador.mouseUp(new MouseEvent(e));
		// termina lo iniciado por los mouseDown o mouseMove
		((Pizarra) pizarraPrincipal).mouse.mouseUp(new MouseEvent(e));

	}

	/**
	 * Order: first cancel the pending mouse state, then remove the filters, then refresh. Real
	 * input only resumes once the listeners are back in a finished state.
	 */
	protected synchronized void finalizarEfecto(IPizarra pizarraPrincipal, List<Arco> arcosAfectados) {
		// finalizar evento evitando errores
		// por estados iniciados y otros
		finalizarEventoConUnEventoFantasmaQueEvitaIncosistenciasEnLosEstadosIniciados(pizarraPrincipal);
		// desbloquear eventos para que inicie nuevamente el ciclo
		// de eventos:
		desbloquearEventos(pizarraPrincipal);
		((Pizarra) pizarraPrincipal).actualizarElAmbiente();
	}

	protected void desactivarElEfectoDeLosNodosAfectados(List nodosAfectados) {
		for (Nodo nodo : (List<Nodo>) nodosAfectados) {
			if (nodo.getEfecto() != null)
				nodo.getEfecto().setActivo(false);// Desactiva el efecto, si lo
												// tuviera
		}
	}

	protected void quitarElEfectoDeLosNodosAfectadosParaEvitarPropagacionEnLosClones(List nodosAfectados) {
		// evita la propagación del efecto al crear el siguiente
		// momento
		for (Nodo nodo : (List<Nodo>) nodosAfectados)
			nodo.setEfecto(null);
	}

	/**
	 * Zero means no action in progress.
	 */
	protected void ponerAccionEnBlanco(Pizarra pizarraPrincipal) {
		// retorna a su estado de antes de iniciar la acción
		pizarraPrincipal.TIPO_DE_ACCION = Pizarra.ACCION_NINGUNO;
	}

	///////////////////// CREACIÓN Y EJECUCIÓN //////////////////////////////

	int i = 0;

	// deshacer (12) o rehacer (13)
	protected boolean esAccionDeGestion(IPizarra pizarraPrincipal) {
		if (((Pizarra) pizarraPrincipal).TIPO_DE_ACCION == 12
				|| ((Pizarra) pizarraPrincipal).TIPO_DE_ACCION == 13)
			return true;
		return false;
	}

	protected boolean esAccionDeInicializacion(IPizarra pizarraPrincipal) {
		return !esAccionDeGestion(pizarraPrincipal);
	}

	protected void gestionarElMomento(Pizarra pizarraPrincipal, List nodosAfectados) {
		// Any code other than 12 or 13 does nothing here and leaves TIPO_DE_ACCION unchanged.
		switch (pizarraPrincipal.TIPO_DE_ACCION) {
		case 12:// deshaciendo
			pizarraPrincipal.deshacer(true);
			ponerAccionEnBlanco(pizarraPrincipal);
			break;
		case 13:// rehaciendo
			pizarraPrincipal.rehacer(true);
			ponerAccionEnBlanco(pizarraPrincipal);
			break;
		}
	}

	protected void darNombreYRutaParaElMomento(Pizarra pizarraPrincipal) {
		// del efecto o momento que se implementará en la siguiente
		// pizarrita
		String nombre_icono[] = this.getNombreYRutaDelIconoDelEfecto();
		pizarraPrincipal.nombreDelMomento = nombre_icono[0];
		pizarraPrincipal.rutaDelIconoDelMomento = nombre_icono[1];
	}

	protected void anularNombreYRutaParaElMomento(Pizarra pizarraPrincipal) {
		// del efecto o momento que se implementará en la siguiente
		// pizarrita
		pizarraPrincipal.nombreDelMomento = null;
		pizarraPrincipal.rutaDelIconoDelMomento = null;
	}

	/**
	 * A created effect records two moments: this one without name or icon, taken before the action
	 * is applied, and a later one that carries them.
	 */
	protected void crearElMomentoConElEfecto(Pizarra pizarraPrincipal) {
		// el momento se crea sin nombre ni icono de acción
		this.anularNombreYRutaParaElMomento(pizarraPrincipal);
		pizarraPrincipal.hilador.correrHilado();
	}

	/**
	 * The action code is cleared before the moment is recorded.
	 */
	protected void crearElMomentoTerminadoElEfecto(Pizarra pizarraPrincipal) {
		// el momento recuerda su origen por su nombre y su icono asociado
		this.ponerAccionEnBlanco(pizarraPrincipal);
		this.darNombreYRutaParaElMomento(pizarraPrincipal);
		pizarraPrincipal.hilador.correrHilado();
	}

	/**
	 * Corre el efecto en ticks de 40 ms; al terminar el ultimo tick crea el
	 * momento o gestiona el deshacer/rehacer y finaliza el efecto.
	 * 
	 * @param veces
	 *            numero de ticks que faltan
	 */
	protected void lanzarElTickQueCorreElEfecto(final IPizarra pizarraPrincipal, final IPizarra pizarraReceptoraDelMomento, int veces, final List nodosAfectados,
			final List arcosAfectados, final boolean isCreando) {

		// Counts down the remaining ticks. n is a final copy that the inner Runnable can capture.
		veces--;
		final int n = veces;

		// If the board is already disposed, nothing is scheduled. A tick that finds it disposed
		// only unblocks the events, so the display's filters do not outlive the board.
		if(!pizarraPrincipal.getComposite().isDisposed())//si la pizarra ya fue eliminada no correra el efecto
		pizarraPrincipal.getComposite().getDisplay().timerExec(40,new Runnable() {
			public void run() {
				
				if(!pizarraPrincipal.getComposite().isDisposed()){//si la pizarra no fue eliminada aun
					
					// i is shared by every run of this launcher and is never reset.
					System.out.println("escena" + ++i);
				pizarraPrincipal.actualizar();
	
				if (n >= 1) {
					lanzarElTickQueCorreElEfecto(pizarraPrincipal, pizarraReceptoraDelMomento, n, nodosAfectados, arcosAfectados, isCreando);
				} else {
					// The test uses the main board's action code, while moments are recorded on
					// the receiving board. The order is: deactivate, snapshot, apply, strip
					// effects so clones do not inherit them, snapshot with name.
					if (!esAccionDeGestion(pizarraPrincipal)) {
						// CREAR UN NUEVO MOMENTO DESDE LA ACCION ANALIZADA:
						desactivarElEfectoDeLosNodosAfectados(nodosAfectados);
						crearElMomentoConElEfecto((Pizarra) pizarraReceptoraDelMomento);
						accionQueProduceElEfecto(pizarraReceptoraDelMomento, nodosAfectados, arcosAfectados);// APLICA EL EFECTO
						quitarElEfectoDeLosNodosAfectadosParaEvitarPropagacionEnLosClones(nodosAfectados);
						crearElMomentoTerminadoElEfecto((Pizarra) pizarraReceptoraDelMomento);
					} else
					{
						//desactiva los efectos de los nodos
						desactivarElEfectoDeLosNodosAfectados(nodosAfectados);
						//se deshace o rehace
						gestionarElMomento((Pizarra) pizarraPrincipal, nodosAfectados);
					}
					// Reached on both branches, so input is unblocked after creating a moment and
					// after undo/redo alike.
					finalizarEfecto(pizarraPrincipal, arcosAfectados);
				
				}//Se corrio todo el efecto y se terminó el ultimo tick
			} else
				desbloquearEventos(pizarraPrincipal);
			}
		});

	}

}
