/*
 * Keeps a board's grid spacing and visibility flag, moves nodes onto the grid when the spacing
 * changes, and draws the grid as points over the visible part of the board. setGrilla snaps nodes
 * on the stored board, while dibujar works on the board passed to it.
 */
package com.gui.logica.componentes.grillador;

import com.apariencia.LandF;
import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import fGrafico.IDibujante;
import fGrafico.IGrillable;
import fGrafico.IPizarra;

import java.io.Serializable;
import java.util.List;

import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * <p>Descripción: Permite agregar el comportamiento de cuadrícula a un punto.</p>
 * <p> </p>
 */

public class Grillador implements IGrillable, IDibujante, Serializable {
  static final long serialVersionUID=1705197201L;
  /**
   * Transient, so it is null after deserialization until setPizarra is called. setGrilla with a
   * spacing above 1 needs it.
   */
  transient Pizarra pizarra;

  int grilla;
  boolean presentable;

  public boolean isGrillaPresentable(){ return presentable; }
  public void setGrillaPresentable(boolean presentable){ this.presentable=presentable; }

  public Grillador(Pizarra pizarra) {
    this.pizarra=pizarra;
    this.grilla= 10;
    presentable=true;
  }

  public void setPizarra(Pizarra pizarra) {
    this.pizarra=pizarra;
  }

  /**
   * Rounds each node's position up to the next multiple of the spacing. With spacing 10, x=23
   * becomes 23+(10-3)=30, while x=30 stays. Negative coordinates give a remainder of zero or less
   * in Java, so they are left unchanged.
   */
  private void ajustarNodosAGrilla(IPizarra pizarra){
    List<Nodo> nodos=pizarra.getNodos();
    for(int i=0;i<nodos.size();i++){
      AGrafo grafo=nodos.get(i).getGrafo();
      int x=grafo.getPosicionX();
      int y=grafo.getPosicionY();
      if(x%grilla>0)
        grafo.setPosicionX(x+(grilla-(x%grilla)));
      if(y%grilla>0)
        grafo.setPosicionY(y+(grilla-(y%grilla)));
    }
    pizarra.actualizar();
  }

  @Override
  public int getGrilla(){ return grilla; }
  /**
   * Values of zero or less are ignored, and 1 is stored without snapping any node.
   */
  public void setGrilla(int grilla){
    if(grilla>0)
      this.grilla= grilla;

    if(grilla>1)
        ajustarNodosAGrilla(pizarra);
  }
  public void hacerGrilla(){
  }


  @Override
  public void dibujar(GC pintor, IPizarra pizarra, boolean aColor, Object token) {
    // guarda el color original.
    Color cfa = pintor.getForeground();
    pintor.setForeground(LandF.SWT_SOMBRA_OSCURA);
    if( isGrillaPresentable() && grilla>1 ){
      // Needs the board's composite to sit inside a ScrolledComposite and the board to be a
      // Pizarra, since both are cast.
      ScrolledComposite sc=(ScrolledComposite)pizarra.getComposite().getParent();
      Rectangle r=sc.getBounds();
      //cálculo del origen respecto al origen de la pizarra.
      Point origen=((Pizarra)pizarra).getOrigenTeniendoEnCuentaElZoom();
      // First grid point past the origin. Origin 23 with spacing 10 gives 30, and origin 20 also
      // gives 30, because a zero remainder adds a full step.
      int ox=origen.x+ (grilla - (origen.x% grilla));
      int oy=origen.y+ (grilla - (origen.y% grilla));
      // The visible area, in board units, ends at origin + size/zoom.
      int ancho=(int)(ox+r.width/pizarra.getZoom());
      int alto=(int)(oy+r.height/pizarra.getZoom());

        for(int i=ox;i<ancho;i+=grilla){
        for(int j=oy;j<alto;j+=grilla){
          pintor.drawPoint(i,j);
        }
      }
    }


    // Restores the saved colour whether or not the grid was drawn.
    pintor.setForeground(cfa);
  }
}
