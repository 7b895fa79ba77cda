package com.gui.presentacion.marcoGrafico.componentes;

import com.componentes.central.Album;
import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoSobrePizarra;
import com.gui.MarcoDeTrabajo;
import com.gui.presentacion.marcoGrafico.MarcoGrafico;
import com.gui.presentacion.marcoGrafico.partes.Paquete;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.CoolItem;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Clase encargada de gestionar la reorganización de las barras de herramientas
 * cuando éstas deben desplegar los ítem ocultos.
 */
public class OrganizadorDeBarras extends SelectionAdapter {
	private Menu menu = null;
	MarcoGrafico marcoGrafico;

	public OrganizadorDeBarras(MarcoGrafico marcoGrafico) {
		this.marcoGrafico = marcoGrafico;
	}

	/**
	 * Counts the leading items that lie wholly inside the visible part of the CoolItem, whose
	 * width is cut at the chevron's x: cool x 10 and e.x 110 give width 100. Counting stops at the
	 * first item cut off, so everything after it counts as hidden. Both rectangles are moved to
	 * screen coordinates because they belong to different parents.
	 */
	private int definirNumeroDeBotonesVisibles(
			ToolItem[]botones,
			ToolBar barra,
			CoolItem coolItem,
			SelectionEvent e)
	{
		 Rectangle coolBounds = coolItem.getBounds();
		 coolBounds.width = e.x - coolBounds.x;
		 Point pt = marcoGrafico.barras.toDisplay(new Point(coolBounds.x, coolBounds.y));
		 coolBounds.x = pt.x; coolBounds.y = pt.y;
		 int i;
		 for (i = 0; i < botones.length; ++i)
		 {
			 Rectangle botonBounds = botones[i].getBounds();
			 pt = barra.toDisplay(new Point(botonBounds.x, botonBounds.y));
			 botonBounds.x = pt.x; botonBounds.y = pt.y;
			 Rectangle intersection = coolBounds.intersection(botonBounds);
			 if (!intersection.equals(botonBounds)) break;
		 }
		 return i;
	}

	/**
	 * Makes the chosen package the face of the real bar item, so it shows when the item fits
	 * again.
	 */
	private void setearToolItem(ToolItem botonItem,Paquete paquete)
	{
		botonItem.setImage(MarcoDeTrabajo.albumDeGUI.getImagen(paquete.ruta));
		botonItem.setDisabledImage(MarcoDeTrabajo.albumDeGUI.getImagen(paquete.ruta));
		botonItem.setData(paquete.comando);
		botonItem.setToolTipText(paquete.tooltip);
	}

	/**
	 * Adds a cascade entry for a hidden drop-down item. A BotonMomento lists undo or redo steps
	 * built from the current history; other items list the "paquetes" stored by BotonMultiple.
	 * With no packages the cascade stays empty. Returns the menu it was given.
	 */
	private Menu crearMenuDelDropDowm(Pizarra pizarra,Menu menu,final ToolItem botonItem)
	{
		MenuItem menuCascada = new MenuItem(menu, SWT.CASCADE);
		menuCascada.setImage(botonItem.getImage());
		if(botonItem.getToolTipText()!=null)
			menuCascada.setText(botonItem.getToolTipText());

		Menu m = new Menu(menu);
		menuCascada.setMenu(m);

		Paquete[] paquetes=null;
		if(botonItem.getData("boton") instanceof BotonMomento)
			paquetes   = ((BotonMomento)botonItem.getData("boton")).deshacer?pizarra.hilador.crearPaquetesDeDeshacer():pizarra.hilador.crearPaquetesDeRehacer();
		else
			paquetes   =(Paquete[]) botonItem.getData("paquetes");

		if(paquetes!=null)
		{
			for(int i=0;i< paquetes.length;i++)
			{
				MenuItem menuItem = new MenuItem(m, SWT.CASCADE);
				menuItem.setText(paquetes[i].tooltip);
				menuItem.setImage(Album.rastrearImagen(paquetes[i].ruta));
				menuItem.setData(paquetes[i]);
				menuItem.addSelectionListener(new SelectionAdapter()
				{
					@Override
					public void widgetSelected(SelectionEvent e)
					{
						MenuItem mi   = (MenuItem) e.widget;
						((Paquete)mi.getData()).comando.ejecutar();
						// Undo and redo buttons keep their face; other drop-downs take the chosen
						// package as face.
						if(!(botonItem.getData("boton") instanceof BotonMomento))
							setearToolItem(botonItem,(Paquete)mi.getData());
					}
				});
			}

			return menu;
		}

		return menu;
	}
	
	/**
	 * Construye el menú desplegable con los botones que no caben en la barra.
	 *
	 * @param botones Los ítem de la barra.
	 * @param barra La barra.
	 * @param coolItem El contenedor de la barra.
	 * @param numeroDeBotonesVisibles La cantidad de botones que se verán en la barra principal.
	 *
	 * @see #desplegarMenu(SelectionEvent)
	 */
	private void crearMenu(ToolItem[]botones,ToolBar barra,CoolItem coolItem,int numeroDeBotonesVisibles) 
	{
		// Items from numeroDeBotonesVisibles onward go to the menu; an item without an image
		// becomes a separator.
		this.menu = new Menu(marcoGrafico.barras);
		 for (int j = numeroDeBotonesVisibles; j < botones.length; ++j) {
			 ToolItem boton = botones[j];
			 Image imagen   = boton.getImage();
			 if (imagen == null) {
				 new MenuItem(menu, SWT.SEPARATOR);
			 }
			 else
			 {
				 if((boton.getStyle()&SWT.DROP_DOWN)!=0)
					 crearMenuDelDropDowm(marcoGrafico.pizarra,menu, boton );
				 else
				 {
					 MenuItem menuItem = new MenuItem(menu, SWT.NONE);
					 menuItem.setImage(imagen);
					 menuItem.setText(boton.getToolTipText());
					 menuItem.setEnabled(boton.isEnabled());
					 menuItem.addListener(SWT.Selection, e -> ((ComandoSobrePizarra) boton.getData()).ejecutar());
				 }
			 }
		 }
	}

	/**
	 * Despliega el menú.
	 *
	 * @param event El evento de selección generado por los componentes
	 * contenidos en la barra
	 *
	 * @see OrganizadorDeBarras#crearMenu(ToolItem[], ToolBar, CoolItem, int)
	 */
	private void desplegarMenu(SelectionEvent event) {
		Point punto = marcoGrafico.barras.toDisplay(new Point(event.x , event.y));
		menu.setLocation(punto.x, punto.y);
		menu.setVisible(true);
		Display display = marcoGrafico.barras.getDisplay();
		// Nested event loop: this method returns only after the menu is closed or disposed. The
		// field is then cleared so the next arrow click builds a fresh menu.
		while (menu != null && !menu.isDisposed() && menu.isVisible()) 
			if (!display.readAndDispatch()) display.sleep();
		if (menu != null) {
			menu.dispose();
			menu = null;
		}
	}

	@Override
	/**
	 * Interviene cuando se oprime el botón desplegable.
	 *
	 * @param event El evento de selección generado por los componentes
	 * contenidos en la barra
	 *
	 * @see OrganizadorDeBarras#crearMenu(ToolItem[], ToolBar, CoolItem, int)
	 * @see OrganizadorDeBarras#desplegarMenu(SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent event) {
		 // A second arrow click while a menu is open closes it instead of opening another. The
		 // casts below need this listener to be registered on CoolItems whose control is a
		 // ToolBar.
		 if (event.detail == SWT.ARROW) {
			 // Si ya hay un menú desplegado, lo cierra
			 if (menu != null) {
			 	menu.dispose();
			 	menu = null;
			 	return;
			 }

			 CoolItem coolItem = (CoolItem) event.widget;
			 ToolBar barra = (ToolBar) coolItem.getControl();
			 ToolItem[]botones = barra.getItems();
			 crearMenu(botones,barra,coolItem,definirNumeroDeBotonesVisibles(botones,barra,coolItem, event));
			 desplegarMenu(event);
		 }
	}
}
