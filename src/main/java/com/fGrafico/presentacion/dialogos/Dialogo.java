package com.fGrafico.presentacion.dialogos;

import com.apariencia.Color;
import com.componentes.central.Album;
import com.gui.MarcoDeTrabajo;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialogo modal con hojas en pestañas y los botones Aceptar y Cancelar. Las subclases llenan las
 * hojas; Aceptar pasa la informacion del dialogo a su dueño y Cancelar la descarta.
 */
public abstract class Dialogo {

	/** Estilo que se suma a los campos de texto, combos y tablas de los dialogos. */
	public static int OPCION = SWT.BORDER;

	public CTabFolder hojasDelDialgo;
	public Album albumDeGUI = Album.situarseEnElUltimoPadre(new String[] { "AIA", "GaleriaGrafica", "GUI" });
	/** Existe antes de que se llenen las hojas, para que estas lo habiliten. */
	public Button OK;
	private Shell shell;
	private Shell padre;
	private int estilo;

	public Dialogo() {
		this(null, SWT.NONE);
	}

	public Dialogo(Shell padre) {
		this(padre, SWT.NONE);
	}

	public Dialogo(Shell padre, int estilo) {
		this.padre = padre;
		this.estilo = estilo;
	}

	/** Crea las pestañas del dialogo dentro de hojasDelDialgo. */
	protected abstract void cargarHojasDelDialogo();

	/** Pasa lo escogido en el dialogo a su dueño; corre al aceptar. */
	protected abstract void extraerInformacion();

	/** Corre al cancelar o cerrar el dialogo sin aceptar. */
	protected abstract void cancelar();

	/**
	 * Abre el dialogo y espera a que se cierre. Quien lo abre suele darle un shell nuevo e
	 * invisible; entonces el dialogo pertenece a la ventana activa, para que quede sobre ella.
	 */
	public void mostrar() {
		Display display = padre != null ? padre.getDisplay() : Display.getCurrent();
		int estiloDelShell = SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL | SWT.RESIZE | estilo;
		Shell dueno = padre != null && padre.isVisible() ? padre : display.getActiveShell();
		shell = dueno != null ? new Shell(dueno, estiloDelShell) : new Shell(display, estiloDelShell);
		shell.setLayout(new GridLayout(1, false));

		hojasDelDialgo = new CTabFolder(shell, SWT.BORDER | SWT.FLAT);
		hojasDelDialgo.setLayoutData(new GridData(GridData.FILL_BOTH));

		Composite botones = new Composite(shell, SWT.NONE);
		botones.setLayout(new GridLayout(2, true));
		botones.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false));
		OK = new Button(botones, SWT.PUSH);
		OK.setText(MarcoDeTrabajo.etiquetas.getString("Aceptar"));
		OK.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Button cancel = new Button(botones, SWT.PUSH);
		cancel.setText(MarcoDeTrabajo.etiquetas.getString("Cancelar"));
		cancel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		final boolean[] aceptado = { false };
		OK.addListener(SWT.Selection, e -> {
			aceptado[0] = true;
			extraerInformacion();
			shell.close();
		});
		cancel.addListener(SWT.Selection, e -> shell.close());
		shell.addListener(SWT.Close, e -> {
			if (!aceptado[0]) {
				cancelar();
			}
		});
		shell.setDefaultButton(OK);

		cargarHojasDelDialogo();
		if (hojasDelDialgo.getItemCount() > 0) {
			hojasDelDialgo.setSelection(0);
		}

		shell.pack();
		centrar(display);
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	private void centrar(Display display) {
		Rectangle area = display.getPrimaryMonitor().getClientArea();
		Rectangle r = shell.getBounds();
		shell.setLocation(area.x + (area.width - r.width) / 2, area.y + (area.height - r.height) / 2);
	}

	/**
	 * Un boton que muestra el color dado y, al presionarlo, deja escoger otro. El color escogido
	 * queda en el dato "color" del boton.
	 */
	public Button fabricarBotonDeColores(Composite padre, Color color) {
		final Button boton = new Button(padre, SWT.PUSH | SWT.FLAT);
		ponerColor(boton, color);
		boton.addListener(SWT.Selection, e -> {
			ColorDialog dialogo = new ColorDialog(boton.getShell());
			Color actual = (Color) boton.getData("color");
			if (actual != null) {
				dialogo.setRGB(new RGB(actual.r, actual.g, actual.b));
			}
			RGB rgb = dialogo.open();
			if (rgb != null) {
				ponerColor(boton, new Color(rgb.red, rgb.green, rgb.blue));
			}
		});
		boton.addListener(SWT.Dispose, e -> {
			if (boton.getImage() != null) {
				boton.getImage().dispose();
			}
		});
		return boton;
	}

	/** Pinta una muestra del color como imagen del boton; un color null deja la muestra blanca. */
	private static void ponerColor(Button boton, Color color) {
		Image anterior = boton.getImage();
		Image muestra = new Image(boton.getDisplay(), 24, 14);
		GC pintor = new GC(muestra);
		org.eclipse.swt.graphics.Color relleno = color != null ? color.crearColorSWT() : null;
		pintor.setBackground(relleno != null ? relleno : boton.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		pintor.fillRectangle(0, 0, 24, 14);
		pintor.setForeground(boton.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		pintor.drawRectangle(0, 0, 23, 13);
		pintor.dispose();
		if (relleno != null) {
			relleno.dispose();
		}
		boton.setImage(muestra);
		boton.setData("color", color);
		if (anterior != null) {
			anterior.dispose();
		}
	}
}
