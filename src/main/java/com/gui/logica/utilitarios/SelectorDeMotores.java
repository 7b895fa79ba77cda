package com.gui.logica.utilitarios;

import com.admin.Info;
import com.aia.MarcoIngenierilArtistico;
import com.aia.logica.plataforma.conectables.componente.AComponente;
import com.gui.logica.api.IMotor;
import com.gui.presentacion.marcoGrafico.MarcoGrafico;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Dropdown handler for a toolbar item that lets the user pick the active engine from the elements
 * whose info starts with "Motor de".
 */
public class SelectorDeMotores extends SelectionAdapter {

	private Menu menu = null; //menu de motores
	private boolean visible = false;

	private void crearMenu(final ToolItem item) {
		// The menu of the previous click is replaced, so it is released.
		if (menu != null)
			menu.dispose();
		menu = new Menu(item.getParent().getShell());
		// A menu closed by a click elsewhere is no longer open for the next arrow click.
		menu.addListener(SWT.Hide, e -> visible = false);
		//Cargar todos los motores que haya en admin y ponerlos en un menu emergente
		Iterator i = MarcoIngenierilArtistico.admin.getInfosDeElementosQueInicienCon("Motor de").iterator();
		while (i.hasNext()) {
            Info info = (Info) i.next();
            if (info != null) {
                //Ponemos un MenuItem para cada motor existente
                MenuItem menuItem = new MenuItem(menu, SWT.NONE);
                // The name is kept so the listener can look the engine up again in admin.
                menuItem.setData(info.nombre);
                menuItem.setText(info.nombre);
                Object motor = MarcoIngenierilArtistico.admin.getElemento(info.nombre);
                if (motor instanceof AComponente)
                    menuItem.setImage(((AComponente) motor).getLicencia().getImagen());
                menuItem.addSelectionListener(new SelectionAdapter() {

                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        setMenuVisible(false);
                        MenuItem mi = (MenuItem) e.widget;
                        // The chosen engine becomes the shared static engine of MarcoGrafico.
                        MarcoGrafico.motor = (IMotor) MarcoIngenierilArtistico.admin.getElemento((String) mi.getData());
                        item.setImage(mi.getImage());
                    }
                });
            }
        }
    }

    public void widgetSelected(SelectionEvent event) {
    	crearMenu((ToolItem)event.widget); //Cargar motores existentes
        // Only the dropdown arrow shows or hides the menu. A click on the button body only
        // rebuilds it.
        if (event.detail == SWT.ARROW) {
            //Caso de la flecha desplegable de un toolbar
          if (visible)
        	  setMenuVisible(false);
          else {
            //Aqui mostramos el menu segun la posicion del item pulsado
            ToolItem toolItem = ((ToolItem)event.widget);
            ToolBar toolBar = toolItem.getParent();
            Rectangle toolItemBounds =toolItem.getBounds();
            // Menu.setLocation takes display coordinates, so the item's toolbar-relative corner is
            // converted first. Adding the item height opens the menu just below the button.
            Point point = toolBar.toDisplay(new Point(toolItemBounds.x,toolItemBounds.y));
            menu.setLocation(point.x, point.y + toolItemBounds.height);
            setMenuVisible(true);
          }
        }
	}
	
	private void setMenuVisible(boolean visible) {
		menu.setVisible(visible);
		// Tracked here so the next arrow click hides an open menu instead of reopening it.
		this.visible = visible;
	}
	
}
