/*
 * A feature button that paints itself over a light rounded background and runs its IComando when
 * it is released after a press. Just before the command runs, it is pointed at the pizarra under
 * the canvas data key "pizarra", so one command can serve whichever canvas delivered the event.
 */
package com.gui.logica.componentes.barraEmergente;

import com.apariencia.LandF;
import com.gui.logica.componentes.Boton;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;
import com.patrones.gof.comando.IComando;

import fGrafico.IPizarra;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Canvas;

public class BotonDeCaracteristica extends Boton {
	static final long serialVersionUID = 1705197204;
	IComando comando;

	public BotonDeCaracteristica(String nombreConRuta, Image imagen, String tooltip, int tipo, IComando comando) {
		super(nombreConRuta, imagen, tooltip, tipo);
		this.comando = comando;
	}

	@Override
	public void dibujar(GC pintor, IPizarra pizarra, boolean aColor, Object token) {

		//Guarda los originales.
		Color cba = pintor.getBackground();
		// Modificar el FONDO
		Color colorUno = new Color(null,
				LandF.COLOR_DE_FONDO_CLARO.r,
				LandF.COLOR_DE_FONDO_CLARO.g, 
				LandF.COLOR_DE_FONDO_CLARO.b);
		pintor.setBackground(colorUno);
		// Layers go light fill, then the hover fill only when hovered but not pressed, then the
		// pressed fill, then the image at the top-left corner.
		pintor.fillRoundRectangle(posicionX, posicionY, ancho, alto, 4, 4);

		pintor.setBackground(cba);
		colorUno.dispose();

		cba = pintor.getBackground();
		if (isSobrepasado() && !isPresionado()) {
			pintor.setBackground(colorDos);
			pintor.fillRoundRectangle(posicionX, posicionY, ancho, alto, 4, 4);

			pintor.setBackground(colorTres);
		}
		if (isPresionado()) {
			pintor.setBackground(colorCuatro);
			pintor.fillRoundRectangle(posicionX, posicionY, ancho, alto, 4, 4);
		}

		pintor.setBackground(cba);
		if (imagen != null) {
			pintor.drawImage(imagen, posicionX, posicionY);

		}
	}

	@Override
	public void mouseUp(MouseEvent e) {
		// Superclase verifica el presionado
		boolean presionado = this.presionado;
		super.mouseUp(e);
		if (presionado) {
			// Asignar a comando PizarraReceptora...
			comando.setPizarraReceptora((Pizarra) 
					((Canvas)e.getSource()).getData("pizarra"));
			// Ejecutar comando
			comando.ejecutar();
		}
	}

	public IComando getComando() {
		return comando;
	}

	public void setComando(IComando comando) {
		this.comando = comando;
	}
}
