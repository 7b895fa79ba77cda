/*
 * Builds and runs an SWT editing frame around one drawing board (Pizarra) placed inside a scrolled
 * area. Below a CoolBar of toolbars there is a configuration strip for the board. The constructor
 * sets up the container and then calls cargarContenido. That method creates the bars, the board,
 * the configuration strip and the toolbars in that order, because each step uses widgets or the
 * board made by the step before. When the frame is built from a saved TMarcoGrafico, it also
 * rebinds board references, classes and objects that point across the frames listed by
 * MarcoDeTrabajo. Saving writes a fresh TMarcoGrafico snapshot with Java object serialization.
 * Several static fields (motor, nombreDeImpresora, portaPapeles, formToolkit) are shared by every
 * frame.
 */
package com.gui.presentacion.marcoGrafico;

import com.admin.Info;
import com.aia.MarcoIngenierilArtistico;
import com.aia.logica.plataforma.marcos.MarcoDeExposicion;
import com.apariencia.LandF;
import com.conectores.IContenedorDeTrazadorRastreador;
import com.conectores.ITrazadorRastreador;
import com.fGrafico.logica.componentes.Recurso;
import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.patrones.adaptador.AdaptadorAtable;
import com.fGrafico.logica.patrones.comando.sobrePizarra.Comando;
import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoDeBorrado;
import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoDeCreacion;
import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoDeGrabado;
import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoDeshacer;
import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoRehacer;
import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoSobrePizarra;
import com.fGrafico.logica.patrones.momento.MomentoDePizarra;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.api.ICategoria;
import com.gui.logica.api.IMotor;
import com.gui.logica.api.uml.IClase;
import com.gui.logica.api.uml.IObjeto;
import com.gui.logica.componentes.escalador.Escalador;
import com.gui.logica.componentes.metamodelador.Metamodelador;
import com.gui.presentacion.marcoGrafico.componentes.BotonDeBarra;
import com.gui.presentacion.marcoGrafico.componentes.BotonDeComponente;
import com.gui.presentacion.marcoGrafico.componentes.BotonDeMarcoGrafico;
import com.gui.presentacion.marcoGrafico.componentes.BotonMomento;
import com.gui.presentacion.marcoGrafico.componentes.BotonMultiple;
import com.gui.presentacion.marcoGrafico.componentes.OrganizadorDeBarras;
import com.gui.presentacion.marcoGrafico.partes.Paquete;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;
import com.gui.presentacion.marcoGrafico.partes.Pizarrita;
import com.gui.presentacion.marcoGrafico.reglasDeBotonesAsociadosAComandos.ReglaDeAlinear;
import com.gui.presentacion.marcoGrafico.reglasDeBotonesAsociadosAComandos.ReglaDeBorrado;
import com.gui.presentacion.marcoGrafico.reglasDeBotonesAsociadosAComandos.ReglaDeBoton;
import com.gui.presentacion.marcoGrafico.reglasDeBotonesAsociadosAComandos.ReglaDeCentrar;
import com.gui.presentacion.marcoGrafico.reglasDeBotonesAsociadosAComandos.ReglaDeCopiado;
import com.gui.presentacion.marcoGrafico.reglasDeBotonesAsociadosAComandos.ReglaDeCreacion;
import com.gui.presentacion.marcoGrafico.reglasDeBotonesAsociadosAComandos.ReglaDeDeshacer;
import com.gui.presentacion.marcoGrafico.reglasDeBotonesAsociadosAComandos.ReglaDeEnviarAtras;
import com.gui.presentacion.marcoGrafico.reglasDeBotonesAsociadosAComandos.ReglaDeRehacer;
import com.gui.presentacion.marcoGrafico.reglasDeBotonesAsociadosAComandos.ReglaDeTraerAdelante;
import com.gui.repositorio.entidades.TMarcoGrafico;
import com.librerias.UI;
import com.patrones.gof.mediador.IMediador;

import fGT.IMarco_GT;

import fGrafico.IAnidador;
import fGrafico.IFabricador;
import fGrafico.IGrabable;
import fGrafico.IMultiIcono;
import fGrafico.INodoDeExplorador;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.CoolBar;
import org.eclipse.swt.widgets.CoolItem;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Subclasses must supply the artifact toolbar and the rule for the wildcard relation button. They
 * may override esUnModeladorSimple, llenarBarraDeComandosDeDibujo and llenarBarraGeneral. The
 * constructor calls these overridable methods, so an override runs before the subclass's own field
 * initializers.
 */
public abstract class MarcoGrafico implements IMarco_GT, INodoDeExplorador, IGrabable, IContenedorDeTrazadorRastreador
{
  /**
   * These two limits become the scrolled area's minimum size in darScroles. The board area can
   * therefore be scrolled to at least 2460 by 2960 pixels, however small the window is.
   */
  public static final int       MAXIMO_ANCHO_DE_AREA_DE_TRABAJO_PERMITIDO = 2460;
  public static final int       MAXIMO_ALTO_DE_AREA_DE_TRABAJO_PREMITIDO  = 2960;
  protected String              rutaDelProyecto;
  protected String              rutaDelArchivo;
  protected String              rutaDelPaquete;
  protected String              nombre;
  protected String              extension;
  /**
   * Read by getIcono, getIcono(int) and getImagen. It is set from a loaded TMarcoGrafico or
   * through setIconos, and saved by reference in obtenerTMarcoGrafico.
   */
  IMultiIcono                   iconos;
  protected Recurso             recurso;
  protected boolean             editable;
  protected boolean             expandido               = true;
  /**
   * Changed only through setNombreDeArchivo, which also derives the extension. grabar writes the
   * frame to a file with this name inside rutaDelArchivo.
   */
  String                        nombreDeArchivo;       
  protected ITrazadorRastreador trazadorRastreador;

  /**
   * Created once when the class is initialized, from Display.getCurrent(), which is the display of
   * the thread doing the initialization.
   */
  public  static final FormToolkit formToolkit = new FormToolkit(Display.getCurrent());

  /**
   * The widget and board fields are transient, so they are left out of any Java serialization. The
   * state that is saved is copied into TMarcoGrafico by obtenerTMarcoGrafico.
   */
  public transient Pizarra pizarra;
  public transient CoolBar barras;
  public transient ToolBar barraDeArtefactos;
  public transient ToolBar barraDeComandoDeEdicion;
  public transient ToolBar barraDeComandoDeDibujo;
  public transient ToolBar barraGeneral;
  public transient CoolBar barrasDeComponentes;
  
  protected transient Composite           c;
  /**
   * Every BotonDeBarra and BotonMomento made through the ponerBoton helpers is added to the target
   * frame's list. The list is created in preprararContenedor, so that method must run before any
   * toolbar is built.
   */
  protected transient List<BotonDeBarra>  botones;
  /**
   * Shared by all frames. Each construction may replace it with the first engine the admin
   * reports; otherwise it keeps its previous value.
   */
  public static transient IMotor          motor=null;

  /**
   * Shared by all frames. The first loaded frame that finds it null sets it, and every later
   * snapshot saves this one value.
   */
  public static String nombreDeImpresora;  
  protected ScrolledComposite             sc;
  protected transient Composite           contenedorDeComponentesDePizrra1;
  public  static MomentoDePizarra         portaPapeles;  
  /**
   * The same instance is assigned to pizarra.metamodelador, in darScroles for a new board or in
   * cargarMarco for a loaded one. crearComponenteDeConfiguracionDePizarra and obtenerTMarcoGrafico
   * read it, so they must run after darScroles.
   */
  Metamodelador metamodelador=null;
  protected ExpandBar barraDeExpansion;
  
  ToolBar                                barraDeConfiguracion;
  ToolBar                                barraDeZoom;
  Escalador                              esc;

  
  /**
   * Leaves every widget, the board and botones null. Only the three-argument constructor builds
   * the frame.
   */
  protected MarcoGrafico()
  {
  }
  
  
  /**
   * The mediator is cast to MarcoDeTrabajo and told that this is its frame, so it must be a
   * MarcoDeTrabajo. The outer composite gets a margin-free grid. c is created with the outer
   * composite's style, as a SashForm when conSash is true or as a plain Composite otherwise, and
   * gets a one-column grid with one-pixel gaps.
   */
  protected void preprararContenedor(IMediador directorDeArtefactos, Composite compoDeModelado, boolean conSash)
  {
    ((MarcoDeTrabajo) directorDeArtefactos).setMarcoGrafico(this);
    GridLayout gl = new GridLayout();
    gl.marginHeight = 0;
    gl.marginWidth = 0;
    compoDeModelado.setLayout(gl);
    compoDeModelado.setLayoutData(new GridData(GridData.FILL_BOTH));
    c = conSash ? new SashForm(compoDeModelado, compoDeModelado.getStyle()) : new Composite(compoDeModelado, compoDeModelado.getStyle());
    c.setLayoutData(new GridData(GridData.FILL_BOTH));
    gl = new GridLayout();
    gl.numColumns = 1;
    gl.verticalSpacing = 1;
    gl.horizontalSpacing = 1;
    gl.marginHeight = 0;
    gl.marginWidth = 0;
    c.setLayout(gl); 
    botones=new Vector<BotonDeBarra>();
  }
  
  
  /**
   * The order matters. cargarBarras creates the CoolBar that ponerLaBarra fills. darScroles
   * creates the board and the scrolled area. The configuration strip and the toolbars both need
   * the board, and setearLayout needs sc.
   */
  protected void cargarContenido(IMediador directorDeArtefactos, TMarcoGrafico marco, Composite contenedor)
  {
    cargarBarras(contenedor);
    darScroles(directorDeArtefactos, marco, contenedor);
    crearComponenteDeConfiguracionDePizarra(contenedor);
    construirBarraDeHerramientas(this);
    setearLayout(contenedor);
  }
  
  
  
   
  /**
   * Returning true sends the constructor down the plain path, without a sash or expansion bar.
   * Because the constructor calls this, a subclass override cannot depend on its own fields being
   * initialized.
   */
  protected boolean esUnModeladorSimple()
  {
    return true;   
  }

  
  /**
   * Takes the name from the first Info whose element name starts with "Motor" and fetches that
   * element through the admin. If no such element exists, motor is left untouched, so it stays
   * null until some frame finds one.
   */
  private void cargarElPrimerMotorQueEncuentre()
  {
    if(MarcoIngenierilArtistico.admin.existeAlgunElementoQueInicieCon("Motor"))
    {
      motor=(IMotor)MarcoIngenierilArtistico.admin.getElemento(((Info)MarcoIngenierilArtistico.admin.getInfosDeElementosQueInicienCon("Motor").get(0)).nombre);
    }
  }
  
  
  
  
  public MarcoGrafico(IMediador directorDeArtefactos, TMarcoGrafico marco, Composite compoDeModelado)
  {
    // The engine lookup runs before any widget exists, so a failure here stops construction before
    // the container is touched.
    cargarElPrimerMotorQueEncuentre();    
    if(esUnModeladorSimple())
    {
      preprararContenedor(directorDeArtefactos, compoDeModelado, false);    
      cargarContenido(directorDeArtefactos, marco, c);
    }
    else//para el modelador ampliado
    {
      // Extended path: c is a SashForm holding the expansion bar on the left and a content
      // composite cd on the right. All toolbars and the board go into cd.
      preprararContenedor(directorDeArtefactos, compoDeModelado, true);    
      crearBarraDeExpansion(c);
      Composite cd = new Composite(c,SWT.FLAT);
      cd.setLayoutData(new GridData(GridData.FILL_BOTH));
      GridLayout gl = new GridLayout();
      gl.marginHeight = 0;
      gl.marginWidth = 0;
      gl.verticalSpacing = 1;
      cd.setLayout(gl); 
      cd.setBackground(LandF.SWT_COLOR_DE_BACKGROUND_SUAVE);
      ((SashForm)c).setWeights(new int[] {2,5});
      ((SashForm)c).setSashWidth(1);
      // With the 2:5 weights set above, a 700-pixel-wide sash gives the expansion bar 200 pixels
      // and cd 500. The one-pixel sash keeps the divider thin.
      cargarContenido(directorDeArtefactos, marco, cd);
    }
  }

  
  /**
   * The bar sits inside its own bordered, margin-free composite, which is created as a child of
   * the given parent. The parameter c hides the field c in this method body.
   */
  protected ExpandBar crearBarraDeExpansion(Composite c)
  {
     Composite compoExpand=new Composite(c,SWT.BORDER);
     compoExpand.setLayoutData(GridData.FILL_BOTH);
     GridLayout gl=new GridLayout();
     gl.marginHeight=0;
     gl.marginWidth=0;
     compoExpand.setLayout(gl);     
    
    barraDeExpansion=new ExpandBar(compoExpand,SWT.V_SCROLL);     
    barraDeExpansion.setLayoutData(new GridData(GridData.FILL_BOTH));
    barraDeExpansion.setBackground(LandF.SWT_COLOR_DE_BARRA);
    barraDeExpansion.setSpacing(1);
    
    // When the expansion bar changes size, for example because an item is expanded, the field c
    // (the sash) is laid out again so that the right-hand side follows.
    barraDeExpansion.addControlListener(new ControlListener()
    {
      public void controlMoved(ControlEvent e) {}      
      
      public void controlResized(ControlEvent e)
      {
        MarcoGrafico.this.c.layout();        
      }
    });
    return barraDeExpansion;
  }
    
  
  
  
  
  /**
   * Adds one separate mouse listener to each bar in the array. Every listener watches the same
   * tool item.
   */
  protected void crearElRevisorDelBoton(ToolBar[] barras,final ToolItem botonItem)
  {
    for (int i = 0; i < barras.length; i++) 
    {
      barras[i].addMouseListener(crearElRevisorDelBoton(botonItem,barras[i]));    
    }    
  }
  
 
  protected void crearElRevisorDelBoton(ToolBar barra,final ToolItem botonItem)
  {
    barra.addMouseListener(crearElRevisorDelBoton(botonItem,barra));        
  }
  
  
  /**
   * The returned listener deselects botonItem when a mouse press on barra lands outside the item.
   * This lets a pressed check button be released by clicking elsewhere on the bar.
   */
  public MouseAdapter crearElRevisorDelBoton(final ToolItem botonItem,final ToolBar barra)
  {
   return new MouseAdapter()
    {
      public boolean esEventoDelBoton(ToolItem botonItem, MouseEvent e)
      {
        // The item's bounds are relative to its own toolbar. Their origin is mapped to display
        // coordinates and then into barra's coordinates, so the test also works when the item
        // lives on a different bar. Both edges count as inside: an item at x=10 with width 24
        // accepts e.x from 10 to 34.
        Rectangle r = botonItem.getBounds();
        Point p = barra.toControl(botonItem.getParent().toDisplay(r.x, r.y));
        r.x = p.x;
        r.y = p.y;
        if (r.x <= e.x && e.x <= r.x + botonItem.getBounds().width && r.y <= e.y && e.y <= r.y + botonItem.getBounds().height)
        {
          return true;
        }
        return false;
      }

      // Only clears the selection and never sets it. A press inside the item is left to the item's
      // own handling.
      public void mouseDown(MouseEvent e)
      {
        if (!esEventoDelBoton(botonItem, e))
        {
          if (botonItem.getSelection())
          {
            botonItem.setSelection(false);
          }
        }
      }
    };    
  }
  
  
  
  /**
   * The new button is not added to botones, unlike the BotonDeBarra helpers.
   */
  protected BotonDeMarcoGrafico ponerBotonDeMarcoGraficoEnLaBarra(ToolBar barra,MarcoGrafico marcoGrafico,String nombre,
                                                                  Image imagen, String tooltip)
  {
    return new BotonDeMarcoGrafico(barra,this,marcoGrafico,nombre,imagen,tooltip);   
  }
  
  /**
   * Shorthand with no rule. The created button is still registered in marcoGrafico.botones, but it
   * is not returned.
   */
  protected void ponerBotonEnLaBarra(MarcoGrafico marcoGrafico, ToolBar barra, Image imagen, ComandoSobrePizarra comando,int tipo,String tooltip)
  {
    ponerBotonEnLaBarra(marcoGrafico,barra,null,imagen, comando,tipo,tooltip); 
  }
    
  
  /**
   * Builds the button on marcoGrafico's board and registers it in marcoGrafico's list, not this
   * frame's. The board must already exist.
   */
  protected BotonDeBarra ponerBotonEnLaBarra(MarcoGrafico marcoGrafico, ToolBar barra,ReglaDeBoton regla,Image imagen, ComandoSobrePizarra comando,int tipo,String tooltip)
  {
    BotonDeBarra boton = new BotonDeBarra(marcoGrafico.pizarra,barra, tipo, comando, regla,imagen, tooltip);
    marcoGrafico.botones.add(boton);
    return boton;
  }
  
  
  /**
   * The deshacer flag is true for the undo button and false for the redo button, as
   * llenarBarraDeComandosDeEdicion uses it.
   */
  protected BotonMomento ponerBotonMomentoEnLaBarra(MarcoGrafico marcoGrafico, ToolBar barra,ReglaDeBoton regla,Image imagen, ComandoSobrePizarra comando,int tipo,String tooltip,boolean deshacer)
  {
    BotonMomento boton = new BotonMomento(marcoGrafico.pizarra,barra, tipo, comando, regla,imagen, tooltip,deshacer);
    marcoGrafico.botones.add(boton);
    return boton;
  }  
   
  
  /**
   * Same as the image variant, but also puts a text label on the tool item.
   */
  protected BotonDeBarra ponerBotonEnLaBarra(MarcoGrafico marcoGrafico, ToolBar barra,ReglaDeBoton regla,Image imagen, ComandoSobrePizarra comando,int tipo,String tooltip,String texto)
  {
    BotonDeBarra boton = new BotonDeBarra(marcoGrafico.pizarra,barra, tipo, comando, regla,imagen, tooltip);
    boton.botonItem.setText(texto);
    marcoGrafico.botones.add(boton);
    return boton;
  }
    
  
  /**
   * Passes no image. BotonDeBarra receives the component name and the parallel class and object
   * arrays, as construirBarraDeHerramientas does for the wildcard relation.
   */
  protected BotonDeBarra ponerBotonEnLaBarra(MarcoGrafico marcoGrafico, ToolBar barra,ReglaDeBoton regla, ComandoSobrePizarra comando,int tipo,String nombreDelComponente,Class[] clases,Object[] objetos)
  {
    BotonDeBarra boton = new BotonDeBarra(marcoGrafico.pizarra,barra, tipo, comando, regla, nombreDelComponente,clases,objetos);
    marcoGrafico.botones.add(boton);
    return boton;
  }
  
  
  
  /**
   * Uses this frame's board and is not registered in botones.
   */
  protected  BotonMultiple ponerBotonMultipleEnLaBarra(ToolBar barra,Paquete[] paquetes,int itemDeInicio,boolean teniendoEnCuentaEscucharElBoton)
  {
    return new BotonMultiple(pizarra,barra, paquetes,itemDeInicio,teniendoEnCuentaEscucharElBoton);
  }
  
  
  
  /**
   * Wraps the toolbar in a new CoolItem on marcoGrafico's CoolBar. The item is stored under the
   * key "coolitem" so it can be found from the toolbar. The preferred size is converted into the
   * cool item's size. The minimum width is the first tool item's width, so the bar needs at least
   * one item and can never shrink below one button.
   */
  protected void ponerLaBarra(ToolBar barra, MarcoGrafico marcoGrafico)
  {
    CoolItem item = new CoolItem(marcoGrafico.barras, SWT.DROP_DOWN);
    item.setControl(barra);
    barra.setData("coolitem", item);
    Point tamano = barra.computeSize(SWT.DEFAULT, SWT.DEFAULT);
    tamano = item.computeSize(tamano.x, tamano.y);
    item.setSize(tamano);
    item.setMinimumSize(barra.getItem(0).getWidth(), tamano.y);
    // OrganizadorDeBarras handles selection of the drop-down arrow that SWT.DROP_DOWN adds to the
    // cool item.
    item.addSelectionListener(new OrganizadorDeBarras(marcoGrafico));
  }
  
  
  /**
   * Runs last in cargarContenido, after every child of c exists, so the one layout pass places
   * them all.
   */
  protected void setearLayout(Composite c)
  {
    sc.setLayoutData(new GridData(GridData.FILL_BOTH));
    c.layout();
  }
  
  /**
   * With package "modelos", name "Ventas" and extension "uml", the result is "modelos/Ventas.uml"
   * when the separator is "/". With a null or empty package it is "Ventas.uml".
   */
  public String getNombreEnrutadoConExtrension()
  {
    String s=(rutaDelPaquete != null && rutaDelPaquete.length() > 0) ? rutaDelPaquete + File.separator : "";
    return s + nombre + "." + extension;
  }
  
  
  public String obetenerIdentificadorDePizarra()
  {
    return pizarra.getIdentificador();
  }
  
  
  /**
   * The parameter pizarra is the other frame's board and hides the field. If the pizarrita
   * references this frame's board identifier, it is pointed at this board and its watermark is
   * cleared. A moment is then threaded on the other board and that board's bar is refreshed. The
   * return value and grafo are not used by the caller.
   */
  private boolean setearEstaPizarraAlGrafoApuntadorConservandoElEstadoQueTeniaElGrafoApuntador(Pizarra pizarra, Pizarrita pizarrita, AGrafo grafo) 
  {
    String s=pizarrita.getIdentificadorDeLaPizarraQueReferencia();
    if(s!=null && s.equals(obetenerIdentificadorDePizarra())) 
    {
      pizarrita.setPizarra(this.pizarra);
      pizarrita.setRutaDeMarcaDeAgua(null);
      pizarra.hilarUnMomento();
      pizarra.actualizarLaBarra();           
      return true;
    }
    return false;
  }
  
  
  
  /**
   * Walks every board of every registered work frame, including this frame's own if it is already
   * registered. A node's pizarrita is either the container of an IAnidador graph or the graph
   * itself when that graph is a Pizarrita.
   */
  private void verificarSiAlgunaPizarritaUbicadaEnUnMarcoGraficoExternoApuntaAlaPizarraDeEsteMarcoGrafico()
  {
    //buscar en todas las pizarras de todos los marcos graficos y mirar si la referenciade alguna
    //de las pizarritas ubicadas en una pizarra de un marco grafico externo corresponde a
    //la referencia de esta pizarra    
    for(MarcoDeTrabajo mt:MarcoDeTrabajo.getListaMarcoDeTrabajos())
    {
      MarcoGrafico mg=mt.getMarcoGrafico();
      if(mg!=null)
      {
        for(Nodo nodo_i:mg.getPizarra().getNodos())
        {
          Pizarrita pizarrita=null;
          AGrafo grafo=nodo_i.getGrafo();
          if(grafo instanceof IAnidador)
          {
            pizarrita=(Pizarrita)((IAnidador)grafo).getContenedor();
          }
          else if(grafo instanceof Pizarrita)
          {
            pizarrita=(Pizarrita)grafo;
          }
          if(pizarrita!=null)
          {
            setearEstaPizarraAlGrafoApuntadorConservandoElEstadoQueTeniaElGrafoApuntador(mg.getPizarra(),pizarrita,grafo);  
          }
        }
      }
    }    
  }
  
  
  /**
   * The reverse direction: for each pizarrita on this board, every frame is searched for a board
   * whose identifier equals the referenced one. There is no break, so when several boards share
   * the identifier, the last frame in the list wins.
   */
  private void verificarSiAlgunaPizarritaUbicadaEnEsteMarcoGraficoApuntaAUnaPizarraDeMarcoGraficoExterno()
  {
    //buscar en todas las pizarras de todos los marcos graficos y conseguir 
    //el identificador de la pizarrita de esta pizarra...
    for(Nodo nodo_i:pizarra.getNodos())
    {
      Pizarrita pizarrita=null;
      AGrafo grafo=nodo_i.getGrafo();
      if(grafo instanceof IAnidador)
      {
        pizarrita=(Pizarrita)((IAnidador)grafo).getContenedor();
      }
      else if(grafo instanceof Pizarrita)
      {
        pizarrita=(Pizarrita)grafo;
      }
      if(pizarrita!=null)
      {
        //y luego buscar en todas las pizarras de todos los marcos graficos que identificador de pizarra tiene
        for(MarcoDeTrabajo mt:MarcoDeTrabajo.getListaMarcoDeTrabajos())
        {
          MarcoGrafico mg=mt.getMarcoGrafico();
          // The identifier is compared as the receiver of equals, so a pizarrita with a null
          // reference simply matches nothing.
          if(mg!=null && mg.getPizarra().getIdentificador().equals(pizarrita.getIdentificadorDeLaPizarraQueReferencia()))
          {
            pizarrita.setPizarra(mg.getPizarra());
            pizarrita.setRutaDeMarcaDeAgua(null);
          }
        }       
      }      
    }
  }
  
 
  
  /**
   * Collects graphs that are ICategoria and instances of the given type from every other frame's
   * board. This frame's board is skipped by identity. The result is a raw list; callers read it as
   * List<IClase> or List<IObjeto>.
   */
  private List getTotalDeClasificadoresDelTipoEspecificado(Class clasificador)
  {
    List clasificadores=new ArrayList();
    for(MarcoDeTrabajo mt:MarcoDeTrabajo.getListaMarcoDeTrabajos())
    {
      MarcoGrafico mg=mt.getMarcoGrafico();
      if(mg!=null)
      {
        Pizarra pizarra_i=mg.getPizarra();
        if(pizarra!=pizarra_i)
        {
          List<Nodo> nodos=pizarra_i.getNodos();
          for(int j=0;j<nodos.size();j++)
          {
            if(nodos.get(j).getGrafo() instanceof ICategoria)
            {
              ICategoria grafo=(ICategoria)nodos.get(j).getGrafo();
              if(clasificador.isInstance(grafo))
              {
                clasificadores.add(grafo);
              }   
            }          
          }
        }
      }
      
    }
    return clasificadores;
  }
  
  
  /**
   * Each object on this board whose class has the same routed name as a class on another board is
   * pointed at that class instance. Every class in the list is checked without a break, so if two
   * boards hold a class with the same name, the last one found wins.
   */
  private void verificarSiAlgunObjetoUbicadoEnEsteMarcoGraficoApuntaAUnaClaseUbicadaEnUnMarcoGraficoExterno()
  {
    List<IClase>   clases  =getTotalDeClasificadoresDelTipoEspecificado(IClase.class  );
    for (Nodo n_i:pizarra.getNodos())
    {
      AGrafo grafo=n_i.getGrafo();
      if(grafo instanceof IObjeto)
      {
        for (IClase c_i:clases)
        {
          IClase claseApuntaPorElObjeto=((IObjeto)grafo).getClase();
          if(claseApuntaPorElObjeto!=null && ((ICategoria)claseApuntaPorElObjeto).getNombreEnrutado().equals(((ICategoria)c_i).getNombreEnrutado()))
          {
            ((IObjeto)grafo).setClase(c_i);
          }
        }
      }
    }    
  }

  
  
  /**
   * For each class node on this board, the first object elsewhere whose class has the same routed
   * name decides the result. That object's class instance replaces element 0 of the node's graph
   * components, so both boards end up sharing one instance.
   */
  private void verificarSiAlgunaClaseUbicadaEnEsteMarcoGraficoApuntaAUnObjetoUbicadoEnUnMarcoGraficoExterno()
  {
    List<IObjeto>  objetos =getTotalDeClasificadoresDelTipoEspecificado(IObjeto .class);
    for (Nodo n_i:pizarra.getNodos())
    {
      AGrafo grafo=n_i.getGrafo();
      if(grafo instanceof IClase)
      {
        for (IObjeto o_i:objetos)
        {
          IClase claseApuntaPorElObjeto=o_i.getClase();
          if(claseApuntaPorElObjeto!=null && ((ICategoria)claseApuntaPorElObjeto).getNombreEnrutado().equals(((ICategoria)grafo).getNombreEnrutado()))
          {
            n_i.getComponentesAGrafo().set(0, (AGrafo)claseApuntaPorElObjeto);
            break;
          }
        }
      }
    }    
  }

  
  /**
   * The scrolled area expands to fill its viewport but never goes below the maximum sizes. A null
   * marco gives an empty board with a new metamodelador. Otherwise the board is built from the
   * saved tpizarra and the frame fields are loaded. After that, the four relink passes run in both
   * directions for board references and for class-object bindings.
   */
  protected void darScroles(IMediador directorDeArtefactos, TMarcoGrafico marco, Composite c)
  {
    sc = new ScrolledComposite(c, SWT.H_SCROLL | SWT.V_SCROLL|SWT.BORDER);
    sc.setLayoutData(new GridData(GridData.FILL_BOTH));
    sc.setMinSize(MAXIMO_ANCHO_DE_AREA_DE_TRABAJO_PERMITIDO, MAXIMO_ALTO_DE_AREA_DE_TRABAJO_PREMITIDO);
    sc.setExpandHorizontal(true);
    sc.setExpandVertical(true);  
    
    if (marco==null)
    {
      pizarra = new Pizarra(directorDeArtefactos, sc,SWT.NONE); 
      pizarra.metamodelador=metamodelador=new Metamodelador();                     
    } 
    else
    {
      pizarra = new Pizarra(directorDeArtefactos,marco.tpizarra,sc,SWT.NONE); 
      // cargarMarco has to follow the board's creation, because its setters forward names and
      // paths to pizarra. The relink passes need this board's nodes already loaded.
      cargarMarco(marco); 
      verificarSiAlgunaPizarritaUbicadaEnUnMarcoGraficoExternoApuntaAlaPizarraDeEsteMarcoGrafico();
      verificarSiAlgunaPizarritaUbicadaEnEsteMarcoGraficoApuntaAUnaPizarraDeMarcoGraficoExterno();
      verificarSiAlgunObjetoUbicadoEnEsteMarcoGraficoApuntaAUnaClaseUbicadaEnUnMarcoGraficoExterno();
      verificarSiAlgunaClaseUbicadaEnEsteMarcoGraficoApuntaAUnObjetoUbicadoEnUnMarcoGraficoExterno();
    }
    pizarra.incializarELMomento();
    pizarra.canvas.setLayout(new FillLayout());
    // The diagram name is the simple class name from getID. The canvas stores this frame under the
    // key "marcoGrafico", so code holding only the canvas can find its frame.
    pizarra.setNombreDelDiagrama(getID());
    pizarra.canvas.setData("marcoGrafico", this);
    
    sc.setContent(pizarra.canvas);
  }

  
  
  /**
   * A fresh Metamodelador is created on every call, even when marco is null, and shared with the
   * board.
   */
  protected void cargarMarco(TMarcoGrafico marco)
  {
    pizarra.metamodelador=metamodelador=new Metamodelador();   
    
    if (marco != null)
    {
      setRutaDelArchivo(marco.rutaDelArchivo);
      setNombre(marco.nombre);
      setRutaDelPaquete(marco.rutaDelPaquete);
      this.extension = marco.extension;
      iconos = marco.iconos;
      recurso = marco.recurso;
      trazadorRastreador=marco.trazadorRastreador;
      // setNombreDeArchivo derives the extension again from the file name, overwriting
      // marco.extension. For example, "diagrama.v2.uml" yields "uml".
      if(marco.tpizarra!=null && marco.tpizarra.nombreDeArchivo!=null)
        setNombreDeArchivo(marco.tpizarra.nombreDeArchivo);
      // Only the first loaded frame that finds the shared printer name unset provides it; later
      // frames keep that value.
      if(nombreDeImpresora==null)
      {
        nombreDeImpresora=marco.nombreDeImpresora;
      }
      metamodelador.setActivado((marco.verificandoMetamodelo));
    }
  }
  
  
  /**
   * The CoolBar sits in its own bordered composite spanning the width. When it resizes, for
   * example because bars wrap onto a second row, both that composite and its parent are laid out
   * again so the board moves down. Resizing c lays c out again.
   */
  protected void cargarBarras(Composite c)
  {
    Composite compoBar = new Composite(c, c.getStyle() | SWT.BORDER);
    GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
    compoBar.setLayoutData(gridData);
    GridLayout gl = new GridLayout();
    gl.numColumns = 1;
    gl.verticalSpacing = 2;
    gl.horizontalSpacing = 2;
    gl.marginHeight = 0;
    gl.marginWidth = 0;
    compoBar.setLayout(gl);
    barras = new CoolBar(compoBar, SWT.FLAT | SWT.NO_FOCUS);
    gridData = new GridData(GridData.FILL_HORIZONTAL);
    barras.setLayoutData(gridData);
    barras.setBackground(LandF.SWT_COLOR_DE_BARRA);
 
    barras.addListener(SWT.Resize, (Event e)->
    {
      compoBar.layout();
      compoBar.getParent().layout();
    });
    
    
    c.addListener(SWT.Resize, (Event e)->
    {
      c.layout();       
    });
        
  }


  /**
   * Meant for a menu of Paquete items. The chosen item's Paquete becomes inactive and every other
   * one becomes active. With the two metamodel modes, choosing "verify" sets paqs[0].activo to
   * false and paqs[1].activo to true, matching the start state set from the metamodelador.
   * e.widget must be a MenuItem whose siblings all carry a Paquete as data.
   */
  public class ReglaDeMetamodelo extends ReglaDeBoton
  {
    @Override
    public void darEstado(ToolItem botonItem, Event e, ComandoSobrePizarra comando, Pizarra pizarra)
    { 
        Menu menu=((MenuItem)e.widget).getParent();
        for(MenuItem mi:menu.getItems())
        {
          Paquete paquete=(Paquete)mi.getData();
          paquete.activo = mi != e.widget;
        }             
    }  

    
    @Override
    public void iniciarEstado(ToolItem boton, Pizarra pizarra)
    {
    }
  }
  
  

  /**
   * Builds a three-column strip under the toolbars: barraDeConfiguracion, then the Escalador, then
   * barraDeZoom. It needs the board and the metamodelador, so it runs after darScroles.
   */
  protected void crearComponenteDeConfiguracionDePizarra(Composite c)
  {
    contenedorDeComponentesDePizrra1 = new Composite(c,MarcoIngenierilArtistico.esSuave()?SWT.BORDER:SWT.FLAT);
    contenedorDeComponentesDePizrra1.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    GridLayout gl = new GridLayout(3, false);
    gl.verticalSpacing = 0;
    gl.marginBottom = 0;
    gl.marginTop = 0;
    gl.marginWidth = 0;
    gl.marginHeight = 0;
    contenedorDeComponentesDePizrra1.setLayout(gl);

    barraDeConfiguracion = new ToolBar(contenedorDeComponentesDePizrra1,SWT.FLAT);

    String ruta = "AIA_GaleriaGrafica_GUI/comandos/";
    Paquete paqs[]={        
                    new Paquete(new ReglaDeMetamodelo(),ruta + "verificarMetamodelo.png",new ComandoSobrePizarra(pizarra)
                    {
                      @Override
                      public void ejecutar()
                      {
                        // Both mode commands go through MarcoGrafico.this.pizarra. They switch
                        // metamodel checking on or off and redraw the board so the change shows at
                        // once.
                        if(MarcoGrafico.this.pizarra.metamodelador!=null)
                        {
                          MarcoGrafico.this.pizarra.metamodelador.setActivado(true);
                          MarcoGrafico.this.pizarra.actualizar();
                        }
                      }
                    },MarcoDeTrabajo.tooltips.getString("VerificarMetamodelo")), 
                    new Paquete(new ReglaDeMetamodelo(),ruta + "generalizarModelo.png",new ComandoSobrePizarra(pizarra)
                    {
                      @Override
                      public void ejecutar()
                      {
                        if(MarcoGrafico.this.pizarra.metamodelador!=null)
                        {
                          MarcoGrafico.this.pizarra.metamodelador.setActivado(false);
                          MarcoGrafico.this.pizarra.actualizar();
                        }
                      }
                    },MarcoDeTrabajo.tooltips.getString("GeneralizarModelo"))
                   };
    // With checking on, paqs[0] (verify) is inactive and paqs[1] (generalize) active. The multiple
    // button then starts on item 0, the mode currently in force.
    paqs[0].activo=!metamodelador.isActivado();
    paqs[1].activo=!paqs[0].activo;
        
    new BotonMultiple(pizarra,barraDeConfiguracion, paqs,metamodelador.isActivado()?0:1,false);
    
    
    
    // Each Comando receives the board and an operation name. BotonDeComponente pairs it with an
    // icon path and a tooltip.
    new BotonDeComponente(barraDeConfiguracion,new Comando(pizarra,"mostrarOcultar"),ruta + "regla.png",
               MarcoDeTrabajo.tooltips.getString("Regla"),"Regla de Dibujo");
    new BotonDeComponente(barraDeConfiguracion,new Comando(pizarra,"hacerGrilla"),ruta + "grilla.png",MarcoDeTrabajo.tooltips.getString("HacerGrilla"));
    
    new ToolItem(barraDeConfiguracion,SWT.SEPARATOR);
    new BotonDeComponente(barraDeConfiguracion,new Comando(pizarra,"imprimir"),ruta + "imprimir.png",MarcoDeTrabajo.tooltips.getString("Imprimir"));
    new BotonDeComponente(barraDeConfiguracion,new Comando(pizarra,"exportarAImagen"),ruta + "exportarAImagen.png",MarcoDeTrabajo.tooltips.getString("ExportarAImagen"));
    new BotonDeComponente(barraDeConfiguracion,new Comando(pizarra,"hacerToma"),ruta + "hacerToma.png",MarcoDeTrabajo.tooltips.getString("HacerToma"));
    
    // A null path makes grabar keep the current rutaDelArchivo. The one-step progress is shown
    // only after a successful write; a failed one is told in a message box.
    new BotonDeComponente(barraDeConfiguracion,new ComandoDeGrabado(pizarra,this)
    {
      @Override
      public void ejecutar()
      {
        MarcoDeExposicion.getInstancia().crearElPogreso(1);
        try
        {
          MarcoGrafico.this.grabar(null,true);
        }
        catch (IOException e)
        {
          MessageBox aviso=new MessageBox(pizarra.canvas.getShell(),SWT.ICON_ERROR|SWT.OK);
          aviso.setText(MarcoDeTrabajo.tooltips.getString("Guardar"));
          aviso.setMessage(e.getMessage());
          aviso.open();
        }
      }
    } ,ruta + "guardar.png",MarcoDeTrabajo.tooltips.getString("Guardar"));

    new ToolItem(barraDeConfiguracion,SWT.SEPARATOR);
    new BotonDeComponente(barraDeConfiguracion,new Comando(pizarra,"escogerColor"),ruta + "paleta.png",MarcoDeTrabajo.tooltips.getString("Color"));
    new BotonDeComponente(barraDeConfiguracion,new Comando(pizarra,"escogerFuente"),ruta + "fuente.png",MarcoDeTrabajo.tooltips.getString("Fuente"));
    
    // The Escalador fills the middle column between the two toolbars.
    esc = new Escalador(contenedorDeComponentesDePizrra1,pizarra);

    
    barraDeZoom = new ToolBar(contenedorDeComponentesDePizrra1, SWT.FLAT);
    ToolItem ti = new ToolItem(barraDeZoom, SWT.FLAT);
    ti.setImage(MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/comandos/zoomNormal.png"));
    // Resets to 100 percent. The scaler's value is set to 1 and it is redrawn before the board
    // zooms, so both show the same scale.
    ti.addSelectionListener(new SelectionAdapter()
    {
      public void widgetSelected(SelectionEvent e)
      {
        esc.setEscala(1f);
        esc.dibujar();
        pizarra.hacerZoom(1f);
      }
    });
    ti.setToolTipText(MarcoDeTrabajo.tooltips.getString("ZoomNormal"));

    // barraDeConfiguracion takes the spare width and sits at the end of its cell; the scaler and
    // barraDeZoom follow it in the three-column grid.
    barraDeConfiguracion.setLayoutData(new GridData(SWT.END, SWT.FILL, true, false));
    
    
    // In the soft look, the frame, the strip, both toolbars and the scaler's ce get the soft
    // adaptation. This runs only after all of them exist.
    if(MarcoIngenierilArtistico.esSuave())
    {
      setearASuave();
    }
  }
  
  
  
  private void setearASuave()
  {
    UI.ui.adaptarASuave(c);
    UI.ui.adaptarASuave(contenedorDeComponentesDePizrra1);
    UI.ui.adaptarASuave(barraDeConfiguracion);
    UI.ui.adaptarASuave(barraDeZoom);
    UI.ui.adaptarASuave(esc.ce);   
    
  }

  
  
  
  /**
   * A null return means the wildcard relation button is not added to the artifact bar.
   */
  protected abstract AdaptadorAtable getRegla();
  
  
  /**
   * Hands the artifact bar to the metamodelador and then loads the metamodel. This is skipped when
   * the subclass gives no artifact bar.
   */
  private void montarELMetamodelador(MarcoGrafico marcoGrafico)
  {
    if(marcoGrafico.barraDeArtefactos!=null)
    {
      marcoGrafico.metamodelador.setBarra(marcoGrafico.barraDeArtefactos);
      marcoGrafico.metamodelador.cargarElMetamodelo();
    }
  }

  
  /**
   * Works on the frame passed in; cargarContenido passes this. The artifact bar comes from the
   * subclass and may be null, in which case neither the wildcard button nor its cool item is
   * added. The edit bar is always built. The drawing and general bars are null unless a subclass
   * overrides their builders.
   */
  public void construirBarraDeHerramientas(MarcoGrafico marcoGrafico)
  {
    marcoGrafico.barraDeArtefactos = llenarBarraDeArtefactos(marcoGrafico);
    
    montarELMetamodelador(marcoGrafico);
    
    if (marcoGrafico.barraDeArtefactos!=null)
    {
      AdaptadorAtable regla=getRegla();
      if(regla!=null)
      {
        // The factory is fetched from the admin by name, with the rule as the single constructor
        // argument. The same name, class array and argument array go to the check button, so the
        // button and the creation command refer to the same kind of element.
        IFabricador fabricador=(IFabricador)MarcoIngenierilArtistico.admin.getElemento("Relacion Comodin",new Class[]{AdaptadorAtable.class},new Object[]{regla});
        ponerBotonEnLaBarra(marcoGrafico,marcoGrafico.barraDeArtefactos,new ReglaDeCreacion(),new ComandoDeCreacion(marcoGrafico.pizarra,fabricador), SWT.CHECK, "Relacion Comodin",new Class[]{AdaptadorAtable.class},new Object[]{regla});
      }    
      ponerLaBarra(marcoGrafico.barraDeArtefactos, marcoGrafico);      
    }
    
    marcoGrafico.barraDeComandoDeEdicion =llenarBarraDeComandosDeEdicion (marcoGrafico);
    marcoGrafico.barraDeComandoDeDibujo  =llenarBarraDeComandosDeDibujo  (marcoGrafico);
    marcoGrafico.barraGeneral            =llenarBarraGeneral             (marcoGrafico);
  }

  
  protected abstract ToolBar llenarBarraDeArtefactos(MarcoGrafico marcoGrafico);
  
  
  
  /**
   * Two undo modes: counting all moments or only the latest ones. The commands act on the board
   * of the frame the bars are built for, which may be another frame's.
   */
  private Paquete[] crearPaquetesDeModosDeDeshacer(MarcoGrafico marcoGrafico)
  {
    ComandoSobrePizarra comandoTodos = new ComandoSobrePizarra(marcoGrafico.pizarra) 
    {   
      @Override
      public void ejecutar()
      {
        pizarra.hilador.setContandoTodosLosMomentos(true);
      }
    };
    ComandoSobrePizarra comandoUltimos= new ComandoSobrePizarra(marcoGrafico.pizarra) 
    {   
      @Override
      public void ejecutar()
      {
        pizarra.hilador.setContandoTodosLosMomentos(false);
      }
    };
    
    String ruta = "AIA_GaleriaGrafica_GUI/comandos/";
    return new Paquete[]{new Paquete(new ReglaDeCreacion(), ruta + "deshacerTodos.png", comandoTodos,   MarcoDeTrabajo.tooltips.getString("DeshacerTodos")),
                         new Paquete(new ReglaDeCreacion(), ruta + "deshacerUltimos.png",comandoUltimos,MarcoDeTrabajo.tooltips.getString("DeshacerUltimos"))          
                        };
  }
  
 
  /**
   * Undo and redo are BotonMomento drop-down buttons. Each one's rule gets a reference to the
   * other button, and the board's hilador gets both, so their states can be updated together when
   * moments change. Between them, a multiple button chooses the undo counting mode and starts on
   * item 0 when the board counts all moments.
   */
  private ToolBar llenarBarraDeComandosDeEdicion(MarcoGrafico marcoGrafico)
  {
    ToolBar barraDeComandoDeEdicion = new ToolBar(marcoGrafico.barras,SWT.FLAT);
    barraDeComandoDeEdicion.setBackground(LandF.SWT_COLOR_DE_BARRA);

    String ruta = "AIA_GaleriaGrafica_GUI/comandos/";

    ReglaDeDeshacer rd=new ReglaDeDeshacer();
    ReglaDeRehacer  rr=new ReglaDeRehacer();
        
    BotonDeBarra bd=ponerBotonMomentoEnLaBarra(marcoGrafico,barraDeComandoDeEdicion,rd, MarcoDeTrabajo.albumDeGUI.getImagen(ruta + "deshacer.png"), new ComandoDeshacer(marcoGrafico.pizarra), SWT.DROP_DOWN, MarcoDeTrabajo.tooltips.getString("Deshacer"),true);
    ponerBotonMultipleEnLaBarra(barraDeComandoDeEdicion,crearPaquetesDeModosDeDeshacer(marcoGrafico),marcoGrafico.pizarra.contandoTodosLosMomentos?0:1,true);
        
    BotonDeBarra br=ponerBotonMomentoEnLaBarra(marcoGrafico,barraDeComandoDeEdicion,rr, MarcoDeTrabajo.albumDeGUI.getImagen(ruta + "rehacer.png"), new ComandoRehacer(marcoGrafico.pizarra), SWT.DROP_DOWN, MarcoDeTrabajo.tooltips.getString("Rehacer"),false);
    rd.setBotonRehacer(br);
    rr.setBotonDeshacer(bd);
    
    marcoGrafico.pizarra.hilador.setBotonDehacer(bd);
    marcoGrafico.pizarra.hilador.setBotonRehacer(br);
    
    //Borrar
    new ToolItem(barraDeComandoDeEdicion,SWT.SEPARATOR);
    // The delete command needs its button and the button needs the command. So the button is
    // created with a null command, the command is built around it, and the command is then stored
    // both as the button's comando and as the tool item's data.
    BotonDeBarra b=null;
    ComandoDeBorrado cb=new ComandoDeBorrado(marcoGrafico.pizarra,b=ponerBotonEnLaBarra(marcoGrafico,barraDeComandoDeEdicion, new ReglaDeBorrado(), MarcoDeTrabajo.albumDeGUI.getImagen(ruta + "borrar.png"), null, SWT.PUSH, MarcoDeTrabajo.tooltips.getString("Borrar")));
    b.comando=cb;//si no se hace esto el boton no hace efecto
    b.botonItem.setData(cb);
    
        
    ponerBotonEnLaBarra(marcoGrafico,barraDeComandoDeEdicion,new ReglaDeCopiado(), MarcoDeTrabajo.albumDeGUI.getImagen(ruta + "copiar.png"),new Comando(marcoGrafico.pizarra,"copiar"), SWT.PUSH, MarcoDeTrabajo.tooltips.getString("Copiar"));

    new ToolItem(barraDeComandoDeEdicion,SWT.SEPARATOR);
    ponerBotonEnLaBarra(marcoGrafico,barraDeComandoDeEdicion,new ReglaDeTraerAdelante(), MarcoDeTrabajo.albumDeGUI.getImagen(ruta + "traerAdelante.png"),new Comando(marcoGrafico.pizarra,"traerAdelante"), SWT.PUSH, MarcoDeTrabajo.tooltips.getString("TraerAdelante"));
    ponerBotonEnLaBarra(marcoGrafico,barraDeComandoDeEdicion,new ReglaDeEnviarAtras() , MarcoDeTrabajo.albumDeGUI.getImagen(ruta + "enviarAtras.png"),new Comando(marcoGrafico.pizarra,"enviarAtras"), SWT.PUSH, MarcoDeTrabajo.tooltips.getString("EnviarAtras"));

    new ToolItem(barraDeComandoDeEdicion,SWT.SEPARATOR);
    ponerBotonEnLaBarra(marcoGrafico,barraDeComandoDeEdicion,new ReglaDeAlinear(), MarcoDeTrabajo.albumDeGUI.getImagen(ruta + "alinearVerticalmente.png"),new Comando(marcoGrafico.pizarra,"alinearVerticalmente"), SWT.PUSH, MarcoDeTrabajo.tooltips.getString("AlinearVerticalmente"));
    ponerBotonEnLaBarra(marcoGrafico,barraDeComandoDeEdicion,new ReglaDeAlinear(), MarcoDeTrabajo.albumDeGUI.getImagen(ruta + "alinearHorizontalmente.png"),new Comando(marcoGrafico.pizarra,"alinearHorizontalmente"), SWT.PUSH, MarcoDeTrabajo.tooltips.getString("AlinearHorizontalmente"));
    ponerBotonEnLaBarra(marcoGrafico,barraDeComandoDeEdicion,new ReglaDeCentrar(), MarcoDeTrabajo.albumDeGUI.getImagen(ruta + "centrarVerticalmente.png"),new Comando(marcoGrafico.pizarra,"centrarVerticalmente"), SWT.PUSH, MarcoDeTrabajo.tooltips.getString("CentrarVerticalmente"));
    ponerBotonEnLaBarra(marcoGrafico,barraDeComandoDeEdicion,new ReglaDeCentrar(), MarcoDeTrabajo.albumDeGUI.getImagen(ruta + "centrarHorizontalmente.png"),new Comando(marcoGrafico.pizarra,"centrarHorizontalmente"), SWT.PUSH, MarcoDeTrabajo.tooltips.getString("CentrarHorizontalmente"));

    // The edit bar has items, so ponerLaBarra can read the first item's width for the minimum
    // size.
    ponerLaBarra(barraDeComandoDeEdicion, marcoGrafico);
    
    return barraDeComandoDeEdicion;
  }
  
  
  

  /**
   * Default: no drawing bar. construirBarraDeHerramientas stores the null and adds no cool item
   * for it.
   */
  protected ToolBar llenarBarraDeComandosDeDibujo(MarcoGrafico marcoGrafico)
  {
    return null;
 }
  
  
  protected ToolBar llenarBarraGeneral(MarcoGrafico marcoGrafico)
  {
    return null;
  }
  
  public  Pizarra getPizarra()
  {
    return pizarra;
  }
  
  public void setPizarra(Pizarra pizarra)
  {
    this.pizarra=pizarra;
  }
  
  /**
   * The frame is its own artifact; setArtefacto ignores its argument.
   */
  public Object getArtefacto()
  {
    return this;
  }
  
  public void setArtefacto(Object artefacto)
  {
    
  }
  
  public boolean isEditable()
  {
    return editable;
  }
  
  public void setEditable(boolean editable)
  {
    this.editable = editable;
  }
  
  
  
  public String toString()
  {
   return nombre;
  }
  
  
  
  /**
   * Used as the board's diagram name and saved as the snapshot's id. Two frames of the same
   * subclass therefore share it.
   */
  public String getID()
  {
    return getClass().getSimpleName();     
  }
  
  
  /**
   * Builds a new snapshot each time. The board part comes from obtenerTPizarra, and recurso,
   * iconos and the tracer are stored by reference. The metamodel flag is read live, so the
   * metamodelador must exist.
   */
  public TMarcoGrafico obtenerTMarcoGrafico()
  {
    TMarcoGrafico tablaDeMarcoGrafico = new TMarcoGrafico();
    tablaDeMarcoGrafico.tpizarra    = pizarra.obtenerTPizarra();
    tablaDeMarcoGrafico.recurso     = recurso;
    tablaDeMarcoGrafico.rutaDelArchivo=  rutaDelArchivo;
    tablaDeMarcoGrafico.rutaDelPaquete=  rutaDelPaquete;
    tablaDeMarcoGrafico.nombre      = nombre;
    tablaDeMarcoGrafico.extension   = extension;
    tablaDeMarcoGrafico.iconos      = iconos;    
    tablaDeMarcoGrafico.editable    = editable;
    tablaDeMarcoGrafico.id          =getID();
    tablaDeMarcoGrafico.trazadorRastreador=trazadorRastreador;
    tablaDeMarcoGrafico.nombreDeImpresora=nombreDeImpresora;
    tablaDeMarcoGrafico.verificandoMetamodelo=metamodelador.isActivado();
    return tablaDeMarcoGrafico;
  }
  
  
  /**
   * A non-null ruta replaces rutaDelArchivo for this and later saves. The file is
   * rutaDelArchivo/nombreDeArchivo. Any failure is thrown as an IOException, and then no progress
   * is shown.
   */
  private void grabar(String ruta,boolean conProgreso) throws IOException
  {
    // The stored path is replaced before writing, so it stays changed even if the write then
    // fails.
    if(ruta!=null)
    {
      rutaDelArchivo=ruta;
    }
    ObjectOutputStream out = null;
    try
    {
      // The target is the file nombreDeArchivo inside rutaDelArchivo. Progress is shown only after
      // flush and close have succeeded.
      out = new ObjectOutputStream(new FileOutputStream(new File(rutaDelArchivo,nombreDeArchivo)));
      out.writeObject(obtenerTMarcoGrafico());
      out.flush();
      out.close();
      if(conProgreso)
      {
        MarcoDeExposicion.getInstancia().mostrarElPogreso();
      }
      
    } 
    catch (Exception e)
    {
      // The cause becomes the new exception's cause and its message is the cause's toString. The
      // save button shows that message.
      throw new IOException(e);
    }
    finally
    {
      if(out!=null)
        out.close();
    }
  }
  
  
  
  /**
   * Public entry point; progress is always shown on success.
   */
  public void grabar(String ruta) throws IOException
  {    
    grabar (ruta,true);   
  }
  
  
  public String getNombreDeArchivo()
  {
    return nombreDeArchivo;
  }
  
  /**
   * With project "/ws/proy" and routed name "modelos/Ventas.uml", the result is
   * "/ws/proy/modelos/Ventas.uml" when the separator is "/".
   */
  public String getRutaCompletaDelProyectoPaqueteNombreDeArchivoYExtension()
  {
    return getRutaDelProyecto()+File.separator+getNombreEnrutadoConExtrension();
  }
  
    

  /**
   * The extension is everything after the last dot. For "mapa.uml" that is "uml". For a name
   * without a dot, lastIndexOf gives -1, so substring starts at 0 and the whole name becomes the
   * extension. The board and its tracers receive the new name, so the board must exist.
   */
  public void setNombreDeArchivo(String nombreDeArchivo) 
  {
    this.nombreDeArchivo = nombreDeArchivo;
    this.extension=nombreDeArchivo.substring(nombreDeArchivo.lastIndexOf(".")+1);
    pizarra.setNombreDeArchivo(nombreDeArchivo);
    pizarra.actualizarNombreDelArchivoDeLosTrazadoresRastreadores(nombreDeArchivo);
  }


  
  public Composite getC()
  {
    return c;
  }
  
  
  public String getRutaDelProyecto()
  {
    return rutaDelProyecto;
  }
  
  
  public void setRutaDelProyecto(String rutaDelProyecto)
  {
    this.rutaDelProyecto=rutaDelProyecto;
  }
  
  
  /**
   * No type name is kept: the getter returns an empty string and the setter ignores its argument.
   */
  public String getNombreDeTipo()
  {
    return "";
  }
 
  
  public void setNombreDeTipo(String nombre)
  {
  }
  
  
  public String getNombre()
  {
    return nombre;
  }
 

  /**
   * Also renames the board, so it can only be called after darScroles has created it.
   */
  public void setNombre(String nombre)
  {
    this.nombre=nombre;
    pizarra.setNombre(nombre);
  }

 
  public String getRutaDelPaquete()
  {
    return rutaDelPaquete;
  }
  
  
  /**
   * Also passes the package path to the board and its tracers, so the board must exist.
   */
  public void setRutaDelPaquete(String rutaDelPaquete)
  {
    this.rutaDelPaquete=rutaDelPaquete;
    pizarra.setRutaDelPaquete(rutaDelPaquete);
    pizarra.actualizarRutaDelPaqueteDeLosTrazadoresRastreadores(rutaDelPaquete);
  }

  
  
  /**
   * True in two cases. In the first, this frame has no package and the tracer's destination
   * directory equals paquete. In the second, the tracer's destination file and directory equal
   * this frame's file name and package. For example, file "a.uml" in package "p" matches a tracer
   * aimed at "a.uml" in "p".
   */
  public boolean isElDestinoDelTarazadorRastreadorEntreMarcosGraficosTeniendoEnCuentaElPaquete(ITrazadorRastreador tr,String paquete)
  {
    if((rutaDelPaquete==null && tr.getDirectorioDestino().equals(paquete)) || 
       (nombreDeArchivo!=null &&  tr.getNombreDestino().equals(nombreDeArchivo) && rutaDelPaquete!=null && tr.getDirectorioDestino().equals(rutaDelPaquete)))
    {
      return true;
    }
    return false;
  }
  
  
  /**
   * True in two cases. In the first, this frame has no file name yet and the tracer's destination
   * name equals archivo. In the second, both this frame's file name and its package match the
   * tracer's destination.
   */
  public boolean isElDestinoDelTarazadorRastreadorEntreMarcosGraficosTeniendoEnCuentaElArchivo(ITrazadorRastreador tr,String archivo)
  {
    if((nombreDeArchivo==null && tr.getNombreDestino().equals(archivo)) ||
       (nombreDeArchivo!=null && tr.getNombreDestino().equals(nombreDeArchivo) && rutaDelPaquete!=null && tr.getDirectorioDestino().equals(rutaDelPaquete)))
    {
      return true;
    }   
    return false;
  }
  
  
  
  
  
  
  public String getRutaDelArchivo()
  {
    return rutaDelArchivo;
  }
  
  
  /**
   * Also passes the path to the board, so the board must exist.
   */
  public void setRutaDelArchivo(String rutaDelArchivo)
  {
    this.rutaDelArchivo=rutaDelArchivo;
    pizarra.setRutaDelArchivo(rutaDelArchivo);
  }

  
  public ITrazadorRastreador getTrazadorRastreador()
  {
    return trazadorRastreador;
  }
  
  
  public void setTrazadorRastreador(ITrazadorRastreador trazador)
  {
    this.trazadorRastreador=trazador;
  }
  
  
  
  public void setExpandido(boolean expandido)
  {
    this.expandido=expandido;
  }
  
  
  public boolean isExpandido()
  {
    return expandido;
  }
  
  
  public void setIconos(IMultiIcono iconos)
  {
    this.iconos = iconos;
  }
  
  
  /**
   * Delegates to the icon set, which is set either from a loaded snapshot or through setIconos.
   */
  @Override
  public Image getIcono()
  {
    return iconos.getIcono();
  }

  
  public Image getIcono(int tipo)
  {
    return iconos.getIcono(tipo);
  }
  
  
  public IMultiIcono getImagen()
  {
    return iconos;
  }
}
