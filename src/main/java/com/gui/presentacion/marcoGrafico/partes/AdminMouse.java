/*
 * Routes each SWT mouse event on the board's canvas to the parts of a Pizarra in a fixed order:
 * drawing ruler, design notebook, nodes and arcs, then the area selector. Each handler first saves
 * the raw point and scales the event for the zoom. The design notebook gets the raw point, and
 * every other part gets the scaled one. The board's desdeElExterior and desdeElInterior flags are
 * cleared at the start and copied one into the other at the end. mouseUp also collects what moved
 * and records movement moments for undo.
 */
package com.gui.presentacion.marcoGrafico.partes;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.corazon.trazo.Arco;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Canvas;

/** Es el administrador de los eventos del mouse. */
public class AdminMouse implements MouseListener, MouseMoveListener {
    /** La pizarra a evaluar. */
    Pizarra pizarra;

    /** Constructor. */
    public AdminMouse(Pizarra pizarra) {
        this.pizarra = pizarra;
    }

    /**
     * Handles a press. It first marks in advance the nodes, arcs and source and target foci that
     * were hit directly. Arcs then get the press. Nodes get it only when no arc is working or
     * chosen; otherwise every node is deselected. It ends by repainting and notifying change.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void mouseDown(MouseEvent e) {
        if (pizarra.esLaPizarraDeUnMarcoGragico()) {
            // Taking focus lets the key listener that AdminTeclado registers on this canvas
            // receive the shortcuts that follow.
            pizarra.canvas.forceFocus();// toma el foco
        }

        // Saved before scaling, because the next call rewrites e.x and e.y, as the restore below
        // assumes.
        Point e_sinZoom = new Point(e.x, e.y);
        pizarra.aplicarFactorDeEscalaAlEvento(e);

        pizarra.desdeElExterior = pizarra.desdeElInterior = false;

        // REGLA DE DIBUJO ////////////////////////////////////////////
        if (pizarra.reglaDeDibujo != null && pizarra.esLaPizarraDeUnMarcoGragico())
            pizarra.reglaDeDibujo.mouseDown(e);

        // CUADERNO DE DISENO//////////////////////////////////////////
        if (pizarra.cuandernoDeDiseno != null && pizarra.esLaPizarraDeUnMarcoGragico()) {
            // The notebook needs the unscaled point, so e is set back to it and then restored.
            // Without the restore, nodes and arcs would get raw coordinates at any zoom other than
            // 1.
            Point e_conZoom = new Point(e.x, e.y);

            e.x = e_sinZoom.x;
            e.y = e_sinZoom.y;
            pizarra.cuandernoDeDiseno.mouseDown(e);
            e.x = e_conZoom.x;
            e.y = e_conZoom.y;
        }

        // buscando los que han sido clickeados directamente
        pizarra.definirPorAdelantadoNodosEscogido(e);
        // These advance selections are what later steps read, such as nodosEscogidosPorAdelantado
        // below.
        pizarra.definirPorAdelantadoArcosEscogidos(e);
        pizarra.definirPorAdelantadoFocosFuenteEscogidos(e);
        pizarra.definirPorAdelantadoFocosObjetivoEscogidos(e);

        Point origen = null;
        Point tamano = null;
        // Origin and size exist only with a canvas. They stay null otherwise, and the branch that
        // reads them runs only when canvas is non-null.
        if (pizarra.canvas != null) {
            origen = pizarra.getOrigenTeniendoEnCuentaElZoom();
            tamano = pizarra.getTamañoTeniendoEnCuentaElZoom();
        }

        boolean algunArcoEstaTrabajando = false;

        for (Arco arco : pizarra.arcos) {
            arco.mouseDown(e);
            
            // An arc counts as working from its state after its own mouseDown. While SHIFT is the
            // held key (pizarra.tecla), no arc counts, so nodes still take the press and a mixed
            // selection can grow.
            if ((arco.isTrabajando() || arco.isEscogido())
                    && pizarra.tecla != SWT.SHIFT) algunArcoEstaTrabajando = true;
        }

        // mantiene escogido el último, si se hizo click derecho
        if (e.button == 3)
            pizarra.mantenerEscogidoSoloElUltimoArcoDeLosEscogidos((Pizarra) ((Canvas) e.getSource())
                    .getData("pizarra"), pizarra.arcos);

        if (!algunArcoEstaTrabajando) {
            // A press on a node that is already chosen keeps the whole selection, as SHIFT does,
            // so dragging moves it.
            boolean sobreLaEscogencia = !pizarra.nodosEscogidosPorAdelantado.isEmpty()
                    && pizarra.nodosEscogidosPorAdelantado.get(0).isEscogido();
            if (sobreLaEscogencia)
                e.stateMask |= SWT.SHIFT;
            for (int i = 0; i < pizarra.nodos.size(); i++) {
                Nodo nodo = pizarra.nodos.get(i);
                // Inside a containing pizarrita, only graphs already clipped are rechecked,
                // against a box at (0,0) sized to the container divided by the zoom. For example,
                // 400x300 at zoom 2 gives 200x150.
                if (pizarra.pizarritaContenedora != null) {
                    if (nodo.getGrafo().isRecortado()) {
                        int anchoEscalado = (int) (pizarra.pizarritaContenedora.getAncho() / pizarra.getZoom());
                        int altoEscalado = (int) (pizarra.pizarritaContenedora.getAlto() / pizarra.getZoom());
                        nodo.getGrafo().verficarRecorte(0, 0, anchoEscalado, altoEscalado);
                        pizarra.propagarRecorteALosContenidos(nodo.getGrafo(), nodo.getGrafo().isRecortado());
                    }
                } else if (pizarra.canvas != null) {
                    // Otherwise each graph is clipped against the visible canvas area, with the
                    // size reduced by one pixel on each axis, and the result is passed to its
                    // contents.
                    nodo.getGrafo().verficarRecorte(origen.x, origen.y, tamano.x - 1, tamano.y - 1);
                    pizarra.propagarRecorteALosContenidos(nodo.getGrafo(), nodo.getGrafo().isRecortado());
                }
                // The node sees the press only after its clipping state has been refreshed.
                nodo.mouseDown(e);
            }
            // mantiene escogido solo el último de los nodos escogidos
            if (!sobreLaEscogencia)
                pizarra.mantenerEscogidoSoloElUltimoNodoDeLosEscogidos((Pizarra) ((Canvas) e.getSource())
                    .getData("pizarra"), pizarra.nodos);
        } else
            pizarra.desescogerNodos();

        // selector de area ///////////////////////////////////////////
        if (pizarra.selectorDeArea != null && pizarra.esLaPizarraDeUnMarcoGragico())
            pizarra.selectorDeArea.mouseDown(e);

        // The ruler, notebook, nodes, arcs or selector may have set desdeElExterior during the
        // handling. That value is copied into desdeElInterior before repainting.
        pizarra.desdeElInterior = pizarra.desdeElExterior;

        pizarra.presentar();
        // The explorer shows what this press chose.
        pizarra.cambiado();
    }

    /**
     * Follows the same ruler, notebook, nodes, arcs and selector order as a press, but does no
     * selection logic and no change notification.
     */
    @Override
    public void mouseDoubleClick(MouseEvent e) {
        Point e_sinZoom = new Point(e.x, e.y);
        pizarra.aplicarFactorDeEscalaAlEvento(e);

        pizarra.desdeElExterior = pizarra.desdeElInterior = false;

        // REGLA DE DIBUJO ////////////////////////////////////////////
        if (pizarra.reglaDeDibujo != null && pizarra.esLaPizarraDeUnMarcoGragico())
            pizarra.reglaDeDibujo.mouseDoubleClick(e);

        // CUADERNO DE DISENO////////////////////////////////////////////
        if (pizarra.cuandernoDeDiseno != null && pizarra.esLaPizarraDeUnMarcoGragico()) {
            Point e_conZoom = new Point(e.x, e.y);

            e.x = e_sinZoom.x;
            e.y = e_sinZoom.y;
            pizarra.cuandernoDeDiseno.mouseDoubleClick(e);
            e.x = e_conZoom.x;
            e.y = e_conZoom.y;
        }

        for (Nodo nodo : pizarra.nodos)
            nodo.mouseDoubleClick(e);

        for (Arco arco : pizarra.arcos)
            arco.mouseDoubleClick(e);

        // selector de area ///////////////////////////////////////////
        if (pizarra.selectorDeArea != null && pizarra.esLaPizarraDeUnMarcoGragico())
            pizarra.selectorDeArea.mouseDoubleClick(e);

        pizarra.desdeElInterior = pizarra.desdeElExterior;

        pizarra.presentar();

    }

    /** Avalua si el evento del mouse en las pizarras fue artificial. */
    private boolean elEventoEsArtifical(MouseEvent e) {
        // Any data that is not a String, including null, counts as a real event.
        return e.data instanceof String ? ((String) e.data).equals("miEventoFalso") : false;
    }

    /**
     * Handles a release. Nodes and arcs finish their drags, and undo moments are recorded only for
     * real events, and only when the selector ran no command. Without that check, a command's own
     * undo step could be followed by a second, duplicate movement step.
     */
    @Override
    public void mouseUp(MouseEvent e) {
        Point e_sinZoom = new Point(e.x, e.y);
        pizarra.aplicarFactorDeEscalaAlEvento(e);

        pizarra.desdeElExterior = pizarra.desdeElInterior = false;

        // REGLA DE DIBUJO /////////////////////////////////////////////////
        if (pizarra.reglaDeDibujo != null && pizarra.esLaPizarraDeUnMarcoGragico())
            pizarra.reglaDeDibujo.mouseUp(e);

        // CUADERNO DE DISENO/////////////////////////////////////////////////
        if (pizarra.cuandernoDeDiseno != null && pizarra.esLaPizarraDeUnMarcoGragico()) {
            Point e_conZoom = new Point(e.x, e.y);

            e.x = e_sinZoom.x;
            e.y = e_sinZoom.y;
            pizarra.cuandernoDeDiseno.mouseUp(e);
            e.x = e_conZoom.x;
            e.y = e_conZoom.y;
        }

        // averiguar si el evento fue artificial
        // y no generado por el manejador de eventos del sistema
        boolean eventoArtificial = elEventoEsArtifical(e);

        // Filled with every node that reports a path after its mouseUp. All of them go into one
        // movement moment.
        List<Nodo> nodosQueSeMovieron = new ArrayList<Nodo>();

        // movimiento de los nodos dentro de la pizarra
        for (int i = 0; i < pizarra.nodos.size(); i++) {
            Nodo nodo = pizarra.nodos.get(i);
            nodo.mouseUp(e);
            if (nodo.tieneRecorrido()) nodosQueSeMovieron.add(nodo);
        }

        boolean algunArcoSeMovio = false;
        Arco arcoMovido = null;
        // Only arcs with a line implementer get the release. If several moved while not released,
        // the last one in the list wins, so at most one arc moment is created.
        for (int i = 0; i < pizarra.arcos.size(); i++) {
            Arco arco = pizarra.arcos.get(i);

            if (arco.getImplementadorDeRecta() != null) {
                arco.mouseUp(e);

                if (!arco.isLiberado() && arco.seMovio()) {
                    algunArcoSeMovio = true;
                    arcoMovido = arco;
                }
            }
        }

        // The selector runs after nodes and arcs, so its ejecutoAlgunComando result reflects this
        // release when it is checked below.
        if (pizarra.selectorDeArea != null && pizarra.esLaPizarraDeUnMarcoGragico())
            pizarra.selectorDeArea.mouseUp(e);

        // creando el momento de movimiento
        if (!eventoArtificial)
            if ((pizarra.selectorDeArea == null ||
                    // sin se ejecuto algun comando del selector no hay momento de movimiento
                    (pizarra.selectorDeArea != null && !pizarra.selectorDeArea.ejecutoAlgunComando()))) {

                if (!nodosQueSeMovieron.isEmpty())
                    // si algun nodo se movio, se administra su movimiento
                    pizarra.gestorDeMomentos.administrarMovimiento(
                            (Pizarra) ((Canvas) e.getSource())
                                    .getData("pizarra"),
                            nodosQueSeMovieron);

                // momento de movimiento del ARCO+++++++++++++++++++++++++++++++++++++++
                if (algunArcoSeMovio) pizarra.crearMomentoDeMomimientoDelArco(arcoMovido);
            }

        // Repainting below happens only when escuchaCreador is set and has no factory.
        pizarra.desdeElInterior = pizarra.desdeElExterior;

        // si no es un esbozador de nodo
        if (pizarra.escuchaCreador != null && pizarra.escuchaCreador.fabrica == null) pizarra.presentar();

    }

    /**
     * On a move, nodes follow the pointer only while arcosEscogidosPorAdelantado is non-null and
     * empty. If the press picked an arc, or the list is null, dragging leaves the nodes alone,
     * while arcs always get the move.
     */
    @Override
    public void mouseMove(MouseEvent e) {
        Point e_sinZoom = new Point(e.x, e.y);
        pizarra.aplicarFactorDeEscalaAlEvento(e);

        pizarra.desdeElExterior = pizarra.desdeElInterior = false;

        // REGLA DE DIBUJO /////////////////////////////////////////////////
        if (pizarra.reglaDeDibujo != null && pizarra.esLaPizarraDeUnMarcoGragico())
            pizarra.reglaDeDibujo.mouseMove(e);

        // CUADERNO DE DISENO////////////////////////////////////////////
        if (pizarra.cuandernoDeDiseno != null && pizarra.esLaPizarraDeUnMarcoGragico()) {
            Point e_conZoom = new Point(e.x, e.y);

            e.x = e_sinZoom.x;
            e.y = e_sinZoom.y;
            pizarra.cuandernoDeDiseno.mouseMove(e);
            e.x = e_conZoom.x;
            e.y = e_conZoom.y;
        }

        // solo si no hay arcos escogidos por adelantado
        if (pizarra.arcosEscogidosPorAdelantado != null && pizarra.arcosEscogidosPorAdelantado.isEmpty())
            for (Nodo nodo : pizarra.nodos)
                nodo.mouseMove(e);

        for (Arco arco : pizarra.arcos)
            arco.mouseMove(e);

        // selector de area ///////////////////////////////////////////
        if (pizarra.selectorDeArea != null && pizarra.esLaPizarraDeUnMarcoGragico())
            pizarra.selectorDeArea.mouseMove(e);

        pizarra.desdeElInterior = pizarra.desdeElExterior;

        pizarra.presentar();
    }

}
