package com.gui.presentacion.marcoGrafico.componentes;

import com.componentes.central.Album;
import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoSobrePizarra;
import com.gui.presentacion.marcoGrafico.partes.Paquete;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;
import com.gui.presentacion.marcoGrafico.reglasDeBotonesAsociadosAComandos.ReglaDeBoton;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;

/**
 * Undo or redo button whose drop-down lists the steps given by the pizarra's hilador.
 */
public class BotonMomento extends BotonDeBarra implements Listener 
{
	public boolean deshacer;

	public BotonMomento(Pizarra pizarraEntrante, final ToolBar barra,int tipo,ComandoSobrePizarra comando,ReglaDeBoton regla,Image imagen,String tooltip,boolean deshacer) 
	{		
		super(pizarraEntrante,barra,tipo,comando,regla,imagen,tooltip,null,null,null);
		this.deshacer=deshacer;
		crearEscucha(barra); 
	}

	/**
	 * Rebuilt on every arrow click so the list follows the current history, and disposed once
	 * hidden. With more than one package, a separator follows the first entry; a single entry
	 * gets none.
	 */
	private Menu crearMenu()
	{
		Paquete [] paquetes=deshacer?pizarra.hilador.crearPaquetesDeDeshacer():pizarra.hilador.crearPaquetesDeRehacer();
		final Menu menu =new Menu(botonItem.getParent()); 
		// Disposed after the event that hid it, so a chosen entry still runs its command.
		menu.addListener(SWT.Hide, e -> menu.getDisplay().asyncExec(menu::dispose));
		for(int i=0;i<paquetes.length;i++)
		{
			MenuItem menuItem=new MenuItem(menu,SWT.NONE);
			if(i==0&&paquetes.length>1)
				new MenuItem(menu,SWT.SEPARATOR);
			menuItem.setText(paquetes[i].tooltip);
			System.out.println(paquetes[i].ruta);
			if(paquetes[i].ruta!=null)
				menuItem.setImage(Album.rastrearImagen(paquetes[i].ruta));
			menuItem.setData(paquetes[i]);
			menuItem.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					// The menu is hidden before the chosen package's command runs.
					menu.setVisible(false);
					MenuItem mi= (MenuItem)e.widget;
					((Paquete)mi.getData()).comando.ejecutar();
				}
			});
		}
		return menu;
	}

	private  void crearEscucha(final ToolBar barra)
	{
		// The menu is shown only for the arrow part; plain clicks are left to the rule-driven
		// listeners set up by BotonDeBarra.
		botonItem.addListener(SWT.Selection, event ->
		{
			if (event.detail == SWT.ARROW)
			{
				Menu menu =crearMenu();
				// GTK then hands the bar the arrow click's mouse-up, with this time: it must not undo or redo.
				ultimoMouseUp=event.time;
			    // Bottom-left corner of the item, converted from bar to screen coordinates; bounds
			    // (40,2,24,22) give bar point (40,24).
			    Rectangle rect = botonItem.getBounds();
			    Point pt = new Point(rect.x, rect.y + rect.height);
			    pt = barra.toDisplay(pt);
			    menu.setLocation(pt.x, pt.y);
			    menu.setVisible(true);
			}
		});

	}
	
}
