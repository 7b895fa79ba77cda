package com.librerias;

import com.apariencia.LandF;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Fabrica de controles con el aspecto de los formularios (UI Forms). Hay una sola, en el Display
 * por defecto, así que la clase debe cargarse en el hilo de la interfaz después de crear el
 * Display.
 */
public class UI {
	public static UI ui = new UI(Display.getDefault());

	/** El toolkit que da el aspecto. */
	public final FormToolkit ft;

	public UI(Display display) {
		ft = new FormToolkit(display);
	}

	/** Da el aspecto del toolkit a una barra o composite. */
	public void adaptar(Composite c) {
		ft.adapt(c);
	}

	/** Da el aspecto suave: fondo suave y, a los folders, pestañas escogidas degradadas. */
	public void adaptarASuave(Composite c) {
		c.setBackground(LandF.SWT_COLOR_DE_BACKGROUND_SUAVE);
		if (c instanceof CTabFolder) {
			CTabFolder folder = (CTabFolder) c;
			folder.setSelectionBackground(new org.eclipse.swt.graphics.Color[] { LandF.SWT_BLANCO_REAL, LandF.SWT_COLOR_DE_BACKGROUND_SUAVE }, new int[] { 100 }, true);
			folder.setBorderVisible(true);
		}
	}

	public Composite crearComposite(Composite padre, int estilo) {
		return ft.createComposite(padre, estilo);
	}

	public Label crearLabel(Composite padre, String texto) {
		return ft.createLabel(padre, texto);
	}

	public Text crearTexto(Composite padre, String texto) {
		return ft.createText(padre, texto);
	}

	public Text crearTexto(Composite padre, String texto, int estilo) {
		return ft.createText(padre, texto, estilo);
	}

	public Combo crearCombo(Composite padre, int estilo) {
		Combo combo = new Combo(padre, estilo);
		ft.adapt(combo, true, false);
		return combo;
	}

	public Button crearBoton(Composite padre, String texto, int estilo) {
		return ft.createButton(padre, texto, estilo);
	}

	public Hyperlink crearLink(Composite padre, String texto, int estilo) {
		return ft.createHyperlink(padre, texto, estilo);
	}

	public Table crearTabla(Composite padre, int estilo) {
		return ft.createTable(padre, estilo);
	}

	/** Forma con título; quien la pide pone el layout del cuerpo. */
	public Form crearForma(Composite padre, String titulo) {
		Form forma = ft.createForm(padre);
		forma.setText(titulo);
		return forma;
	}

	/** Forma con título y borde, con el cuerpo en una columna. */
	public Form crearFormaEncuadrada(Composite padre, String titulo) {
		Form forma = new Form(padre, SWT.BORDER);
		ft.adapt(forma);
		forma.setText(titulo);
		GridLayout gl = new GridLayout();
		gl.marginWidth = 2;
		gl.marginHeight = 2;
		forma.getBody().setLayout(gl);
		ft.paintBordersFor(forma.getBody());
		ponerLlenandoSiPuede(forma, GridData.FILL_BOTH);
		return forma;
	}

	/** Sección con el estilo dado; quien la pide pone su cliente. */
	public Section crearSeccion(Composite padre, String titulo, int estilo) {
		Section seccion = ft.createSection(padre, estilo);
		seccion.setText(titulo);
		return seccion;
	}

	/**
	 * Sección que no se pliega, con un cliente en columnas.
	 * 
	 * @return {sección, cliente}
	 */
	public Composite[] crearSeccion(Composite padre, String titulo, int columnas, boolean columnasIguales, boolean plegable) {
		return crearSeccion(padre, titulo, columnas, columnasIguales, plegable, false);
	}

	/**
	 * Sección con un cliente en columnas.
	 * 
	 * @param plegable true, tiene un triángulo para plegarla.
	 * @param plegada  true, empieza plegada (si es plegable).
	 * @return {sección, cliente}
	 */
	public Composite[] crearSeccion(Composite padre, String titulo, int columnas, boolean columnasIguales, boolean plegable, boolean plegada) {
		int estilo = Section.TITLE_BAR | (plegable ? Section.TWISTIE : 0) | (plegada ? 0 : Section.EXPANDED);
		Section seccion = ft.createSection(padre, estilo);
		seccion.setText(titulo);
		Composite cliente = ft.createComposite(seccion);
		cliente.setLayout(new GridLayout(columnas, columnasIguales));
		ft.paintBordersFor(cliente);
		seccion.setClient(cliente);
		if (plegable)
			relayoutAlPlegar(seccion);
		ponerLlenandoSiPuede(seccion, GridData.FILL_HORIZONTAL);
		return new Composite[] { seccion, cliente };
	}

	public ExpandableComposite crearExpandibleComposite(Composite padre, String titulo, int estilo, boolean expandido) {
		ExpandableComposite ec = ft.createExpandableComposite(padre, estilo);
		ec.setText(titulo);
		ec.setExpanded(expandido);
		relayoutAlPlegar(ec);
		return ec;
	}

	/** Grupo con título y columnas. */
	public Group crearAgrupacion(Composite padre, int estilo, GridData gd, String titulo, int columnas, boolean columnasIguales) {
		Group grupo = new Group(padre, estilo);
		grupo.setText(titulo);
		grupo.setLayout(new GridLayout(columnas, columnasIguales));
		grupo.setLayoutData(gd);
		ft.adapt(grupo);
		ft.paintBordersFor(grupo);
		return grupo;
	}

	/** Grupo ajustado a un campo: el título hace de etiqueta y no deja márgenes verticales. */
	public Group crearAgrupacionDeCampo(Composite padre, int estilo, GridData gd, String titulo, int columnas, boolean columnasIguales) {
		Group grupo = crearAgrupacion(padre, estilo, gd, titulo, columnas, columnasIguales);
		GridLayout gl = (GridLayout) grupo.getLayout();
		gl.marginHeight = 0;
		gl.verticalSpacing = 0;
		return grupo;
	}

	/** Texto dentro de un grupo que lleva la etiqueta como título. */
	public Text crearTextoAgrupado(Composite padre, int estilo, GridData gd, String etiqueta, String texto) {
		Group grupo = crearAgrupacionDeCampo(padre, estilo, gd, etiqueta, 1, false);
		Text t = ft.createText(grupo, texto, estilo | SWT.SINGLE);
		t.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return t;
	}

	/** Combo dentro de un grupo que lleva la etiqueta como título. */
	public Combo crearComboAgrupado(Composite padre, int estiloDelGrupo, GridData gd, String etiqueta, int estiloDelCombo) {
		Group grupo = crearAgrupacionDeCampo(padre, estiloDelGrupo, gd, etiqueta, 1, false);
		Combo combo = crearCombo(grupo, estiloDelCombo);
		combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return combo;
	}

	private static void relayoutAlPlegar(ExpandableComposite ec) {
		ec.addExpansionListener(new ExpansionAdapter() {
			@Override
			public void expansionStateChanged(ExpansionEvent e) {
				ec.getParent().layout(true, true);
			}
		});
	}

	private static void ponerLlenandoSiPuede(Composite c, int estilo) {
		if (c.getParent().getLayout() instanceof GridLayout)
			c.setLayoutData(new GridData(estilo));
	}
}
