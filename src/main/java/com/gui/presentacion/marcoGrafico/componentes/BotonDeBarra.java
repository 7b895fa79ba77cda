/*
 * Wraps a toolbar item bound to a board command and an optional button rule. The item is either
 * built here with an image and tooltip, or, when a component name is given, mounted by the
 * component the framework administrator returns for that name. A mouse-up on the bar runs the
 * command when the rule claims the event and the item is enabled, then lets the rule update its
 * state. A mouse-down on the board canvas reaches the rule through handleEvent, and disposing the
 * item removes that canvas listener.
 */
package com.gui.presentacion.marcoGrafico.componentes;

import com.aia.MarcoIngenierilArtistico;
import com.aia.logica.api.IConectable;
import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoSobrePizarra;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;
import com.gui.presentacion.marcoGrafico.reglasDeBotonesAsociadosAComandos.ReglaDeBoton;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class BotonDeBarra implements Listener
{
	public ToolItem botonItem;
	public ReglaDeBoton regla;	
	public ComandoSobrePizarra comando;
	public Pizarra pizarra;
    Listener lis;
    /**
     * Time of the last mouse-up handled. Starting at -1 lets the first event through, and
     * BotonMomento sets it to swallow the mouse-up that follows an arrow click.
     */
    int ultimoMouseUp=-1;
	
    public BotonDeBarra(Pizarra pizarraEntrante,ToolBar barra,int tipo,ComandoSobrePizarra comando,ReglaDeBoton regla,String nombreDelComponente,Class[]tiposDeParametros,Object[]parametros)
    {
    	this(pizarraEntrante,barra,tipo,comando,regla,null,null,nombreDelComponente,tiposDeParametros,parametros);
    }
	
	public BotonDeBarra(Pizarra pizarraEntrante, final ToolBar barra,int tipo,ComandoSobrePizarra comando,ReglaDeBoton regla,Image imagen,String tooltip)
	{	
		this(pizarraEntrante,barra,tipo,comando,regla,imagen,tooltip,null,null,null);
	}
	
	public BotonDeBarra(Pizarra pizarraEntrante, final ToolBar barra,int tipo,ComandoSobrePizarra comando,ReglaDeBoton regla,Image imagen,String tooltip,String nombreDelComponente,Class[]tiposDeParametros,Object[]parametros)
	{          	
		pizarra=pizarraEntrante;
		// Without a component name the item is built here from tipo; otherwise tipo is stored on
		// the bar before montarItem is called on that bar.
		if(nombreDelComponente==null)
		{
			botonItem=new ToolItem(barra,0x200000|tipo);
			botonItem.setImage(imagen);
			botonItem.setDisabledImage(imagen);
			botonItem.setToolTipText(tooltip);
		}
		else
		{
			barra.setData("TipoDeBoton",Integer.valueOf(tipo));
			botonItem=((IConectable)MarcoIngenierilArtistico.admin.getElemento(nombreDelComponente,tiposDeParametros,parametros)).montarItem(barra);
		}	
		
		botonItem.setData(comando);
		botonItem.setData("boton",this);
		this.regla=regla;
		if (this.regla!=null)
			this.regla.iniciarEstado(this.botonItem,pizarra);
		this.comando=comando;		
		// Registered on the bar, not the item, so every button on the bar sees each mouse-up and
		// the rule decides whether it hit this one.
		barra.addListener(SWT.MouseUp,event->
		{
			// GTK hands the bar the mouse-up of one click twice, with the same time: the repeat is
			// skipped, or a creation button would choose its factory and drop it again.
			if(event.time==ultimoMouseUp)
				return;
			ultimoMouseUp=event.time;
			if(this.regla!=null&&this.comando!=null)
			{
				if(this.regla.esEventoDelBoton(this.botonItem,event))
					if(this.botonItem.isEnabled())
						this.comando.ejecutar();

				// Runs for every mouse-up on the bar, whether or not the command ran.
				if (this.regla!=null)
				this.regla.darEstado(this.botonItem,event,this.comando,pizarra);
			}
			
		});
		pizarra.canvas.addListener(SWT.MouseDown,this);
		this.botonItem.addDisposeListener(new DisposeListener()
		{
			@Override
			public void widgetDisposed(DisposeEvent e)
			{
				pizarra.canvas.removeListener(SWT.MouseDown,BotonDeBarra.this);
			}
		});
	}

	@Override
	public void handleEvent(Event e)
	{	
		if(SWT.MouseDown==e.type)
			if(this.regla!=null)
			regla.darEstado(this.botonItem,e,this.comando,this.pizarra);
		
	}
	
}
