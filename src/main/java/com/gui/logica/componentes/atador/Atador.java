/*
 * Button that, while visible and pressed, builds a relation between an existing decorated
 * component and a new node, then lets the user drag the free end onto another node. On mouseDown
 * it creates the arc through fabricaDeRelacion. It binds the end that belongs to the component set
 * as source or target, creates a new node through fabricaDeGrafo for the opposite end, and adds
 * that node to the pizarra's pre-chosen nodes. Each mouseMove checks whether a hovered node may
 * take the free end and, if so, hides the new node. On mouseUp the new node is swapped for that
 * hovered node, or else its dialog is opened. The model is then updated for generalizations and
 * realizations, and arco is cleared. The transient fields arco, nodo and nuevoNodoAtado carry the
 * gesture from press to release, so mouseDown must come first.
 */
package com.gui.logica.componentes.atador;

import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.corazon.trazo.Arco;
import com.fGrafico.logica.patrones.decorador.ComponenteVisual;
import com.fGrafico.logica.patrones.fabricas.AFabrica;
import com.gui.logica.api.IAtador;
import com.gui.logica.api.ICategoria;
import com.gui.logica.api.uml.IClase;
import com.gui.logica.api.uml.IExtension;
import com.gui.logica.api.uml.IImplementacion;
import com.gui.logica.api.uml.IInterface;
import com.gui.logica.api.uml.TDependencia;
import com.gui.logica.api.uml.TGeneralizacion;
import com.gui.logica.api.uml.TRealizacion;
import com.gui.logica.componentes.Boton;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;
import com.gui.presentacion.marcoGrafico.partes.Pizarrita;

import fGrafico.IAnidador;
import fGrafico.IFabricador;
import fGrafico.INodo;
import fGrafico.IPizarra;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Canvas;

public class Atador extends Boton implements IAtador
{
    static final long serialVersionUID = 1705197204L;

    /**
     * Whichever of the two components is non-null decides which end of the arc is bound to an
     * existing node; the other end gets the new node.
     */
    protected ComponenteVisual componenteDecorableFuente;
    protected ComponenteVisual componenteDecorableObjetivo;
    protected AFabrica         fabricaDeGrafo;
    protected IFabricador      fabricaDeRelacion;
    /**
     * Set by mouseDown, read by mouseMove, and cleared at the end of mouseUp; mouseMove and
     * mouseUp do nothing with the arc while it is null.
     */
    protected transient Arco   arco;
    /**
     * Existing node under the cursor that the rule accepts for the free end, found by mouseMove
     * and consumed by mouseUp.
     */
    protected transient Nodo   nuevoNodoAtado;
    protected transient Nodo   nodo;

    public Atador(ComponenteVisual componenteDecorableFuente,
                  ComponenteVisual componenteDecorableObjetivo,
                  AFabrica fabricaGrafo,
                  IFabricador fabricaRelacion,
                  String nombreConRuta,
                  Image imagen)
    {
        super(nombreConRuta, imagen, "", Boton.REBOTE);

        this.componenteDecorableFuente   = componenteDecorableFuente;
        this.componenteDecorableObjetivo = componenteDecorableObjetivo;
        this.fabricaDeGrafo              = fabricaGrafo;
        this.fabricaDeRelacion           = fabricaRelacion;
        // Starts hidden; mouseDown builds nothing until the button has been made visible.
        visible                          = false;
        arco                             = null;
        nuevoNodoAtado                   = null;
        nodo                             = null;
    }

    @Override
    public ComponenteVisual getComponenteDecorableFuente()
    {
        return componenteDecorableFuente;
    }

    @Override
    public void setComponenteDecorableFuente(ComponenteVisual componenteDecorableFuente)
    {
        this.componenteDecorableFuente = componenteDecorableFuente;
    }

    @Override
    public ComponenteVisual getComponenteDecorableObjetivo()
    {
        return componenteDecorableObjetivo;
    }

    @Override
    public void setComponenteDecorableObjetivo(ComponenteVisual componenteDecorableObjetivo)
    {
        this.componenteDecorableObjetivo = componenteDecorableObjetivo;
    }

    public ComponenteVisual getComponenteDecorable()
    {
        return componenteDecorableFuente;
    }

    public void setComponenteDecorable(ComponenteVisual componenteDecorable)
    {
        this.componenteDecorableFuente = componenteDecorable;
    }

    /**
     * If both components are set, the target's container wins because it is checked last; it
     * returns null when neither component is set.
     */
    private final Pizarrita hallarFramePizarra()
    {
        Pizarrita fp = null;

        if (componenteDecorableFuente != null)
            fp = (Pizarrita )((AGrafo )componenteDecorableFuente).getElementoVisualEnElQueEstaContenido();

        if (componenteDecorableObjetivo != null)
            fp = (Pizarrita )((AGrafo )componenteDecorableObjetivo).getElementoVisualEnElQueEstaContenido();

        return fp;
    }

    /**
     * Prefers the pizarra of the frame that holds the decorated component; otherwise it takes the
     * event's canvas pizarra, lifted to the pizarra of its containing frame when there is one.
     */
    private final Pizarra hallaLaPizarra(MouseEvent e)
    {
        Pizarra pizarra;
        Pizarrita fp;

        fp = hallarFramePizarra();

        if (fp != null)
            pizarra = fp.getPizarra();
        else
        {
            pizarra = (Pizarra )(((Canvas )e.getSource()).getData("pizarra"));

            if (pizarra.getPizarritaContenedora() != null)
                pizarra = pizarra.getPizarritaContenedora().getPizarra();
        }

        // Si ningun componente decorado esta en esa pizarra, se usa la del evento
        pizarra = (ubicarElNodo(pizarra, componenteDecorableFuente) == null &&
                   ubicarElNodo(pizarra, componenteDecorableObjetivo) == null) ? (Pizarra )(((Canvas )e.getSource()).getData("pizarra")) : pizarra;

        return pizarra;
    }

    private final void crearArco(MouseEvent e)
    {
        Pizarra pizarra = hallaLaPizarra(e);
        // The pizarra builds arcs with its current factory, so the relation factory must be
        // installed before crearArco.
        pizarra.setFabrica(fabricaDeRelacion);
        arco = pizarra.crearArco(e, false);
        arco.setCreado(true);
    }

    /**
     * Searches the pizarra's nodes linearly and descends into the nested pizarra of every
     * ICategoria node, returning the first node whose graph is that same component object, or
     * null.
     */
    private final Nodo ubicarElNodo(IPizarra pizarra, ComponenteVisual componente)
    {
        List<Nodo> nodos;
        Nodo nodo = null;

        nodos = pizarra.getNodos();

        for (int i = 0; i < nodos.size(); i++)
        {
            AGrafo grafo = nodos.get(i).getGrafo();
            if (grafo == componente)
            {
                nodo = nodos.get(i);
                break;
            }
            else
            if (grafo instanceof ICategoria &&
                (nodo = ubicarElNodo(((IAnidador )grafo).getContenedor().getPizarra(), componente)) != null)
                break;
        }

        return nodo;
    }

    /**
     * The node is given to the rule, the arc, and the line implementer in turn, and the
     * implementer's mouseUp then settles the line end on it.
     */
    private final void atarNodoFuente(MouseEvent e)
    {
        Pizarra pizarra;
        Nodo nodoFuente;

        pizarra     = hallaLaPizarra(e);
        nodoFuente  = ubicarElNodo(pizarra, componenteDecorableFuente);
        arco.getRegla().setNodoFuente(nodoFuente);
        arco.setNodoFuente(nodoFuente);
        nodoFuente.atar(arco);
        arco.getImplementadorDeRecta().setNodoFuente(nodoFuente);
        arco.getImplementadorDeRecta().mouseUp(e);
    }

    private final void atarNodoObjetivo(MouseEvent e)
    {
        Pizarra pizarra;
        Nodo nodoObjetivo;

        pizarra      = hallaLaPizarra(e);
        nodoObjetivo = ubicarElNodo(pizarra, componenteDecorableObjetivo);
        arco.getRegla().setNodoObjetivo(nodoObjetivo);
        arco.setNodoObjetivo(nodoObjetivo);
        nodoObjetivo.atar(arco);
        arco.getImplementadorDeRecta().setNodoObjetivo(nodoObjetivo);
        arco.getImplementadorDeRecta().mouseUp(e);
    }

    private final Nodo crearNodo(MouseEvent e)
    {
        Pizarra pizarra;
        Nodo nodo;

        pizarra = hallaLaPizarra(e);

        // The graph factory keeps the first pizarra it was given; later calls only switch the
        // pizarra's current factory.
        if (fabricaDeGrafo.getPizarra() == null)
            fabricaDeGrafo.setPizarra(pizarra);

        pizarra.setFabrica(fabricaDeGrafo);
        nodo = pizarra.crearNodo(e, false, false);
        Pizarrita fp = hallarFramePizarra();

        // Inside a frame the new node is centred on the cursor: with e.x 200 and width 80,
        // posicionX becomes 200 - 40 = 160; it is also linked to the frame.
        if (fp != null)
        {
            AGrafo grafo = nodo.getGrafo();
            grafo.setPosicionX(e.x - (grafo.getAncho() >> 1));
            grafo.setPosicionY(e.y - (grafo.getAlto() >> 1));
            nodo.getGrafo().setElementoVisualEnElQueEstaContenido(fp);
        }

        return nodo;
    }

    /**
     * Loads the named class from a fixed model package and calls its constructor taking an
     * ICategoria; any failure is printed and null is returned.
     */
    private Object crearExtensionOImlementacion(String nombreDeClase, ICategoria clasificador)
    {
        Object objeto = null;

        try
        {
            Class clase = Class.forName("com.uml.logica.core.bloquesDeConstruccion.elementos.estructurales.componentes.clasificador." + nombreDeClase);
            Constructor constructor = clase.getConstructor(new Class[]{ICategoria.class});
            objeto = constructor.newInstance(new Object[]{clasificador});
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return objeto;
    }

    private void verificarGeneralizacionOImplementacion()
    {
        // Only generalization and realization arcs with both ends bound change the model.
        if (arco instanceof TGeneralizacion ||
            arco instanceof TRealizacion)
        {
            INodo nodoF = arco.getNodoFuente();
            INodo nodoO = arco.getNodoObjetivo();

            if (nodoF != null && nodoO != null)
            {
                AGrafo fuente   = nodoF.getGrafo();
                AGrafo objetivo = nodoO.getGrafo();

                // Class to class or interface to interface records an extension: the source gets a
                // new list holding one Extension built on the target.
                if ((fuente instanceof IClase && objetivo instanceof IClase)             ||
                    (fuente instanceof IInterface && objetivo instanceof IInterface))
                {
                    List<IExtension> extensiones = new ArrayList<IExtension>();
                    IExtension ie = (IExtension )crearExtensionOImlementacion("Extension", (ICategoria )objetivo);

                    if (ie != null)
                    {
                        extensiones.add(ie);
                        ((ICategoria )fuente).setExtensiones(extensiones);
                    }
                }

                // Class to interface records an Implementation built on the target.
                if (fuente instanceof IClase && objetivo instanceof IInterface)
                {
                    IImplementacion ii = (IImplementacion )crearExtensionOImlementacion("Implementacion", (ICategoria )objetivo);
                    ((IClase )fuente).ponerImplementacion(ii);
                }
            }
        }
    }

    /**
     * The new node is marked chosen and pressed, the same state a click on it would give.
     */
    private final void crearNodoObjetivo(MouseEvent e)
    {
        nodo = crearNodo(e);
        arco.setNodoObjetivo(nodo);
        nodo.atar(arco);
        arco.getImplementadorDeRecta().setNodoObjetivo(nodo);
        arco.getImplementadorDeRecta().mouseUp(e);
        nodo.getGrafo().setEscogido(true);
        nodo.getGrafo().setPresionado(true);
    }

    private final void crearNodoFuente(MouseEvent e)
    {
        nodo = crearNodo(e);
        arco.setNodoFuente(nodo);
        nodo.atar(arco);
        arco.getImplementadorDeRecta().setNodoFuente(nodo);
        arco.getImplementadorDeRecta().mouseUp(e);
        nodo.getGrafo().setEscogido(true);
        nodo.getGrafo().setPresionado(true);
    }

    /**
     * Order matters: the arc must exist before either end is bound, and the existing end is bound
     * before the new node is created at the opposite end.
     */
    private final void armarNodoFuenteUObjetivoConSuRelacionAtandoElNodoRespectivo(MouseEvent e)
    {
        crearArco(e);

        if (componenteDecorableFuente != null)
        {
            atarNodoFuente(e);
            crearNodoObjetivo(e);
        }

        if (componenteDecorableObjetivo != null)
        {
            atarNodoObjetivo(e);
            crearNodoFuente(e);
        }

        ((Pizarra )(((Canvas )e.getSource()).getData("pizarra"))).presentar();
    }

    /**
     * Uses the node field set by crearNodoObjetivo or crearNodoFuente.
     */
    private void adicionarNodoAEscogidosPorAdelantado(MouseEvent e)
    {
        Pizarra pizarra = hallaLaPizarra(e);

        if (pizarra != null)
            pizarra.getNodosEscogidosPorAdelantado().add(nodo);
    }

    @Override
    public void mouseDown(MouseEvent e)
    {
        // The parent's mouseDown runs the hit test that sets escogido.
        super.mouseDown(e);

        if (isEscogido() && isVisible())
        {
            armarNodoFuenteUObjetivoConSuRelacionAtandoElNodoRespectivo(e);
            adicionarNodoAEscogidosPorAdelantado(e);
            // Marks the gesture as in progress; mouseUp clears it.
            setTrabajando(true);
        }
    }

    /**
     * For a hovered interface, a dependency on a provided one or a realization of a required one
     * turns its type into provided plus required.
     */
    private void setearArcoSiEsInterfaceProveidaORequerida()
    {
        if (nuevoNodoAtado != null && nuevoNodoAtado.getGrafo() instanceof IInterface)
        {
            IInterface interfaz = (IInterface )nuevoNodoAtado.getGrafo();

            // El tipo de la interface es una mascara de bits; 12 combina los bits 4 y 8
            if ((interfaz.getTipo() & IInterface.TIPO_PROVEIDA) == IInterface.TIPO_PROVEIDA &&
                (arco instanceof TDependencia))
                interfaz.setTipo(IInterface.TIPO_PROVEIDA | IInterface.TIPO_REQUERIDA);

            if ((interfaz.getTipo() & IInterface.TIPO_REQUERIDA) == IInterface.TIPO_REQUERIDA &&
                (arco instanceof TRealizacion))
                interfaz.setTipo(IInterface.TIPO_PROVEIDA | IInterface.TIPO_REQUERIDA);
        }
    }

    private void reconstruirPosibleAtaduraANodoNuevo(MouseEvent e)
    {
        boolean atoNodoExistente = false;

        if (arco != null)
        {
            INodo nodo = null;

            // The free end is the target when a source component is set and the source when a
            // target component is set.
            if (componenteDecorableFuente != null)
                nodo = arco.getNodoObjetivo();

            if (componenteDecorableObjetivo != null)
                nodo = arco.getNodoFuente();

            // When a hovered node was accepted, the temporary node is unbound, detached from the
            // arc and deleted, and the arc is then bound to the hovered node.
            if (nuevoNodoAtado != null)
            {
                nodo.desatar(arco);

                if (componenteDecorableFuente != null)
                    arco.setNodoObjetivo(null);

                if (componenteDecorableObjetivo != null)
                    arco.setNodoFuente(null);

                Pizarra pizarra;

                pizarra = hallaLaPizarra(e);
                pizarra.borrarNodo(nodo, new ArrayList());
                nodo = nuevoNodoAtado;
                nodo.getGrafo().setEscogido(true);

                // When the resolved pizarra is not the event's own, the arc is removed from that
                // pizarra's arc list before atarElNodo binds it.
                if ((((Pizarra )(((Canvas )e.getSource()).getData("pizarra")))) != pizarra &&
                    componenteDecorableFuente != null)
                    pizarra.getArcos().remove(arco);

                arco.atarElNodo(nodo, e, pizarra, null);
                setearArcoSiEsInterfaceProveidaORequerida();
                atoNodoExistente = true;
                nuevoNodoAtado = null;
            }

            // With no hovered node, the new node stays in place and its dialog opens with -1 as
            // options.
            if (!atoNodoExistente)
            {
                ((Nodo )nodo).presentarDialogo((IPizarra )((Canvas )e.getSource()).getData("pizarra"), nodo, -1);
            }

            ((Pizarra )(((Canvas )e.getSource()).getData("pizarra"))).presentar();
            ((Pizarra )(((Canvas )e.getSource()).getData("pizarra"))).cambiado();
            ((Pizarra )(((Canvas )e.getSource()).getData("pizarra"))).actualizarLaBarra();
            // Runs after both ends are final, so the model sees the node the arc ended on.
            verificarGeneralizacionOImplementacion();
            // Ends the gesture; mouseMove and later mouseUp calls do nothing until the next
            // mouseDown.
            arco = null;
        }
    }

    @Override
    public void mouseUp(MouseEvent e)
    {
        // The parent's mouseUp releases the REBOTE press before the arc is finished.
        super.mouseUp(e);
        reconstruirPosibleAtaduraANodoNuevo(e);
        setTrabajando(false);
    }

    private void verificarPosibleNuevoNodoAtado(MouseEvent e, INodo nodo)
    {
        List<Nodo> nodosSobrepasados;

        // Cleared and the temporary node shown again on every move, so leaving a target undoes the
        // previous match.
        nuevoNodoAtado = null;
        ((AGrafo )nodo ).setVisible(true);

        Pizarra pizarra = hallaLaPizarra(e);

        if (pizarra.tieneNodosSobrepasados())
        {
            nodosSobrepasados = pizarra.getNodosSobrepasados();

            for (int i = 0; i < nodosSobrepasados.size(); i++)
            {
                // The temporary node itself is skipped; the first other hovered node the rule
                // accepts at the free end hides the temporary node and is recorded.
                if (nodosSobrepasados.get(i) != nodo)
                {
                    arco.getRegla().isAtableAlNodoFuente(arco.getNodoFuente());

                    if ((componenteDecorableFuente != null &&
                         arco.getRegla().isAtableAlNodoObjetivo(nodosSobrepasados.get(i))) ||
                        (componenteDecorableObjetivo != null &&
                         arco.getRegla().isAtableAlNodoFuente(nodosSobrepasados.get(i))))
                    {
                        ((AGrafo )nodo ).setVisible(false);
                        nuevoNodoAtado = nodosSobrepasados.get(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void mouseMove(MouseEvent e)
    {
        super.mouseMove(e);

        // Only between mouseDown and mouseUp, while arco exists, is the free end checked against
        // the hovered nodes.
        if (componenteDecorableFuente != null && arco != null)
            verificarPosibleNuevoNodoAtado(e, arco.getNodoObjetivo());

        if (componenteDecorableObjetivo != null && arco != null)
            verificarPosibleNuevoNodoAtado(e, arco.getNodoFuente());
    }

    @Override
    public String getNombreConRuta()
    {
        return nombreConRuta;
    }
}
