/*
 * A floating feature bar drawn on a pizarra canvas. It holds a pin button plus feature buttons
 * added through crearBotonDeCaracteristica, and draws them inside a rounded outline with a small
 * pointer tail. Each dibujar call rebuilds the outline through armarBarra, which first resizes the
 * bar from the button counts and then lays the buttons out, so a move or a new button shows up on
 * the next paint. Mouse events reach the buttons only while the bar is visible or pinned, and the
 * pin button's pressed state drives permaneceVisible. A small grip on the left edge turns the
 * cursor into a hand and lets the bar be dragged, using the object stored under the canvas data
 * key "pizarra" for repaints, the cursor and the grid.
 */
package com.gui.logica.componentes.barraEmergente;

import com.apariencia.LandF;
import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.api.IBarraDeCaracteristica;
import com.gui.logica.componentes.Boton;
import com.patrones.gof.comando.IComando;

import fGrafico.ICursorable;
import fGrafico.IGrillable;
import fGrafico.IPizarra;
import fGrafico.IPresentable;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;

public class BarraEmergente extends AGrafo implements IBarraDeCaracteristica {

	static final long serialVersionUID = 1705197203;
	private int posicion;
	/**
	 * Mirrors the pin button's pressed state after every mouse down, up and drag; while true the
	 * bar stays shown and its buttons keep receiving events even when it is not hovered.
	 */
	private boolean permaneceVisible;
	/**
	 * Last cursor pushed to the canvas, either SWT.CURSOR_ARROW or SWT.CURSOR_HAND; dibujar also
	 * reads it to decide whether to paint the grip.
	 */
	int tipoDeCursor = SWT.CURSOR_ARROW;
	/**
	 * The bar's own buttons; the constructor puts the pin at index 0, and the mouse handlers read
	 * index 0 as the pin without checking the size.
	 */
	private List<Boton> botonesDeBarra;
	/**
	 * Feature buttons in creation order, which is also their layout order along the bar.
	 */
	private List<BotonDeCaracteristica> botones = new ArrayList<BotonDeCaracteristica>();

	public BarraEmergente (int posicion) {
		this.ancho = 22;
		this.alto = 22;
		this.posicion = posicion;
		botonesDeBarra = new ArrayList<Boton>();

		String ruta = "AIA_GaleriaGrafica_GUI/comandos/chincheDesclavado.png";
		botonesDeBarra.add(new Boton(ruta, MarcoDeTrabajo.albumDeGUI.getImagen(ruta), "", Boton.PRESION));

		// Starts hidden; mouseMove decides later when to show it.
		this.visible = false;
		this.posicionX = 100000;
	}

	/**
	 * Sizes the bar from its contents: 20 pixels per feature button, plus 10 per bar button, plus
	 * 2 along the main axis, and 22 across it. With three feature buttons and the pin, a
	 * horizontal bar is 20*3 + 1*10 + 2 = 72 wide and 22 high.
	 */
	private void calcularNuevaDimension() {
		if (botones != null) {
			alto = 20;
			ancho = 20;
			if (posicion == IBarraDeCaracteristica.HORIZONTAL) {
				// CHINCHE
				alto = 22;
				ancho = ancho * botones.size() + botonesDeBarra.size()*10 + 2;
			} else {
				ancho = 22;
				alto = alto * botones.size() + botonesDeBarra.size()*10 + 2;
			}
		}
	}
	/**
	 * Lays out the bar buttons first at a 10-pixel step, then the feature buttons at an 18-pixel
	 * step, all offset 4 along the main axis and 3 across it. For a horizontal bar at posicionX
	 * 100 with one pin, the pin sits at x 104 and the feature buttons at 114, 132 and 150. Any
	 * other posicion leaves the button positions unchanged.
	 */
	private void ubicarBotones() {
		switch (posicion) {
		case IBarraDeCaracteristica.HORIZONTAL:
			for (int i = 0; i < botonesDeBarra.size(); i++) {
				botonesDeBarra.get(i).setPosicionX(posicionX + i*10 + 4);
				botonesDeBarra.get(i).setPosicionY(posicionY + 3);
			}
			for (int i = 0; i < botones.size(); i++) {
				botones.get(i).setPosicionX(posicionX + botonesDeBarra.size()*10 + i*18 + 4);
				botones.get(i).setPosicionY(posicionY + 3);
			}
			break;
		case IBarraDeCaracteristica.VERTICAL:
			for (int i = 0; i < botonesDeBarra.size(); i++) {
				botonesDeBarra.get(i).setPosicionX(posicionX + 3);
				botonesDeBarra.get(i).setPosicionY(posicionY + i*10 + 4);
			}
			for (int i = 0; i < botones.size(); i++) {
				botones.get(i).setPosicionX(posicionX + 3);
				botones.get(i).setPosicionY(posicionY + botonesDeBarra.size()*10 + i*18 + 4);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns 15 (x, y) points for fillPolygon and drawPolygon, with corners cut by r1 = 4 and r2
	 * = 1 plus a pointer tail. Sizing must run before the points use ancho and alto, and button
	 * layout must run after, so both follow the current posicionX and posicionY. For a posicion
	 * that matches neither constant, every point stays 0.
	 */
	private int[] armarBarra() {
		int[] contorno = new int[30];
		int r1 = 4;
		int r2 = 1;
		calcularNuevaDimension();

		int[] c = contorno;

		if (posicion == IBarraDeCaracteristica.HORIZONTAL) {
			c[0] = posicionX;            c[1] = posicionY + r1;
			c[2] = posicionX + r2;       c[3] = posicionY + r2;
			c[4] = posicionX + r1;       c[5] = posicionY;
			c[6] = posicionX + ancho - r1;     c[7] = posicionY;
			c[8] = posicionX + ancho - r2;     c[9] = posicionY + r2;
			c[10] = posicionX + ancho;         c[11] = posicionY + r1;
			c[12] = posicionX + ancho;         c[13] = posicionY + alto - r1;
			c[14] = posicionX + ancho - r2;    c[15] = posicionY + alto - r2;
			c[16] = posicionX + ancho - r1;    c[17] = posicionY + alto;
			// Tail on the bottom edge: with ancho 72 it runs from x+24 back to x+12 and dips 72/9
			// = 8 pixels below the bar.
			c[18] = posicionX + ancho/3;             c[19] = posicionY + alto;
			c[20] = posicionX + ancho/3 - ancho/6;   c[21] = posicionY + alto + ancho/9;
			c[22] = posicionX + ancho/3 - ancho/6;   c[23] = posicionY + alto;
			c[24] = posicionX + r1;            c[25] = posicionY + alto;
			c[26] = posicionX + r2;            c[27] = posicionY + alto - r2;
			c[28] = posicionX;           c[29] = posicionY + alto - r1;

		} else if (posicion == IBarraDeCaracteristica.VERTICAL) {
			c[0] = posicionX;          c[1] = posicionY + r1;
			c[2] = posicionX + r2;     c[3] = posicionY + r2;
			c[4] = posicionX + r1;     c[5] = posicionY;
			c[6] = posicionX + ancho - r1;   c[7] = posicionY;
			c[8] = posicionX + ancho - r2;   c[9] = posicionY + r2;
			c[10] = posicionX + ancho;       c[11] = posicionY + r1;
			c[12] = posicionX + ancho;       c[13] = posicionY + alto - r1;
			c[14] = posicionX + ancho - r2;  c[15] = posicionY + alto - r2;
			c[16] = posicionX + ancho - r1;  c[17] = posicionY + alto;
			c[18] = posicionX + r1;          c[19] = posicionY + alto;
			c[20] = posicionX + r2;          c[21] = posicionY + alto - r2;
			c[22] = posicionX;         c[23] = posicionY + alto - r1;
			// Tail on the left edge at a third of the height, reaching 6 pixels left and 12 up
			// before closing back to the start point.
			c[24] = posicionX;         c[25] = posicionY + alto/3;
			c[26] = posicionX - 6;           c[27] = posicionY + alto/3 - 12;
			c[28] = posicionX;               c[29] = posicionY + alto/3 - 12;
		}

		ubicarBotones();

		return contorno;
	}

	@Override
	public void dibujar(GC pintor, IPizarra pizarra, boolean aColor,
			Object token) {

		//Guarda los originales.
		Color cfa = pintor.getForeground();
		Color cba = pintor.getBackground();

		// Built on each paint, so the size and the button positions are recomputed every time the
		// bar is drawn.
		int[] barra = armarBarra();

		// Cambiar el color de fondo
		Color cb = 	new Color(null,
				LandF.COLOR_DE_FONDO_CLARO.r,
				LandF.COLOR_DE_FONDO_CLARO.g,
				LandF.COLOR_DE_FONDO_CLARO.b);
		pintor.setBackground(cb);

		// Cambiar el color de borde
		Color cf = new Color(null,
				LandF.COLOR_DE_LINEA.r,
				LandF.COLOR_DE_LINEA.g,
				LandF.COLOR_DE_LINEA.b);
		pintor.setForeground(cf);

		pintor.fillPolygon(barra);
		pintor.drawPolygon(barra);

		// The pen colours are restored and the Colors created here are disposed before the buttons
		// draw, so the buttons start from the caller's colours and paint over the bar's fill.
		pintor.setForeground(cfa);
		cf.dispose();

		pintor.setBackground(cba);
		cb.dispose();

		// Dibujar los botones si hay...
		// Botones de la Barra
		for (int i = 0; i < botonesDeBarra.size(); i++) {
			botonesDeBarra.get(i).dibujar(pintor, pizarra, aColor, token);
		}

		for (int i = 0; i < botones.size(); i++) {
			botones.get(i).dibujar(pintor, pizarra, aColor, token);
		}

		// Zona de agarre (es fija al tipo de barra)
		if (tipoDeCursor == SWT.CURSOR_HAND) {
			cba = pintor.getBackground();

			// Cambiar el color de fondo
			Color color = 	new Color(null,
					LandF.COLOR_DE_FONDO_CLARO.r - 20,
					LandF.COLOR_DE_FONDO_CLARO.g - 20,
					LandF.COLOR_DE_FONDO_CLARO.b - 20);
			pintor.setBackground(color);
			pintor.fillRoundRectangle(posicionX + 3, posicionY + 12, 8, 8, 2, 2);
			pintor.setBackground(cba);
			color.dispose();
		}

	}

	/**
	 * A bar never reports being contained by another graph.
	 */
	public boolean determinarContenencia(AGrafo grafoContenedor) {
		return false;
	}

	public void mouseDoubleClick(MouseEvent e) {
	}

	@Override
	public void mouseDown(MouseEvent e) {
		super.mouseDown(e);

		// Hidden, unpinned bars do not pass clicks on to their buttons.
		if (isVisible() || isPermaneceVisible()) {
			// Si hay botones hace override del de AGrafo
			if (this.botones != null) {
				for (int i = 0; i < botones.size(); i++) {
					botones.get(i).mouseDown(e);
				}
			}

			// Boton de la Barra de Caracteristicas
			if (this.botonesDeBarra != null) {
				for (int i = 0; i < botonesDeBarra.size(); i++) {
					botonesDeBarra.get(i).mouseDown(e);
				}
				// The pin's pressed state after the click becomes the pin flag, and its image
				// switches between the pinned and unpinned pictures.
				permaneceVisible = botonesDeBarra.get(0).isPresionado();
				String ruta = "AIA_GaleriaGrafica_GUI/" +
						(botonesDeBarra.get(0).isPresionado()?"comandos/chincheClavado.png":"comandos/chincheDesclavado.png");

				botonesDeBarra.get(0).recargueDeImagen(ruta, MarcoDeTrabajo.albumDeGUI.getImagen(ruta));
			}
		}

		// trabajando stays true from a press on the bar until mouseUp clears it.
		trabajando = isEscogido(); 
	}

	@Override
	public void mouseUp(MouseEvent e) {
		super.mouseUp(e);
		if (isVisible() || isPermaneceVisible()) {
			// Si hay botones hace override del de AGrafo
			if (this.botones != null) {
				for (int i = 0; i < botones.size(); i++) {
					botones.get(i).mouseUp(e);
				}
			}

			// Boton de la Barra de Caracteristicas
			if (this.botonesDeBarra != null) {
				for (int i = 0; i < botonesDeBarra.size(); i++) {
					botonesDeBarra.get(i).mouseUp(e);
				}
				// Re-reads the pin state, then repaints through the object under the canvas data
				// key "pizarra", which must implement IPresentable.
				permaneceVisible = botonesDeBarra.get(0).isPresionado();

				((IPresentable)((Canvas)e.getSource()).getData("pizarra")).presentar();
			}
		}

		// On release outside the drag zone, the cursor goes back to the arrow.
		if (tipoDeCursor == SWT.CURSOR_HAND && !estaSobreZonaDeArrastre(e)) {
			tipoDeCursor = SWT.CURSOR_ARROW;
			((ICursorable)((Canvas)e.getSource()).getData("pizarra")).setCursor(new Cursor(Display.getCurrent(), tipoDeCursor));
		}

		// Ends the working state set in mouseDown or during a grip drag.
		trabajando = false;
	}

	/**
	 * The grip zone is x in (posicionX+3, posicionX+10] and y in [posicionY+12, posicionY+alto-2).
	 * For a horizontal bar with alto 22 that is 7 by 8 pixels over the grip drawn in dibujar.
	 */
	private boolean estaSobreZonaDeArrastre(MouseEvent e) {
		if (e.x > posicionX + 3 && e.x <= posicionX + 10 &&
				e.y >= posicionY + 12 && e.y < posicionY + alto - 2)
			return true;
		else
			return false;
	}

	//********************************************
	//**   CURSOR FIJO PARA ZONA DE ARRASTRADO  **
	//********************************************	
	private void cambiarCursor(MouseEvent e) {
		//Evita que se cambie de cursor si estoy presionando
		if (isPresionado() && tipoDeCursor == SWT.CURSOR_HAND)
			return;
		else {
			// This local shadows the field. The field and the canvas cursor change only when the
			// value differs. While pressed with the hand cursor, the method returns early so a fast
			// drag keeps its cursor.
			int tipoDeCursor = SWT.CURSOR_ARROW;
			if (estaSobreZonaDeArrastre(e))
				tipoDeCursor = SWT.CURSOR_HAND;

			if (this.tipoDeCursor != tipoDeCursor) {
				this.tipoDeCursor = tipoDeCursor;
				((ICursorable)((Canvas)e.getSource()).getData("pizarra")).setCursor(new Cursor(Display.getCurrent(),  tipoDeCursor));
			}
		}
	}

	@Override
	public void mouseMove(MouseEvent e) {

		// Antes de hacer nada me fijo si hubo un cambio en sobrepasado
		boolean sobrepaso = determinarSobrepaso(e);
		// Only a change in hover state updates visibility: the bar shows when it is pressed,
		// chosen and hovered, or when it is pinned, and the pizarra is then repainted.
		if (sobrepasado != sobrepaso) {
			setSobrepasado(sobrepaso);
			setVisible(
					(isPresionado() && isEscogido() && isSobrepasado())
					|| permaneceVisible);
			((IPresentable)((Canvas)e.getSource()).getData("pizarra")).presentar();
		}

		// A hidden bar still updates the cursor while it is the hand, so the drag cursor gets
		// reset.
		if (isVisible() || permaneceVisible)
			cambiarCursor(e);
		else if (!isVisible() && tipoDeCursor == SWT.CURSOR_HAND)//si no esta visible pero el cursor anterior estaba sobre el, debo poner el cursor como no seleccionado
			cambiarCursor(e);

		// arrastrado is set from outside through setArrastrado; the new position subtracts the
		// grab offsets dxDeMovimiento and dyDeMovimiento and hands the pizarra's grid to mover.
		if (arrastrado) {
			mover(e.x - dxDeMovimiento, e.y - dyDeMovimiento,
					((IGrillable)((Canvas)e.getSource()).getData("pizarra")).
					getGrilla());
			permaneceVisible = botonesDeBarra.get(0).isPresionado();
			((IPresentable)((Canvas)e.getSource()).getData("pizarra")).presentar();
		}

		//si estoy sobre la zona de arrastrado y muevo, arrastro
		if ((isEscogido() || isContenido()) && presionado) {
			if (tipoDeCursor == SWT.CURSOR_HAND) {
				trabajando = true;
				mover(e.x - dxDeMovimiento, e.y - dyDeMovimiento,
						((IGrillable)((Canvas)e.getSource()).getData("pizarra")).
						getGrilla());
			}
			permaneceVisible = botonesDeBarra.get(0).isPresionado();
			((IPresentable)((Canvas)e.getSource()).getData("pizarra")).presentar();
		}

		// Buttons update their own hover state only while the bar is shown or pinned.
		if (isVisible() || isPermaneceVisible()) {
			if (this.botones != null) {
				for (int i = 0; i < botones.size(); i++) {
					botones.get(i).mouseMove(e);
				}
			}
			if (this.botonesDeBarra != null) {
				for (int i = 0; i < botonesDeBarra.size(); i++) {
					botonesDeBarra.get(i).mouseMove(e);
				}
			}
		}

	}

	/**
	 * Hit test on the bounding box with edges included; the pointer tail outside the box does not
	 * count.
	 */
	@Override
	public boolean determinarEscogencia(MouseEvent e) {
		// mouse presionado en alguna parte de la barra
		if (e.x >= posicionX && e.x <= posicionX + ancho   &&
				e.y >= posicionY && e.y <= posicionY + alto) {
			return true;
		} else {
			return false;
		}
	}

	public void redimensionar(Dimension dimension) {

	}

	@Override
	public boolean isPermaneceVisible() {
		return permaneceVisible;
	}

	public boolean isArrastrado() {
		return arrastrado;
	}

	@Override
	public void setArrastrado(boolean arrastrado) {
		this.arrastrado = arrastrado;
	}

	public void arrastrar(int x, int y, IPizarra pizarra) {

	}

	@Override
	public String getNombre() {
		return null;
	}

	public void setNombre(String nombre) {

	}

	public void presentarMenu(Object nodo, Menu menu,
			MouseEvent e) {
	}

	public void presentarDialogo(IPizarra pizarra, Object nodoOarco, int opciones) {

	}

	@Override
	public List getBotones() {
		// Returns the live list, so a caller's changes affect layout, painting and event
		// forwarding.
		return botones;
	}

	@Override
	public void crearBotonDeCaracteristica(String nombreConRuta, Image imagen, String tooltip, 
			int tipo, IComando comando) {
		// The new button is sized into the bar and placed at the next paint.
		botones.add(new BotonDeCaracteristica(nombreConRuta, imagen, tooltip, tipo, comando));
	}
}
