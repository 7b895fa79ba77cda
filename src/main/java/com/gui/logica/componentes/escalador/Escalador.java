/*
 * Draws a horizontal zoom slider in its own composite and turns knob drags into zoom changes on
 * the board. The knob's left edge, pos.x, encodes the percentage: setEscala and getEscala convert
 * between the two, the paint listener and dibujar render the track, the knob and the label, and
 * the mouse handlers move the knob and push each new scale to the board. mouseDown must hit the
 * knob before mouseMove acts, and mouseUp ends the drag.
 */
package com.gui.logica.componentes.escalador;

import com.gui.MarcoDeTrabajo;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class Escalador implements MouseListener,MouseMoveListener
{
	final int BASE = 70;

	Point
		dim = new Point(16,16),
		pos = new Point(BASE-dim.x/2,1),
		delta = new Point(0,0);
	int
		limiteSuperior = 200,
		limiteInferior = 50;
	boolean escogido;
	public Composite ce;
	Pizarra pizarra;
	String ruta = "AIA_GaleriaGrafica_GUI/comandos/zoom.png";

	public Escalador( Composite c, Pizarra pizarra )
	{
		crearComposite( c );
		ce.addMouseListener( this );
		ce.addMouseMoveListener( this );
		
		this.pizarra = pizarra;
		setEscala( pizarra.getZoom() );
	}
	void crearComposite( Composite c )
	{
		ce = new Composite( c, SWT.FLAT );
		GridData gd = new GridData();
		gd.heightHint = 18;
		gd.widthHint = 100+50+74+4;
		ce.setLayoutData( gd );
		ce.addPaintListener( new PaintListener()
		{
			public void paintControl( PaintEvent e )
			{ dibujar( e.gc ); }
		});
		GridLayout gl = new GridLayout();
		gl.marginHeight = 0;
		gl.marginWidth = 0;
		ce.setLayout( gl );
	}
	
	public void setEscala( float escala )
	{
		// A scale of 1.0 gives 100+70-8-50 = 112; the product is truncated, and values outside 0.5
		// to 2.0 are not clamped here.
		pos.x = (int)(escala*100) + BASE - dim.x/2 - limiteInferior;
	}

	int getEscala()
	{ return pos.x - BASE + dim.x/2 + limiteInferior; }

	public void dibujar()
	{
		GC gc = new GC( ce );
		dibujar( gc );
		gc.dispose();
	}

	public void dibujar( GC pintor )
	{
		pintor.fillRectangle( 0, 0, ce.getSize().x, ce.getSize().y );
		pintor.drawLine( BASE, 9, (limiteSuperior-limiteInferior)+BASE, 9 );
		Image image = MarcoDeTrabajo.albumDeGUI.getImagen( ruta );
		pintor.drawImage(image,pos.x,pos.y+1);
		pintor.drawString( "zoom: "+getEscala()+"%", 0, 0 );
	}

	boolean estaSeleccionado( int x, int y )
	{
		if (
			pos.x <= x && x <= pos.x+dim.x &&
			pos.y <= y && y <= pos.y+dim.y
		) return true;
		return false;
	}

 ////////////////Listener
	public void mouseDoubleClick( MouseEvent e ) {}
	public void mouseDown( MouseEvent e ) 
	{
		escogido = estaSeleccionado( e.x, e.y );
		if ( escogido )
		{
			// delta stores where the knob was grabbed, so dragging keeps that offset instead of
			// snapping the knob's corner to the pointer.
			delta.x = e.x - pos.x;
			delta.y = e.y - pos.y;
		}
	}
	public void mouseUp( MouseEvent e )
	{
		escogido = false;
		ruta = "AIA_GaleriaGrafica_GUI/comandos/zoom.png";
		dibujar();
	}
	public void mouseMove( MouseEvent e )
	{
		if ( escogido )
		{
			if ( estaEnLosLimites( e ) )
			{
				// The direction is compared against the old pos.x, so this line must come before
				// pos.x is updated.
				ruta = "AIA_GaleriaGrafica_GUI/comandos/zoom"+( e.x-delta.x>pos.x ? "+" : "-" )+".png";
				pos.x = e.x-delta.x;
				GC gc = new GC( ce );
				dibujar(gc);
				// A reading of 150 becomes a zoom of 1.5.
				pizarra.hacerZoom( getEscala()/100.0f );
				gc.dispose();
			}
		}
	}
	private boolean estaEnLosLimites( MouseEvent e )
	{
		if (
				BASE-dim.x/2 <= e.x-delta.x && e.x-delta.x <= BASE-dim.x/2+(limiteSuperior-limiteInferior)
			)
			return true;
		return false;
	}
}
