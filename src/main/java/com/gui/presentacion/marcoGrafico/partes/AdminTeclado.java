/*
 * Turns key presses on the board's canvas into editing actions: Ctrl+A selects all, Ctrl+C and
 * Ctrl+V copy and paste, Ctrl+Y redoes, Ctrl+Z undoes, Delete removes, and Escape undoes an arc
 * that is half tied. The constructor registers itself on pizarra.canvas, so the canvas must exist
 * before construction. Each press stores its key code in pizarra.tecla and each release clears it,
 * which lets AdminMouse treat a held SHIFT specially.
 */
package com.gui.presentacion.marcoGrafico.partes;

import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoDeshacer;
import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoRehacer;
import com.gui.presentacion.marcoGrafico.MarcoGrafico;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

/** Es el administrador de los eventos del teclado. */
public class AdminTeclado implements KeyListener {
    /** La pizarra a evaluar. */
    Pizarra pizarra;

    /** Constructor. */
    public AdminTeclado(Pizarra pizarra) {
        this.pizarra = pizarra;
        pizarra.canvas.addKeyListener(this);
    }

    /** Presenta los cambios. */
    private void presenteLaModificacion() {
        // Marks the repaint as coming from inside the board before presentar runs.
        pizarra.desdeElInterior = true;
        pizarra.presentar();
        pizarra.actualizarLaBarra();

    }

    @Override
    public void keyPressed(KeyEvent ke) {

        // atajos con Ctrl ++++++++++++++++++++++++++++++
        if ((ke.stateMask & SWT.CTRL) == SWT.CTRL)
            switch (ke.keyCode) {
                case 'A':
                case 'a':
                    pizarra.seleccionarTodo();
                    presenteLaModificacion();
                    break;

                case 'C':
                case 'c':
                    // The clipboard is a static field of MarcoGrafico, so a copy made on one board
                    // can be pasted on another.
                    MarcoGrafico.portaPapeles = pizarra.copie();
                    break;

                case 'V':
                case 'v':
                    if (MarcoGrafico.portaPapeles != null) {
                        pizarra.pegue(MarcoGrafico.portaPapeles);
                        // Pasting empties the clipboard, so each copy is pasted at most once. A
                        // second Ctrl+V does nothing until the next Ctrl+C.
                        MarcoGrafico.portaPapeles = null;
                    }
                    break;

                case 'Y':
                case 'y':
                    new ComandoRehacer(pizarra).ejecutar();
                    // After redo, the area selector is ended so it does not keep a selection from
                    // before.
                    pizarra.terminarSelector(pizarra);
                    break;
                case 'Z':
                case 'z':
                    new ComandoDeshacer(pizarra).ejecutar();
                    break;

                default:
                    break;
            }

        // borrar nodos++++++++++++++++++++++++++++++++++++++++++++++
        if (ke.character == SWT.DEL) {
            // Fresh empty lists are passed in for the deleted nodes and arcs. Nodes are removed
            // first, then the chosen arcs.
            borrarDesdeTeclado(new ArrayList<Object>(), new ArrayList<Object>());
            pizarra.terminarSelector(pizarra);
        }

        if (ke.character == SWT.ESC && pizarra.estaMedioAtadoUnArco())
            new ComandoDeshacer(pizarra).ejecutar();

        // Stored for every key, even with no shortcut, so holding SHIFT leaves SWT.SHIFT here for
        // the mouse handler.
        pizarra.tecla = ke.keyCode;

    }

    @Override
    public void keyReleased(KeyEvent ke) {
        // Any release clears the key, even while another key is still down.
        pizarra.tecla = 0;

    }

    /** Borrar nodos desde el teclado. */
    private void borrarDesdeTeclado(@SuppressWarnings("rawtypes") List nodosBorrados,
            @SuppressWarnings("rawtypes") List arcosBorrados) {
        pizarra.borrarNodoPoniendoEfecto(pizarra, nodosBorrados, arcosBorrados, null);
        pizarra.borrarArcos();
    }

}
