package com.gui.presentacion.marcoGrafico.partes;

import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoSobrePizarra;
import com.fGrafico.logica.patrones.momento.MomentoDePizarra;
import com.gui.MarcoDeTrabajo;
import com.gui.presentacion.marcoGrafico.componentes.BotonDeBarra;
import com.patrones.P_rS.ilacion.AHilador;

import java.util.ArrayList;
import java.util.List;

/** Es el hilador de los momentos de la pizarra. */
public class Hilador extends AHilador<MomentoDePizarra> {
    /** El número de momentos. */
    public static final int N_MOMENTOS = 10;
    /** La pizarra a la que corresponde. */
    Pizarra pizarra;
    /** El botón de deshacer. */
    BotonDeBarra botonDeshacer;
    /** El botón de rehacer. */
    BotonDeBarra botonRehacer;

    /** Constructor. */
    public Hilador(Pizarra pizarra) {
        super(false);
        this.pizarra = pizarra;
        // The state at construction is the first momento. crearPaquetesDeDeshacer never offers
        // index 0.
        sacarElEstadoOriginal();
    }

    @Override
    protected MomentoDePizarra getCopia() {
        return pizarra.crearMomento();
    }

    @Override
    protected void setCopia(MomentoDePizarra momento) {
        pizarra.setMomento(momento);

    }

    /** La primera mitad de una acción con efecto es el momento sin nombre. */
    @Override
    protected boolean esEntero(MomentoDePizarra momento) {
        return momento.getNombre() != null;
    }

    /** Hila directamente. */
    public void hilar() {
        MomentoDePizarra m = getCopia();
        // The copy is taken before reiniciar runs. reiniciar only runs when undone momentos are
        // pending.
        if (!deshilado.isEmpty()) reiniciar();
        tejido.push(m);// pone la copia
        normalizar();
    }

    /** Hila. */
    public void correrHilado() {
        hilar();
        actualizarBotones();
    }

    /** Actualiza los botones. */
    public void actualizarBotones() {
        // Both buttons must be set before hilar through correrHilado, rehilar or deshilar, or this
        // dereferences null.
        botonDeshacer.regla.darEstado(botonDeshacer.botonItem, null, null, pizarra);
        botonRehacer.regla.darEstado(botonRehacer.botonItem, null, null, pizarra);
    }

    @Override
    protected void reiniciar() {
        super.reiniciar();
    }

    @Override
    public void rehilar() {
        super.rehilar();
        actualizarBotones();
    }

    @Override
    public void deshilar() {
        super.deshilar();
        actualizarBotones();
    }

    /** Deshilar en cascada hasta el momento dado. */
    public void deshilarEnCascadaHastaElMomentoDado(MomentoDePizarra momentoDado) {
        while (sePuedeDeshilar()) {
            // Compares by identity. If momentoDado is never on top, this unwinds as far as
            // sePuedeDeshilar allows.
            if (momentoDado == tejido.peek())
                return;
            else
                deshilado.push(tejido.pop());
        }
    }

    /** Rehilar en cascada hasta el momento dado. */
    public void rehilarEnCascadaHastaElMomentoDado(MomentoDePizarra momentoDado) {

        while (sePuedeRehilar()) {
            if (momentoDado == deshilado.peek()) {
                if (momentoDado.getRutaDeIcono() != null) deshilado.push(tejido.pop());
                return;
            } else
                tejido.push(deshilado.pop());
        }

    }

    // paquetes de deshacer y rehacer -------------------
    /** Crea los paquetes de deshacer. */
    public Paquete[] crearPaquetesDeDeshacer() {

        List<Paquete> paqs = new ArrayList<Paquete>();
        // At most N_MOMENTOS (10) entries are listed, newest first. Unnamed momentos are skipped
        // and do not count.
        int j = N_MOMENTOS;
        // Index 0 holds the original state and is never offered for undo.
        int MomentoOriginal = 1;

        for (int i = tejido.size() - 1; i >= MomentoOriginal && j > 0; i--) {

            MomentoDePizarra m_i = tejido.get(i);
            if (m_i.getNombre() != null) {

                j--;
                ComandoSobrePizarra csp = new ComandoSobrePizarra(pizarra) {

                    @Override
                    public void ejecutar() {
                        // Unwinds to the chosen momento first, then performs a single deshacer
                        // from there.
                        deshilarEnCascadaHastaElMomentoDado(m_i);
                        pizarra.deshacer(false);
                    }
                };

                paqs.add(new Paquete(null, m_i.getRutaDeIcono(), csp, //
                        MarcoDeTrabajo.tooltips.getString("Deshacer") + " " + //
                                m_i.getNombre()));
            }
        }
        return paqs.toArray(new Paquete[] {});
    }

    /** Crea los paquetes de rehacer. */
    public Paquete[] crearPaquetesDeRehacer() {

        List<Paquete> paqs = new ArrayList<Paquete>();
        int j = N_MOMENTOS;

        // Unlike undo, index 0 of deshilado is included.
        for (int i = deshilado.size() - 1; i >= 0 && j > 0; i--) {

            MomentoDePizarra m_i = deshilado.get(i);

            if (m_i.getNombre() != null) {

                j--;
                ComandoSobrePizarra csp = new ComandoSobrePizarra(pizarra) {

                    @Override
                    public void ejecutar() {
                        // Moves forward to the chosen momento first, then performs a single
                        // rehacer.
                        rehilarEnCascadaHastaElMomentoDado(m_i);
                        pizarra.rehacer(false);
                    }
                };

                paqs.add(new Paquete(null, m_i.getRutaDeIcono(), csp, //
                        MarcoDeTrabajo.tooltips.getString("Rehacer") + " " + //
                                m_i.getNombre()));
            }
        }
        return paqs.toArray(new Paquete[] {});

    }

    /** Establece el botón de deshacer. */
    public void setBotonDehacer(BotonDeBarra bd) {
        this.botonDeshacer = bd;
    }

    /** Establece el botón de rehacer. */
    public void setBotonRehacer(BotonDeBarra br) {
        this.botonRehacer = br;
    }

    /** Devuelve el botón de deshacer. */
    public BotonDeBarra getBotonDehacer() {
        return botonDeshacer;
    }

    /** Devuelve el botón de rehacer. */
    public BotonDeBarra getBotonRehacer() {
        return botonRehacer;
    }
}
