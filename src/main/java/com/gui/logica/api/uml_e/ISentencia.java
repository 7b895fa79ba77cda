/*
 * Declares a statement's view: its owning message, the holder it sits in, its current icon and its
 * debugging state.
 */
package com.gui.logica.api.uml_e;

import com.gui.logica.api.uml.IMensaje;

import org.eclipse.swt.graphics.Image;

public interface ISentencia
{
    IMensaje getMensajePropietario();

    IAdicionadorDeSentencia getAdicionadorContenedor();

    void setAdicionadorContenedor(IAdicionadorDeSentencia contenedorDeSentencia);

    Image getIconoActual();

    boolean estaDepurando();

}
