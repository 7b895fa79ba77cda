/*
 * Draws an image button on an SWT canvas and reacts to the mouse. mouseMove tracks hover and the
 * tooltip, mouseDown hit-tests and sets the pressed state, and mouseUp releases it for REBOTE
 * buttons. dibujar paints a rounded highlight for hover or press under the image. The button's
 * size comes from its image, which is looked up by path through Album when none is passed. After
 * each state change, the pizarra stored under the canvas data key "pizarra" is asked to repaint;
 * the highlight colors are static and shared by every button.
 */
package com.gui.logica.componentes;

import com.apariencia.LandF;
import com.componentes.central.Album;
import com.fGrafico.logica.corazon.grafo.AGrafo;

import fGrafico.IPizarra;

import java.awt.Dimension;
import java.io.IOException;
import java.io.ObjectInputStream;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;

public class Boton extends AGrafo implements MouseTrackListener
{
    static final long serialVersionUID = 1705197203L;

    /**
     * REBOTE buttons are pressed only while the mouse is held; PRESION buttons toggle on each
     * click.
     */
    public static final int REBOTE = 1;
    public static final int PRESION = 2;

    private int tipo = REBOTE;

    protected String nombreConRuta;
    protected String tooltip;

    /**
     * Transient because an SWT image can't be serialized; readObject reloads it from
     * nombreConRuta.
     */
    public transient Image imagen;

    protected static Color colorDos;
    protected static Color colorTres;
    protected static Color colorCuatro;

    public Boton(String nombreConRuta, Image imagen, String tooltip, int tipo)
    {
        this.nombreConRuta = nombreConRuta;
        this.tooltip       = tooltip;
        this.tipo          = tipo;
        // A passed image wins over the path lookup; either way the width and height are then taken
        // from the image bounds.
        this.imagen        = imagen != null ? imagen : Album.rastrearImagen(nombreConRuta);
        alto               = this.imagen.getBounds().height;
        ancho              = this.imagen.getBounds().width;

        iniciarColores();
    }

    /**
     * Each static color is filled from LandF only while it is still null, so the first button sets
     * them for all, and later buttons reuse those values.
     */
    protected void iniciarColores()
    {
        if (colorDos == null)
            colorDos = LandF.SWT_COLOR_DE_BOTON_DOS;

        if (colorTres == null)
            colorTres = LandF.SWT_COLOR_DE_BOTON_TRES;

        if (colorCuatro == null)
            colorCuatro = LandF.SWT_COLOR_DE_BOTON_CUATRO;
    }

    public String getTooltip()
    {
        return tooltip;
    }

    public void setTooltip(String tooltip)
    {
        this.tooltip = tooltip;
    }

    /**
     * The caller's GC background is saved and restored, so drawing a button leaves the painter
     * unchanged; the image is drawn last so it sits over the highlight.
     */
    public void dibujar(GC pintor, IPizarra pizarra, boolean conColor, Object token)
    {
        Color colorAnterior;

        colorAnterior = pintor.getBackground();

        if (isSobrepasado() && !isPresionado())
        {
            pintor.setBackground(colorDos);
            pintor.fillRoundRectangle(posicionX, posicionY, ancho, alto, 4, 4);
            pintor.setBackground(colorTres);
        }

        if (isPresionado())
        {
            pintor.setBackground(colorCuatro);
            pintor.fillRoundRectangle(posicionX, posicionY, ancho, alto, 4, 4);
        }

        pintor.setBackground(colorAnterior);

        if (imagen != null)
            pintor.drawImage(imagen, posicionX, posicionY);
    }

    @Override
    public boolean determinarEscogencia(MouseEvent e)
    {
        // Bounds are inclusive on both sides: with posicionX 10 and ancho 20, x from 10 to 30
        // counts as a hit.
        if (e.x >= posicionX && e.x <= (posicionX + ancho) && e.y >= posicionY && e.y <= (posicionY + alto))
            return true;

        return false;
    }

    /**
     * Fills at the button's own position using the passed width and height; the Color is built
     * here and disposed afterwards because an SWT color holds a system resource.
     */
    protected void presentarEscogencia(int x, int y, int ancho, int alto, GC pintor)
    {
        Color colorAnterior;
        Color color;

        colorAnterior = pintor.getBackground();
        color = new Color(null,
                          LandF.COLOR_LUMINOSO.r,
                          LandF.COLOR_LUMINOSO.g,
                          LandF.COLOR_LUMINOSO.b);
        pintor.setBackground(color);
        pintor.fillRoundRectangle(posicionX, posicionY, ancho, alto, 4, 4);
        pintor.setBackground(colorAnterior);
        color.dispose();
    }

    public boolean determinarContenencia(AGrafo grafoContenedor)
    {
        return false;
    }

    public void redimensionar(Dimension dimension)
    {
    }

    @Override
    public void mouseDown(MouseEvent e)
    {
        // The hit test result is stored in escogido; Atador reads it after calling this method.
        escogido = determinarEscogencia(e);

        if (tipo == PRESION)
        {
            // A PRESION button toggles only when the press is both inside the bounds and already
            // hovered, as mouseMove recorded.
            if (escogido && isSobrepasado())
            {
                presionado = !presionado;
                ((IPizarra )(((Canvas )e.getSource()).getData("pizarra"))).presentar();
            }
        }
        else
        if (escogido)
        {
            presionado = true;
            ((IPizarra )(((Canvas )e.getSource()).getData("pizarra"))).presentar();
        }
    }

    /**
     * Sets the widget's tooltip while hovered, and on leaving clears it only if it still shows
     * this button's text, so it does not wipe a tooltip that another button put on the shared
     * canvas; a null or empty tooltip does nothing.
     */
    public void mouseFlotar(MouseEvent e)
    {
        if (tooltip != null && !tooltip.isEmpty())
        {
            String cad = ((Composite )e.widget).getToolTipText();

            if (isSobrepasado())
            {
                if (cad == null || !cad.equals(tooltip))
                    ((Composite )e.widget).setToolTipText(tooltip);
            }
            else
            if (cad != null && cad.equals(tooltip))
                ((Composite )e.widget).setToolTipText("");
        }
    }

    public void mouseEnter(MouseEvent e)
    {
    }

    public void mouseExit(MouseEvent e)
    {
    }

    public void mouseHover(MouseEvent e)
    {
    }

    public void mouseMove(MouseEvent e)
    {
        boolean sobrepaso = determinarSobrepaso(e);

        // Only a change in hover state updates the tooltip and repaints, so plain moves inside or
        // outside the button cost nothing.
        if (sobrepasado != sobrepaso)
        {
            setSobrepasado(sobrepaso);
            mouseFlotar(e);
            ((IPizarra )(((Canvas )e.getSource()).getData("pizarra"))).presentar();
        }
    }

    public void presentarMenu(Object nodo, Menu menu, MouseEvent e)
    {
    }

    @Override
    public void mouseUp(MouseEvent e)
    {
        // PRESION buttons keep their toggled state on release; only REBOTE buttons are released
        // here.
        if (tipo == REBOTE)
        {
            presionado = false;
            ((IPizarra )(((Canvas )e.getSource()).getData("pizarra"))).presentar();
        }
    }

    public void presentarDialogo(IPizarra pizarra, Object info, int opciones)
    {
    }

    @Override
    public String getNombre()
    {
        return null;
    }

    public void setNombre(String nombre)
    {
    }

    public String getNombreConRuta()
    {
        return nombreConRuta;
    }

    public void recargueDeImagen(String nombreConRuta,
                                 Image  imagen)
    {
        // A reload with the same path is ignored even if a different image is passed.
        if (!this.nombreConRuta.equals(nombreConRuta))
        {
            this.nombreConRuta = nombreConRuta;
            this.imagen        = imagen != null ? imagen : Album.rastrearImagen(nombreConRuta);
            alto               = this.imagen.getBounds().height;
            ancho              = this.imagen.getBounds().width;
        }
    }

    /**
     * After default deserialization the transient image is fetched again by path; if it is not
     * found, the size keeps the values that deserialization restored. The colors are set again
     * because static fields are not serialized.
     */
    private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException
    {
        s.defaultReadObject();

        imagen = Album.rastrearImagen(nombreConRuta);

        if (imagen != null)
        {
            alto   = imagen.getBounds().height;
            ancho  = imagen.getBounds().width;
        }

        iniciarColores();
    }
}
