/*
 * Builds a small modal SWT form for entering one parameter (direction, name, type and value),
 * placed beside the argument table of an IArgumentable and sized 330 by 110. The constructor
 * builds the whole shell through cargar, which lays out the form, calls crearEditor for the input
 * row, then adds the OK/Cancel pair and a message line. mostrar must be called afterwards to open
 * the shell and pump events until it closes. Edits to name, value or type call the subclass's
 * revizarAdicion, which can use estaLleno, estaVacio and esValidoElValor. OK turns the fields into
 * a Parametro through armarParametro and hands it to the AGParametro from getgPars.
 */
package com.gui.presentacion.marcoGrafico.dialogos;

import com.apariencia.LandF;
import com.componentes.diseno.lmc.verificadores.IVerificador;
import com.gui.presentacion.marcoGrafico.partes.pizarrita.GCaracteristica;
import com.librerias.Preferencias;
import com.librerias.UI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormText;

public abstract class ADialogoDeParametro extends Dialog {
	protected Shell shell;
	protected Button OK;
	protected Button Cancel;
	protected Table tabla;
	protected org.eclipse.swt.graphics.Font fn;
	protected org.eclipse.swt.graphics.Color ccue;
	protected org.eclipse.swt.graphics.Color ccab;
	public CCombo CDireccion;
	public Text TNombre;
	public CCombo CTipo;
	protected Text TValor;
	protected FormText FMArgumento;
	/**
	 * Source of the argument table, the argument list and the AGParametro that receives the new
	 * parameter.
	 */
	protected IArgumentable gArgumentable;
	/**
	 * Read only by esValidoElValor; while it is null, every value counts as invalid.
	 */
	protected IVerificador verificador;

	public ADialogoDeParametro(Shell parent, IArgumentable gPar) {
		super(parent, SWT.PRIMARY_MODAL);
		this.gArgumentable = gPar;
		// The table must already be set on gPar, since its font is read here and its position is
		// read by setPosicionYAncho; AGParametro sets it when it builds the group.
		tabla = gPar.getTablaDeArgumentos();
		org.eclipse.swt.graphics.FontData fd = tabla.getFont().getFontData()[0];
		// Font one point smaller than the table's. It is disposed with the dialog's shell.
		fn = new org.eclipse.swt.graphics.Font(tabla.getDisplay(), fd.getName(), fd.getHeight() - 1, fd.getStyle());
		ccue = LandF.SWT_COLOR_DE_CUERPO_DE_DIALOGO;
		ccab = LandF.SWT_COLOR_DE_CABEZA_DE_DIALOGO;
		// cargar runs inside this constructor, so a subclass override of getEtiqueta runs before
		// the subclass's own field initializers.
		this.cargar();

	}

	protected abstract void definirElVerificador(String tipo);

	/**
	 * Places the shell beside the table. x is the table's screen x plus the widths of all columns
	 * but the last, plus 3. y is its screen y plus the height of at most two rows, minus 42.
	 * Example: columns 100, 80 and 60 wide with five rows 18 high give an offset of (183, -6).
	 * With zero or one column the loop never runs and the offset is (3, -42).
	 */
	private void setPosicionYAncho(Shell shell) {
		Point punto = new Point(0, 0);
		Table tabla;
		int fil, col, alto, ancho;
		alto = 0;
		ancho = 0;
		tabla = gArgumentable.getTablaDeArgumentos();
		fil = tabla.getItemCount();
		col = tabla.getColumnCount();
		for (int i = 0; i < col - 1; i++) {
			ancho += tabla.getColumns()[i].getWidth();
			if (fil > 0) {
				// Recomputed on each pass but the same every time: one row's height for a single
				// item, two rows' height for two or more.
				alto = (fil < 3 ? fil : 2) * tabla.getItemHeight();
			}
		}
		punto = tabla.toDisplay(punto);
		punto.x += ancho + 3;
		punto.y += alto - 42;
		shell.setLocation(punto);
		shell.setSize(330, 110);
	}

	public void setTextoDeForma(FormText ft, String texto) {
		GCaracteristica.setTextoDeForma(ft, texto);
	}

	private void cargar() {
		shell = new Shell(super.getParent(), SWT.SYSTEM_MODAL);
		shell.addListener(SWT.Dispose, e -> fn.dispose());
		shell.setText(this.getText());
		setPosicionYAncho(shell);
		GridLayout gl = new GridLayout();
		gl.marginWidth = 0;
		gl.marginHeight = 0;
		gl.verticalSpacing = 0;
		gl.horizontalSpacing = 0;
		shell.setLayout(gl);

		Form FArgumento = UI.ui.crearForma(shell, this.getEtiqueta("Argumento"));

		FArgumento.setLayoutData(new GridData(GridData.FILL_BOTH));
		Composite cuerpo = FArgumento.getBody();
		cuerpo.setBackground(ccue);
		FArgumento.getHead().setBackground(ccab);

		gl = new GridLayout(1, true);
		gl.marginWidth = 0;
		gl.horizontalSpacing = 0;
		gl.marginRight = 0;
		gl.marginLeft = 0;

		gl.marginHeight = 0;
		gl.marginTop = 5;
		gl.marginBottom = 2;
		cuerpo.setLayout(gl);

		// Must run before the listeners below, because it creates TNombre, TValor and CTipo.
		crearEditor(cuerpo);

		Composite OK_Cancel = UI.ui.crearComposite(cuerpo, SWT.NONE);
		OK_Cancel.setBackground(ccue);
		gl = new GridLayout(2, true);
		gl.marginHeight = 0;
		OK_Cancel.setLayout(gl);
		OK_Cancel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));

		this.OK = new Button(OK_Cancel, SWT.PUSH | SWT.FLAT);
		this.OK.setText("   Ok   ");
		// OK starts disabled; the only shown code that reacts to edits is revizarAdicion, so
		// enabling it is up to that subclass method.
		this.OK.setEnabled(false);
		GridData gd_ok = new GridData(GridData.FILL_BOTH);
		gd_ok.heightHint = 20;
		this.OK.setLayoutData(gd_ok);
		Cancel = UI.ui.crearBoton(OK_Cancel, "Cancel", SWT.PUSH | SWT.FLAT);
		GridData gd_cancel = new GridData(GridData.FILL_BOTH);
		gd_cancel.heightHint = 20;
		Cancel.setLayoutData(gd_cancel);

		FMArgumento = UI.ui.ft.createFormText(cuerpo, true);
		this.setTextoDeForma(FMArgumento, this.getEtiqueta("Introduzca_argumento"));
		FMArgumento.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		FMArgumento.setBackground(ccue);
		FMArgumento.setForeground(LandF.SWT_COLOR_DE_FUENTE_DE_MENSAJE);
		Listener listener = new Listener() {
			public void handleEvent(Event e) {
				// OK and Cancel share this listener. Only OK adds the parameter, with index -1.
				// Both close the shell, which ends the loop in mostrar.
				if (e.widget == OK) {
					gArgumentable.getgPars().agregarCaracteristicaComandable(armarParametro(),
							gArgumentable.getArgumentos(), gArgumentable.getTablaDeArgumentos(), -1);
					gArgumentable.existeLaCaracteristica();
				}
				shell.close();
			}
		};
		this.OK.addListener(SWT.Selection, listener);
		this.Cancel.addListener(SWT.Selection, listener);
		this.TNombre.addListener(SWT.Modify, e -> {
			revizarAdicion();
		});
		this.TValor.addListener(SWT.Modify, e -> {
			revizarAdicion();
		});

		this.CTipo.addListener(SWT.Modify, e -> {
			revizarAdicion();

		});
		if (Cancel.getEnabled())
			Cancel.setFocus();
	}

	protected abstract void revizarAdicion();

	/**
	 * debe verificar que esten llenos los campos para clonar la caracteristica y
	 * adicionar
	 */
	protected boolean estaLleno() {
		// Direction and value are not checked here; only type and name must be non-empty.
		if (CTipo.getText().length() > 0 && TNombre.getText().length() > 0)
			return true;
		return false;
	}

	/**
	 * verifica con el verificador definido que el valor introducido sea valido
	 */
	protected boolean esValidoElValor() {
		if (verificador != null)
			if (verificador.esValidaLaEntrada(this.TValor.getText(), 1, Preferencias.isEspanol() ? "español" : "ingles")) {
				return true;
			}
		return false;
	}

	/**
	 * debe verificar si esta vacio para poder sacar la caracteristica original en
	 * el atributo y dejarlo cambiar
	 */
	protected boolean estaVacio() {
		// Not the negation of estaLleno: with only one of type or name filled, both methods return
		// false.
		if (CTipo.getText().length() == 0 && TNombre.getText().length() == 0)
			return true;
		return false;
	}

	private String arreglarComoTextoSiEsTipoTexto(String cad) {
		// Only for types "texto", "text" or "String" with a non-empty value: adds a missing opening
		// or closing quote. Example: hola becomes "hola", and "hola" stays as it is.
		if ((CTipo.getText().equals("texto") || CTipo.getText().equals("text") || CTipo.getText().equals("String")) && cad.length() > 0) {
			if (!cad.endsWith("\"") || cad.endsWith("\"+\""))
				cad = cad + "\"";
			if (!cad.startsWith("\"") || cad.startsWith("\"+\""))
				cad = "\"" + cad;
		}
		return cad;
	}

	/**
	 * Replaces the combo's items and selects the first one; a null combo is ignored.
	 */
	protected void llenarComboConTipoDeDato(CCombo camboDeTipoDeDato, String[] items) {
		if (camboDeTipoDeDato != null) {
			camboDeTipoDeDato.setItems(items);
			camboDeTipoDeDato.select(0);
		}
	}

	protected abstract String getEtiqueta(String clave);

	/**
	 * Copies the four inputs into a fresh Parametro, replacing its default direction "inOut" and
	 * type "int". The value goes through arreglarComoTextoSiEsTipoTexto, so hola with type String
	 * is stored as "hola". firma stays empty because firmar is not called here.
	 */
	protected Parametro armarParametro() {
		Parametro parametro = new Parametro();
		String nombre;
		nombre = this.TNombre.getText();
		if (nombre != null) {
			parametro.setDireccion(this.CDireccion.getText());
			parametro.setNombre(nombre);
			parametro.setTipo(this.CTipo.getText());
			parametro.setValor(this.arreglarComoTextoSiEsTipoTexto(this.TValor.getText()));
		}
		return parametro;
	}

	/**
	 * Blocks the caller in an SWT read-and-dispatch loop until the shell is disposed. That happens
	 * when OK or Cancel closes it or when the user closes the window.
	 */
	public void mostrar() {
		shell.open();
		Display display = this.getParent().getDisplay();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
	}

	/**
	 * Builds the input row as a 5-column equal-width grid: the direction combo takes one column,
	 * name plus ":" spans two, type plus "=" takes one and the value field takes one. The defaults
	 * are in, arg, int and 0.
	 */
	private void crearEditor(Composite co) {
		Composite c = UI.ui.crearComposite(co, SWT.NONE);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.heightHint = 20;
		c.setLayoutData(gd);
		GridLayout gl = new GridLayout(5, true);
		gl.marginHeight = 0;
		gl.marginTop = 0;
		gl.marginBottom = 0;
		gl.verticalSpacing = 0;
		gl.horizontalSpacing = 1;
		gl.marginWidth = 1;
		gl.marginLeft = 0;
		gl.marginRight = 0;
		c.setLayout(gl);

		CDireccion = new org.eclipse.swt.custom.CCombo(c, SWT.BORDER);
		UI.ui.ft.adapt(CDireccion);
		CDireccion.setFont(fn);
		gd = new GridData(GridData.FILL_BOTH);
		CDireccion.setLayoutData(gd);
		// These choices differ from Parametro's default "inOut". The combo is not read-only, so
		// other text can also be typed.
		CDireccion.setItems(new String[] { "in", "out", "in-out" });
		CDireccion.setText("in");

		Composite cn = UI.ui.crearComposite(c, SWT.NONE);
		cn.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		gl = new GridLayout(2, false);
		gl.marginHeight = 0;
		gl.marginTop = 0;
		gl.marginBottom = 0;
		gl.horizontalSpacing = 1;
		gl.marginWidth = 0;
		cn.setLayout(gl);

		TNombre = UI.ui.crearTexto(cn, "arg", SWT.NONE);
		TNombre.setFont(fn);
		TNombre.setLayoutData(new GridData(GridData.FILL_BOTH));
		Label l = UI.ui.crearLabel(cn, ":");
		l.setLayoutData(new GridData(GridData.FILL_VERTICAL));

		Composite ct = UI.ui.crearComposite(c, SWT.NONE);
		ct.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		gl = new GridLayout(2, false);
		gl.marginHeight = 0;
		gl.marginTop = 0;
		gl.marginBottom = 0;
		gl.horizontalSpacing = 1;
		gl.marginWidth = 0;
		ct.setLayout(gl);

		CTipo = new org.eclipse.swt.custom.CCombo(ct, SWT.BORDER);
		UI.ui.ft.adapt(CTipo);
		CTipo.setFont(fn);
		gd = new GridData(GridData.FILL_BOTH);
		CTipo.setLayoutData(gd);
		// Among these items only "String" triggers the quoting in arreglarComoTextoSiEsTipoTexto;
		// "texto" and "text" also trigger it if they are typed in.
		this.CTipo.setItems(new String[] { "boolean", "int", "long", "float", "double", "char", "String" });
		this.CTipo.setText("int");
		// Stored on the row composite under the keys "CTipo" and "TValor", so code holding only
		// the composite can reach these widgets.
		c.setData("CTipo", CTipo);
		l = UI.ui.crearLabel(ct, "=");
		l.setLayoutData(new GridData(GridData.FILL_VERTICAL));
		TValor = UI.ui.crearTexto(c, "0");
		TValor.setFont(fn);
		TValor.setLayoutData(new GridData(GridData.FILL_BOTH));
		c.setData("TValor", TValor);
	}

}
