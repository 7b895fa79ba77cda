/*
 * Drop-down toolbar button over a set of packages, each with a command, image, tooltip, optional
 * rule and active flag. The item shows one package at a time, starting at itemDeInicio. The arrow
 * opens a menu of all packages, and choosing one applies its rule, runs its command and makes it
 * the item's face. A click on the body runs the shown command only when
 * teniendoEnCuentaEscucharElBoton is set.
 */
package com.gui.presentacion.marcoGrafico.componentes;

import com.componentes.central.Album;
import com.fGrafico.logica.patrones.comando.sobrePizarra.ComandoSobrePizarra;
import com.gui.presentacion.marcoGrafico.partes.Paquete;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class BotonMultiple  extends MouseAdapter {

	public ToolItem botonItem;
	boolean teniendoEnCuentaEscucharElBoton;
	public Pizarra pizarra;

	public BotonMultiple(Pizarra pizarra, final ToolBar barra,Paquete[] paquetes,
			int itemDeInicio,boolean teniendoEnCuentaEscucharElBoton) {
		this.pizarra=pizarra;
		botonItem = new ToolItem(barra, SWT.DROP_DOWN | 0x200000);
		// Read by OrganizadorDeBarras to rebuild this list when the item overflows the bar.
		botonItem.setData("paquetes",paquetes);
		setearToolItem(paquetes[itemDeInicio]);
		crearEscucha(crearMenu(paquetes),barra);
		this.teniendoEnCuentaEscucharElBoton=teniendoEnCuentaEscucharElBoton;
	}

	private void setearToolItem(Paquete paquete )
	{
		botonItem.setImage(Album.rastrearImagen(paquete.ruta));
		botonItem.setDisabledImage(Album.rastrearImagen(paquete.ruta));
		botonItem.setData(paquete.comando);
		botonItem.setToolTipText(paquete.tooltip);
	}

	private Menu crearMenu(Paquete[]paquetes)
	{
		// Built once from the packages given here. Only the enabled states are refreshed, from
		// activo, each time the arrow shows it.
		final Menu menu =new Menu(new Shell()); 
		for(Paquete paq_i:paquetes)
		{
			MenuItem menuItem=new MenuItem(menu,SWT.NONE);
			menuItem.setText(paq_i.tooltip);
			menuItem.setImage(Album.rastrearImagen(paq_i.ruta));
			menuItem.setData(paq_i);
			menuItem.setEnabled(paq_i.activo);
			menuItem.addListener(SWT.Selection,e->
			{
			    	menu.setVisible(false);
			    	MenuItem mi=(MenuItem)e.widget;
			    	Paquete paq=(Paquete)mi.getData();
			    	if(paq.regla!=null)
			    		paq.regla.darEstado(botonItem,e,paq.comando,pizarra);
			    	paq.comando.ejecutar();
			    	setearToolItem(paq);
			});
		}
		return menu;
	}


	private  void crearEscucha(Menu menu,ToolBar barra)
	{
		botonItem.addListener(SWT.Selection, event ->
		{
			if (event.detail == SWT.ARROW)
			{
			    Rectangle rect = botonItem.getBounds();
			    // The menu opens under the item's bottom-left corner: an item at x 40, y 0 and 22
			    // high gives bar point (40, 22), which is then converted to display coordinates.
			    Point pt = new Point(rect.x, rect.y + rect.height);
			    pt = barra.toDisplay(pt);
			    menu.setLocation(pt.x, pt.y);
			    menu.setVisible(true);
			    for(MenuItem mi:menu.getItems())
			        mi.setEnabled(((Paquete)mi.getData()).activo);
			    return;
			 }
			 else if(teniendoEnCuentaEscucharElBoton)
				 ((ComandoSobrePizarra)botonItem.getData()).ejecutar();
		});

	}
}
