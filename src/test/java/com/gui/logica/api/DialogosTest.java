/*
 * Builds the dialogs and tables that the module's dialog parts give a plug-in and drives them as a
 * user would: it types into fields, posts selection and mouse events, and checks which buttons are
 * enabled and what ends up in the lists and the node. Modal dialogs block the test thread, so each
 * one is driven by a timer set with alAbrirse before the call that opens it, and
 * esperarQueSeCierre then waits for that timer to finish. Each non-modal group is built on a child
 * shell of the window and disposed at the end of its test.
 */
package com.gui.logica.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fGrafico.logica.componentes.Recurso;
import com.fGrafico.logica.corazon.grafo.dibujo.ADibujo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.corazon.grafo.texto.LineaDeTexto;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.api.archimate_lmmps.GPropiedades;
import com.gui.logica.api.archimate_lmmps.IPropiedad;
import com.gui.logica.api.Complemento.Clase;
import com.gui.presentacion.marcoGrafico.dialogos.ADialogoDeParametro;
import com.gui.presentacion.marcoGrafico.dialogos.AGParametro;
import com.gui.presentacion.marcoGrafico.dialogos.IArgumentable;
import com.gui.presentacion.marcoGrafico.dialogos.Parametro;
import com.gui.presentacion.marcoGrafico.partes.pizarrita.DialogoGUI;
import com.gui.presentacion.marcoGrafico.partes.pizarrita.GCaracteristica;
import com.gui.presentacion.marcoGrafico.partes.pizarrita.GTextoComodin;
import com.gui.presentacion.marcoGrafico.partes.pizarrita.GTextoComodinDoble;
import com.gui.presentacion.marcoGrafico.partes.pizarrita.GTextoComodinSimple;

import fGrafico.IAbstraible;
import fGrafico.IFirmable;
import fGrafico.ILineaDeTexto;

import java.io.Serializable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.junit.Test;

/**
 * The dialogs and tables a plug-in builds for its nodes from the module's dialog parts. Each modal
 * dialog is driven from a timer and closed by it.
 */
public class DialogosTest extends ConComplemento {
	/**
	 * Set by the timer once the steps have run, even when they failed.
	 */
	boolean hecho;

	/** Runs the steps once a dialog is open over the window, then closes whatever they left open. */
	void alAbrirse(Runnable pasos) {
		// This must be called before the blocking call that opens the dialog. The timer polls
		// every 100 ms until a visible shell other than the window exists, and it gives up if the
		// window is gone.
		hecho = false;
		Display display = shell.getDisplay();
		display.timerExec(100, new Runnable() {
			public void run() {
				if (shell.isDisposed())
					return;
				if (abierto() == null) {
					display.timerExec(100, this);
					return;
				}
				try {
					pasos.run();
				} finally {
					// Closing every other visible shell in finally lets the modal loop return even
					// when an assertion in the steps throws, so the test fails instead of hanging.
					for (Shell s : display.getShells())
						if (s != shell && !s.isDisposed() && s.isVisible())
							s.close();
					hecho = true;
				}
			}
		});
	}

	void esperarQueSeCierre() {
		// This waits up to about five seconds for the timer's steps.
		assertTrue(Complemento.esperarA(() -> hecho));
	}

	Shell abierto() {
		// It returns the first visible shell other than the window, or null.
		for (Shell s : shell.getDisplay().getShells())
			if (s != shell && s.isVisible())
				return s;
		return null;
	}

	/** The widgets of a kind under the composite, in order. */
	static <T> List<T> buscar(Composite c, Class<T> tipo) {
		// The search is depth first, and a composite comes before its own children.
		List<T> hallados = new ArrayList<T>();
		for (Control hijo : c.getChildren()) {
			if (tipo.isInstance(hijo))
				hallados.add(tipo.cast(hijo));
			if (hijo instanceof Composite)
				hallados.addAll(buscar((Composite) hijo, tipo));
		}
		return hallados;
	}

	static Button boton(Composite c, String clave) {
		// The button is found by the localised label for the key; null means there is none.
		for (Button b : buscar(c, Button.class))
			if (b.getText().equals(MarcoDeTrabajo.etiquetas.getString(clave)))
				return b;
		return null;
	}

	static void pulsar(Button boton) {
		// notifyListeners delivers the event even to a disabled button, so the check keeps the
		// test to what a real click could do.
		assertTrue(boton.isEnabled());
		boton.notifyListeners(SWT.Selection, new Event());
	}

	/** The plug-in's class dialog: its name, stereotype and copyright. */
	static class DialogoDeClase extends DialogoGUI {
		final List<String> datos = new ArrayList<String>();
		final List<Boolean> aceptable = new ArrayList<Boolean>();

		DialogoDeClase(Shell padre, Clase clase) {
			super(padre);
			// The class under edit is what extraerInformacion renames.
			tipo = clase;
		}

		@Override
		protected void cargarHojasDelDialogo() {
			Composite hoja = new Composite(hojasDelDialgo, SWT.NONE);
			hoja.setLayout(new GridLayout());
			List valores = Arrays.asList(new LineaDeTexto("«entidad»", LineaDeTexto.VISIBLE), new LineaDeTexto("Ana", LineaDeTexto.VISIBLE),
					new LineaDeTexto("1.0", LineaDeTexto.VISIBLE));
			// The stereotypes offered are entidad and control, wrapped in « and ».
			llenarDialogoDeNombre(hoja, false, false, valores, new IEstereotipo() {
				public List getEstereotipos(String tipo) { return Arrays.asList("entidad", "control"); }
				public String getInicio() { return "«"; }
				public String getFin() { return "»"; }
			});
			// A class with no name is named from a list.
			if (TNombreDelTipo == null) {
				CNombreDelTipo = new Combo(hoja, SWT.NONE);
				CNombreDelTipo.setText("Pedido");
			}
			ponerCopyright(hoja, valores, true);
			ponerEtiquetaDeMensaje(hoja);
			CTabItem item = new CTabItem(hojasDelDialgo, SWT.NONE);
			item.setControl(hoja);
			item.setText("Clase");
		}

		/**
		 * OK's state is noted after each name change; the test compares the whole sequence.
		 */
		void escribir(String nombre) {
			TNombreDelTipo.setText(nombre);
			aceptable.add(OK.getEnabled());
		}

		void verificable(boolean verificable) {
			BNombreVerificable.setSelection(verificable);
			// setSelection does not fire Selection in SWT, so the event is posted for the dialog
			// to react to the checkbox.
			BNombreVerificable.notifyListeners(SWT.Selection, new Event());
			aceptable.add(OK.getEnabled());
		}

		void alinearAlCentro() {
			// This relies on the layout: the second child of the name field's parent is a tool
			// bar, and its item 2 is the centre alignment button.
			ToolItem centro = ((ToolBar) TNombreDelTipo.getParent().getChildren()[1]).getItem(2);
			centro.setSelection(true);
			centro.notifyListeners(SWT.Selection, new Event());
		}

		@Override
		protected void extraerInformacion() {
			// The typed name goes back to the node. The recorded values are the alignment, whether
			// the field is centred, the stereotype, the author, the version and the route
			// checkbox.
			tipo.setNombreSimple(TNombreDelTipo.getText());
			datos.addAll(Arrays.asList(String.valueOf(alineacion), String.valueOf(TNombreDelTipo.getAlignment() == SWT.CENTER),
					CEstereotipo.getText(), TAutor.getText(), TVersion.getText(), String.valueOf(BNombreEnrutado.getSelection())));
		}

		@Override
		protected void cancelar() {
		}

		@Override
		protected String getEtiqueta(String clave) { return MarcoDeTrabajo.etiquetas.getString(clave); }
		@Override
		protected String getTooltip(String clave) { return MarcoDeTrabajo.tooltips.getString(clave); }
		@Override
		protected String getMensajeDelTipo() { return "Nombre de la clase"; }
		@Override
		protected String sacarElNombreDelTipoQueDialoga() { return "Clase"; }
	}

	@Test
	public void elDialogoDeClaseNoAceptaUnNombreYaRegistrado() {
		((Clase) Complemento.poner(pizarra, fabrica, 150, 100).getGrafo()).setNombre("Pedido");
		Clase clase = (Clase) Complemento.poner(pizarra, fabrica, 400, 100).getGrafo();
		clase.setNombre("Factura");
		DialogoDeClase dialogo = new DialogoDeClase(shell, clase);
		alAbrirse(() -> {
			// OK runs false for the registered "Pedido", true once verification is off, false
			// again when it is back on, false for the empty name, and true for "Cliente".
			dialogo.escribir("Pedido");
			dialogo.verificable(false);
			dialogo.verificable(true);
			dialogo.escribir("");
			dialogo.escribir("Cliente");
			dialogo.alinearAlCentro();
			pulsar(dialogo.OK);
		});
		// mostrar blocks until the timer's steps press OK or close the dialog.
		dialogo.mostrar();
		esperarQueSeCierre();

		assertEquals(Arrays.asList(false, true, false, false, true), dialogo.aceptable);
		assertEquals("Cliente", clase.getNombreSimple());
		// "2" is the alignment value the dialog holds after the centre button, and "false" is the
		// route checkbox left unset.
		assertEquals(Arrays.asList("2", "true", "«entidad»", "Ana", "1.0", "false"), dialogo.datos);
	}

	@Test
	public void elDialogoDeUnaClaseSinNombreVerificaElDeSuLista() {
		((Clase) Complemento.poner(pizarra, fabrica, 150, 100).getGrafo()).setNombre("Pedido");
		// The nameless class is not on the board. Its dialog offers "Pedido", which a placed node
		// already has, so OK starts disabled and is enabled once the check is switched off.
		DialogoDeClase dialogo = new DialogoDeClase(shell, new Clase(null));
		alAbrirse(() -> {
			dialogo.aceptable.add(dialogo.OK.getEnabled());
			dialogo.verificable(false);
		});
		dialogo.mostrar();
		esperarQueSeCierre();
		assertEquals(Arrays.asList(false, true), dialogo.aceptable);
	}

	@Test
	public void recursarAgregaAlNodoElRecursoDelDialogo() {
		Nodo nodo = Complemento.poner(pizarra, fabrica, 150, 100);
		alAbrirse(() -> {
			Composite dialogo = abierto();
			// The first and third text fields take the resource's name and file; Agregar stays
			// disabled until they are filled.
			List<Text> textos = buscar(dialogo, Text.class);
			assertFalse(boton(dialogo, "Agregar").isEnabled());
			textos.get(0).setText("Manual");
			textos.get(2).setText("manual.pdf");
			pulsar(boton(dialogo, "Agregar"));
			Table tabla = buscar(dialogo, Table.class).get(0);
			assertEquals(1, tabla.getItemCount());
			// The dialog was packed with the table empty; the row added is still seen.
			assertTrue(tabla.getSize().y >= tabla.getItemHeight());
			pulsar(boton(dialogo, "Aceptar"));
		});
		// recursar opens the resource dialog, which the timer set above handles.
		pizarra.recursar(nodo);
		esperarQueSeCierre();
		// The documenters are read only after the node's effect has cleared.
		assertTrue(Complemento.esperarA(() -> nodo.getEfecto() == null));

		assertEquals(1, nodo.getDocumentadores().size());
		Recurso recurso = (Recurso) nodo.getDocumentadores().get(0);
		assertEquals("Manual", recurso.nombre);
		assertEquals("manual.pdf", recurso.archivo);
	}

	/** A template parameter of the plug-in's class, shown by its text. */
	static class Comodin implements IFirmable, Serializable {
		static final long serialVersionUID = 1L;
		final LineaDeTexto firma;

		Comodin(String texto) {
			firma = new LineaDeTexto(texto, LineaDeTexto.VISIBLE);
		}

		public ILineaDeTexto getFirma() { return firma; }
		public void firmar() { }
		public String toString() { return firma.getTexto(); }
	}

	static class Plantilla extends GTextoComodinSimple {
		Plantilla(Clase clase) { super(clase, null); }
		/**
		 * Each call builds a new wildcard from the combo's current text.
		 */
		public Object armar(boolean conDatos) { return new Comodin(CParametroComodin.getText()); }
		public void recargar(Object comodin) { CParametroComodin.setText(comodin.toString()); }
		public void cargarCaracteristicas() { }
		/**
		 * The duplicate check runs against a wildcard built from the current text.
		 */
		public void existeLaCaracteristica(List lista, Object c) { existeLaCaracteristica(FMensaje, CParametroComodin, lista, (IFirmable) armar()); }
		public void inicializarInterface() { CParametroComodin.setText(""); }
		protected String getMensaje() { return "Parámetro de la plantilla"; }
		protected String getEtiqueta(String clave) { return clave; }
	}

	/** One that may be abstract, with no scope. */
	static class ComodinAbstraible extends Comodin implements IAbstraible {
		ComodinAbstraible(String texto) { super(texto); }
		public boolean isAbstracta() { return false; }
	}

	static class PlantillaDoble extends GTextoComodinDoble {
		PlantillaDoble(Clase clase) { super(clase, null); }
		public Object armar(boolean conDatos) { return new ComodinAbstraible(CParametroComodin.getText()); }
		public void recargar(Object comodin) { }
		public void cargarCaracteristicas() { }
		public void existeLaCaracteristica(List lista, Object c) { existeLaCaracteristica(FMensaje, CParametroComodin, lista, (IFirmable) armar()); }
		public void inicializarInterface() { CParametroComodin.setText(""); }
		protected String getMensaje() { return "Parámetro de la plantilla"; }
		protected String getEtiqueta(String clave) { return clave; }
	}

	static void armar(GTextoComodin grupo, Composite hoja) {
		grupo.craerGrupoDeEspecificacionDeTextoComodin(hoja, "Plantilla");
		grupo.crearBotonesDeRemplazarAdicionarCaracteristica(hoja, null);
		grupo.llenarGrupoDeTextoComodin(hoja, "Parámetros");
	}

	/**
	 * Each text is typed and added with the Agregar button, which must be enabled.
	 */
	static void agregar(GTextoComodin grupo, String... textos) {
		for (String texto : textos) {
			grupo.CParametroComodin.setText(texto);
			pulsar(grupo.BAgregar);
		}
	}

	static void remplazar(GTextoComodin grupo, String texto) {
		grupo.CParametroComodin.setText(texto);
		// The name is already listed, so only replacing is possible.
		assertFalse(grupo.BAgregar.isEnabled());
		pulsar(grupo.BRemplazar);
	}

	static void comando(GTextoComodin grupo, int fila, String etiqueta, int evento) {
		((Label) grupo.tablaDeCaracterictica.getItem(fila).getData(etiqueta)).notifyListeners(evento, new Event());
	}

	static final String[] COMANDOS = { "LabelDeBorrar", "LabelDeMostrar", "LabelDeEditar", "LabelDeMoverArriba", "LabelDeMoverAbajo" };

	/** The command labels of the row sit on it. */
	static void enSuFila(Item fila, Rectangle celda) {
		for (String comando : COMANDOS)
			if (fila.getData(comando) != null)
				assertEquals(fila.getText() + fila.getData() + " " + comando, celda.y, ((Label) fila.getData(comando)).getBounds().y);
	}

	/** Once the pending events have run, every row of the table has its command labels on it. */
	static void enSuFila(Table tabla) {
		// The events that move the labels are flushed first, and then the labels are checked.
		Complemento.esperar(0);
		for (TableItem fila : tabla.getItems())
			enSuFila(fila, fila.getBounds(0));
	}

	static void enSuFila(TreeItem[] filas) {
		for (TreeItem fila : filas) {
			enSuFila(fila, fila.getBounds(0));
			// Only expanded rows are descended into; the labels of hidden rows are not checked.
			if (fila.getExpanded())
				enSuFila(fila.getItems());
		}
	}

	static String textos(GTextoComodin grupo) {
		String tabla = "";
		for (TableItem item : grupo.tablaDeCaracterictica.getItems())
			tabla += item.getText(grupo.getNumColumnas() - 1) + " ";
		return grupo.getLista() + " " + tabla.trim();
	}

	@Test
	public void losParametrosComodinSeAgreganOrdenanRemplazanYBorran() {
		Clase clase = (Clase) Complemento.poner(pizarra, fabrica, 150, 100).getGrafo();
		Shell hoja = new Shell(shell);
		hoja.setLayout(new GridLayout());
		Plantilla simple = new Plantilla(clase);
		armar(simple, hoja);
		PlantillaDoble doble = new PlantillaDoble(clase);
		armar(doble, hoja);
		hoja.setSize(600, 700);
		hoja.open();

		// [T, E, K]; T is replaced by a new object; row 0 moves down to give [E, T, K]; row 2
		// moves up to give [E, K, T]; editing row 2 loads T; deleting row 0 leaves [K, T].
		agregar(simple, "T", "E", "K");
		enSuFila(simple.tablaDeCaracterictica);
		Object t = simple.getLista().get(0);
		remplazar(simple, "T");
		assertTrue(t != simple.getLista().get(0));
		comando(simple, 0, "LabelDeMoverAbajo", SWT.MouseDown);
		comando(simple, 2, "LabelDeMoverArriba", SWT.MouseDown);
		enSuFila(simple.tablaDeCaracterictica);
		comando(simple, 2, "LabelDeEditar", SWT.MouseDown);
		assertEquals("T", simple.CParametroComodin.getText());
		comando(simple, 0, "LabelDeBorrar", SWT.MouseDoubleClick);
		assertEquals("[K, T] K T", textos(simple));
		enSuFila(simple.tablaDeCaracterictica);

		agregar(doble, "A", "B", "C");
		// After the replace, row 1 is B, and deleting it leaves [A, C].
		remplazar(doble, "A");
		comando(doble, 1, "LabelDeBorrar", SWT.MouseDoubleClick);
		assertEquals("[A, C] A C", textos(doble));
		enSuFila(doble.tablaDeCaracterictica);
		// The highlighted row deleted, there is nothing to replace until another name matches.
		doble.CParametroComodin.setText("C");
		comando(doble, 1, "LabelDeBorrar", SWT.MouseDoubleClick);
		assertFalse(doble.BRemplazar.isEnabled());
		doble.CParametroComodin.setText("A");
		assertTrue(doble.BRemplazar.isEnabled());
		hoja.dispose();
	}

	/** The plug-in's operation editor: its parameter table and the dialog for a new one. */
	class EditorDeOperacion implements IArgumentable {
		/**
		 * revisiones counts calls to the check without arguments, which always reports no
		 * duplicate.
		 */
		final List argumentos = new ArrayList();
		final AGParametro parametros = new AGParametro() { };
		Table tabla;
		int revisiones;

		public void setTablaDeArgumentos(Table tabla) { this.tabla = tabla; }
		public Table getTablaDeArgumentos() { return tabla; }
		public List getArgumentos() { return argumentos; }
		public AGParametro getgPars() { return parametros; }
		public boolean existeLaCaracteristica() { revisiones++; return false; }

		public void montarDialogoDeArgumento() {
			new ADialogoDeParametro(shell, this) {
				protected void definirElVerificador(String tipo) { }
				// OK is enabled only while the dialog is full.
				protected void revizarAdicion() { OK.setEnabled(estaLleno()); }
				protected String getEtiqueta(String clave) { return MarcoDeTrabajo.etiquetas.getString(clave); }
			}.mostrar();
		}

		public void crearGrupoDeEspecificacionDeOperacion(Composite padre, String nombre) { }
		public void llenarComboConTipoDeDato(Combo cbo, List arg, boolean deActividades) { }
		public boolean existeLaCaracteristica(Button b, FormText f, Text t, List l, IFirmable c) { return false; }
		public List getOperaciones() { return new ArrayList(); }
		public void inicializarArgumentos() { }
		public void crearEscuchaDeLaOperacion() { }
	}

	@Test
	public void elArgumentoNuevoEntraALaTablaDeLaOperacion() {
		EditorDeOperacion editor = new EditorDeOperacion();
		Parametro x = new Parametro("int", "x");
		x.firmar();
		editor.argumentos.add(x);
		// The test expects a parameter of another type but the same name to be found in a HashSet,
		// so equality and hashing here follow the name and not the type.
		assertTrue(new HashSet<>(editor.argumentos).contains(new Parametro("long", "x")));
		Shell hoja = new Shell(shell);
		hoja.setLayout(new GridLayout());
		Composite grupo = editor.parametros.llenarGrupoDeParametrosDeLaOperacion(hoja, editor);
		// The signed "int x" shows in the table's last column as "in x:int".
		assertEquals("in x:int", editor.tabla.getItem(0).getText(editor.parametros.getNumColumnas() - 1));

		alAbrirse(() -> {
			Button ok = buscar(abierto(), Button.class).get(0);
			Text nombre = buscar(abierto(), Text.class).get(0);
			assertFalse(ok.isEnabled());
			nombre.setText("total");
			buscar(abierto(), CCombo.class).get(0).setText("out");
			buscar(abierto(), CCombo.class).get(1).setText("double");
			pulsar(ok);
		});
		// A press on the group's first link opens the new-argument dialog through
		// montarDialogoDeArgumento, which blocks until the timer closes it.
		buscar(grupo, Hyperlink.class).get(0).notifyListeners(SWT.MouseDown, new Event());
		esperarQueSeCierre();

		assertEquals(2, editor.argumentos.size());
		assertEquals("out total:double=0", editor.argumentos.get(1).toString());
		assertEquals("out total:double=0", editor.tabla.getItem(1).getText(editor.parametros.getNumColumnas() - 1));
		// The duplicate check ran once, for the one argument added.
		assertEquals(1, editor.revisiones);

		alAbrirse(() -> {
			// No name is typed this time, and the entry gets "arg", the default direction in, and
			// the value "hola" quoted.
			buscar(abierto(), CCombo.class).get(1).setText("String");
			buscar(abierto(), Text.class).get(1).setText("hola");
			pulsar(buscar(abierto(), Button.class).get(0));
		});
		buscar(grupo, Hyperlink.class).get(0).notifyListeners(SWT.MouseDown, new Event());
		esperarQueSeCierre();
		assertEquals("in arg:String=\"hola\"", editor.argumentos.get(2).toString());
		hoja.dispose();
	}

	/** A property of the plug-in's element; the same category, subcategory and name make it equal. */
	static class Propiedad implements IPropiedad, IFirmable, Serializable {
		static final long serialVersionUID = 1L;
		final String categoria, subcategoria, nombre;
		final int tipo;
		String valor;
		final LineaDeTexto firma;

		Propiedad(String categoria, String subcategoria, String nombre, String valor, int tipo) {
			this.categoria = categoria;
			this.subcategoria = subcategoria;
			this.nombre = nombre;
			this.valor = valor;
			this.tipo = tipo;
			firma = new LineaDeTexto(nombre, LineaDeTexto.VISIBLE);
		}

		public String getCategoria() { return categoria; }
		public String getSubcategoria() { return subcategoria; }
		public String getNombre() { return nombre; }
		public String getValor() { return valor; }
		public void setValor(String valor) { this.valor = valor; }
		public int getTipo() { return tipo; }
		public boolean isVisible() { return firma.isVisible(); }
		public ILineaDeTexto getFirma() { return firma; }
		public void firmar() { }
		public String toString() { return nombre + "=" + valor; }

		public boolean equals(Object o) {
			return o instanceof Propiedad && (categoria + "/" + subcategoria + "/" + nombre)
					.equals(((Propiedad) o).categoria + "/" + ((Propiedad) o).subcategoria + "/" + ((Propiedad) o).nombre);
		}

		public int hashCode() { return nombre.hashCode(); }
	}

	static class Propiedades extends GPropiedades {
		/**
		 * The four commands here give the tree its 2 + 4 columns.
		 */
		protected int[] getOpcionesDeComando() { return new int[] { COMANDO_DE_BORRAR, COMANDO_DE_MOSTRAR_OCULTAR, COMANDO_DE_MOVER_ARRIBA, COMANDO_DE_MOVER_ABAJO }; }
		protected String getEtiqueta(String clave) { return MarcoDeTrabajo.etiquetas.getString(clave); }
		protected String getTooltip(String clave) { return MarcoDeTrabajo.tooltips.getString(clave); }

		protected IPropiedad armarPropiedad() {
			return new Propiedad(CCategoria.getText(), CSubcategoria.getText(), TNombreDePropiedad.getText(),
					TValorDePropiedad.getText(), getTipo(CTipoDePropiedad.getText()));
		}

		public void llenarDialogoDePropiedades(Composite padre, ADibujo dibujo) {
			cargarOpcionesDeComnado();
			crearDialogoDePropiedad(padre);
			crearBotonDeAdicionarCaracteristica(padre, null, "Agregar", "Cambiar");
			FMensajeDePropiedad = GCaracteristica.ponerMensaje(padre, "");
			cargarPropiedades(padre);
		}

		void escribir(String categoria, String subcategoria, String nombre, String valor) {
			CCategoria.setText(categoria);
			CSubcategoria.setText(subcategoria);
			TValorDePropiedad.setText(valor);
			TNombreDePropiedad.setText(nombre);
		}
	}

	static TreeItem fila(TreeItem[] items, String nombre) {
		for (TreeItem item : items) {
			// The search is depth first in tree order, so with two headings named Datos it finds
			// General's before Costos's.
			TreeItem hallado = item.getText().equals(nombre) ? item : fila(item.getItems(), nombre);
			if (hallado != null)
				return hallado;
		}
		return null;
	}

	static void comando(Tree arbol, String fila, String etiqueta, int evento) {
		((Label) fila(arbol.getItems(), fila).getData(etiqueta)).notifyListeners(evento, new Event());
	}

	@Test
	public void lasPropiedadesSeEditanOrdenanRemplazanAgreganYBorranEnSuArbol() {
		Clase clase = (Clase) Complemento.poner(pizarra, fabrica, 150, 100).getGrafo();
		Propiedades editor = new Propiedades();
		editor.propiedades = new ArrayList<IPropiedad>(Arrays.asList(new Propiedad("General", "Datos", "autor", "Ana", IPropiedad.VALOR_STRING),
				new Propiedad("General", "Datos", "activo", "true", IPropiedad.VALOR_LOGICO), new Propiedad("Costos", "Fijos", "renta", "100", IPropiedad.VALOR_NUMERICO)));
		Shell hoja = new Shell(shell);
		hoja.setLayout(new GridLayout());
		editor.llenarDialogoDePropiedades(hoja, clase);
		Tree arbol = buscar(hoja, Tree.class).get(0);
		assertEquals(2 + 4, arbol.getColumnCount());
		hoja.setSize(600, 500);
		hoja.open();
		arbol.getItem(0).setExpanded(true);
		arbol.getItem(0).getItem(0).setExpanded(true);
		Complemento.esperar(0);

		// A press inside the value cell of autor opens a single inline text field, and Return
		// commits it to the row.
		Rectangle valor = fila(arbol.getItems(), "autor").getBounds(1);
		Event clic = new Event();
		clic.x = valor.x + 2;
		clic.y = valor.y + 2;
		arbol.notifyListeners(SWT.MouseDown, clic);
		List<Text> editores = buscar(arbol, Text.class);
		assertEquals(1, editores.size());
		editores.get(0).setText("Luis");
		Event retorno = new Event();
		retorno.detail = SWT.TRAVERSE_RETURN;
		editores.get(0).notifyListeners(SWT.Traverse, retorno);
		assertEquals("Luis", fila(arbol.getItems(), "autor").getText(1));

		// The move turns [autor, activo, renta] into [activo, autor, renta].
		comando(arbol, "autor", "LabelDeMoverAbajo", SWT.MouseDown);
		Complemento.esperar(0);
		enSuFila(arbol.getItems());
		// renta already exists under Costos/Fijos, so Agregar is disabled and Cambiar changes its
		// value from 100 to 120.
		editor.escribir("Costos", "Fijos", "renta", "120");
		assertFalse(editor.BAgregar.isEnabled());
		pulsar(editor.BRemplazar);
		assertEquals("[activo=true, autor=Luis, renta=120]", editor.propiedades.toString());
		assertEquals("120", arbol.getItem(1).getItem(0).getItem(0).getText(1));

		// version is added third under General/Datos, moved above autor, and then autor is
		// deleted, leaving two rows.
		editor.escribir("General", "Datos", "version", "2");
		pulsar(editor.BAgregar);
		TreeItem datos = arbol.getItem(0).getItem(0);
		assertEquals("version", datos.getItem(2).getText());
		comando(arbol, "version", "LabelDeMoverArriba", SWT.MouseDown);
		comando(arbol, "autor", "LabelDeBorrar", SWT.MouseDoubleClick);
		assertEquals("[activo=true, version=2, renta=120]", editor.propiedades.toString());
		assertEquals(2, datos.getItemCount());
		Complemento.esperar(0);
		enSuFila(arbol.getItems());

		// Deleting General's Datos heading leaves the Datos of Costos.
		editor.escribir("Costos", "Datos", "luz", "30");
		// luz goes under a Datos heading inside Costos; deleting the first Datos removes activo
		// and version with it.
		pulsar(editor.BAgregar);
		comando(arbol, "Datos", "LabelDeBorrar", SWT.MouseDoubleClick);
		assertEquals("[renta=120, luz=30]", editor.propiedades.toString());
		hoja.dispose();
	}
}
