package com.gui.presentacion.marcoGrafico.partes.pizarrita;

import com.fGrafico.logica.corazon.grafo.texto.LineaDeTexto;
import com.fGrafico.presentacion.dialogos.Dialogo;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.api.ICategoria;
import com.gui.logica.api.IEstereotipo;
import com.gui.presentacion.marcoGrafico.partes.pizarrita.preferencias.Icono;
import com.librerias.UI;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Dialogo para obtener el nombre en forma de linea de texto y su propiedad de
 * enrutado, es decir, como se muestra a traves de una ruta shell.
 * 
 */
public abstract class DialogoGUI extends Dialogo {
	/**
	 * This must be set before llenarDialogoDeNombre or verificarElNombre runs, because both
	 * dereference it without a null check.
	 */
	public ICategoria tipo;
	/**
	 * Contiene el nombre en linea de texto, para tener las propiedades de
	 * su apariencia.
	 */
	public LineaDeTexto nombre;

	protected FormText FMensaje;

	/**
	 * Campo para teclear el nombre del tipo de nodo
	 */
	protected StyledText TNombreDelTipo;
	/**
	 * Campo de texto con opciones del nombre del tipo de nodo para la
	 * verificacion!
	 */
	protected Combo CNombreDelTipo;

	/**
	 * <b>alineacion</b> indica como alinear el nombre de la entidad. Puede ser
	 * a la izquierda(por defecto), centrado, o a la derecha
	 */
	protected int alineacion = 0;

	/**
	 * Elemento que se utiliza para poner los tipos de estereotipos.
	 */
	protected Combo CEstereotipo;

	/**
	 * TAutor contiene el autor del software donde se encuentra los objetos.
	 */
	protected Text TAutor;

	/**
	 * TVersion contiene la version en la que se creo o ultima modifico la
	 * entidad.
	 */
	protected Text TVersion;

	/**
	 * Boton para indicar si el nombre del tipo o objeto es enrutado o no!.<br>
	 * Es decir se debe saber si es simple(Sin puntos o ninguna ruta).<br>
	 * Un BNombreEnrutado respecto a un nombre simple su unica diferencia es que
	 * el nombre es nombre.nombre.nombre...nombre<br>
	 */
	protected Button BNombreEnrutado;

	/**
	 * Botones para indicar si el nombre del tipo o objeto es enrutado o no!.<br>
	 * Es decir si es simple(Sin puntos o ninguna ruta).<br>
	 * Un BNombreEnrutado respecto a un nombre simple(BNombreSimple) su unica
	 * diferencia es que el nombre es nombre.nombre.nombre...nombre
	 */
	protected Button BNombreSimple;

	/**
	 * Boton para cuando se define si es un STipo
	 */
	protected Button BNombreVerificable;

	/**
	 * @wbp.parser.entryPoint
	 */
	public DialogoGUI() {

	}

	public DialogoGUI(Shell shell, int estilo) {
		super(shell, estilo);
	}

	public DialogoGUI(Shell shell) {
		super(shell);
	}

	/**
	 * Crea Un boton para seleccionar de los tipos principales de alineacion de
	 * texto.
	 * 
	 * @param barra viene hacer el padre
	 * @param opciones afecta al tipo de texto
	 * @param alineamiento es como se va a empezar a dibujar las labels y textos
	 * @param ali es como se va a cotejar el tipo de boton si el texto ya esta en
	 *        ese estado de alineacion
	 * @param tooltip es el titulo del boton
	 * @param ruta es el icono del boton
	 * @param isCreado indica si se esta creando o editando el texto
	 */
	private void crearBotonDeAlineacion(ToolBar barra, final int opciones, final int alineamiento, final int ali,
			String tooltip, String ruta, boolean isCreado) {
		// Radio items on one ToolBar are mutually exclusive. The codes are 1 left, 2 center and 3
		// right. The field default 0 matches none, so no button starts selected.
		ToolItem botonItem = new ToolItem(barra, SWT.RADIO);
		botonItem.setImage(albumDeGUI.getImagen(ruta));
		botonItem.setToolTipText(MarcoDeTrabajo.tooltips.getString(tooltip));
		if (alineacion == ali) {
			botonItem.setSelection(true);
		}
		botonItem.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent se) {
				// An item whose code is already current returns early. The getSelection check
				// below keeps a deselected item from changing alineacion.
				if (alineacion == ali) {
					return;
				}
				alineacion = ((ToolItem) se.widget).getSelection() ? ali : alineacion;
				TNombreDelTipo.setAlignment(alineamiento);
			}
		});
	}

	protected void crearTexto(Composite c, String nombre, int opciones, boolean isCreado) {
		// Codes 0 and 1 both map to SWT.LEFT. The style only sets the initial alignment; later
		// changes go through setAlignment.
		int ali = SWT.LEFT;

		switch (alineacion) {
		case 2:
			ali = SWT.CENTER;
			break;
		case 3:
			ali = SWT.RIGHT;
			break;
		}
		// Campo para introducir texto
		TNombreDelTipo = new StyledText(c, opciones | ali | Dialogo.OPCION);
		TNombreDelTipo.setLayoutData(new GridData(GridData.FILL_BOTH));
		TNombreDelTipo.setText(nombre);
		// The listener is added after setText, so the initial text does not trigger a check before
		// FMensaje exists. ponerEtiquetaDeMensaje runs the first check.
		TNombreDelTipo.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				verificarElNombre(TNombreDelTipo.getText());
			}
		});
	}

	/**
	 * Este metodo coloca un textBox con las barras de alineacion del texto.
	 * 
	 * @param c es el composite
	 * @param nombre es el texto o nombre del objeto el cual va a ser creado
	 * @param opciones son el conjunto de opciones, para el flujo de SWT
	 * @param isCreado indica si se esta creando o editando el texto
	 */
	private void crearTextoBarra(Composite c, String nombre, int opciones, boolean isCreado) {
		// The text field is created first, so it sits above the toolbar in the one-column layout
		// of c.
		crearTexto(c, nombre, opciones, isCreado);

		ToolBar barra = new ToolBar(c, SWT.FLAT);
		UI.ui.adaptar(barra);

		new ToolItem(barra, SWT.SEPARATOR);

		crearBotonDeAlineacion(barra, opciones, SWT.LEFT, 1, "Izquierda", "AIA_GaleriaGrafica_GUI/comandos/izquierda.png",
				isCreado);
		crearBotonDeAlineacion(barra, opciones, SWT.CENTER, 2, "Centrado", "AIA_GaleriaGrafica_GUI/comandos/centrado.png",
				isCreado);
		crearBotonDeAlineacion(barra, opciones, SWT.RIGHT, 3, "Derecha", "AIA_GaleriaGrafica_GUI/comandos/derecha.png",
				isCreado);
		// The toolbar is aligned to the end, which puts the alignment buttons at the right under
		// the field.
		barra.setLayoutData(new GridData(SWT.END, SWT.BEGINNING, true, false, 1, 1));
	}

	/**
	 * Pone el nombre conm su borde, el texto principal. Y el composite barra de
	 * comandos.
	 * 
	 * @param GNombre grupo donde se coloca el nombre
	 * @param nombre el texto del nombre del tipo
	 * @param opciones define las opciones del texto para SWT
	 * @param isCreado in dica si se esta dibujano o se ha dibujado.
	 */
	protected void ponerNombreConTexto(Group GNombre, String nombre, int opciones, boolean isCreado) {
		// When the name is null, no label or field is built and TNombreDelTipo stays null.
		// obtenerNombre then falls back to CNombreDelTipo.
		if (nombre != null) {
			// etiqueta
			Label lblNombre = UI.ui.crearLabel(GNombre, MarcoDeTrabajo.etiquetas.getString("Nombre"));
			lblNombre.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

			// contenedor del campo
			Composite c = UI.ui.crearComposite(GNombre, SWT.FLAT);
			GridData gd = new GridData(GridData.FILL_BOTH);
			// This gives the multi-line name field a preferred height of 90 pixels.
			gd.heightHint = 90;
			c.setLayoutData(gd);

			GridLayout gl = new GridLayout();
			gl.marginWidth = 0;
			gl.marginHeight = 0;
			gl.verticalSpacing = 2;
			c.setLayout(gl);

			crearTextoBarra(c, nombre, opciones, isCreado);
		}
	}

	/**
	 * Coloca un Combo de estereotipos del tipo.
	 * 
	 * @param Nombre es el composite a donde va a ir ni borde
	 * @param texto es el estereotipo del tipo
	 * @param estereotipo fuente de los estereotipos disponibles
	 */
	protected void ponerEstereotipo(Group Nombre, String texto, IEstereotipo estereotipo) {
		UI.ui.crearLabel(Nombre, MarcoDeTrabajo.etiquetas.getString("Estereotipo"));

		CEstereotipo = UI.ui.crearCombo(Nombre, SWT.FLAT | SWT.DROP_DOWN | Dialogo.OPCION);
		CEstereotipo.setData(estereotipo);
		// Texto del estereotipo
		if (texto != null) {
			// The existing stereotype text is set before the list is filled, so it shows even when
			// it is not one of the listed options.
			CEstereotipo.setText(texto);
		}

		// estereotipo must not be null. Each entry is wrapped in getInicio and getFin. For
		// example, with "<<" and ">>" the entry "x" is listed as "<<x>>".
		List<String> lista = estereotipo.getEstereotipos(sacarElNombreDelTipoQueDialoga());
		for (int i = 0; i < lista.size(); i++) {
			CEstereotipo.add(estereotipo.getInicio() + lista.get(i) + estereotipo.getFin());
		}
		CEstereotipo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	/**
	 * Coloca el campo de autor.
	 * 
	 * @param Nombre es el composite a donde va a ir.
	 * @param EstereotipoValorRotulado contiene una copia del autor.
	 */
	protected void ponerAutor(Composite Nombre, List EstereotipoValorRotulado) {
		UI.ui.crearLabel(Nombre, MarcoDeTrabajo.etiquetas.getString("Autor"));

		TAutor = UI.ui.crearTexto(Nombre, "", SWT.FLAT | SWT.SINGLE | Dialogo.OPCION);

		// The list holds the stereotype at index 0, the author at 1 and the version at 2. A
		// shorter list leaves this field empty.
		if (EstereotipoValorRotulado.size() > 1) {
			LineaDeTexto autor = (LineaDeTexto) EstereotipoValorRotulado.get(1);
			TAutor.setText(autor.getTexto());
		}
		TAutor.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	/**
	 * Coloca el campo de version.
	 * 
	 * @param Nombre es el composite a donde va a ir.
	 * @param EstereotipoValorRotulado contiene una copia de la version.
	 */
	protected void ponerVersion(Composite Nombre, List EstereotipoValorRotulado) {
		UI.ui.crearLabel(Nombre, MarcoDeTrabajo.etiquetas.getString("Version"));

		TVersion = UI.ui.crearTexto(Nombre, "", SWT.FLAT | SWT.SINGLE | Dialogo.OPCION);

		// The version is only read when the list has a third element, which is index 2.
		if (EstereotipoValorRotulado.size() > 2) {
			LineaDeTexto version = (LineaDeTexto) EstereotipoValorRotulado.get(2);
			TVersion.setText(version.getTexto());
		}

		TVersion.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	/**
	 * Crea botones en la parte de debajo del texto( TNombreDelTipo) No olvidar
	 * que esta al frente del mensaje
	 * 
	 * @param Nombre composite
	 * @param isNombreEnrutado si esta enrutado
	 * @param isVerificable si es un STipo o no
	 */
	protected void ponerPropiedadesDelNombre(Group Nombre, boolean isNombreEnrutado, boolean isVerificable) {
		// This empty label fills the label column of the two-column group, so the buttons line up
		// under the name field.
		Label etiquetaVacia = new Label(Nombre, SWT.FLAT);
		etiquetaVacia.setText("");
		Composite c = UI.ui.crearComposite(Nombre, SWT.FLAT);
		// Three equal columns hold the Simple and Enrutado radios and the Verificable checkbox.
		GridLayout gl = new GridLayout(3, true);
		gl.marginLeft = 0;
		gl.marginHeight = 2;
		gl.marginWidth = 2;
		c.setLayout(gl);
		c.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		BNombreSimple = UI.ui.crearBoton(c, MarcoDeTrabajo.etiquetas.getString("Simple"), SWT.RADIO);
		BNombreEnrutado = UI.ui.crearBoton(c, MarcoDeTrabajo.etiquetas.getString("Enrutado"), SWT.RADIO);
		BNombreEnrutado.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Exactly one of the two radios starts selected.
		if (isNombreEnrutado) {
			BNombreEnrutado.setSelection(true);
		} else {
			BNombreSimple.setSelection(true);
		}
		BNombreVerificable = UI.ui.crearBoton(c, MarcoDeTrabajo.etiquetas.getString("Verificable"), SWT.CHECK);
		BNombreVerificable.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		BNombreVerificable.setSelection(isVerificable);
		// Toggling Verificable revalidates the name, because an unchecked box lets OK through even
		// for a duplicate name.
		BNombreVerificable.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent evento) {
				// The name comes from the field, or from the combo when the type has no name.
				String nombre = obtenerNombre();
				verificarElNombre(nombre);
			}
		});
	}

	/**
	 * Coloca los compositos para el autor y version.
	 * 
	 * @param c el composite al que va a contener estos datos de autor y versuion
	 * @param EstereotipoValorRotulado tiene una copia de autor y version del software.
	 * @param expandido define si el composite esta expandido o no
	 */
	public void ponerCopyright(Composite c, List EstereotipoValorRotulado, boolean expandido) {
		ExpandableComposite xc = UI.ui.crearExpandibleComposite(c, "Copyright", ExpandableComposite.TWISTIE, expandido);
		xc.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		xc.setLayout(new GridLayout());
		Composite Copyright = UI.ui.crearComposite(xc, SWT.FLAT);
		xc.setClient(Copyright);

		Copyright.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Four columns put the author label and field and the version label and field on one row.
		Copyright.setLayout(new GridLayout(4, false));

		ponerAutor(Copyright, EstereotipoValorRotulado);
		ponerVersion(Copyright, EstereotipoValorRotulado);
	}

	/**
	 * Coloca todo el borde del tipo.
	 * 
	 * @param padre es el composite, donde se va a poner el borde.
	 * @param isCreado indica si se esta creando o no, para muchas cosas que
	 *        hagamos en la forma de presentacion, y efectos.
	 * @param isNombreEnrutado si el nombre es enrutado o no. Es diferente a que
	 *        el tipo sea STipo
	 * @param EstereotipoValorRotulado el estereotipo del tipo
	 * @param estereotipo el estereotipo colocado en el tipo, no sea este el
	 *        principal de ponerEstereotipo(...)
	 */
	public void llenarDialogoDeNombre(final Composite padre, boolean isCreado, boolean isNombreEnrutado,
			List EstereotipoValorRotulado, IEstereotipo estereotipo) {
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);

		Group GNombre = UI.ui.crearAgrupacion(padre, SWT.FLAT, gd, MarcoDeTrabajo.etiquetas.getString("Datos"), 2, false);

		ponerNombreConTexto(GNombre, tipo.getNombreSimple(), SWT.MULTI | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL,
				isCreado);
		// Verificable always starts checked in this dialog.
		ponerPropiedadesDelNombre(GNombre, isNombreEnrutado, true);
		// An empty list passes null, which leaves the stereotype combo text unset.
		ponerEstereotipo(GNombre, EstereotipoValorRotulado.size() > 0 ? ((LineaDeTexto) EstereotipoValorRotulado
				.get(0)).getTexto() : null, estereotipo);
	}

	/**
	 * Un metodo que se usa para obtener el mensaje relacionado con la etiqueta.
	 * 
	 * @param clave es el nombre de la propiedad del idioma en el menu.
	 */
	protected abstract String getEtiqueta(String clave);

	/**
	 * @param clave clave, el es el aditivo para busacr en el properties.
	 * @return Obtiene el string del tooltip de la misma instancia de la clase.
	 * @see GCaracteristica
	 */
	protected abstract String getTooltip(String clave);

	/**
	 * Mensaje correspondiente al tipo de clase que dialoga.
	 * 
	 * @return el mensaje principal del dialogo.
	 */
	protected abstract String getMensajeDelTipo();

	/**
	 * @return el nombre de la clase correspondiente del tipo que se esta
	 *         realizando.
	 */
	protected abstract String sacarElNombreDelTipoQueDialoga();

	/**
	 * Pone el texto en el FormText.
	 */
	protected void setTextoDeForma(FormText ft, String texto) {
		GCaracteristica.setTextoDeForma(ft, texto);
	}

	/**
	 * Verifica que el nombre no este vacio ni registrado ya por otro artefacto.
	 */
	protected void verificarElNombre(String texto) {
		// texto must not be null. An empty name disables OK and shows the type's default message.
		if (texto.length() == 0) {
			OK.setEnabled(false);
			setTextoDeForma(FMensaje, getMensajeDelTipo());
		} else {
			// The full name is the route plus the typed name. For example, route "a.b" and text
			// "C" give "a.b.C"; an empty route gives just "C".
			String nr = (tipo.getRutaDelNombre().length() > 0 ? tipo.getRutaDelNombre() + "." : "") + texto;
			boolean existe_ya = MarcoDeTrabajo.isRegistradoOtroArtefactoConEsteNombre(tipo, nr);
			OK.setEnabled(!existe_ya);
			setTextoDeForma(FMensaje, existe_ya ? getEtiqueta("Tipo_ya_existe") : "");
			// With Verificable unchecked, OK is re-enabled even when the name already exists,
			// while the message still reports it. Without the checkbox, the duplicate check alone
			// decides.
			if (BNombreVerificable != null) {
				if (!BNombreVerificable.getSelection()) {
					OK.setEnabled(true);
				}
			}
		}
		// pack resizes the message to fit the text that was just set.
		FMensaje.pack();
	}

	/**
	 * Pone al final el mensaje especificado del tipo si la copia en espacio
	 * porcentual vertical debajo de las otras secciones.
	 */
	protected void mantenerEtiquetaDeMensajeAlFinal() {
		// FMensaje's parent must be a Section, or this cast fails.
		mantenerEtiquetaDeMensajeAlFinal((Section) FMensaje.getParent());
	}

	/**
	 * Pone al final el mensaje especificado del tipo si la copia en espacio
	 * porcentual vertical debajo de las otras secciones.<br>
	 * El mensaje de <b>mensaje</b> contiene previamente {@link FormText} como
	 * hijo, o sea, no abra error entonces.
	 * 
	 * @param mensaje la seccion a mantener al final del todo el vertical.
	 */
	protected void mantenerEtiquetaDeMensajeAlFinal(final Section mensaje) {
		// When a sibling section expands, it takes the spare vertical space. When it collapses,
		// the message section takes it back. The layout data of all these sections must be
		// GridData.
		final Composite padre = mensaje.getParent();
		ExpansionAdapter exp = new ExpansionAdapter() {
			@Override
			public void expansionStateChanged(ExpansionEvent e) {
				Section s = (Section) e.getSource();
				((GridData) s.getLayoutData()).grabExcessVerticalSpace = s.isExpanded();
				((GridData) mensaje.getLayoutData()).grabExcessVerticalSpace = !s.isExpanded();
				padre.layout();
			}
		};
		// Only sections that are already children of padre get the listener, so any other sections
		// must be added before this call. The message section itself is skipped.
		for (Control c_i : padre.getChildren()) {
			if (c_i instanceof Section) {
				if (c_i != mensaje) {
					((Section) c_i).addExpansionListener(exp);
				}
			}
		}
	}

	/**
	 * Pone la etiqueta personalizada e identificativa del tipo, pero podemos
	 * colocar varios iconos las cuales dan mas idea del proyecto en el tipo
	 * 
	 * @param padre es el composite donde hacerlo
	 */
	protected void ponerEtiquetaDeMensaje(Composite padre) {
		ponerEtiquetaDeMensaje(padre, null);
	}

	/**
	 * Pone la etiqueta personalizada e identificativa del tipo, pero podemos
	 * colocar varios iconos las cuales dan mas idea del proyecto en el tipo
	 * 
	 * @param padre es el composite donde hacerlo
	 * @param iconos iconos a mostrar junto al mensaje
	 */
	protected void ponerEtiquetaDeMensaje(Composite padre, Icono[] iconos) {
		// OK must already exist, and so must either TNombreDelTipo or CNombreDelTipo, because the
		// first check runs right away and sets OK and the message.
		FMensaje = GCaracteristica.ponerMensaje(padre, getMensajeDelTipo(), iconos);
		verificarElNombre(obtenerNombre());
	}

	protected String obtenerNombre() {
		return TNombreDelTipo != null ? TNombreDelTipo.getText() : CNombreDelTipo.getText();
	}
}
