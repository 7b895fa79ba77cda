/*
 * Shows a modal dialog where the user picks a PNG path and chooses between the current view and
 * the whole board, with a preview of the board's image framed by four draggable corner pins. The
 * constructor builds the widgets and then runs its own event loop until the shell is disposed, so
 * it returns only after the dialog closes. The caller then reads nombreDeArchivoConRuta and
 * esPantallaTotal(). dibujarPantallasoTotal repaints the pizarra's static buffer and copies it
 * onto the preview canvas, adding the frame when the current-view option was chosen. Each corner
 * holds an array of all four corners, so dragging one moves its neighbours and keeps the frame
 * rectangular.
 */
package com.gui.logica.componentes.exportadorDeImagen;

import com.gui.MarcoDeTrabajo;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class DialogoDeExportarImagen {
	/**
	 * Set on each mouse press over either radio button: true when the press was on
	 * botonPantallasoActual. It decides whether dibujarPantallasoTotal draws the frame.
	 */
	boolean ecogenciaDesdeLaOpcionActual = true;

	/**
	 * pantallasoTotal is assigned only when OK is pressed, so it stays false after Cancel or
	 * closing the window.
	 */
	public boolean esPantallaTotal() {return pantallasoTotal;}
	
	Pizarra pizarra;
	Canvas canvas;
	Esquina esquinaUno;
	Esquina esquinaDos;
	Esquina esquinaTres;
	Esquina esquinaCuatro;
	
	boolean pantallasoTotal;
	Button botonPantallasoActual;
	Button botonPantallasoTotal;
	
	
	/**
	 * Stays null unless OK was pressed; OK is enabled only after a path was chosen.
	 */
	String nombreDeArchivoConRuta;
	
	/**
	 * All four corners are registered as listeners on the same canvas, so every corner receives
	 * every press, move and release. Each one tests whether the pointer is within its own hit box.
	 */
	class Esquina extends MouseAdapter implements MouseMoveListener {
		int posX = 5;
		int posY = 5;
		int dxDeMov, dyDeMov;
		
		boolean escogido = false;
		/**
		 * Hit box is a 15x15 square with inclusive edges: with posX = 100, any x from 93 to 107
		 * hits.
		 */
		private boolean determinarEscogencia(int x, int y) {
			int dxy = 7;
			if (x >= posX-dxy && x <= posX+dxy &&
				y >= posY-dxy && y <= posY+dxy) return true;
			return false;
		}
		
		public boolean isEscogido() {
			return escogido;
		}
		public void setEscogido(boolean escogido) {
			this.escogido = escogido;
		}
		
		boolean moviendose;
		
		boolean presionado = false;
		public boolean isPresionado() {
			return presionado;
		}
		public void setPresionado(boolean presionado) {
			this.presionado = presionado;
		}
		
		@Override
		public void mouseDown(MouseEvent e) {
			// The grab offset is recorded on every press, so a dragged corner keeps its distance
			// to the pointer instead of jumping to it.
			this.dxDeMov = e.x - posX;
			this.dyDeMov = e.y - posY;
			
			// Each corner recomputes escogido on every press, while presionado becomes true on all
			// four.
			escogido = determinarEscogencia(e.x,e.y);
			setPresionado(true);
		}

		int offsetX;
		int offsetY;
		String ruta;
		
		public Esquina(int x, int y, String ruta, int offsetX, int offsetY) {
			this.posX = x;
			this.posY = y;
			this.ruta = ruta;
			this.offsetX = offsetX;
			this.offsetY = offsetY;
		}
		
		/**
		 * Shared order is top-left, top-right, bottom-right, bottom-left, as built in
		 * adicionarCanvas; the fixed indices in mouseMove depend on this order.
		 */
		Esquina[] esquina;

		/**
		 * Every corner runs this on release, so the icons return to their pinned images and the
		 * preview is redrawn once per corner.
		 */
		public void mouseUp(MouseEvent e) {
			setPresionado(false);
			moviendose = false;
			int i = 0;
			// Builds paths chinche0Clavado to chinche3Clavado from the array index.
			for (Esquina c : esquina) {
				c.ruta = "AIA_GaleriaGrafica_GUI/comandos/chinche"+i++ +"Clavado.png";
			}
			
			dibujarPantallasoTotal();
		}
				
		@Override
		public void mouseMove(MouseEvent e) {
			// Resets all icons to pinned on every move, even without a drag; the branch below then
			// sets the unpinned ones.
			int i = 0;
			for (Esquina c : esquina) {
				c.ruta = "AIA_GaleriaGrafica_GUI/comandos/chinche"+i++ +"Clavado.png";
			}
			
			if (isEscogido() && presionado) {
				int x = e.x-dxDeMov;
				int y = e.y-dyDeMov;
				
				moviendose = true;
				
				// Each axis is updated on its own, and negative coordinates are never taken. An
				// axis takes the new value only when it is more than 16 pixels from some other
				// corner on that axis.
				for (Esquina c : esquina) {
					if (c != this) {
						posX = Math.abs(c.posX-x) > 16 && x >= 0 ? x : posX;
						posY = Math.abs(c.posY-y) > 16 && y >= 0 ? y : posY;						
					}
				}
				// Neighbours share one coordinate with the dragged corner. Dragging esquina[0] to
				// (50,40) sets esquina[1].posY = 40 and esquina[3].posX = 50, while the opposite
				// corner esquina[2] stays put. The three affected pins show unpinned icons.
				if (this==esquina[0]) {
					esquina[0].ruta = "AIA_GaleriaGrafica_GUI/comandos/chinche0Desclavado.png";
					esquina[1].ruta = "AIA_GaleriaGrafica_GUI/comandos/chinche1Desclavado.png";
					esquina[3].ruta = "AIA_GaleriaGrafica_GUI/comandos/chinche3Desclavado.png";
					esquina[1].posY = this.posY;
					esquina[3].posX = this.posX;
				}
				if (this==esquina[1]) {
					esquina[0].ruta = "AIA_GaleriaGrafica_GUI/comandos/chinche0Desclavado.png";
					esquina[1].ruta = "AIA_GaleriaGrafica_GUI/comandos/chinche1Desclavado.png";
					esquina[2].ruta = "AIA_GaleriaGrafica_GUI/comandos/chinche2Desclavado.png";
					esquina[0].posY = this.posY;
					esquina[2].posX = this.posX;
				}
				if (this==esquina[2]) {
					esquina[1].ruta = "AIA_GaleriaGrafica_GUI/comandos/chinche1Desclavado.png";
					esquina[2].ruta = "AIA_GaleriaGrafica_GUI/comandos/chinche2Desclavado.png";
					esquina[3].ruta = "AIA_GaleriaGrafica_GUI/comandos/chinche3Desclavado.png";
					esquina[1].posX = this.posX;
					esquina[3].posY = this.posY;
				}
				if (this==esquina[3]) {
					esquina[0].ruta = "AIA_GaleriaGrafica_GUI/comandos/chinche0Desclavado.png";
					esquina[2].ruta = "AIA_GaleriaGrafica_GUI/comandos/chinche2Desclavado.png";
					esquina[3].ruta = "AIA_GaleriaGrafica_GUI/comandos/chinche3Desclavado.png";
					esquina[0].posX = this.posX;
					esquina[2].posY = this.posY;
				}
				
				dibujarPantallasoTotal();
			}
		}
		
		/**
		 * The ring uses the foreground colour set by pintarCuadro. The icon comes from the shared
		 * album by ruta, and offsetX/offsetY place it outside the frame corner.
		 */
		public void pintarEsquina(GC pintor) {
			if (moviendose) pintor.drawOval(posX-6, posY-6, 12, 12);
			
			Image imagen = MarcoDeTrabajo.albumDeGUI.getImagen(ruta);
			pintor.drawImage(imagen, posX+offsetX, posY+offsetY);
		}
	}
	
	/**
	 * A localized label equal to "OK" is padded with spaces to widen the button; other labels are
	 * used as given.
	 */
	private static Button crearBotonOK(Composite c, int posicion, boolean habilitado) {
		final Button OK = new Button(c, SWT.PUSH);
		String ok = MarcoDeTrabajo.etiquetas.getString("Aceptar"); 
		OK.setText(ok.equalsIgnoreCase("OK") ? "   Ok   " : ok);
		GridData data = new GridData();
		data.horizontalAlignment = posicion;
		data.grabExcessHorizontalSpace = true;
		OK.setLayoutData(data);
		OK.setEnabled(habilitado);
		return OK;
	}
	
	/**
	 * The button is always left-aligned; neither posicion nor habilitado is read here.
	 */
	private static Button crearBotonCancel(Composite c, int posicion, boolean habilitado) {
		final Button Cancel = new Button(c, SWT.PUSH);
		Cancel.setText(MarcoDeTrabajo.etiquetas.getString("Cancelar"));
		GridData data = new GridData();
		data.horizontalAlignment = SWT.LEFT;
		data.grabExcessHorizontalSpace = true;
		Cancel.setLayoutData(data);
		return Cancel;
	}

	public DialogoDeExportarImagen(Shell shellExterno, Pizarra pizarra) {
		this.pizarra = pizarra;
		// Application-modal child of shellExterno.
		Shell shell = new Shell(shellExterno,SWT.APPLICATION_MODAL|SWT.DIALOG_TRIM);
		shell.setText(MarcoDeTrabajo.etiquetas.getString("ExportarImagen"));
		shell.setLayout(new GridLayout(3, false));

		Label workspace = new Label(shell, SWT.NONE);
		workspace.setText("Workspace:");

		final Text ruta = new Text(shell, SWT.FLAT);
		// The field is read-only, so its text comes only from the file dialog.
		ruta.setEditable(false);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		ruta.setLayoutData(data);

		final Button boton = new Button(shell, SWT.PUSH);
		boton.setText("Browser...");
	
		Group ubicacion = new Group(shell, SWT.FLAT);
		ubicacion.setLayout(new GridLayout(2,false));
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 3;
		ubicacion.setLayoutData(data);
		ubicacion.setText(MarcoDeTrabajo.etiquetas.getString("Pantallazo"));
	
		botonPantallasoActual = new Button(ubicacion, SWT.RADIO);
		botonPantallasoActual.setText(MarcoDeTrabajo.etiquetas.getString("Actual"));
		botonPantallasoActual.setSelection(true);
		
		botonPantallasoTotal = new Button(ubicacion, SWT.RADIO);
		botonPantallasoTotal.setText(MarcoDeTrabajo.etiquetas.getString("Total"));

		// Uses mouseDown rather than selection so the preview is redrawn at once, with or without
		// the frame, according to which radio button was pressed.
		MouseListener ml = new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				ecogenciaDesdeLaOpcionActual = e.getSource()==botonPantallasoActual;
				dibujarPantallasoTotal();
			}
		};
		botonPantallasoActual.addMouseListener(ml);
		botonPantallasoTotal.addMouseListener(ml);

		adicionarCanvas(shell);
		
		Composite c = new Composite(shell, SWT.NONE);
		c.setLayout(new GridLayout(2,true));
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 3;
		c.setLayoutData(data);

		// OK waits for a path.
		final Button OK = crearBotonOK(c, SWT.RIGHT, false);
		final Button Cancel = crearBotonCancel(c, SWT.LEFT, true);
		
		// Shared by OK and Cancel: only OK stores the path and the option. Either button closes
		// the shell, which ends the loop at the end of the constructor.
		Listener listener = new Listener() {
			public void handleEvent(Event e) {
				if (e.widget==OK) { 
					nombreDeArchivoConRuta = ruta.getText(); 
					pantallasoTotal = botonPantallasoTotal.getSelection();
				}
				shell.close();
			}
		};
		OK.addListener(SWT.Selection, listener);
		Cancel.addListener(SWT.Selection, listener);
		
		// Save dialog filtered to *.png. A cancelled dialog returns null and leaves the path and
		// OK's state unchanged.
		boton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				FileDialog dialogo = new FileDialog(shell, SWT.SAVE);
				String[] extensionesParaElFiltro = new String[] {"*.png"};
				dialogo.setFilterExtensions(extensionesParaElFiltro);
			  	String archivoEnrutado = dialogo.open();
			  	if (archivoEnrutado != null) {
			  		ruta.setText(archivoEnrutado);
			  		OK.setEnabled(true);
			  	}
			}
		});

		shell.setSize(700, 500);
		shell.open();
		// Local event loop that keeps the constructor blocked until the dialog is disposed.
		while (!shell.isDisposed()) {
			if (!shell.getParent().getDisplay().readAndDispatch())
				shell.getParent().getDisplay().sleep();
		}
	}

	/**
	 * Draws the pins in light gray, then the four edges in light blue. The GC's previous
	 * foreground is restored and each temporary Color is disposed after use.
	 */
	void pintarCuadro(GC pintor) {			
		Color cfa = pintor.getForeground();
		Color color = new Color(null,230,230,230);
		pintor.setForeground(color);

		esquinaUno.pintarEsquina(pintor);
		esquinaDos.pintarEsquina(pintor);
		esquinaTres.pintarEsquina(pintor);
		esquinaCuatro.pintarEsquina(pintor);

		pintor.setForeground(cfa);
		color.dispose();
		
		cfa = pintor.getForeground();
		color = new Color(null,177,226,255);
		pintor.setForeground(color);
		
		pintor.drawLine(esquinaUno.posX, esquinaUno.posY, esquinaDos.posX, esquinaDos.posY);
		pintor.drawLine(esquinaUno.posX, esquinaUno.posY, esquinaCuatro.posX, esquinaCuatro.posY);
		pintor.drawLine(esquinaDos.posX, esquinaDos.posY, esquinaTres.posX, esquinaTres.posY);
		pintor.drawLine(esquinaTres.posX, esquinaTres.posY, esquinaCuatro.posX, esquinaCuatro.posY);
		
		pintor.setForeground(cfa);
		color.dispose();
	}
	
	/**
	 * Regenerates the shared Pizarra.buffer with all four flags false, then copies a region the
	 * size of the pizarra's canvas at 1:1 onto the preview. The temporary GC on the preview canvas
	 * is disposed at the end.
	 */
	void dibujarPantallasoTotal() {
		Point tamaño = pizarra.canvas.getSize();
		pizarra.pintarEnElBuffer(false, false, false, false);
		GC pintor = new GC(canvas);
		pintor.drawImage(Pizarra.buffer, 0,0, tamaño.x,tamaño.y, 0,0, tamaño.x,tamaño.y);
		if (ecogenciaDesdeLaOpcionActual) pintarCuadro(pintor);
		pintor.dispose();
	}
	
	/**
	 * Builds the scrollable preview and places the four corners at the pizarra's origin and at
	 * origin plus size.
	 */
	private void adicionarCanvas(Shell shell) {
		final Group vista = new Group(shell,SWT.FLAT);
		vista.setText(MarcoDeTrabajo.etiquetas.getString("Vista"));
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 4;
		vista.setLayoutData(gridData);
		vista.setLayout(new GridLayout());

		ScrolledComposite sc = new ScrolledComposite(vista, SWT.H_SCROLL | SWT.V_SCROLL);
		
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessHorizontalSpace = true;
		sc.setLayoutData(gridData);

		canvas = new Canvas(sc,SWT.DOUBLE_BUFFERED|SWT.BORDER);
		
		// The preview matches the pizarra canvas size, so the ScrolledComposite shows scrollbars
		// when it is larger than the group.
		canvas.setSize(pizarra.canvas.getSize());
		canvas.setLayout(new FillLayout());
		sc.setContent(canvas);
		
		esquinaUno = new Esquina(pizarra.getOrigen().x, pizarra.getOrigen().y, "AIA_GaleriaGrafica_GUI/comandos/chinche0Clavado.png", -8,-8);
		esquinaDos = new Esquina(pizarra.getOrigen().x +pizarra.getTamaño().x, pizarra.getOrigen().y, "AIA_GaleriaGrafica_GUI/comandos/chinche1Clavado.png", 0,-8);
		esquinaTres = new Esquina(pizarra.getOrigen().x +pizarra.getTamaño().x, pizarra.getOrigen().y + pizarra.getTamaño().y, "AIA_GaleriaGrafica_GUI/comandos/chinche2Clavado.png",0,0);
		esquinaCuatro = new Esquina(pizarra.getOrigen().x, pizarra.getOrigen().y + pizarra.getTamaño().y, "AIA_GaleriaGrafica_GUI/comandos/chinche3Clavado.png",-8,0);
				
		canvas.addMouseListener(esquinaUno);
		canvas.addMouseMoveListener(esquinaUno);
		canvas.addMouseListener(esquinaDos);
		canvas.addMouseMoveListener(esquinaDos);
		canvas.addMouseListener(esquinaTres);
		canvas.addMouseMoveListener(esquinaTres);
		canvas.addMouseListener(esquinaCuatro);
		canvas.addMouseMoveListener(esquinaCuatro);

		// Each corner gets its own array with the same order.
		esquinaUno.esquina = new Esquina[] {esquinaUno,esquinaDos,esquinaTres,esquinaCuatro};
		esquinaDos.esquina = new Esquina[] {esquinaUno,esquinaDos,esquinaTres,esquinaCuatro};
		esquinaTres.esquina = new Esquina[] {esquinaUno,esquinaDos,esquinaTres,esquinaCuatro};
		esquinaCuatro.esquina = new Esquina[] {esquinaUno,esquinaDos,esquinaTres,esquinaCuatro};
		
		// First draw before the paint listener exists. Later system repaints use the listener,
		// which reads the radio button's selection instead of ecogenciaDesdeLaOpcionActual.
		dibujarPantallasoTotal();
		
		// Repaints copy the existing buffer without regenerating it.
		canvas.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				Point tamaño = pizarra.canvas.getSize();
				e.gc.drawImage(Pizarra.buffer, 0,0, tamaño.x,tamaño.y, 0,0, tamaño.x,tamaño.y);
				if (botonPantallasoActual.getSelection()) pintarCuadro(e.gc);
			}
		});
		
	}
}
