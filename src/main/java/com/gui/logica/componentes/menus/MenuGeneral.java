/*
 * Base for building popup menus on graph nodes: a metric item, documentation items, and a plugin
 * submenu filled by a menu factory found through reflection. A separator is added only the first
 * time any of these helpers asks for one, because they share the hayMenu flag. The metric item
 * looks up its measurer when clicked, measures either the node or the whole graph, then notifies
 * the board. Reflection failures are printed and swallowed, so menu building goes on.
 */
package com.gui.logica.componentes.menus;

import com.aia.MarcoIngenierilArtistico;
import com.aia.logica.componentes.TrazadorRastreador;
import com.aia.logica.plataforma.conectables.componente.AComponente;
import com.conectores.IContenedorDeTrazadorRastreador;
import com.conectores.IObtenedorDePlugin;
import com.conectores.ITrazadorRastreador;
import com.fGrafico.logica.componentes.cargadorDePerfiles.Perfil;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.patrones.proximity.separador.IMedible;
import com.fGrafico.logica.patrones.proximity.separador.IMedidor;
import com.gui.MarcoDeTrabajo;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;
import com.gui.presentacion.visor.tipos.VisorConBrowser;
import com.gui.presentacion.visor.tipos.calidad.Documentacion;
import com.patrones.gof.mediador.IColega;

import fGrafico.IDocumentador;
import fGrafico.IPerfilable;
import fGrafico.IPizarra;

import java.lang.reflect.Method;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public abstract class MenuGeneral
{   
    /**
     * Set after the first separator; nothing in this class clears it, so one instance adds at most
     * one separator.
     */
    protected       boolean hayMenu = false;
  
    protected void ponerSeparador(Menu popupmenu)
    {
        if (!hayMenu)
        {
            new MenuItem(popupmenu, SWT.SEPARATOR);
            hayMenu = true;

        }
    }
    
    /**
     * Measures the whole graph rather than starting from the node.
     */
    protected void ponerMetrica(
            final Nodo nodo, 
            Menu popupmenu, 
            MouseEvent e, 
            final String nombreDelCompomente
            )
    {
        ponerMetrica(nodo, popupmenu, e, nombreDelCompomente, false);
    }
    
    /**
     * The graph and the board are read when the menu is built and captured by the listener; the
     * item is added only when the admin holds the named component.
     */
    protected void ponerMetrica(
               final Nodo nodo,
              Menu menuDesplegable,
              MouseEvent e, 
              final String nombreDelCompomente,
              final boolean medirDesdeElNodo)
             {
                
                 // The node's graph must implement IMedible and the event source must be a Canvas
                 // with a "pizarra" data entry, or the casts fail.
                 final IMedible clasificador = (IMedible) nodo.getGrafo();
                 final IPizarra pizarra      = (IPizarra)((Canvas) e.getSource()).getData("pizarra");
                 if (MarcoIngenierilArtistico.admin.
                      existeElElemento(nombreDelCompomente))
                 {

                   ponerSeparador(menuDesplegable);

                   MenuItem actionItem = new MenuItem(menuDesplegable, SWT.PUSH);
                   AComponente comp = (AComponente) MarcoIngenierilArtistico.admin.getElemento(
                              nombreDelCompomente);
                   actionItem.setImage(comp.getLicencia().getImagen());
                   actionItem.setText(MarcoDeTrabajo.menus.getString("GenerarMetrica"));
                   actionItem.addListener(
                              SWT.Selection,
                              new Listener(){

                           public void handleEvent(Event e)
                           {
                               // The measurer is fetched from the admin at click time, not when
                               // the menu is built.
                               clasificador.setMedidor((IMedidor) MarcoIngenierilArtistico.admin.getElemento(
                                       nombreDelCompomente));
                               if(medirDesdeElNodo)
                                   clasificador.getMedidor().realizarMedicion(nodo);
                               else
                                   clasificador.medir();
                               // The change state is 2 only while colleagues are notified and is
                               // set back to 0 afterwards.
                               pizarra.setNodoDeLaMetricaActual(nodo);
                               ((Pizarra)pizarra).setEstadoDeCambiado(2);
                               ((IColega)pizarra).cambiado();
                               ((Pizarra)pizarra).setEstadoDeCambiado(0);
                           }
                       });
                 }
             }
    
    
    /**
     * Adds one item per documentador and no separator.
     */
    protected static void cargarDocuemtacion2(Menu menuDesplegable, Nodo nodo, MouseEvent e)
    {
      if (nodo.tieneDocumentacion())
      {

        Iterator<IDocumentador> iter = nodo.getDocumentadores().iterator();

        while (iter.hasNext())
        {
          IDocumentador doc_i = iter.next();
          doc_i.montarItem(menuDesplegable);
        }
      }

      
    }
    
    /**
     * Stores the documentation viewer's documentador on the menu under "IDocumentador" before
     * items are mounted, then adds the profile item and each documentador's item.
     */
    protected void ponerDocumentacion(
            final Nodo nodo, 
            Menu menuDesplegable, 
            MouseEvent e, 
            final String nombreDelCompomente
            )
    {
        
        // el menu recibe el documentador del visor de documentacion
      menuDesplegable.setData("IDocumentador",((VisorConBrowser)Documentacion.visor).documentacion);
      
      IPerfilable cat = (IPerfilable)nodo.getGrafo();
      
      if (cat.getPerfil() != null)
      {
        ponerSeparador(menuDesplegable);
        ((Perfil)(cat.getPerfil())).montarItem(menuDesplegable);
      }
      
      if (nodo.tieneDocumentacion())
      {
        for (IDocumentador doc : nodo.getDocumentadores())
        {
          ponerSeparador(menuDesplegable);
          doc.montarItem(menuDesplegable);
        }

        return;
      }

    };
    
    /**
     * Instantiates the named class through its no-argument constructor on every call; any failure
     * is printed and false is returned.
     */
    protected boolean existeElPluing(String nombre)
    {
        boolean existe = false;
        try
        {

          Class c = Class.forName("com.aia.MarcoIngenierilArtistico");
          IObtenedorDePlugin obt = (IObtenedorDePlugin)c.newInstance();
          existe = obt.existeElPlugin(nombre);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        return existe;
    }
    
    /**
     * The graph's tracer is created once, seeded with the board's package path and file name, and
     * then reused on later menus.
     */
    protected void montarLaGeneracionDeUnDiagrama(
            Nodo nodo, 
            Menu menu, 
            MenuItem menuItem,
            Pizarra pizarra,
            String []  filtro)
    {
        {
          try
          {
            IContenedorDeTrazadorRastreador contenedorDeTrazador = null;
            ITrazadorRastreador trazadorRastredor = null;

            if(nodo.getGrafo() instanceof IContenedorDeTrazadorRastreador)
            {
                contenedorDeTrazador = (IContenedorDeTrazadorRastreador)nodo.getGrafo();
                if(contenedorDeTrazador.getTrazadorRastreador() == null)
                {
                    trazadorRastredor = new TrazadorRastreador();
                    trazadorRastredor.setDirectorioOrigen(pizarra.getRutaDelPaquete());
                    trazadorRastredor.setNombreOrigen(pizarra.getNombreDeArchivo());
                    contenedorDeTrazador.setTrazadorRastreador(trazadorRastredor);
                }
            }



            // The factory method must be public, and it is looked up with parameters Menu,
            // String[], String[], ITrazadorRastreador.
            Class clase = Class.forName("com.aia.presentacion.utilitarios.menus.FabricaDeMenus");

            Method metodo = 
                clase.getMethod("crearElMenuDePlugins",new Class[]{Menu.class, String[].class, String[].class, ITrazadorRastreador.class});

            String[]jeraquia = {};

            // Static method, so the receiver is null. The hierarchy is passed empty, and the
            // tracer too when the graph holds none.
            metodo.invoke(
                null,
                new Object[]{menu , jeraquia, filtro, contenedorDeTrazador != null ? contenedorDeTrazador.getTrazadorRastreador() : null});

          }
          catch (Exception exc)
          {
            exc.printStackTrace();
          }
          // If no plugin items were added, also when the platform has no menu factory, the parent
          // item is removed so an empty submenu is not shown.
          if (menu.getItemCount() == 0)
          {
            menuItem.dispose();
          }
        }
    }

  
}
