package com.gui.presentacion.marcoGrafico.partes.pizarrita;

import com.componentes.central.Album;
import com.fGrafico.logica.componentes.Recurso;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.presentacion.dialogos.Dialogo;
import com.gui.MarcoDeTrabajo;
import com.librerias.UI;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.forms.widgets.Form;

/**
 * Clase para producir tipo de grupo de recursos relacionado con un nodo.
 */

public class GRecurso extends GCaracteristica<Recurso> {
	/**
	 * Nodo asociado.
	 */
	public Nodo nodo;
	/**
	 * Lista con todos los recursos.
	 */
	public List recursos;
	/**
	 * Texto del archivo que posee el recurso.
	 */
	protected Text TArchivoDelRecurso = null;
	/**
	 * Texto de la ruta del programa con el que se abre el recurso.
	 */
	protected Text TProgramaDeCargaDelRecurso = null;

	/**
	 * Texto del nombre corto del recurso.
	 */
	public Text TNombreDelRecurso;
	/**
	 * Texto con el tipo de recurso.
	 */
	public Text TTipoDelRecurso;

	public GRecurso(Nodo nodo, Dialogo dialNodo) {
		// The resource list starts empty; cargarCaracteristicas fills it from the node.
		this.nodo = nodo;
		dialClas = dialNodo;
		recursos = new ArrayList();
	}

	/**
	 * Se arma el recurso con todos sus datos.
	 * 
	 * @return Recurso armado.
	 */
	public Recurso armar(boolean esExistencia) {
		// The image name comes from the widget data "nombreDeImagen", not from the visible type
		// text. It starts as "recurso.png" and is changed by the type menu.
		return new Recurso(TNombreDelRecurso.getText(), (String) TTipoDelRecurso.getData("nombreDeImagen"),
				TTipoDelRecurso.getText(), TArchivoDelRecurso.getText(), TProgramaDeCargaDelRecurso.getText());
	}

	public void recargar(Recurso recurso) {
		TNombreDelRecurso.setText(recurso.nombre);
		TTipoDelRecurso.setText((recurso.tipo));
		TArchivoDelRecurso.setText(recurso.archivo);
		TProgramaDeCargaDelRecurso.setText(recurso.programa);
	}

	/**
	 * The tooltip argument becomes the item's text. Both callers pass "" and then set an image and
	 * a tooltip.
	 */
	public ToolItem fabricarBotonDeExplorador(Composite composite, String[] filtro, Text texto, String tooltip) {
		ToolBar barra = new ToolBar(composite, SWT.FLAT);
		UI.ui.adaptar(barra);
		ToolItem botonDeFuente = new ToolItem(barra, SWT.PUSH);
		botonDeFuente.setText(tooltip);

		// Abre un diálogo de archivos y pone la ruta escogida en el texto
		botonDeFuente.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				FileDialog fd = new FileDialog(barra.getShell(), SWT.OPEN);
				fd.setText(getEtiqueta("Abrir"));
				// The dialog opens at C:/ and lists only files that match the filter, for example
				// "*.pdf".
				fd.setFilterPath("C:/");
				fd.setFilterExtensions(filtro);
				String cad = fd.open();
				// A cancelled dialog returns null, and the text is left unchanged.
				if (cad != null)
					texto.setText(cad);
			}
		});
		return botonDeFuente;
	}

	/**
	 * Llena el grupo de especificación de recursos.
	 * 
	 * @param composite Composite padre sobre el cual se produce.
	 * @param etiqueta  Etiqueta asociada.
	 */
	public void crearGrupoDeEspecificacionDeRecursos(Composite composite, String etiqueta) {
		// Without a node no widgets are built, and the text fields stay null.
		if (nodo == null)
			return;
		Composite CRecurso = UI.ui.crearSeccion(composite, etiqueta, 2, true, false)[1];

		TNombreDelRecurso = UI.ui.crearTextoAgrupado(CRecurso, SWT.FLAT, new GridData(GridData.FILL_BOTH),
				getEtiqueta("Nombre"), "");
		Group GTipo = UI.ui.crearAgrupacionDeCampo(CRecurso, SWT.FLAT, new GridData(GridData.FILL_BOTH),
				getEtiqueta("Tipo"), 2, false);
		TTipoDelRecurso = UI.ui.crearTexto(GTipo, MarcoDeTrabajo.menus.getString("Recurso"),
				SWT.FLAT | SWT.SINGLE | SWT.READ_ONLY);
		TTipoDelRecurso.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Keeps the image name in step with the default "Recurso" type text.
		TTipoDelRecurso.setData("nombreDeImagen", "recurso.png");

		/*
		 * Inicio de barra de herramientas, la cual está dentro de GTipo
		 */
		final ToolBar tb = new ToolBar(TTipoDelRecurso.getParent(), SWT.FLAT);
		UI.ui.adaptar(tb);
		tb.setLayoutData(new GridData());
		final ToolItem ti = new ToolItem(tb, SWT.DROP_DOWN);
		ti.setImage(Album.rastrearImagen("AIA_GaleriaGrafica_GUI/recursos/recurso.png"));
		ti.addListener(SWT.Selection, e -> {
			Rectangle rect = null;
			rect = ((ToolItem) e.widget).getBounds();
			// Bottom-left corner of the clicked item, so the menu opens just below it. It is
			// converted to display coordinates because Menu.setLocation expects them.
			Point pt = new Point(rect.x, rect.y + rect.height);
			pt = tb.toDisplay(pt);

			final Menu menu = new Menu(tb.getShell());
			// cads and imgs are read by the same index and must keep the same length and order.
			String[] cads = { MarcoDeTrabajo.menus.getString("Recurso"), MarcoDeTrabajo.menus.getString("Libro"),
					MarcoDeTrabajo.menus.getString("Presentacion"), MarcoDeTrabajo.menus.getString("Laboratorio"),
					MarcoDeTrabajo.menus.getString("Web"), MarcoDeTrabajo.menus.getString("Articulo"),
					MarcoDeTrabajo.menus.getString("Informe"), MarcoDeTrabajo.menus.getString("Fuente"), };

			String[] imgs = { "recurso.png", "libro.png", "presentacion.png", "laboratorio.png", "web.png",
					"articulo.png", "informe.png", "fuente.png", };

			for (int i = 0; i < cads.length; i++) {
				MenuItem menuItem = new MenuItem(menu, SWT.NONE);
				// The separator is created after item 0, so it falls between the first entry and
				// the rest. It is added only when there is more than one entry.
				if (i == 0 && cads.length > 1) { // No separa si solo hay uno
					new MenuItem(menu, SWT.SEPARATOR);

				}
				menuItem.setText(cads[i]);
				menuItem.setImage(MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/recursos/" + imgs[i]));

				// Captured per iteration so that each item's listener keeps its own image name.
				String nombreDeImagen = imgs[i];

				menuItem.setData("ruta", "AIA_GaleriaGrafica_GUI/recursos/" + nombreDeImagen);
				menuItem.setData("tipo", cads[i]);
				menuItem.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent event) {
						menu.setVisible(false);
						ti.setImage(MarcoDeTrabajo.albumDeGUI.getImagen((String) menuItem.getData("ruta")));

						TTipoDelRecurso.setText((String) menuItem.getData("tipo"));
						// Stores the bare file name, for example "libro.png", while "ruta" holds
						// the full path. armar reads the bare name.
						TTipoDelRecurso.setData("nombreDeImagen", nombreDeImagen);
					}
				});
			}
			menu.setLocation(pt.x, pt.y);
			menu.setVisible(true);
		});

		/*
		 * Fin de barra de herramientas
		 */
		Group GRuta = UI.ui.crearAgrupacionDeCampo(CRecurso, SWT.FLAT,
				new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1), getEtiqueta("Ruta"), 2, false);
		TArchivoDelRecurso = UI.ui.crearTexto(GRuta, "", SWT.FLAT | SWT.SINGLE | Dialogo.OPCION);
		TArchivoDelRecurso.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		ToolItem botonExplorador = fabricarBotonDeExplorador(GRuta, new String[] { "*.pdf" }, TArchivoDelRecurso, "");
		botonExplorador.setImage(Album.rastrearImagen("AIA_GaleriaGrafica_GUI/comandos/buscarRecurso.png"));
		botonExplorador.setToolTipText(getTooltip("BuscarRecurso"));

		Group GCarga = UI.ui.crearAgrupacionDeCampo(CRecurso, SWT.FLAT,
				new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1), getEtiqueta("ProgramaParaCargarRecurso"), 2,
				false);
		TProgramaDeCargaDelRecurso = UI.ui.crearTexto(GCarga, "", SWT.FLAT | SWT.SINGLE | Dialogo.OPCION);
		TProgramaDeCargaDelRecurso.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		ToolItem botonPrograma = fabricarBotonDeExplorador(GCarga, new String[] { "*.exe" },
				TProgramaDeCargaDelRecurso, "");
		botonPrograma.setImage(Album.rastrearImagen("AIA_GaleriaGrafica_GUI/comandos/cargarRecurso.png"));
		botonPrograma.setToolTipText(getEtiqueta("EscogerProgramaParaCargarRecurso"));
	}

	public void llenarGrupoDeRecursosDelClasificador(Composite composite, Nodo nodo) {
		Form FRecurso = UI.ui.crearFormaEncuadrada(composite, getEtiqueta("Recursos"));
		// Order matters: command options before the table, the table before loading, and the list
		// is filled before it is copied into the table.
		cargarOpcionesDeComnado();
		tablaDeCaracterictica = crearTabla(FRecurso.getBody());
		cargarCaracteristicas();
		cargarLaCaracteristicaComandable(recursos, tablaDeCaracterictica);

		// Agrega listener al botón tanto de agregar como de remplazar recurso
		Listener listenerRecurso = new Listener() {
			public void handleEvent(Event evento) {
				// Any event not from BAgregar is treated as a replace; only the two buttons
				// register this listener.
				if (evento.widget == BAgregar)
					agregarCaracteristicaComandable(armar(), recursos, tablaDeCaracterictica, -1);
				else
					// Remplaza
					remplazarCaracteristicaComandable(armar(), recursos, tablaDeCaracterictica);
				// Clearing the name box fires the modify listener, so the duplicate message is
				// refreshed.
				inicializarInterface();
			}
		};
		BAgregar.addListener(SWT.Selection, listenerRecurso);
		BRemplazar.addListener(SWT.Selection, listenerRecurso);

		// Agrega listener para que se actualice el error de forma de acuerdo al
		// contenido del texto
		TNombreDelRecurso.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				existeLaCaracteristica(FMensaje, TNombreDelRecurso, recursos, armar());
			}
		});
		// FMensaje is assigned after the listeners are added; they read the field only when an
		// event arrives.
		FMensaje = ponerMensaje(composite, getMensaje(), null);
	}

	protected String getMensaje() {
		return getEtiqueta("M_Introduzca_recurso");
	}

	/**
	 * Remueve la característica seleccionada en la tabla.
	 * 
	 * @param caracteristicas Lista de donde retira el elemento.
	 * @param tabla           Tabla donde queda el elemento y donde está
	 *                        seleccionado.
	 */
	protected void removerCaracteristicaRecurso(List caracteristicas, Table tabla) {
		// With no selected row nothing is removed.
		if (tabla == null || tabla.getSelectionIndex() < 0)
			return;
		TableItem titem = tabla.getItem(tabla.getSelectionIndex());
		Object dato = titem.getData();
		// The data object is removed from the list first, then the selected row from the table.
		caracteristicas.remove(dato);
		tabla.remove(tabla.getSelectionIndex());
	}

	/**
	 * Informa si la característica de recurso ya existe en la lista de
	 * características, según el cuadro de texto del nombre del recurso.
	 * 
	 * @param caracteristicas Lista de características.
	 * @param recurso         Característica tipo recurso.
	 */
	public void existeLaCaracteristica(List caracteristicas, Recurso recurso) {
		// The recurso argument is not read; the resource is rebuilt from the text fields.
		existeLaCaracteristica(FMensaje, TNombreDelRecurso, caracteristicas, armar());
	}

	public void cargarCaracteristicas() {
		// Each documenter of the node is cast to Recurso and appended. A second call adds every
		// entry again.
		if (nodo != null)
			for (Recurso rec : (List<Recurso>) (List<?>) nodo.getDocumentadores())
				recursos.add(rec.getCopia());
	}

	/*
	 * Se deja el texto del cuadro en blanco.
	 */
	public void inicializarInterface() {
		TNombreDelRecurso.setText("");
	}

	protected String getEtiqueta(String etiqueta) {
		return MarcoDeTrabajo.etiquetas.getString(etiqueta);
	}

	private String getTooltip(String etiqueta) {
		return MarcoDeTrabajo.tooltips.getString(etiqueta);
	}

	public String getTraduccion(String cad) {
		return getEtiqueta(cad);
	}

	protected int[] getOpcionesDeComando() {
		return new int[] { COMANDO_DE_BORRAR, COMANDO_DE_EDITAR, COMANDO_DE_MOVER_ARRIBA, COMANDO_DE_MOVER_ABAJO };
	}
}
