package com.gui.logica.componentes.gestorDeSatelites;

import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.gui.logica.api.IAtador;
import com.gui.logica.api.IBarraDeCaracteristica;

import fGrafico.IAnidador;
import fGrafico.IPizarra;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;

/**
 * <p>Descripción: Gestiona los atadores y la barra de características. Se encarga de mostrar,
 * ubicar y manejar los componentes.</p>
 * <p> </p>
 */
public class GestorDeSatelites implements Serializable {
    static final long serialVersionUID = 1705197201L;

    /**
     * Side codes accepted by ubicarAtadores; any other value leaves the atadores where they are.
     */
    public static final int ATADOR_VERTICAL_DERECHA = 1;
    public static final int ATADOR_VERTICAL_IZQUIERDA = 2;
    public static final int ATADOR_HORIZONTAL_ARRIBA = 3;
    public static final int ATADOR_HORIZONTAL_ABAJO = 4;

    //Componentes de atadores y barra de carácterísticas.
    public IBarraDeCaracteristica barra;
    public IAtador atadoresVerticalesDerecha[];
    public IAtador atadoresVerticalesIzquierda[];
    public IAtador atadoresHorizontalesArriba[];
    public IAtador atadoresHorizontalesAbajo[];

    private static final int TIEMPO_DE_PRESENTACION = 3000; //milisegundos.

    //indica si se deben presentar los satélites.
    public transient volatile boolean activo;
    /**
     * Transient, so a deserialized manager starts with no presentation running and activo false.
     */
    private transient volatile boolean andando;

    //hilo encargado de la presentación.
    public static Thread presentacion;

    //Grafo al que pertenecen los satélites.
    AGrafo grafo;

    public GestorDeSatelites(AGrafo grafo) {
        this.grafo = grafo;
    }


    /**
     * Envía un evento hacia los atadores.
     * param e Evento a enviar.
     * param atadores Atadores que reciben el evento.
     * @param tipo indica el tipo de evento que se propagará (3 MouseDown, 4 MouseUp, 5 MouseMove).
     */
    private void propagarEventoHaciaAtadores(MouseEvent e, IAtador atadores[], int tipo) {
        if (atadores != null) {
            //Propaga el evento hacia los atadores.
            for (int i = 0; i < atadores.length; i++) {
                // tipo must be 3, 4 or 5; any other value reaches no atador. Every array element
                // must be non-null.
                switch (tipo) {
                case SWT.MouseDown:
                    atadores[i].mouseDown(e);
                    break;
                case SWT.MouseUp:
                    atadores[i].mouseUp(e);
                    break;
                case SWT.MouseMove:
                    atadores[i].mouseMove(e);
                    break;
                }
            }
        }
    }


    /**
     * Ubica los atadores y los dibuja en la ubicación que corresponda.
     * param pintor GC en el cual se pinta.
     * param pizarra En la pizarra donde se pinta.
     * param aColor Si se dibuja a color (true) o no (false).
     * param atadores Array de atadores a pintar.
     * param ubicacion Ubicación de los atadores respecto al grafo.
     */

    private void dibujarAtadores(GC pintor, IPizarra pizarra, boolean aColor, IAtador atadores[],
                                 int ubicacion) {
        if (atadores != null) {
            //Ubica los atadores.
            ubicarAtadores(atadores, ubicacion);
            //pinta los atador.
            for (int i = 0; i < atadores.length; i++) {
                if (atadores[i].isVisible()) {
                    atadores[i].dibujar(pintor, pizarra, aColor, null);
                }
            }
        }
    }

    /**
     * Dibuja todos los atadores asignándole su visibilidad.
     * @param pintor GC.
     * @param pizarra En la pizarra donde se pinta.
     * @param aColor Si se dibuja a color (true) o no (false).
     * @param atadores Array de atadores a pintar.
     */
    private void dibujarAtadoresConVisibilidad(GC pintor, IPizarra pizarra, boolean aColor,
                                               IAtador atadores[]) {
        if (atadores != null) {
            //pinta los atador.
            for (int i = 0; i < atadores.length; i++) {
                // Forces each atador visible before drawing, regardless of its previous state.
                atadores[i].setVisible(true);
                atadores[i].dibujar(pintor, pizarra, aColor, null);
            }
        }
    }

    /**
     * Establece como visibles o invisibles los atadores.
     * @param atadores A tener su visibilidad.
     * @param visible true visible y false invisible.
     */
    private void ocultarOmostrarAtadores(IAtador atadores[], boolean visible) {
        if (atadores != null) {
            for (int i = 0; i < atadores.length; i++) {
                atadores[i].setVisible(visible);
            }
        }
    }


    /**
     * Limita el desplazamiento que puede hacer la barra relativa al nodo de este.
     * @param graficador Barra que se quiere limitar.
     */
    private void limitarDesplazamientoDeBarra(IBarraDeCaracteristica graficador) {
        //variables relativas a la barra y nodo.
        final int X = grafo.getPosicionX();
        final int Y = grafo.getPosicionY();
        final int Ancho = grafo.getAncho();
        final int Alto = grafo.getAlto();

        //Limita la ubicación de la barra a 23 píxeles alrededor del nodo.
        if (graficador.getPosicionX() < X - graficador.getAncho() - 23) {
            graficador.setPosicionX(X - graficador.getAncho() - 23);
        }
        if (graficador.getPosicionX() > X + Ancho + 23) {
            graficador.setPosicionX(X + Ancho + 23);
        }
        if (graficador.getPosicionY() < Y - graficador.getAlto() - 23) {
            graficador.setPosicionY(Y - graficador.getAlto() - 23);
        }
        if (graficador.getPosicionY() > Y + Alto + 23) {
            graficador.setPosicionY(Y + Alto + 23);
        }
    }


    // ------------------- [M A N E J O  A T A D O R E S  Y  D E C O R A D O R] -----------------


    /**
     * Apaga los satelites del nodo.
     */
    private void apagarSatelites() {
        //Apaga los atadores.
        ocultarOmostrarAtadores(atadoresHorizontalesAbajo, false);
        ocultarOmostrarAtadores(atadoresHorizontalesArriba, false);
        ocultarOmostrarAtadores(atadoresVerticalesDerecha, false);
        ocultarOmostrarAtadores(atadoresVerticalesIzquierda, false);
        //Apaga la barra de características.
        if (barra != null) {
            // After the presentation, the bar stays visible only while the pointer is over it.
            barra.setVisible(barra.isSobrepasado());
        }
    }

    /**
     * Hace visibles y dibuja los satelites del nodo.
     * param pintor GC en el cual se pinta.
     * param pizarra En la pizarra donde se pinta.
     * param aColor Si se dibuja a color (true) o no (false).
     */
    private void dibujarSatelites(GC pintor, IPizarra pizarra, boolean aColor) {
        //dibuja los atadores sin evaluar su funcionamiento.
        dibujarAtadoresConVisibilidad(pintor, pizarra, aColor, atadoresHorizontalesAbajo);
        dibujarAtadoresConVisibilidad(pintor, pizarra, aColor, atadoresHorizontalesArriba);
        dibujarAtadoresConVisibilidad(pintor, pizarra, aColor, atadoresVerticalesDerecha);
        dibujarAtadoresConVisibilidad(pintor, pizarra, aColor, atadoresVerticalesIzquierda);
        //Dibuja la barra de características.
        if (barra != null) {
            barra.setVisible(true);
            dibujarBarra(pintor, pizarra, aColor);
        }
    }

    private boolean sonNulosLosSatelites() {
        if ( (barra == null && atadoresHorizontalesAbajo == null && atadoresHorizontalesArriba ==
              null && atadoresVerticalesDerecha == null && atadoresVerticalesIzquierda == null)) {
            return true;
        }
        return false;
    }

    /**
     * Ubica los atadores alrededor del grafo según la posición dada.
     * param atadores Atadores a ubicar.
     * param ubicacion Lado del grafo donde se ubican.
     */
    private void ubicarAtadores(IAtador atadores[], int ubicacion) {

        //Valores d eposición de los atadores.
        int offsetY = grafo.getPosicionY();
        int offsetX = grafo.getPosicionX();
        final int alto = grafo.getAlto();
        final int ancho = grafo.getAncho();
        int aumento = 0;
        final int posicionX = grafo.getPosicionX();
        final int posicionY = grafo.getPosicionY();

        //Ubica dependiendo de donde él esté.
        switch (ubicacion) {
        case GestorDeSatelites.ATADOR_VERTICAL_DERECHA:
            // Centres the column on the node's height, reserving 21 px per atador, then shifts
            // down 3 px. Example: alto 100 with 3 atadores gives ((100 - 63) >> 1) + 3 = 21, so
            // the atadores sit at Y+21, Y+39 and Y+57. If 21 * length exceeds alto, the shift
            // stays negative and the column starts above the node.
            offsetY += ( (alto - (21 * atadores.length)) >> 1) + 3;
            // Right-hand column starts 2 px past the node's right edge.
            int anchisimo = posicionX + ancho + 2;
            //Cada atador avanza 18 (16+2).
            for (int i = 0; i < atadores.length; i++) {
                atadores[i].setPosicionXconOffset(anchisimo);
                atadores[i].setPosicionYconOffset(offsetY + aumento);
                aumento += 18;
            }
            break;

        case GestorDeSatelites.ATADOR_VERTICAL_IZQUIERDA:
            offsetY += ( (alto - (21 * atadores.length)) >> 1) + 3;
            // Atadores are 16 px wide, so this puts each one with a 2 px gap to the left of the
            // node.
            int anchito = posicionX - 16 - 2;
            //Cada atador avanza 18 (16+2).
            for (int i = 0; i < atadores.length; i++) {
                atadores[i].setPosicionX(anchito);
                atadores[i].setPosicionY(offsetY + aumento);
                aumento += 18;
            }
            break;

        case GestorDeSatelites.ATADOR_HORIZONTAL_ARRIBA:
            // Same centring as the vertical sides, but across the node's width: 21 px reserved per
            // atador, 18 px step.
            offsetX += ( (ancho - (21 * atadores.length)) >> 1) + 3;
            int altico = posicionY - 16 - 2;
            for (int i = 0; i < atadores.length; i++) {
                atadores[i].setPosicionX(offsetX + aumento);
                atadores[i].setPosicionY(altico);
                aumento += 18;
            }
            break;

        case GestorDeSatelites.ATADOR_HORIZONTAL_ABAJO:
            offsetX += ( (ancho - (21 * atadores.length)) >> 1) + 3;
            int altisimo = posicionY + alto + 2;
            for (int i = 0; i < atadores.length; i++) {
                atadores[i].setPosicionX(offsetX + aumento);
                atadores[i].setPosicionY(altisimo);
                aumento += 18;
            }
            break;
        }
    }

    /**
     * Retorna si el hilo está escuchando o un evento lo interrumpio.
     * return True es alguien lo detuvo el hilo.
     */
    protected boolean seRompe() {
        // Returns true while the node is pressed, the bar is hovered, or a nested container has
        // work in progress. Any of these ends the presentation loop early. A graph that is an
        // IAnidador must return a non-null container.
        if ( (! (grafo.isPresionado() ||
                    (barra != null && barra.isSobrepasado())

                    //Las siguientes líneas permiten que los atadores y barra
                    //de un nodo no desaparescan cuando hay trabajo en curso
                    //en un nodo anidado.
                    ||
                    (grafo instanceof IAnidador &&
                     ( (IAnidador) (grafo)).getContenedor().tieneTrabajoEnCurso(null)) ))) {
            return false;
        }
        else {
            return true;
        }
    }


    private void dibujarTodosLosAtadores(GC pintor, IPizarra pizarra, boolean aColor) {
        dibujarAtadores(pintor, pizarra, aColor, atadoresHorizontalesAbajo, ATADOR_HORIZONTAL_ABAJO);
        dibujarAtadores(pintor, pizarra, aColor, atadoresHorizontalesArriba, ATADOR_HORIZONTAL_ARRIBA);
        dibujarAtadores(pintor, pizarra, aColor, atadoresVerticalesDerecha, ATADOR_VERTICAL_DERECHA);
        dibujarAtadores(pintor, pizarra, aColor, atadoresVerticalesIzquierda,
                        ATADOR_VERTICAL_IZQUIERDA);
    }

    /**
     * Dibuja la Barra de Características si está visible o debe permanecer visible.
     * param pintor GC en el cual se pintará.
     * param pizarra En la pizarra donde se pinta.
     * param aColor Si se pintara a color o blanco y negro.
     */
    private void dibujarBarra(GC pintor, IPizarra pizarra, boolean aColor) {
        if (barra != null && (barra.isVisible() || barra.isPermaneceVisible())) {
            limitarDesplazamientoDeBarra(barra);
            barra.dibujar(pintor, pizarra, aColor, null);
        }
    }


    /**
     * Dibuja los atadores y barra de atributos del nodo e inicia su presentación temporal.
     * param pintor GC.
     * param pizarra En la cual se pinta.
     * param aColor Si se pinta a color o no.
     */
    public void prenderDecoradores(GC pintor, IPizarra pizarra, boolean aColor) {
        //Evalua si puede comenzar a presentar los satelites.
        if (activo && (!andando) && (!sonNulosLosSatelites())) {
            //dibuja los atadores y barra persistentes.
            dibujarSatelites(pintor, pizarra, aColor);
            // presentacion is static and shared by every GestorDeSatelites, so the previous
            // presentation is interrupted before the field is replaced. Only one presentation is
            // tracked at a time.
            terminarPresentacion();
            presentacion = new Thread(crearRunable(pizarra));
            // Set here, before the thread runs, so a second call cannot start another one.
            andando = true;
            presentacion.start();
        }
    }

    private Runnable crearRunable(IPizarra pizarra) {
        // Busy-waits for up to TIEMPO_DE_PRESENTACION ms. It stops early when this thread is
        // interrupted, as a newer presentation does, or when seRompe() reports that the node or
        // bar is in use.
        return () -> {
            andando = true;
            long ti = System.currentTimeMillis();
            while (! ( (System.currentTimeMillis() - (ti)) >= (TIEMPO_DE_PRESENTACION) ||
                       (Thread.currentThread().isInterrupted()) ||
                       (seRompe()))) {
            }
            //en el instante apaga los satelites.
            apagarSatelites();
            //Muere el hilo.
            Thread.currentThread().interrupt();

            //Actualiza el componente gráfico desde el hilo de la interfaz.
            if (!pizarra.getComposite().isDisposed()) {
                // SWT widgets may only be touched from the display thread, so the repaint is
                // posted with asyncExec. Disposal is checked again inside because the composite
                // can be disposed before the posted runnable runs.
                pizarra.getComposite().getDisplay().asyncExec(new Runnable() {
                    @Override
                    public void run() {
                        if (! (pizarra.getComposite().isDisposed())) {
                            pizarra.actualizar();
                        }
                    }
                });
            }
            // Clearing andando lets prenderDecoradores start a new presentation. Clearing activo
            // means the caller must set activo again before the satellites reappear.
            andando = false;
            activo = false;
        };
    }

    private void terminarPresentacion() {
        if (presentacion != null && presentacion.isAlive()) {
            presentacion.interrupt();
        }
    }

    /**
     * Interrumpe los atadores dibujados y finaliza el hilo.
     * param hilo Hilo actual.
     */
    public void interrumpirDecoradoresYBarra(Thread hilo) {
        // Hides the satellites first, then stops the given thread and resets both flags so a new
        // presentation can start.
        apagarSatelites();
        if (hilo != null && hilo.isAlive()) {
            hilo.interrupt();
        }
        andando = false;
        activo = false;
    }


    public void dibujarTodosLosAtadoresYBarra(GC pintor, IPizarra pizarra, boolean aColor) {
        dibujarTodosLosAtadores(pintor, pizarra, aColor);
        dibujarBarra(pintor, pizarra, aColor);
    }


    public void propagarEventoHaciaTodosLosAtadores(MouseEvent e, int tipo) {
        propagarEventoHaciaAtadores(e, atadoresVerticalesDerecha, tipo);
        propagarEventoHaciaAtadores(e, atadoresVerticalesIzquierda, tipo);
        propagarEventoHaciaAtadores(e, atadoresHorizontalesArriba, tipo);
        propagarEventoHaciaAtadores(e, atadoresHorizontalesAbajo, tipo);
    }

    public void mouseDown(MouseEvent e) {
        //Paso el evento a la barra.
        if (barra != null) {
            barra.mouseDown(e);
            // When the press selects the bar, the node's selected and pressed states are cleared
            // so the press belongs to the bar alone.
            if (barra.isEscogido()) {
                grafo.setEscogido(false);
                grafo.setPresionado(false);
            }
        }
    }

    public boolean mouseMove(MouseEvent e) {
        //Paso el evento a la barra.
        if (barra != null) {
            // A node being dragged marks the bar as dragged too, before the bar handles the move.
            if (grafo.isPresionado() && grafo.isEscogido()) {
                barra.setArrastrado(true);
            }
            barra.mouseMove(e);
            if ( (barra.isPresionado() && barra.isEscogido()) || barra.isSobrepasado()) {
                grafo.setSobrepasado(false);
            }
            //evento de Mouse.(True) NO se debe propagar.
            return ( (barra.isVisible() || barra.isPermaneceVisible()) && barra.isTrabajando());
        }
        return false;
    }

    public void mouseUp(MouseEvent e) {
        //Paso el evento hacia la barra.
        if (barra != null) {
            barra.setArrastrado(false);
            barra.mouseUp(e);
        }
    }


    /**
     * Evaluá si hay algún atador trabajandop en el nodo.
     */
    private boolean hayAlgunAtadorTrabajando(IAtador atadores[]) {
        if (atadores != null) {
            for (int i = 0; i < atadores.length; i++) {
                if (atadores[i].isTrabajando()) {
                    return true;
                }
            }
        }
        else {
            return false;
        }
        return false;
    }

    public boolean hayAlgunAtadorOBarraTrabajando() {
        if ( (hayAlgunAtadorTrabajando(atadoresHorizontalesAbajo)) ||
            (hayAlgunAtadorTrabajando(atadoresHorizontalesArriba)) ||
            (hayAlgunAtadorTrabajando(atadoresVerticalesDerecha)) ||
            (hayAlgunAtadorTrabajando(atadoresVerticalesIzquierda))) {
            return true;
        }
        // The bar counts as working only while it is visible or set to stay visible.
        if (barra != null && (barra.isVisible() || barra.isPermaneceVisible()) &&
            barra.isTrabajando()) {
            return true;
        }
        return false;
    }
}
