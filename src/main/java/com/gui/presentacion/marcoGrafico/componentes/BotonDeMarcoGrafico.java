/*
 * Toggle button that swaps the toolbars of one graphic frame (marcoGraficoThis) for those built by
 * another frame. Each selection first disposes the frame's four bars and their CoolItems. When
 * checked, the other frame builds its toolbars into this one; when unchecked, this frame rebuilds
 * its own. The other frame is then remembered in the field and the board is redrawn.
 */
package com.gui.presentacion.marcoGrafico.componentes;

import com.gui.presentacion.marcoGrafico.MarcoGrafico;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.CoolItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class BotonDeMarcoGrafico {
	public ToolItem botonItem;
	MarcoGrafico marcoGrafico;

	public BotonDeMarcoGrafico(ToolBar barra, MarcoGrafico marcoGraficoThis,
			MarcoGrafico marcoGrafico, String nombre, Image imagen,
			String tooltip) {
		botonItem = new ToolItem(barra, SWT.FLAT | SWT.CHECK);
		botonItem.setImage(imagen);
		botonItem.setText(nombre);
		botonItem.setDisabledImage(imagen);
		botonItem.setToolTipText(tooltip);
		botonItem.addSelectionListener(new SelectionAdapter() {
			private void liberarBarrasAnteriores() {
				// Each bar is skipped if it is null or already disposed. Its CoolItem, kept under
				// "coolitem", is disposed before the bar, and layout then closes the gaps.
				if (marcoGraficoThis.barraDeArtefactos != null
						&& !marcoGraficoThis.barraDeArtefactos.isDisposed()) {
					((CoolItem) marcoGraficoThis.barraDeArtefactos.getData("coolitem")).dispose();
					marcoGraficoThis.barraDeArtefactos.dispose();
				}
				if (marcoGraficoThis.barraDeComandoDeDibujo != null
						&& !marcoGraficoThis.barraDeComandoDeDibujo.isDisposed()) {
					((CoolItem) marcoGraficoThis.barraDeComandoDeDibujo.getData("coolitem")).dispose();
					marcoGraficoThis.barraDeComandoDeDibujo.dispose();
				}
				if (marcoGraficoThis.barraDeComandoDeEdicion != null
						&& !marcoGraficoThis.barraDeComandoDeEdicion.isDisposed()) {
					((CoolItem) marcoGraficoThis.barraDeComandoDeEdicion.getData("coolitem")).dispose();
					marcoGraficoThis.barraDeComandoDeEdicion.dispose();
				}
				if (marcoGraficoThis.barraGeneral != null
						&& !marcoGraficoThis.barraGeneral.isDisposed()) {
					((CoolItem) marcoGraficoThis.barraGeneral.getData("coolitem")).dispose();
					marcoGraficoThis.barraGeneral.dispose();
				}
				marcoGraficoThis.barras.layout();
			}

			private void cargarBarrasOriginales(
				MarcoGrafico marcoGrafico,
				MarcoGrafico marcoGraficoActual) {
					// Here marcoGrafico is the parameter, which receives marcoGraficoThis. On
					// uncheck the frame rebuilds its own bars when the frame recorded at the last
					// selection has the same class name as the other frame.
					String anterior = BotonDeMarcoGrafico.this.marcoGrafico.getClass().getName();
					String actual = marcoGraficoActual.getClass().getName();
					if (BotonDeMarcoGrafico.this.marcoGrafico != null
						&& anterior.equals(actual)) {
							marcoGraficoThis.construirBarraDeHerramientas(marcoGrafico);
					}
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				liberarBarrasAnteriores();

				if (botonItem.getSelection())
					marcoGrafico.construirBarraDeHerramientas(marcoGraficoThis);
				else
					cargarBarrasOriginales(marcoGraficoThis, marcoGrafico);
				// Set after the rebuild, so cargarBarrasOriginales compares against the frame from
				// the previous selection.
				BotonDeMarcoGrafico.this.marcoGrafico = marcoGrafico;
				marcoGraficoThis.pizarra.presentar();
			}
		});
		barra.addMouseListener(marcoGraficoThis.crearElRevisorDelBoton(
			botonItem,
			barra));
	}
}
