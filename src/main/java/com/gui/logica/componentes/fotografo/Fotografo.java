package com.gui.logica.componentes.fotografo;

import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import fGrafico.ICamara;
import fGrafico.IGrillable;
import fGrafico.ITrabajador;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.ImageTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;

/**
 * Copies the board, or a selected area of it, to the system clipboard. It then shows a frame
 * around the copied area, and dragging the frame's bottom-right handle resizes it and takes the
 * copy again.
 */
public class Fotografo implements ICamara, MouseListener, MouseMoveListener, ITrabajador
{
	boolean hayToma;
	public boolean hayToma()
	{return hayToma;}
	public void setHayToma(boolean hayToma)
	{this.hayToma = hayToma;}
	
	/**
	 * Set only while recortarPedazo repaints the buffer, so that mostraExposicion keeps the frame
	 * out of the copied pixels.
	 */
	boolean pintandoEnElBuffer;

	protected transient int dxDeMovimiento, dyDeMovimiento;
	Point origen, dimension;
	Pizarra pizarra;

	boolean bieneDeSelector;
		
	public Fotografo(Pizarra pizarra)
	{
		this.pizarra = pizarra;
		
		// Escuchamos el raton sobre la pizarra
		this.pizarra.getComposite().addMouseListener(this);
		this.pizarra.getComposite().addMouseMoveListener(this);
	}
	
	/**
	 * orig and dim are in buffer pixels. The SWT Image constructor rejects a zero or negative
	 * width or height, so dim must be positive in both axes.
	 */
	private void recorte(GC gc, Point orig, Point dim)
	{
		// Copiamos el area al portapapeles
		Clipboard clipboard = new Clipboard(Display.getCurrent());
		Image imagen = new Image(Display.getCurrent(), dim.x, dim.y);
		gc.copyArea(imagen, orig.x, orig.y);

		ImageTransfer transferidor = ImageTransfer.getInstance();
		ImageData datos = imagen.getImageData();
		clipboard.setContents(new Object[]{datos}, 
				new Transfer[]{transferidor});

		clipboard.dispose();
		imagen.dispose();
	}
	
	private void recortar()
	{
		// Pintor sobre el buffer global
		GC gc = new GC(Pizarra.buffer);
		
		recorte(gc, origen, dimension);
		
		// No nos olvidemos de limpiar 
		gc.dispose();
	}

	private void recortarTodo()
	{
		// En cualquier caso la posicion y tamaño de la toma
		// se refiere a lo pintado en el buffer global, por
		// lo cual tiene que ser ubicado con el softscroll
		// y todo el embale
		origen = pizarra.getOrigen();
		dimension = new Point(
				pizarra.canvas.getParent().getClientArea().width, 
				pizarra.canvas.getParent().getClientArea().height);

		// Dibujamos todo en el buffer
		pizarra.pintarEnElBuffer(false, false, false, false);
		recortar();
	}
	
	/**
	 * Between shots, origen and dimension are held unzoomed. With zoom 1.5, an origen.x of 11
	 * becomes ceil(16.5) = 17 buffer pixels.
	 */
	private void recortarPedazo()
	{
		// Aplicamos el zoom al origen y la dimension
		// que es lo seleccionado para la toma
		origen.x = (int)Math.ceil(origen.x*pizarra.getZoom());
		origen.y = (int)Math.ceil(origen.y*pizarra.getZoom());
		dimension.x = (int)Math.ceil(dimension.x*pizarra.getZoom());
		dimension.y = (int)Math.ceil(dimension.y*pizarra.getZoom());
		
		// Avisamos que estaremos pintando en el buffer para
		// no pintar el rectangulo de la toma en el
		pintandoEnElBuffer = true;
		
		// Pintamos todo segun el zoom
		pizarra.pintarEnElBuffer(false, false, false, true);
		
		// Ya no pintamos mas
		pintandoEnElBuffer = false;
		
		// En cualquier caso la posicion y tamaño de la toma
		// se refiere a lo pintado en el buffer global, por
		// lo cual tiene que ser ubicado teniendo en cuenta
		// el zoom escogido
		recortar();
	}

	private void recortarPorcion()
	{
		// Traemos el area seleccionada al zoom del buffer
		float zoom = pizarra.getZoom();
		origen = new Point((int)Math.ceil(pizarra.selectorDeArea.getPosicionX()*zoom),
				(int)Math.ceil(pizarra.selectorDeArea.getPosicionY()*zoom));
		dimension = new Point((int)Math.ceil(pizarra.selectorDeArea.getAncho()*zoom),
				(int)Math.ceil(pizarra.selectorDeArea.getAlto()*zoom));

		// Terminamos de seleccionar antes de tomar
		pizarra.selectorDeArea.terminarSelector(pizarra);
		
		// Pintamos todo segun el zoom
		pizarra.pintarEnElBuffer(false, false, false, true);
		
		// En cualquier caso la posicion y tamaño de la toma
		// se refiere a lo pintado en el buffer global, por
		// lo cual tiene que ser ubicado con el softscroll
		// y todo el embale
		recortar();
	}
	
	//region Efectos especiales de fotografia
	
	private void rehacerToma()
	{
		recortarPedazo();
		realizarEfecto();
	}
	
	public void hacerToma()
	{
		// El cuadro de una toma anterior no entra en la nueva
		hayToma = false;
		// Si hay un area seleccionada recortamos solo esa porcion
		if(pizarra.selectorDeArea != null && pizarra.selectorDeArea.hayAreaDeSeleccionActiva())
		{
			bieneDeSelector = true;
			recortarPorcion();
		} else {
			// Si no, recortamos todo lo visible
			bieneDeSelector = false;
			recortarTodo();
		}

		// Efecto para mostrar la toma
		realizarEfecto();
	}
	

	/**
	 * On entry, origen and dimension are in buffer pixels. The frame grows from the centre in nine
	 * steps. Widths use integer division: a width of 205 gives anchito 20, so the last step is
	 * 180/zoom. At the end the values are stored unzoomed, which is what the mouse handlers and
	 * mostraExposicion expect.
	 */
	private void realizarEfecto()
	{
		// Vamos por paso
		final int DIAFRAGMA = 10;
		
		pizarra.getComposite().getDisplay()
		.asyncExec
		(
				new Runnable()
				{
					public void run()
					{
						// Lo hacemos siempre en funcion del tamaño real
						float zoom = pizarra.getZoom();
												
						// Mostramos el cuadro de la toma en la pizarra 
						hayToma = true;

						// Sacamos el punto central y lo vamos agrandando
						Point pc = new Point(origen.x + dimension.x/2,
								origen.y + dimension.y/2);
						int anchito = dimension.x/DIAFRAGMA;
						int altico = dimension.y/DIAFRAGMA;

						// Salvamos los valores para dejarlos intactos
						Point dim = new Point(dimension.x,dimension.y);
						Point ori = new Point(origen.x,origen.y);

						for(int i = 1; i<DIAFRAGMA; i++)
						{
							dimension.x = (int)Math.ceil((anchito*i)/zoom);
							dimension.y = (int)Math.ceil((altico*i)/zoom);
							origen.x = (int)Math.ceil(pc.x/zoom) - (dimension.x/2);
							origen.y = (int)Math.ceil(pc.y/zoom) - (dimension.y/2);

							pizarra.actualizar();
						}

						// Restauramos los valores sin el zoom
						dimension = new Point((int)(dim.x/zoom),(int)(dim.y/zoom));
						origen = new Point((int)(ori.x/zoom),(int)(ori.y/zoom));
						pizarra.actualizar();
					}
				});
	}

	
	//endregion
	
	public void mostraExposicion(GC pintor)
	{
		if(hayToma() && !pintandoEnElBuffer)
		{
			// Guardamos el color para dejarlo como lo encontramos
			Color cfa = pintor.getForeground();

			// Pintamos el rectangulo de la toma y las lenguetas
			Color cf = new Color(null, 117,226,255);
			pintor.setForeground(cf);
			// The handle is two small L shapes, one inside and one outside the bottom-right
			// corner. mouseDown accepts clicks within 5 units of that corner.
			pintor.drawRoundRectangle(origen.x, origen.y, dimension.x, dimension.y, 5, 5);
			{
				int x1 = origen.x+dimension.x;
				int y1 = origen.y+dimension.y;

				pintor.drawLine(x1-5,y1-5,x1-2,y1-5);
				pintor.drawLine(x1-5,y1-5,x1-5,y1-2);

				pintor.drawLine(x1+5,y1+5,x1+0,y1+5);
				pintor.drawLine(x1+5,y1+5,x1+5,y1+0);
			}
			pintor.setForeground(cfa);

			cf.dispose();
		}
	}

	//region Eventos de la foto
	public void mouseDoubleClick(MouseEvent e) {}

	boolean escogido;
	/**
	 * Keeps the offset from the corner so that dragging does not make the corner jump to the
	 * cursor. With the corner at (100,80), a click at (103,78) selects the handle and gives
	 * offsets 3 and -2.
	 */
	public void mouseDown(MouseEvent e)
	{
		presionado = true;
		if(hayToma())
		{
			// Tener en cuenta los scaleos
			int x = (int)(e.x/pizarra.getZoom());
			int y = (int)(e.y/pizarra.getZoom());

			int limX = origen.x+this.dimension.x;
			int limY = origen.y+this.dimension.y;

			dxDeMovimiento = x-limX;
			dyDeMovimiento = y-limY;
			escogido = (limX-5<=x && x<=limX+5) && (limY-5<=y && y<=limY+5);
		}
	}

	// Para saber si esta cliqueado o no
	boolean presionado;
	/**
	 * Releasing a grabbed handle takes the copy again. Any other click hides the frame.
	 */
	public void mouseUp(MouseEvent e)
	{
		if(escogido && presionado)
			rehacerToma();
		
		// La toma sigue viva solo si se la estaba agarrando
		if(hayToma())
		{
			hayToma = escogido;

			// Ya no viene del selector de area
			if(bieneDeSelector)
				bieneDeSelector = false;

			// Actualizamos para repintar la toma
			pizarra.actualizar();
		}
			
		// El usuario ya no se agarra la toma
		presionado = false;
	}

	/**
	 * Snaps the corner down to a multiple of the grid: with grid 10, 47 becomes 40. Java's % keeps
	 * the sign, so -7 becomes 0. The origin stays fixed and only the size changes; a corner
	 * dragged onto or past the origin leaves a size of 1, which the shot's image needs.
	 */
	public void mover(int x, int y, int grilla)
	{
		// Primero que todo se aplica el ajuste a la grilla
		if(grilla > 1)
		{
			int sobranteX = x%grilla;
			int sobranteY = y%grilla;

			x -= sobranteX;
			y -= sobranteY;
		}
		
		dimension.x = Math.max(1, x - origen.x); 
		dimension.y = Math.max(1, y - origen.y);
	}
	
	/**
	 * The event source must be a Canvas whose "pizarra" data implements IGrillable, otherwise the
	 * casts throw.
	 */
	public void mouseMove(MouseEvent e)
	{
		if(escogido && presionado)
		{
			// Pasamos las coordenadas del raton a coordenadas sin zoom
			float zoom = pizarra.getZoom();
			int x = (int)(e.x / zoom);
			int y = (int)(e.y / zoom);

			// Movemos la esquina de la toma siguiendo al raton
			mover
			(
					x-dxDeMovimiento, 
					y-dyDeMovimiento,
					((IGrillable)((Canvas)e.getSource())
							.getData("pizarra"))
							.getGrilla()
			);
			hayToma = true;
			bieneDeSelector = true;

			// Actualizamos la pizarra
			pizarra.actualizar();
		}
	}
	//endregion
	
	boolean trabajando = false;
	/**
	 * A visible frame also counts as busy.
	 */
	@Override
	public boolean isTrabajando()
	{
		if(trabajando || hayToma)
			return true;
		else
			return false;
	}
	@Override
	public void setTrabajando(boolean trabajando)
	{
		this.trabajando = trabajando;
	}
}
