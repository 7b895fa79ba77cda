/*
 * Keeps a list of IPropiedad objects and shows it in an SWT tree, grouped under category and
 * subcategory heading rows. Extra columns hold icon labels that move, show or hide, and delete
 * each row, and a form's Add and Replace buttons change the list. The list in propiedades is the
 * model. Each tree row keeps its property under the "propiedad" key and its visibility under
 * "visible", and deletions, moves, additions and replacements are applied to both the list and the
 * tree. Subclasses supply the command set, the form-to-property conversion and the dialog layout.
 * cargarOpcionesDeComnado must run before the tree is built, since the column count and command
 * bitmask come from it.
 */
package com.gui.logica.api.archimate_lmmps;

import com.fGrafico.logica.corazon.grafo.dibujo.ADibujo;
import com.fGrafico.presentacion.dialogos.Dialogo;
import com.gui.MarcoDeTrabajo;
import com.gui.presentacion.marcoGrafico.partes.pizarrita.GCaracteristica;
import com.librerias.UI;

import fGrafico.IFirmable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.forms.widgets.FormText;

public abstract class GPropiedades {

	/**
	 * The model list; rows hold references to its elements, and after a move its order follows the
	 * tree.
	 */
	public List<IPropiedad> propiedades;
	public Button BVisibilidadDeSlotDePropiedades;

	/**
	 * Built by cargarPropiedades; the Add and Replace buttons write into this tree.
	 */
	protected Tree arbolDePropiedades;
	public Text TNombreDePropiedad;
	public Combo CTipoDePropiedad;
	protected Text TValorDePropiedad;
	public Combo CCategoria;
	public Combo CSubcategoria;
	public Button BAgregar;
	public Button BRemplazar;
	public Composite CAgregarRemplazar;

	public FormText FMensajeDePropiedad;
	
	/**
	 * Each command is a distinct bit, so several can be ORed into comando and tested independently
	 * by crearComandos.
	 */
	public static final int COMANDO_DE_BORRAR = 1;
	public static final int COMANDO_DE_MOSTRAR_OCULTAR = 2;
	public static final int COMANDO_DE_MOVER_ARRIBA = 4;
	public static final int COMANDO_DE_MOVER_ABAJO = 8;
	/**
	 * Bitmask read by crearComandos; while it is 0 no command labels are created.
	 */
	protected int comando = 0;
	protected int numColumnas = 0;
		
	protected abstract int[] getOpcionesDeComando();
	/**
	 * Example: options {COMANDO_DE_BORRAR, COMANDO_DE_MOSTRAR_OCULTAR} give comando = 1 | 2 = 3.
	 * Repeated flags leave the mask unchanged, because OR is idempotent.
	 */
	protected void cargarOpcionesDeComnado() {
		int[] comandos = getOpcionesDeComando();
		for(int opcion : comandos)
			comando |= opcion;
		
		// Counts the array entries, not distinct flags. With four commands numColumnas is 4, so
		// the tree gets 2 + 4 = 6 columns.
		numColumnas = comandos.length;
	}
	
	/**
	 * Command labels sit on the tree through TreeEditors and are not owned by the row. They must
	 * be disposed explicitly, with their editors, for the row and every descendant, before the row
	 * itself. All four labels are expected to be set on each row reached.
	 */
	protected void borrarItem(TreeItem ti){
		// Each label's own data holds the TreeEditor that crearEditor stored there, so editors are
		// reached through their labels.
		for(String etiqueta:new String[]{"LabelDeBorrar", "LabelDeMostrar", "LabelDeMoverArriba", "LabelDeMoverAbajo"})
			((TreeEditor)((Label)ti.getData(etiqueta)).getData()).dispose();
		((Label)ti.getData("LabelDeBorrar")).dispose();
		((Label)ti.getData("LabelDeMostrar")).dispose();
		((Label)ti.getData("LabelDeMoverArriba")).dispose();
		((Label)ti.getData("LabelDeMoverAbajo")).dispose();
		
		// Children are handled before ti.dispose(). Disposing the row would also dispose the child
		// rows, but their labels belong to the tree and would stay on screen.
		for(TreeItem hijo:ti.getItems())
			borrarItem(hijo);
		ti.dispose();
	}
	
	public static void setTextoDeForma(FormText ft, String texto){
		GCaracteristica.setTextoDeForma(ft, texto);
	}
	
	/**
	 * One shared TreeEditor serves the whole tree. A mouse press inside the column
	 * COLUMNA_DE_EDICION cell of a property row opens a Text for string properties or a read-only
	 * true/false Combo for boolean ones. The edit is committed to both the cell and the property
	 * through setValor.
	 */
	protected void armarEditor(final Tree arbol, final int COLUMNA_DE_EDICION) {
		final TreeEditor editor = new TreeEditor(arbol);
		editor.horizontalAlignment = SWT.LEFT;
		editor.grabHorizontal = true;
		
		arbol.addListener(SWT.MouseDown, new Listener() {
						
			// On focus loss the value is committed only for a property row, and the editing widget
			// is always disposed.
			private Listener crearEscuchaFocusOutEnTexto(final TreeItem item, final Widget texto){
				return new Listener(){
					@Override
					public void handleEvent(Event e) {
						if(item.getData("propiedad") != null){
							if(texto instanceof Text){
								item.setText(COLUMNA_DE_EDICION, ((Text) texto).getText());
								((IPropiedad)item.getData("propiedad")).setValor(((Text) texto).getText());
							}else if(texto instanceof Combo){
								item.setText(COLUMNA_DE_EDICION, ((Combo) texto).getText());
								((IPropiedad)item.getData("propiedad")).setValor(((Combo) texto).getText());
							}
						}
						texto.dispose();
					}
				};
			}
			
			private Listener crearEscuchaTraverseEnTexto(final TreeItem item, final Widget texto){
				return new Listener(){
					@Override
					public void handleEvent(Event e) {
						// TRAVERSE_RETURN has no break and falls into TRAVERSE_ESCAPE. Return
						// commits and then disposes; Escape only disposes. Setting doit to false
						// keeps the key from moving focus elsewhere.
						switch (e.detail){
						case SWT.TRAVERSE_RETURN:
							if(texto instanceof Text){
								item.setText(COLUMNA_DE_EDICION, ((Text) texto).getText());
								((IPropiedad)item.getData("propiedad")).setValor(((Text) texto).getText());
							}else if(texto instanceof Combo){
								item.setText(COLUMNA_DE_EDICION, ((Combo) texto).getText());
								((IPropiedad)item.getData("propiedad")).setValor(((Combo) texto).getText());
							}
						case SWT.TRAVERSE_ESCAPE:
							texto.dispose();
							e.doit = false;
						}
					}
				};
			}
			
			public void crearCampoDeTexto(final TreeItem item){
				// The editor starts with the cell's current text, and selectAll makes typing
				// replace it.
				final Text texto = UI.ui.crearTexto(arbol, item.getText(COLUMNA_DE_EDICION), Dialogo.OPCION);
				
				texto.addListener(SWT.FocusOut, crearEscuchaFocusOutEnTexto(item, texto));
				texto.addListener(SWT.Traverse, crearEscuchaTraverseEnTexto(item, texto));
				
				editor.setEditor(texto, item, COLUMNA_DE_EDICION);
				
				texto.selectAll();
				texto.setFocus();
			}
			
			public void crearComboDeTexto(final TreeItem item){
				// Read-only, so the user can only choose one of the two items set below.
				final Combo texto = UI.ui.crearCombo(arbol, SWT.READ_ONLY | Dialogo.OPCION);
				
				texto.addListener(SWT.FocusOut, crearEscuchaFocusOutEnTexto(item, texto));
				texto.addListener(SWT.Traverse, crearEscuchaTraverseEnTexto(item, texto));
				
				editor.setEditor(texto, item, COLUMNA_DE_EDICION);
				
				texto.setItems(new String[]{"true","false"});
				texto.setText(item.getText(COLUMNA_DE_EDICION));
								
				texto.setFocus();
			}
			
			// Depth-first hit test on the editing column's cell bounds. A heading row matching the
			// point is not edited; the search descends into the children of any row that does not
			// open an editor.
			private void buscarElItemParaCuadrarleElEditor(TreeItem[] items, Point p){
								
				for(int i = 0;i<items.length;i++){
					Rectangle rect = items[i].getBounds(COLUMNA_DE_EDICION);
								
					if (rect.contains(p) && items[i].getData("propiedad") != null) {
						// A VALOR_NUMERICO property matches neither branch, so clicking its value
						// opens no editor.
						if(((IPropiedad)items[i].getData("propiedad")).getTipo()==IPropiedad.VALOR_STRING){	
							crearCampoDeTexto(items[i]);
						}
						if(((IPropiedad)items[i].getData("propiedad")).getTipo()==IPropiedad.VALOR_LOGICO){	
							crearComboDeTexto(items[i]);
						}
						return;
					}else if(items[i].getItemCount() > 0){
						buscarElItemParaCuadrarleElEditor(items[i].getItems(),p);
					}
				}				
			}

			public void handleEvent(Event event) {

				// Mouse coordinates are relative to the tree, the same space that
				// TreeItem.getBounds uses.
				Point p = new Point(event.x, event.y);
				
				buscarElItemParaCuadrarleElEditor(arbol.getItems(),p);
				
			}
		});
	}
	
	private void setearEtiqueta(Label l, String tooltip, String ruta, MouseAdapter ma){
		// The label copies the tree's background so that only its icon shows over the cell.
		l.setBackground(l.getParent().getBackground());
		l.setImage(MarcoDeTrabajo.albumDeGUI.getImagen(ruta));
		l.addMouseListener(ma);
		l.setToolTipText(tooltip);
	}
	
	/**
	 * Also removes headings left empty. If ti is the only child of its parent, the parent goes
	 * too. If that parent is also the only child of the grandparent, the grandparent goes first
	 * and takes the whole branch with it. Example: category A › subcategory B › property P alone:
	 * deleting P removes A. If A has a second subcategory, only B and P are removed.
	 */
	private void removerTreeItem(TreeItem ti){

		if(ti.getParentItem() != null && ti.getParentItem().getItems().length == 1) {
			if(ti.getParentItem().getParentItem() != null && ti.getParentItem().getParentItem().getItems().length == 1)
				borrarItem(ti.getParentItem().getParentItem());
			
			// After the grandparent is removed, both rows are already disposed; these checks avoid
			// touching them again.
			if(!ti.isDisposed() && !ti.getParentItem().isDisposed())
				borrarItem(ti.getParentItem());
		}		
		if(!ti.isDisposed())
			borrarItem(ti);
	}
	
	/**
	 * Removes from both the list and the tree either one property row or all properties under a
	 * heading row.
	 */
	private void removerPropiedad(TreeItem ti){	
		List<IPropiedad> propiedadesBorradas = new ArrayList<IPropiedad>();
		
		// A row without "propiedad" is a category or subcategory heading. Every property whose
		// category, or whose subcategory under the heading's category, equals the row text is
		// dropped from the list. If none match, neither the list nor the tree changes.
		if(ti.getData("propiedad")==null){
			if(ti.getData("subcategoria")!=null){
				// A subcategory matches only when its parent heading's text equals the property's
				// category, so equal subcategory names under other categories are kept.
				for(IPropiedad propiedad_i:propiedades)
					if(propiedad_i.getSubcategoria().equals(ti.getText()) && propiedad_i.getCategoria().equals(ti.getParentItem().getText()))
					   propiedadesBorradas.add(propiedad_i);
			}else{
				for(IPropiedad propiedad_i:propiedades)
					if(propiedad_i.getCategoria().equals(ti.getText()))
					   propiedadesBorradas.add(propiedad_i);
			}
		}else{
			// List.remove(Object) uses equals and drops only the first equal element.
			propiedades.remove(ti.getData("propiedad"));
			removerTreeItem(ti);
		}
		
		if(!propiedadesBorradas.isEmpty()){	
			propiedades.removeAll(propiedadesBorradas);
			removerTreeItem(ti);
		}
	}
	
	/**
	 * SWT.FILL with grabHorizontal makes the label cover the whole cell in column i.
	 */
	private void crearEditor(Tree arbol, TreeItem ti, Label l, int i){
		TreeEditor ed = new TreeEditor(arbol);
		ed.grabHorizontal = true;		
		ed.horizontalAlignment = SWT.FILL;
		ed.setEditor(l, ti, i);
		// The label keeps its editor, so reubicarComandos can lay it out again.
		l.setData(ed);
	}
	
	/**
	 * Deletion needs a double click, so a single click does not remove a row by accident.
	 */
	protected void crearComandoDeBorrado(final Tree arbol, final TreeItem ti, int i){
		Label lb = UI.ui.crearLabel(arbol, "");
		ti.setData("LabelDeBorrar", lb);
		lb.setAlignment(SWT.LEFT);
		setearEtiqueta(
				lb, 
				"2-click " + MarcoDeTrabajo.tooltips.getString("Borrar"), 
				"AIA_GaleriaGrafica_GUI/comandos/borrarCaracteristica.png", 
				new MouseAdapter() {		
					public void mouseDoubleClick(MouseEvent evento) {
						// The parent is read before removal. Afterwards ti may be disposed, and
						// SWT throws when a disposed widget is queried.
						TreeItem padre = ti.getParentItem();
						removerPropiedad(ti);
						// If the parent heading was removed too, the arrows are recomputed on the
						// top-level rows.
						desactivarActivarMovimiento(padre != null && !padre.isDisposed()?padre.getItems():arbol.getItems());
						GCaracteristica.reubicarComandos(arbol);
					}
				});
			crearEditor(arbol, ti, lb, i);
	}
	
	/**
	 * Column 0 holds the name and column 1 the value, which armarEditor makes editable.
	 * numColumnas narrow columns (weight 5, minimum 18 px) follow for the command icons, which
	 * crearComandos fills from index 2. Example: four commands give weights 50, 45, 5, 5, 5, 5.
	 */
	private Tree armarArbolDePropiedades(Composite padre) {
		Composite c = UI.ui.crearComposite(padre, SWT.FLAT);
		c.setLayout(new GridLayout());
		c.setLayoutData(new GridData(GridData.FILL_BOTH));

		final TreeColumnLayout treeLayout = new TreeColumnLayout();

		Tree arbol = new Tree(c, SWT.FLAT | SWT.V_SCROLL | SWT.H_SCROLL| Dialogo.OPCION);

		arbol.setLinesVisible(true);
		arbol.setLayoutData(new GridData(GridData.FILL_BOTH));

		TreeColumn c1 = new TreeColumn(arbol, SWT.LEFT);
		treeLayout.setColumnData(c1, new ColumnWeightData(50, 50, true));

		TreeColumn c2 = new TreeColumn(arbol, SWT.LEFT);
		treeLayout.setColumnData(c2, new ColumnWeightData(45, 50, true));

		for (int i = 0; i<numColumnas; i++) {
			TreeColumn c3 = new TreeColumn(arbol, SWT.LEFT);
			treeLayout.setColumnData(c3, new ColumnWeightData(5, 18, true));
		}
		
		// The TreeColumnLayout replaces the GridLayout set above; it is what sizes the columns
		// from their weights.
		c.setLayout(treeLayout);
		armarEditor(arbol, 1);
		
		return arbol;
	}

	/**
	 * Builds the tree lazily, only when there is something to show, and returns it. An empty list
	 * returns arbol unchanged, possibly null.
	 */
	protected Tree cargarArbolDePropiedades(Composite padre, Tree arbol, List<IPropiedad> propiedades) {

		if (propiedades.size() > 0 && arbol == null)
			arbol = armarArbolDePropiedades(padre);

		if (propiedades.size() > 0 && arbol != null ) // aqui se poblan las propiedades
			poblarElArbolDePropiedades(arbol, propiedades);

		return arbol;
	}

	/**
	 * Searches only the given level, not descendants, and returns the first row, heading or
	 * property, whose column-0 text equals nombre, or null.
	 */
	protected TreeItem buscarItem(TreeItem[] items, String nombre){
		
		TreeItem ti = null;
		
		for(int i=0;i<items.length;i++)
			if(items[i].getText().equals(nombre)){		
				ti = items[i];
				break;
			}
		
		return ti;
	}

	/**
	 * For a property row the visibility is also pushed to the property's signature; this needs the
	 * property to implement IFirmable. The icon has three states, and the half state takes
	 * precedence over visible, keeping the "Ocultar" tooltip.
	 */
	private void cambiarEtiqueta(TreeItem ti, boolean visible, boolean medioVisible){
		
		if(ti.getData("propiedad") != null)
			((IFirmable)ti.getData("propiedad")).getFirma().setVisible(visible);
		
		ti.setData("visible", visible);
		String ruta;
		String tooltip;
		
		if (medioVisible){
			ruta = "AIA_GaleriaGrafica_GUI/comandos/medioMostrarCaracteristica.png";
			tooltip = "Ocultar";
		}
		else if (visible){
			ruta = "AIA_GaleriaGrafica_GUI/comandos/mostrarCaracteristica.png";
			tooltip = "Ocultar";			
		}else{
			ruta = "AIA_GaleriaGrafica_GUI/comandos/ocultarCaracteristica.png";
			tooltip = "Presentar";
		}
		Label lm = (Label)ti.getData("LabelDeMostrar");
		lm.setImage(MarcoDeTrabajo.albumDeGUI.getImagen(ruta));
		lm.setToolTipText("1-click " + MarcoDeTrabajo.tooltips.getString(tooltip));
	}
	
	/**
	 * True for an empty array. Each item must carry a Boolean "visible", or unboxing fails.
	 */
	private  boolean TodosLosItemsSonDelValorDeVerdadDado(TreeItem[] items, boolean vis){
		for(TreeItem ti:items)
			if((Boolean)ti.getData("visible") != vis)
				return false;
		
		return true;
	}
	
	/**
	 * The initial icon comes from the row's "visible" data, so that key must be set before
	 * crearComandos runs.
	 */
	private void crearComandoDeMostrarOcultar(final Tree arbol, final TreeItem item, int pos){
		Label lm = UI.ui.crearLabel(arbol, "");
		lm.setAlignment(SWT.CENTER);
		item.setData("LabelDeMostrar", lm);
		String ruta;
		String tooltip;
		if((Boolean)item.getData("visible")){
			ruta = "AIA_GaleriaGrafica_GUI/comandos/mostrarCaracteristica.png";
			tooltip = "Ocultar";
		}else{
			ruta = "AIA_GaleriaGrafica_GUI/comandos/ocultarCaracteristica.png";
			tooltip = "Mostrar";
		}
		setearEtiqueta(
				lm,
				"1-click " + MarcoDeTrabajo.tooltips.getString(tooltip),
				ruta,
				new MouseAdapter() {	
					
					// Forces every descendant row, and its property, to the clicked row's new
					// state.
					private void cambiarDescendientes(TreeItem item, boolean visible){

						for(TreeItem hijo:item.getItems()){
							cambiarEtiqueta(hijo, visible, false);
							cambiarDescendientes(hijo,visible);
						}
					}
					
					// Walks up to the root. Each ancestor becomes visible if all its children are
					// visible, hidden if all are hidden, and half-visible otherwise; a
					// half-visible heading is stored as visible for its own parent's check.
					private void cambiarAscendientes(TreeItem item){
						if(item.getParentItem() != null){

							boolean todosV = TodosLosItemsSonDelValorDeVerdadDado(item.getParentItem().getItems(), true);
							boolean todosF = TodosLosItemsSonDelValorDeVerdadDado(item.getParentItem().getItems(), false);
							boolean medioVisible = !todosV && !todosF;
							cambiarEtiqueta(item.getParentItem(), todosV || medioVisible, medioVisible);							
							cambiarAscendientes(item.getParentItem());
						}
					}
					
					private void cambiarRama(boolean visible){
						// The clicked row is updated first, in mouseDown, so its parent's check
						// sees the new value. Example: three visible properties, one hidden →
						// mixed → half icon. Hiding the other two → all hidden → hidden icon.
						cambiarAscendientes(item);						
						cambiarDescendientes(item, visible);
					}
					
					public void mouseDown(MouseEvent evento) {						
						boolean b = (Boolean)item.getData("visible");
						cambiarEtiqueta(item, !b, false);
						cambiarRama(!b);						
					}
				});		
		
		crearEditor(arbol, item, lm, pos);
	}
	
	/**
	 * Compares by identity; if ti is absent the result equals tis.length.
	 */
	private int sacarElIndiceDelItem(TreeItem[] tis, TreeItem ti){
		int indice = 0;		
		
		for(TreeItem hijo:tis){
			if(hijo == ti) break;
			indice++;
		}
		
		return indice;		
	}

	/**
	 * Copies keys and texts from the old row to the new one, then creates fresh command labels;
	 * the old labels stay with the old row until it is disposed.
	 */
	private void copiarItemCreandoElComando(Tree arbol, TreeItem tiv, TreeItem tin){
		if(tiv.getData("categoria") != null){
			tin.setData("categoria", tiv.getData("categoria"));
			tin.setText(0,(String)tiv.getData("categoria"));
		}
		if(tiv.getData("subcategoria") != null){
			tin.setData("subcategoria", tiv.getData("subcategoria"));
			tin.setText(0,(String)tiv.getData("subcategoria"));
		}
		if(tiv.getData("propiedad") != null){
			IPropiedad p = (IPropiedad)tiv.getData("propiedad");
			tin.setData("propiedad", p);
			tin.setText(new String[]{p.getNombre(),p.getValor()});
		}
		tin.setData("visible", tiv.getData("visible"));
		crearComandos(arbol,tin);
	}
	
	/**
	 * Recursively rebuilds the whole branch under the new row, keeping each row's expanded state.
	 */
	private void copiarRama(Tree arbol, TreeItem ramaVieja, TreeItem ramaNueva){
				
		for(TreeItem tiv:ramaVieja.getItems()){
			TreeItem tin = new TreeItem(ramaNueva, SWT.NONE);
			
			copiarItemCreandoElComando(arbol, tiv, tin);
			copiarRama(arbol, tiv, tin);
			
			tin.setExpanded(tiv.getExpanded());
		}
		ramaNueva.setExpanded(ramaVieja.getExpanded());			
	}
	
	/**
	 * SWT cannot move a TreeItem, so a copy is inserted at the new index and the original is
	 * removed. Down uses indice+2 because the original still occupies its slot during the insert.
	 * Example: [A,B,C], B down → insert at 3 → [A,B,C,B'] → dispose B → [A,C,B']. B up → insert at
	 * 0 → [B',A,B,C] → [B',A,C].
	 */
	private void ordenarLaCaracteristica(Tree arbol, TreeItem ti, boolean haciaArriba){

		int indice = sacarElIndiceDelItem(ti.getParentItem()!=null?ti.getParentItem().getItems():arbol.getItems(),ti);

		int lugarDeInsercion = -1;
		
		if(haciaArriba){
			if(indice > 0)
				lugarDeInsercion = indice-1;
		}else{
			if(indice > -1 && indice < (ti.getParentItem()!=null?ti.getParentItem().getItemCount():arbol.getItemCount())-1)
				lugarDeInsercion = indice+2;				
		}
		
		if(lugarDeInsercion > -1){
			
			TreeItem itemNuevo = null;
			
			if(ti.getParentItem()!=null)
				itemNuevo = new TreeItem(ti.getParentItem(), SWT.NONE, lugarDeInsercion);
			else
				itemNuevo = new TreeItem(arbol, SWT.NONE, lugarDeInsercion);
			
			copiarItemCreandoElComando(arbol,ti,itemNuevo);
			copiarRama(arbol,ti,itemNuevo);
			itemNuevo.setGrayed(true);
			
			// The original is removed only after its branch was copied, since borrarItem disposes
			// all its descendants.
			borrarItem(ti);
			// The list takes the tree's order; properties the tree does not show stay after.
			List<IPropiedad> enElArbol = new ArrayList<IPropiedad>();
			recogerPropiedades(arbol.getItems(), enElArbol);
			propiedades.removeAll(enElArbol);
			propiedades.addAll(0, enElArbol);
			// Among the new siblings, the first cannot move up and the last cannot move down.
			desactivarActivarMovimiento(itemNuevo.getParentItem()!=null?itemNuevo.getParentItem().getItems():arbol.getItems());
		}
	}

	/**
	 * Pre-order walk, so the collected order matches the rows from top to bottom.
	 */
	private void recogerPropiedades(TreeItem[] items, List<IPropiedad> enElArbol){
		for(TreeItem ti:items){
			if(ti.getData("propiedad") != null)
				enElArbol.add((IPropiedad)ti.getData("propiedad"));
			recogerPropiedades(ti.getItems(), enElArbol);
		}
	}

	/**
	 * Example with three rows: row 1 disables up, row 3 disables down, row 2 keeps both. A single
	 * row disables both. Missing labels are skipped, because a row's arrows are created one at a
	 * time.
	 */
	private void desactivarActivarMovimiento(TreeItem[] tis){
		int filas = tis.length;
		int fila = 1;
		
		for(TreeItem hijo:tis){
			Label l_arriba = (Label)hijo.getData("LabelDeMoverArriba");
			Label l_abajo = (Label)hijo.getData("LabelDeMoverAbajo");
			if(l_arriba != null)l_arriba.setEnabled(fila != 1);
			if(l_abajo != null) l_abajo.setEnabled(fila != filas);
			fila++;			
		}
	}

	private void crearComamdoDeMoverArriba(final Tree arbol, final TreeItem ti, int pos){
		Label lm = UI.ui.crearLabel(arbol, "");
		lm.setAlignment(SWT.CENTER);
		ti.setData("LabelDeMoverArriba", lm);
		setearEtiqueta(
				lm,
				"1-click " + MarcoDeTrabajo.tooltips.getString("Subir"),
				"AIA_GaleriaGrafica_GUI/comandos/moverArriba.png",
				new MouseAdapter() {		
					public void mouseDown(MouseEvent evento) {
						ordenarLaCaracteristica(arbol, ti, true);
					}
				});
		// Recomputed over all siblings so that the row above a newly added one gets its down arrow
		// enabled.
		desactivarActivarMovimiento(ti.getParentItem()!=null?ti.getParentItem().getItems():arbol.getItems());
		crearEditor(arbol, ti, lm, pos);
	}
	
	private void crearComamdoDeMoverAbajo(final Tree arbol, final TreeItem ti, int pos){
		Label lm = UI.ui.crearLabel(arbol, "");
		lm.setAlignment(SWT.CENTER);
		ti.setData("LabelDeMoverAbajo", lm);
		setearEtiqueta(
				lm,
				"1-click " + MarcoDeTrabajo.tooltips.getString("Bajar"),
				"AIA_GaleriaGrafica_GUI/comandos/moverAbajo.png",
				new MouseAdapter() {		
					public void mouseDown(MouseEvent e) {
						ordenarLaCaracteristica(arbol, ti, false);
					}
				});
		desactivarActivarMovimiento(ti.getParentItem()!=null?ti.getParentItem().getItems():arbol.getItems());
		crearEditor(arbol, ti, lm, pos);
	}
	
	/**
	 * Commands take consecutive columns from 2 in the fixed order down, up, show/hide, delete,
	 * skipping disabled ones. Example: comando 3 puts show/hide in column 2 and delete in column
	 * 3.
	 */
	protected void crearComandos(Tree arbol,TreeItem ti){
		int k = 2;
		if((comando & COMANDO_DE_MOVER_ABAJO) == COMANDO_DE_MOVER_ABAJO)
			crearComamdoDeMoverAbajo(arbol, ti, k++);
		if((comando & COMANDO_DE_MOVER_ARRIBA) == COMANDO_DE_MOVER_ARRIBA)
			crearComamdoDeMoverArriba(arbol, ti, k++);
		if((comando & COMANDO_DE_MOSTRAR_OCULTAR) == COMANDO_DE_MOSTRAR_OCULTAR)
			crearComandoDeMostrarOcultar(arbol, ti, k++);
		if((comando & COMANDO_DE_BORRAR) == COMANDO_DE_BORRAR)
			crearComandoDeBorrado(arbol, ti, k++);
		// A new row moves the rows below it.
		GCaracteristica.reubicarComandos(arbol);
	}
	
	/**
	 * An existing heading is reused by matching its text. A new one takes its visibility from the
	 * first property placed under it. The half icon is applied only when its children and that
	 * property, not yet among them, are mixed.
	 */
	private TreeItem buscarItemPadreOCrearlo(Tree arbol, TreeItem itemPadre, TreeItem[] items, IPropiedad p, String jerarquia, String nombreDeJerarquia){
		// A missing heading is created under itemPadre, or at the root when it is null, with its
		// name stored under the key given in jerarquia.
		TreeItem item = buscarItem(items, nombreDeJerarquia);
		
		if(item == null){
			if(itemPadre!=null)
				item = new TreeItem(itemPadre, SWT.NONE);
			else
				item = new TreeItem(arbol, SWT.NONE);
			item.setText(nombreDeJerarquia);
			item.setData(jerarquia, nombreDeJerarquia);
			item.setData("visible", p.isVisible());
			crearComandos(arbol,item);
		}
		
		if(item.getItems() != null){
			boolean todosV = p.isVisible() && TodosLosItemsSonDelValorDeVerdadDado(item.getItems(), true);
			boolean todosF = !p.isVisible() && TodosLosItemsSonDelValorDeVerdadDado(item.getItems(), false);
			boolean medioVisible = !todosV && !todosF;
			// The half state passes visible as true, so a mixed heading counts as visible for its
			// own parent.
			if(medioVisible)
				cambiarEtiqueta(item, todosV||medioVisible, medioVisible);
		}
		return item;
	}
	
	/**
	 * Adds rows for the given properties, reusing existing headings. A blank category (after trim)
	 * gives no category heading. A subcategory then has nowhere to go, so such a property gets no
	 * row. The subcategory is not trimmed, so whitespace alone counts as one.
	 */
	protected void poblarElArbolDePropiedades(Tree arbol, List<IPropiedad> propiedades) {

		Iterator<IPropiedad> i = propiedades.iterator();		
		while (i.hasNext()) {
			IPropiedad p = i.next();
			TreeItem itemCategoria = null;
			
			if (p.getCategoria().trim().length() > 0) {
				itemCategoria = buscarItemPadreOCrearlo(arbol, null, arbol.getItems(), p, "categoria", p.getCategoria());
			}
			if (p.getSubcategoria().length()>0){
				if (itemCategoria != null){
					TreeItem itemDeSubCategoria = buscarItemPadreOCrearlo(arbol, itemCategoria, itemCategoria.getItems(), p, "subcategoria", p.getSubcategoria());
					TreeItem item = new TreeItem(itemDeSubCategoria, SWT.NONE);
					item.setText(new String[] { p.getNombre(), p.getValor() });
					item.setData("propiedad", p);
					// "visible" is set before crearComandos because the show/hide label reads it
					// when it is built.
					item.setData("visible", p.isVisible());
					crearComandos(arbol,item);
				}
			}else{
				TreeItem item = itemCategoria!=null?new TreeItem(itemCategoria, SWT.NONE):new TreeItem(arbol, SWT.FLAT);
				item.setText(new String[] { p.getNombre(), p.getValor() });
				item.setData("propiedad", p);
				item.setData("visible", p.isVisible());
				crearComandos(arbol,item);
			}
		}
	}

	/**
	 * Always builds a fresh tree, then fills it from propiedades, which must already be set.
	 */
	protected void cargarPropiedades(Composite padre) {
		arbolDePropiedades = armarArbolDePropiedades(padre);
		cargarArbolDePropiedades(padre, arbolDePropiedades, propiedades);
	}

	/**
	 * These three names are the ones getTipo maps to property type constants.
	 */
	protected void llenarComboConTipoDeDato(Combo camboDeTipoDeDato) {
		if (camboDeTipoDeDato != null) {
			String[] items = { "boolean", "String", "long" };
			camboDeTipoDeDato.setItems(items);
		}
	}

	/**
	 * Linear search with equals, so the combo keeps first-occurrence order.
	 */
	private boolean esta(String cad, List<String> cadenas) {
		for (String s : cadenas)
			if (cad.equals(s))
				return true;

		return false;
	}

	/**
	 * Distinct categories in list order; a blank category is included as an item.
	 */
	protected void llenarComboConCategoria(Combo comboDeCategoria) {
		List<String> categorias = new ArrayList<String>();

		if (comboDeCategoria != null)
			for (IPropiedad propiedad : propiedades)
				if (!esta(propiedad.getCategoria(), categorias))
					categorias.add(propiedad.getCategoria());

		String[] cat = new String[categorias.size()];
		categorias.toArray(cat);
		comboDeCategoria.setItems(cat);
	}

	/**
	 * Unlike categories, blank or whitespace-only subcategories are left out.
	 */
	protected void llenarComboConSubcategoria(Combo comboDeSubcategoria) {
		List<String> subcategorias = new ArrayList<String>();

		if (comboDeSubcategoria != null)
			for (IPropiedad propiedad : propiedades)
				if (!esta(propiedad.getSubcategoria(), subcategorias) && propiedad.getSubcategoria().trim().length()>0)
					subcategorias.add(propiedad.getSubcategoria());

		String[] cat = new String[subcategorias.size()];
		subcategorias.toArray(cat);
		comboDeSubcategoria.setItems(cat);
	}

	protected abstract String getEtiqueta(String clave);
	protected abstract String getTooltip(String clave);
	
	/**
	 * Builds the property form inside a two-column section. Editing the name, category or
	 * subcategory rebuilds a candidate with armarPropiedad and compares it, using equals, with
	 * each listed property. A match switches from Add to Replace. Changes to type or value do not
	 * re-run the check. The listener uses FMensajeDePropiedad, BAgregar and BRemplazar, which must
	 * exist before the user types.
	 */
	protected void crearDialogoDePropiedad(Composite padre) {
		Composite CPropiedad = UI.ui.crearSeccion(padre, MarcoDeTrabajo.etiquetas.getString("Propiedad"), 2, true, false, false)[1];

		TNombreDePropiedad = UI.ui.crearTextoAgrupado(CPropiedad, SWT.FLAT,new GridData(GridData.FILL_HORIZONTAL),MarcoDeTrabajo.etiquetas.getString("Nombre"), "");
		CTipoDePropiedad = UI.ui.crearComboAgrupado(CPropiedad, SWT.FLAT,new GridData(GridData.FILL_HORIZONTAL),MarcoDeTrabajo.etiquetas.getString("Tipo"), SWT.FLAT | Dialogo.OPCION);
		llenarComboConTipoDeDato(CTipoDePropiedad);
		// Index 0 selects "boolean" as the default type.
		CTipoDePropiedad.select(0);
		
		// The value field spans both columns of the section.
		TValorDePropiedad = UI.ui.crearTextoAgrupado(CPropiedad, SWT.FLAT, new GridData(GridData.FILL, GridData.FILL, true, false, 2, 1),MarcoDeTrabajo.etiquetas.getString("Valor"), "");
		CCategoria = UI.ui.crearComboAgrupado(CPropiedad, SWT.FLAT, new GridData(GridData.FILL_HORIZONTAL),MarcoDeTrabajo.etiquetas.getString("Categoria"), SWT.FLAT | Dialogo.OPCION);
		llenarComboConCategoria(CCategoria);
		CSubcategoria = UI.ui.crearComboAgrupado(CPropiedad, SWT.FLAT, new GridData(GridData.FILL_HORIZONTAL),MarcoDeTrabajo.etiquetas.getString("Subcategoria"), SWT.FLAT | Dialogo.OPCION);
		llenarComboConSubcategoria(CSubcategoria);
		
		ModifyListener ml = new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				setTextoDeForma(
						FMensajeDePropiedad,
						TNombreDePropiedad.getText().trim().length() == 0?
							MarcoDeTrabajo.etiquetas.getString("Introduzca_propiedad"):
							"");

				// Default state: Add is enabled only for a non-blank name, and Replace is
				// disabled. The loop below overrides this when an equal property exists.
				BAgregar.setEnabled(TNombreDePropiedad.getText().trim().length() > 0);
				BRemplazar.setEnabled(false);

				IPropiedad propiedad = armarPropiedad();
				for(IPropiedad propiedad_i:propiedades)
					if(propiedad_i.equals(propiedad)){
						BAgregar.setEnabled(false);
						BRemplazar.setEnabled(true);
						setTextoDeForma(FMensajeDePropiedad,MarcoDeTrabajo.etiquetas.getString("Propiedad_ya_existe"));				
						return;
					}
			}
		};
		TNombreDePropiedad.addModifyListener(ml);
		CCategoria.addModifyListener(ml);
		CSubcategoria.addModifyListener(ml);
	}
	
	/**
	 * Builds a property from the form fields; its equals decides whether the form adds a property
	 * or replaces one.
	 */
	protected abstract IPropiedad armarPropiedad();

	// 3: booleano (se edita con combo), 1: long, 2: cadena (se edita con texto)
	protected int getTipo(String tipo) {
		// Any other text, "String" and the empty text included, maps to VALOR_STRING.
		if (tipo.equals("boolean"))
			return IPropiedad.VALOR_LOGICO;
		else if (tipo.equals("long"))
			return IPropiedad.VALOR_NUMERICO;
		else
			return IPropiedad.VALOR_STRING;
	}

	private void crearCompositeAgregarRemplazar(Composite padre, int cols) {
		// Right-aligned row of equal-width columns with no vertical margin.
		CAgregarRemplazar = UI.ui.crearComposite(padre, SWT.FLAT);
		CAgregarRemplazar.setLayoutData(new GridData(GridData.END, GridData.BEGINNING, true, false));
		GridLayout gl = new GridLayout(cols, true);
		gl.marginHeight = 0;

		CAgregarRemplazar.setLayout(gl);
	}

	/**
	 * Both buttons start disabled; the form's modify listener enables them. One listener serves
	 * both buttons and tells them apart by e.widget.
	 */
	public void crearBotonDeAdicionarCaracteristica(Composite padre, String ruta, String etiquetaDeAgregar, String etiquetaDeCambiar) {
		crearCompositeAgregarRemplazar(padre, 2);

		BRemplazar = UI.ui.crearBoton(CAgregarRemplazar, MarcoDeTrabajo.etiquetas.getString("Remplazar"), SWT.FLAT | SWT.PUSH);
		BRemplazar.setData("etiquetaDeRemplazar", MarcoDeTrabajo.etiquetas.getString("Remplazar"));
		BRemplazar.setData("remplazano", true);
		BRemplazar.setEnabled(false);
		
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gd.heightHint = 22;
		BRemplazar.setLayoutData(gd);
		
		BAgregar = UI.ui.crearBoton(CAgregarRemplazar, etiquetaDeAgregar, SWT.FLAT | SWT.PUSH);
		BAgregar.setData("agregando", true);
		BAgregar.setEnabled(false);
		
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gd.heightHint = 22;
		BAgregar.setLayoutData(gd);

		Listener listener = new Listener() {
			
			public void handleEvent(Event e) {

				IPropiedad propiedad = armarPropiedad();
				if(e.widget == BAgregar){
					// The new property goes to the end of the list, and only it is passed on to
					// the tree, which reuses or creates its headings.
					propiedades.add(propiedad);
					List<IPropiedad> props =  new ArrayList<IPropiedad>();
					props.add(propiedad);
					cargarArbolDePropiedades(null, arbolDePropiedades, props);
				}else{
					// The equal property keeps its place and its row, which shows the new value.
					propiedades.set(propiedades.indexOf(propiedad), propiedad);
					TreeItem item = buscarItemDeLaPropiedad(arbolDePropiedades.getItems(), propiedad);
					if(item != null){
						((IFirmable)propiedad).getFirma().setVisible((Boolean)item.getData("visible"));
						item.setData("propiedad", propiedad);
						item.setText(new String[]{propiedad.getNombre(), propiedad.getValor()});
					}
				}
				// Clearing the fields fires the modify listener, which resets the buttons and the
				// message for an empty name.
				inicializar();	
			}
			
			private void inicializar(){
				TNombreDePropiedad.setText("");
				CTipoDePropiedad.setText("");
				TValorDePropiedad.setText("");
				CCategoria.setText("");
				CSubcategoria.setText("");
			}
		};
		BAgregar.addListener(SWT.Selection, listener);
		BRemplazar.addListener(SWT.Selection, listener);
	}

	/**
	 * Depth-first; returns the first row whose property equals the argument, or null.
	 */
	private TreeItem buscarItemDeLaPropiedad(TreeItem[] items, IPropiedad propiedad){
		for(TreeItem ti:items){
			TreeItem item = propiedad.equals(ti.getData("propiedad"))?ti:buscarItemDeLaPropiedad(ti.getItems(), propiedad);
			if(item != null)
				return item;
		}
		return null;
	}
	
	public abstract void llenarDialogoDePropiedades(Composite padre, final ADibujo dibujo);
}
