package com.gui.presentacion.marcoGrafico.partes;

import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoSobrePizarra;
import com.gui.presentacion.marcoGrafico.reglasDeBotonesAsociadosAComandos.ReglaDeBoton;

/** Es un paquete para los comandos asociados a los botones de la barra. */
public class Paquete {
    /** La regla para los botones. */
    public ReglaDeBoton regla;
    /** La ruta del dibujo del botón. */
    public String ruta;
    /** Comando que ejecuta el botón. */
    public ComandoSobrePizarra comando;
    /** El _tooltip_ del botón. */
    public String tooltip;
    /** Interruptor para activar o no el botón. */
    public boolean activo;

    /** Constructor. */
    public Paquete(ReglaDeBoton regla, String ruta, ComandoSobrePizarra comando, String tooltip) {
        this.regla = regla;
        this.ruta = ruta;
        this.comando = comando;
        this.tooltip = tooltip;
        // Every package starts active. The undo and redo packages from Hilador pass a null regla.
        this.activo = true;
    }
}
