/*
 * Base for SWT panels that edit a list of features shown as rows of a table. Each row holds its
 * feature as data, shows the feature's text in the last column and gets clickable icon labels in
 * the earlier columns, placed there by TableEditors. A subclass lists its command bits in
 * getOpcionesDeComando; cargarOpcionesDeComnado turns them into comando and numColumnas, which
 * crearTabla and every row builder then read, so it must run first. Clicking a label changes the
 * model list and the table together, then calls back into the subclass through
 * existeLaCaracteristica(List, T) or recargar. The existeLaCaracteristica overloads check a
 * candidate against the list, highlight the matching row in itemACambiar and switch the Add and
 * Replace buttons, and remplazarCaracteristicaComandable then swaps the feature of that
 * highlighted row.
 */
package com.gui.presentacion.marcoGrafico.partes.pizarrita;

import com.apariencia.LandF;
import com.componentes.central.Album;
import com.fGrafico.logica.corazon.grafo.texto.LineaDeTexto;
import com.fGrafico.presentacion.dialogos.Dialogo;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.api.uml.ICaracteristica;
import com.gui.logica.api.uml.IOperacion;
import com.gui.logica.componentes.modificadoresDeTexto.ModificadorConImagen;
import com.gui.presentacion.marcoGrafico.partes.pizarrita.preferencias.Icono;
import com.librerias.UI;

import fGrafico.IAbstraible;
import fGrafico.IAlcanzable;
import fGrafico.IFirmable;
import fGrafico.IModificadorDeTexto;
import fGrafico.IVerificadorDeSintaxis;

import java.util.List;

import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.custom.ControlEditor;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Section;

public abstract class GCaracteristica<T> {
	
	/**
	 * Path prefix inside the GUI album for every command icon; the file name is appended per
	 * command.
	 */
	private static final String comandosDirImagen = "AIA_GaleriaGrafica_GUI/comandos/";

	/**
	 * Builds the holder for the Replace and Add buttons: right-aligned, grabbing spare width, with
	 * cols equal-width columns and no vertical margin.
	 */
	private void crearCompositeAgregarRemplazar(Composite padre,  int cols)
	{
		CAgregarRemplazar = UI.ui.crearComposite(padre, SWT.FLAT);
		CAgregarRemplazar.setLayoutData(new GridData(GridData.END,SWT.BEGINNING,true,false));
		GridLayout gl=new GridLayout(cols,true);
		gl.marginHeight=0;
		CAgregarRemplazar.setLayout(gl);
	}
	
	/**
	 * Creates Replace then Add in a two-column holder and stores both in fields, disabled until
	 * existeLaCaracteristica enables them. The localized captions go into widget data under fixed
	 * keys, and the Replace button is returned.
	 */
	public Button crearBotonesDeRemplazarAdicionarCaracteristica(Composite padre, String[] rutas) 
	{
			//REMPLAZAR
			crearCompositeAgregarRemplazar(padre,2);
			BRemplazar= UI.ui.crearBoton(CAgregarRemplazar, MarcoDeTrabajo.etiquetas.getString("Remplazar"),SWT.FLAT | SWT.PUSH);
			BRemplazar.setData("etiquetaDeRemplazar", MarcoDeTrabajo.etiquetas.getString("Remplazar"));
			BRemplazar.setData("remplazano",true);
			BRemplazar.setEnabled(false);
			GridData gd=new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			gd.heightHint=22;
			BRemplazar.setLayoutData(gd);
			//AGREGAR
			BAgregar= UI.ui.crearBoton(CAgregarRemplazar, MarcoDeTrabajo.etiquetas.getString("Agregar"), SWT.FLAT | SWT.PUSH);
			BAgregar.setData("etiquetaDeAgregar", MarcoDeTrabajo.etiquetas.getString("Agregar"));
			BAgregar.setData("etiquetaDeCambiar", MarcoDeTrabajo.etiquetas.getString("Cambiar"));
			BAgregar.setData("agregando",true);
			BAgregar.setEnabled(false);
			gd=new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			gd.heightHint=22;
			BAgregar.setLayoutData(gd);
		
		return BRemplazar;
	}

	public  Dialogo dialClas;
	/**
	 * Placeholder paragraph that shows the "vacio" image registered by getIconos, so an empty
	 * message still takes one line of height.
	 */
	public static final String UNA_LINEA="<p><img href=\"vacio\"/></p>";
	//para cambiar de forma la firma a texto 
	public static  void  setTextoDeForma(FormText FMensaje,String texto )
	{
		// A blank message gets the placeholder, so setTextoDeForma(f, "") renders one empty image
		// line rather than nothing.
		texto=texto+ (texto.trim().isEmpty() ? UNA_LINEA:"");
		// The text is parsed as markup with URL expansion first. On an SWTException it is parsed
		// without expansion, and finally as plain text; that last attempt is not guarded.
		try {
			FMensaje.setText("<form>"+texto+"</form>",true,true);
		} catch (SWTException excepcion) {
			try {
				FMensaje.setText("<form>"+texto+"</form>",true,false);
			} catch (SWTException excepcion2) {
				FMensaje.setText("<form>"+texto+"</form>",false,false);
			}
		}
	}
	
	
	/**
	 * Builds an empty LineaDeTexto whose text modifier takes images from the album at the given
	 * path, and attaches the syntax checker that will validate what is typed into it.
	 */
	protected LineaDeTexto definirLineaDeTexto(String rutaDeVisivilidad, Album album,IVerificadorDeSintaxis verificador) {
		
		LineaDeTexto lt=null;
		
		IModificadorDeTexto mt=new ModificadorConImagen( rutaDeVisivilidad, album,true);
		lt=new LineaDeTexto("",null,(byte) 6,mt);
		lt.setVerificador(verificador);
				
		return lt;
	}
	
	/**
	 * setItems replaces whatever the combo held. With conVoid the list starts with «constructor»
	 * and void, then the primitives and String, then the text of each template parameter. Elements
	 * of parametrosPlantilla must be LineaDeTexto or the loop fails on the cast. A null combo does
	 * nothing.
	 */
	public void llenarComboConTipoDeDato(Combo camboDeTipoDeDato,List parametrosPlantilla, boolean conVoid) 
	{
		if (camboDeTipoDeDato==null) return;
		String[] items= conVoid?new String[]{"«constructor»","void", "boolean","String", "byte", "short", "int", "long", "char", "float", "double" }
								:new String[]{"boolean","String", "byte", "short", "int", "long", "char", "float", "double" };
		camboDeTipoDeDato.setItems(items);
		if (parametrosPlantilla!=null) {
			for(LineaDeTexto parametroPlantilla_i: (List<LineaDeTexto>)parametrosPlantilla)
				camboDeTipoDeDato.add(parametroPlantilla_i.getTexto());
		}
	}
	
	//abstractos
	abstract public T armar(boolean conDatos);
	/**
	 * Builds the feature without taking data, through the abstract armar(boolean).
	 */
	public T armar(){return armar(false);}
	abstract public void recargar(T caracteristica);
	abstract public void cargarCaracteristicas();
	abstract public void existeLaCaracteristica(List caracteristicas, T caracteristica);
	abstract public void inicializarInterface();
	
	protected abstract int[] getOpcionesDeComando();
	/**
	 * ORs each command bit into comando and reserves one column per command plus the text column.
	 * For example {COMANDO_DE_BORRAR, COMANDO_DE_EDITAR, COMANDO_DE_MOVER_ARRIBA} gives comando 13
	 * and numColumnas 4. comando is never cleared here, so bits from an earlier call remain.
	 */
	protected void cargarOpcionesDeComnado()
	{
		int[] comandos=getOpcionesDeComando();
		for (int opcion:comandos)
			comando|=opcion;
		numColumnas=comandos.length+1;
	}


	/**
	 * Derives a per-row font from the table font, changing only its first FontData's style bits
	 * (SWT offers no underline bit, so classifier scope is not marked by the font).
	 */
	protected void darPropiedadesDeLaFuente(final TableItem item, Table tabla, Object caracteristica) 
	{
		// The table font's data is changed only in this local copy; a new Font is built from it.
		Font fuente = tabla.getFont();
		FontData[] fd = fuente.getFontData();
		if (caracteristica instanceof IOperacion)
			fd[0].setStyle(((IOperacion)caracteristica).isAbstracta() ? fd[0].getStyle() | SWT.ITALIC : fd[0].getStyle() & ~SWT.ITALIC);
		final Font fuenteNueva = new Font(null, fd);
		item.setFont(fuenteNueva);				
		// Each derived font lives as long as its row and is disposed when the row is disposed.
		item.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				fuenteNueva.dispose();
			}
		});
	}
	
	/**
	 * Row currently highlighted as the existing match of the feature being entered, and the row
	 * that remplazarCaracteristicaComandable overwrites; null when nothing is highlighted.
	 */
	protected TableItem itemACambiar;
	
	/**
	 * Finds the row whose data is this very object (identity, not equals); null when there is no
	 * table or no such row.
	 */
	public TableItem getItemACambiar(IFirmable caracteristica)
	{
		if (tablaDeCaracterictica!=null)
		{
			for(TableItem ti: tablaDeCaracterictica.getItems())
			{
				if (ti.getData()==caracteristica)
					return ti;
			}
			return null;
		}
		return null;
	}
	
	/**
	 * Command flags are distinct powers of two so they can be combined in comando and tested with
	 * a mask.
	 */
	public static final int COMANDO_DE_BORRAR = 1;
	public static final int COMANDO_DE_MOSTRAR_OCULTAR = 2;	
	public static final int COMANDO_DE_EDITAR = 4;
	public static final int COMANDO_DE_MOVER_ARRIBA = 8;
	public static final int COMANDO_DE_MOVER_ABAJO = 16;

	protected int comando = 0;
	protected int numColumnas = 1;

	/**
	 * Appends one row per list element without clearing existing rows. Each row gets its feature
	 * as data, its text in the last column and its command labels. Only IAlcanzable or IAbstraible
	 * features get a derived font.
	 */
	public void cargarLaCaracteristicaComandable(List caracteristicas, Table tabla) 
	{
		for(int i=0;i<caracteristicas.size();i++) 
		{
			TableItem item = new TableItem(tabla, SWT.NONE);
			IFirmable caracteristica = (IFirmable) caracteristicas.get(i);
			item.setData(caracteristica);
			item.setText(numColumnas-1, caracteristica.toString());
			crearComandos(caracteristicas, tabla, item);
			if (caracteristica instanceof IAlcanzable || caracteristica instanceof IAbstraible)
			{
				darPropiedadesDeLaFuente(item,tabla,caracteristica);
			}		
		}
	}


	
	/**
	 * Puts the label over column pos of the row, stretched to the cell's full width.
	 */
	protected void crearEditor(Table tabla,TableItem ti,Label l, int pos) 
	{
		TableEditor ed = new TableEditor(tabla);
		ed.grabHorizontal = true;
		ed.horizontalAlignment = SWT.FILL;
		ed.setEditor(l, ti, pos);
		// The label keeps its editor, so reubicarComandos can lay it out again.
		l.setData(ed);
	}

	/**
	 * Vuelve a ubicar sobre su fila las etiquetas de comando de todas las filas de la tabla o del
	 * árbol, pues un editor solo se reubica al redimensionar o pulsar su padre. Se hace cuando
	 * terminan los eventos pendientes, porque en GTK una fila nueva no tiene su altura antes.
	 */
	public static void reubicarComandos(final Composite tablaOArbol)
	{
		tablaOArbol.getDisplay().asyncExec(() -> {
			if (!tablaOArbol.isDisposed())
				for (Control c : tablaOArbol.getChildren())
					if (c.getData() instanceof ControlEditor)
						((ControlEditor) c.getData()).layout();
		});
	}

	/**
	 * The label takes the table's background so the icon blends with the row.
	 */
	protected void setearEtiqueta(Label l,String tooltip,String ruta,MouseAdapter ma)
	{
		l.setBackground(l.getParent().getBackground());
		l.setImage(MarcoDeTrabajo.albumDeGUI.getImagen(ruta));
		l.addMouseListener(ma);
		l.setToolTipText(tooltip);
	}

	/**
	 * Disposes every row of the table together with its command labels.
	 */
	public void borrarItems(Table tabla)
	{
		for(TableItem ti : tabla.getItems())
			borrarItems(ti);
	}
	/**
	 * Null is accepted because a row only holds labels for the commands enabled in comando.
	 */
	protected void borrarItem(Widget l){
		// The label's editor goes with it, so its listeners leave the table.
		if (l!=null && l.getData() instanceof ControlEditor)
			((ControlEditor) l.getData()).dispose();
		if (l!=null)
			l.dispose();		
	}
	/**
	 * Disposes each command label the row may hold and an optional widget stored under
	 * "CompositeDeLaCuestion", then the row itself. Keys that were never set read as null and are
	 * skipped.
	 */
	protected void borrarItems(TableItem ti) 
	{
		borrarItem((Widget) ti.getData("LabelDeBorrar"));
		borrarItem((Widget) ti.getData("LabelDeMostrar"));
		borrarItem((Widget) ti.getData("LabelDeMoverArriba"));
		borrarItem((Widget) ti.getData("LabelDeMoverAbajo"));
		borrarItem((Widget) ti.getData("LabelDeEditar"));
		borrarItem((Widget) ti.getData("CompositeDeLaCuestion"));
		ti.dispose();
	}

	/**
	 * Removes the row's feature from the model list (List.remove(Object), the first equal element)
	 * and returns it; the row itself is left to the caller.
	 */
	protected Object removerCaracteristicaBorrable(List caracteristicas, Table tabla, TableItem item)
	{
		Object dato = item.getData();
		caracteristicas.remove(dato);
		return dato;
	}
	
	protected void crearComandoDeBorrado(final  List caracteristicas, final  Table tabla,final TableItem ti,int pos) 
	{
		// Created with the table as parent, so borrarItems must dispose it explicitly.
		Label lb = new Label(tabla, SWT.FLAT | SWT.SHADOW_OUT);
		ti.setData("LabelDeBorrar", lb);
		lb.setAlignment(SWT.LEFT);
		Object car = ti.getData();
		// Inherited features (esDeUnSuper) cannot be deleted from here.
		if (car instanceof ICaracteristica)
			lb.setEnabled(!((ICaracteristica)car).esDeUnSuper());
		setearEtiqueta(lb,"2-click "+MarcoDeTrabajo.tooltips.getString("Borrar"),comandosDirImagen+"borrarCaracteristica.png",
				new MouseAdapter() {
					public void mouseDoubleClick(MouseEvent e) {
						// The model is updated before the subclass is notified, so its callback
						// sees the shortened list.
						final Object caracteristica = removerCaracteristicaBorrable(caracteristicas, tabla, ti);						
						existeLaCaracteristica(caracteristicas,(T)caracteristica);
						// The row is disposed before the arrows are recomputed, so the row count
						// no longer includes it and the new last row loses its down arrow.
						borrarItems(ti);
						// A highlighted row that is deleted leaves nothing to highlight or replace.
						if (itemACambiar == ti) {
							itemACambiar = null;
							if (BRemplazar != null)
								BRemplazar.setEnabled(false);
						}
						desactivarActivarMovimiento(tabla);
						reubicarComandos(tabla);
					}
				});
		crearEditor(tabla, ti, lb, pos);
	}
	private void crearComandoDeMostrarOcultar(final  Table tabla,final TableItem ti,int pos) 
	{
		// Final because the listener swaps this label's icon and tooltip.
		final Label lm = new Label(tabla, SWT.FLAT | SWT.SHADOW_OUT ); 
		lm.setAlignment(SWT.CENTER);
		ti.setData("LabelDeMostrar", lm);
		String ruta,tooltip;
		// The initial icon and tooltip follow the signature's current visibility. The tooltip
		// names the action a click will take, for example "Ocultar" while the feature is visible.
		if (((IFirmable)ti.getData()).getFirma().isVisible())
		{
			ruta="mostrarCaracteristica.png";
			tooltip="Ocultar";
		}
		else
		{
			ruta="ocultarCaracteristica.png";
			tooltip="Presentar";
		}
		
		// Row data must implement ICaracteristica here. Only inherited operations are locked;
		// inherited features of other kinds can still be toggled.
		ICaracteristica car = (ICaracteristica) ti.getData();
		if (car instanceof IOperacion)
			lm.setEnabled(!car.esDeUnSuper());
		setearEtiqueta(lm,"1-click "+MarcoDeTrabajo.tooltips.getString(tooltip),comandosDirImagen+ruta,
				new MouseAdapter() {
					String ruta;
					String tooltip;
					// Each click flips the signature's visibility and reloads the icon and tooltip
					// to match the new state, reading ti.getData() at click time.
					public void mouseDown(MouseEvent e) {
						if (((IFirmable)ti.getData()).getFirma().isVisible())
						{
							ruta="ocultarCaracteristica.png";
							tooltip="Presentar";
							((IFirmable)ti.getData()).getFirma().setVisible(false);
						}
						else
						{
							ruta="mostrarCaracteristica.png";
							tooltip="Ocultar";
							((IFirmable)ti.getData()).getFirma().setVisible(true);
						}
						lm.setImage(MarcoDeTrabajo.albumDeGUI.getImagen(comandosDirImagen+ruta));
						lm.setToolTipText("1-click "+MarcoDeTrabajo.tooltips.getString(tooltip));
					}
				});
		crearEditor(tabla, ti, lm, pos);
	}	

	/**
	 * Row numbers here start at 1: the first row cannot move up and the last cannot move down.
	 * With three rows, row 1's up arrow and row 3's down arrow are disabled; with a single row
	 * both are.
	 */
	protected void desactivarActivarMovimiento(Table tabla)
	{
		int filas = tabla.getItemCount();
		int fila = 1;
		for(TableItem item: tabla.getItems())
		{
			Label l_arriba = (Label) item.getData("LabelDeMoverArriba");
			Label l_abajo = (Label) item.getData("LabelDeMoverAbajo");
			if (l_arriba!=null)
				l_arriba.setEnabled(fila != 1);
			if (l_abajo!=null)
				l_abajo.setEnabled(fila != filas);
			fila ++;
		}
	}
	
	/**
	 * Linear search by identity. A row that is not in the table yields the item count, for example
	 * 3 for a table of three rows.
	 */
	private int sacarElIndiceDelItem(Table tabla,TableItem ti) 
	{
		int indice=0;
    	for (TableItem item:tabla.getItems())
		{
			if (item==ti)
			{
				break;
			}
			indice++; 
		}
		return indice;
	}

    /**
     * With a list, the feature is inserted at indice, or appended when indice is -1, and then
     * signed; the row is created at the same index, so list order and row order stay matched.
     * Without a list only the row is built and firmar is not called. It returns null when the
     * feature is null.
     */
    public TableItem agregarCaracteristicaComandable(IFirmable caracteristica, List caracteristicas, Table tabla,int indice) {
		if (caracteristicas != null) {
			if (indice>-1)
				caracteristicas.add(indice,caracteristica);
			else 
				caracteristicas.add(caracteristica);
			caracteristica.firmar();
		}
		if (caracteristica != null) {
			TableItem item = (indice>-1)?new TableItem(tabla, SWT.NONE,indice) :new TableItem(tabla, SWT.NONE);
			item.setData(caracteristica);
			item.setText(numColumnas - 1, caracteristica.toString());
			crearComandos(caracteristicas, tabla, item);
			if (caracteristica instanceof IAlcanzable || caracteristica instanceof IAbstraible)
					darPropiedadesDeLaFuente(item, tabla, caracteristica);
			return item;
		}
		
		return null;
	}
	
	public TableItem remplazarCaracteristicaComandable(IFirmable caracteristica, List caracteristicas, Table tabla) 
	{	
    	// itemACambiar must already be set by existeLaCaracteristica, since its table index
    	// decides where the new feature goes in the list.
    	int indice= tabla.indexOf(itemACambiar);
    	
		if (caracteristicas != null) {
			caracteristicas.remove(itemACambiar.getData());
			if (indice>-1)
				caracteristicas.add(indice,caracteristica);
			else 
				caracteristicas.add(caracteristica);
			caracteristica.firmar();
		}
		if (caracteristica != null) {
			// The same row and labels are kept. The edit, show and delete listeners read
			// ti.getData() at click time, so they act on the new feature.
			itemACambiar.setData(caracteristica);
			itemACambiar.setText(numColumnas - 1, caracteristica.toString());
			if (caracteristica instanceof IAlcanzable || caracteristica instanceof IAbstraible)
					darPropiedadesDeLaFuente(itemACambiar, tabla, caracteristica);
			return itemACambiar;
		}
		
		return null;
	
	}
	
	/**
	 * Moves a row one step by disposing it and re-adding its feature at the neighbouring index.
	 * For example, moving row 0 of three down gives a target of 1; after disposal two rows remain,
	 * and inserting at 1 places it after the former row 1. At the first row going up, or the last
	 * going down, the target is -1 and nothing changes.
	 */
	protected void ordenarLaCaracteristica(List caracteristicas,Table tabla, TableItem ti,boolean haciaArriba) 
	{
		int indice=sacarElIndiceDelItem(tabla,ti);			
		
		int lugarDeInsercion=-1;
		
		
		if (haciaArriba)
		{
			if (indice>0)
				lugarDeInsercion=indice-1;
			else lugarDeInsercion=-1;
		}
		else 
			if (indice>-1 && indice < tabla.getItemCount()-1 )
				lugarDeInsercion= indice+1;
			else lugarDeInsercion=-1;
			
		if (lugarDeInsercion>-1)
		{
			final TableItem itemDeRemover= tabla.getItem(indice);
			final IFirmable caracteristica=(IFirmable) itemDeRemover.getData();
			
			// The row's labels are disposed with it and new ones are built by
			// agregarCaracteristicaComandable. The move-arrow builders there recompute the arrow
			// state of every row.
			borrarItems(ti);
			
			// Removed here because agregarCaracteristicaComandable inserts it into the list again
			// at the new index.
			caracteristicas.remove(caracteristica);
			final TableItem itemAdicionado=agregarCaracteristicaComandable(caracteristica, caracteristicas, tabla, lugarDeInsercion);
		
			if (caracteristica instanceof IAlcanzable)
				darPropiedadesDeLaFuente(itemAdicionado, tabla, caracteristica);
			// If the moved row was the highlighted one it is now disposed, so the highlight passes
			// to its new row.
			if (itemACambiar!=null && itemACambiar.isDisposed())
			{
				 itemACambiar=itemAdicionado;
				 itemACambiar.setBackground(LandF.SWT_COLOR_DE_ESCOGENCIA);
			}
			existeLaCaracteristica(caracteristicas, (T)caracteristica);
		}
	}
	protected void crearComamdoDeMoverArriba(final List caracteristicas, final Table tabla,final TableItem ti,int pos)
	{
		Label lm = new Label(tabla, SWT.FLAT | SWT.SHADOW_OUT);
		lm.setAlignment(SWT.CENTER);
		ti.setData("LabelDeMoverArriba", lm);
		setearEtiqueta(lm,"1-click "+MarcoDeTrabajo.tooltips.getString("Subir"), comandosDirImagen+"moverArriba.png",
				new MouseAdapter() {
					public void mouseDown(MouseEvent e) 
					{
						ordenarLaCaracteristica(caracteristicas, tabla, ti, true);
					}

				});

		// Runs after the label is stored on the row, so the new row is included when the arrows of
		// all rows are recomputed.
		desactivarActivarMovimiento(tabla);
		crearEditor(tabla, ti, lm, pos);
	}
	protected void crearComamdoDeMoverAbajo(final List  caracteristicas, final Table tabla,final TableItem ti,int pos)
	{
		
		Label lm = new Label(tabla, SWT.FLAT | SWT.SHADOW_OUT);
		lm.setAlignment(SWT.CENTER);
		ti.setData("LabelDeMoverAbajo", lm);
		setearEtiqueta(lm,"1-click "+MarcoDeTrabajo.tooltips.getString("Bajar"), comandosDirImagen+"moverAbajo.png", new MouseAdapter() {
				public void mouseDown(MouseEvent e) 
				{
					ordenarLaCaracteristica(caracteristicas, tabla, ti, false);
				}
			});
		desactivarActivarMovimiento(tabla);
		crearEditor(tabla, ti, lm, pos);
	}
	
	/**
	 * The edit command hands the row's current feature to the subclass's recargar to fill the
	 * editing fields.
	 */
	private void crearComandoDeEditar(final Table tabla,final TableItem ti,int pos) {
		Label lm = new Label(tabla, SWT.FLAT | SWT.SHADOW_OUT);
		lm.setAlignment(SWT.CENTER);
		ti.setData("LabelDeEditar", lm);
		setearEtiqueta(lm,"1-click "+MarcoDeTrabajo.tooltips.getString("Editar"),
				comandosDirImagen+"editarCaracteristica.png",
				new MouseAdapter() {
					public void mouseDown(MouseEvent e) {
						recargar((T)ti.getData());	
					}
				});
		crearEditor(tabla, ti, lm, pos);
	}
	
	
	/**
	 * Labels take consecutive columns in a fixed order: delete, show/hide, edit, up, down, with
	 * disabled commands taking no column. For comando 13, delete goes in column 0, edit in 1, up
	 * in 2, and the text in column 3.
	 */
	protected void crearComandos(final List caracteristicas, final Table tabla, final TableItem ti) 
	{
		int k=0;
		if ( (comando & COMANDO_DE_BORRAR ) == COMANDO_DE_BORRAR)
			crearComandoDeBorrado(caracteristicas, tabla, ti,k++);
		if((comando & COMANDO_DE_MOSTRAR_OCULTAR) == COMANDO_DE_MOSTRAR_OCULTAR)
			crearComandoDeMostrarOcultar(tabla, ti,k++);
		if((comando & COMANDO_DE_EDITAR) == COMANDO_DE_EDITAR)
			crearComandoDeEditar(tabla, ti,k++);
		if((comando & COMANDO_DE_MOVER_ARRIBA) == COMANDO_DE_MOVER_ARRIBA)
			crearComamdoDeMoverArriba(caracteristicas, tabla, ti,k++);
		if((comando & COMANDO_DE_MOVER_ABAJO) == COMANDO_DE_MOVER_ABAJO)
			crearComamdoDeMoverAbajo(caracteristicas, tabla, ti,k++);
		// A new row moves the rows below it.
		reubicarComandos(tabla);
	}
	
	/**Recordar que primero debe darse el nombre de las caracteristicas para que no se obtenga un NULL POINTER EXCEPTOM*/
	public boolean existeLaCaracteristica(Button BAgregar,FormText FMensaje,Text TNombreDeCaracteristica, List caracteristicas,IFirmable caracteristicaEnTramite)
	{
		return existeLaCaracteristica(BAgregar,FMensaje,TNombreDeCaracteristica.getText(), caracteristicas,caracteristicaEnTramite);
	}
	
	public boolean existeLaCaracteristica(FormText FMensaje,Text TNombreDeCaracteristica, List caracteristicas,IFirmable caracteristicaEnTramite)
	{
		return existeLaCaracteristica(FMensaje,TNombreDeCaracteristica.getText(), caracteristicas,caracteristicaEnTramite);
	}
	
	public boolean existeLaCaracteristica(Text TNombreDeCaracteristica, List caracteristicas,IFirmable caracteristicaEnTramite)
	{
		return existeLaCaracteristica(TNombreDeCaracteristica.getText(), caracteristicas,caracteristicaEnTramite);
	}
	
	public boolean existeLaCaracteristica(Button BAgregar, FormText FMensaje,Combo campoDeTextoDeNombreDeCaracteristica, List caracteristicas,IFirmable caracteristicaEnTramite)
	{
		return existeLaCaracteristica(BAgregar,FMensaje,campoDeTextoDeNombreDeCaracteristica.getText(), caracteristicas,caracteristicaEnTramite);
	}
	
	public boolean existeLaCaracteristica(FormText FMensaje,Combo campoDeTextoDeNombreDeCaracteristica, List caracteristicas,IFirmable caracteristicaEnTramite)
	{
		// Overloads that lack the button or the message area use the BAgregar and FMensaje fields;
		// all of them end in the five-argument check below.
		return existeLaCaracteristica(this.BAgregar, FMensaje,campoDeTextoDeNombreDeCaracteristica.getText(), caracteristicas,caracteristicaEnTramite);
	}
	
	public boolean existeLaCaracteristica(Combo campoDeTextoDeNombreDeCaracteristica, List caracteristicas,IFirmable caracteristicaEnTramite)
	{
		
		return existeLaCaracteristica(this.BAgregar, this.FMensaje,campoDeTextoDeNombreDeCaracteristica.getText(), caracteristicas,caracteristicaEnTramite);
	}
	
	public boolean existeLaCaracteristica(FormText FMensaje,String nombreDeCaracteristica, List caracteristicas,IFirmable caracteristicaEnTramite)
	{
		return existeLaCaracteristica(this.BAgregar, FMensaje,nombreDeCaracteristica, caracteristicas,caracteristicaEnTramite);
	}
	
	public boolean existeLaCaracteristica(String nombreDeCaracteristica, List caracteristicas,IFirmable caracteristicaEnTramite)
	{
		return existeLaCaracteristica(this.BAgregar, this.FMensaje,nombreDeCaracteristica, caracteristicas,caracteristicaEnTramite);
	}
	
	public boolean existeLaCaracteristica(Button BAgregar, FormText FMensaje,String nombreDeCaracteristica, List caracteristicas,IFirmable caracteristicaEnTramite)
	{
		boolean existe=false;
		// The message is reset at the start, so a stale "already exists" never survives a check.
		setTextoDeForma(FMensaje, "");
		if (caracteristicas!=null)
		{
			if (caracteristicas.size()>0 && nombreDeCaracteristica.trim().length()>0)
			{
				for(int i=0;i<caracteristicas.size();i++)
				{
					IFirmable caracteristicaExistente = (IFirmable) caracteristicas.get(i);				
					// A duplicate is the same feature by equals or one with the same text. For
					// example, a list holding "x : int" and a candidate whose toString is "x :
					// int" gives true: the existing row is highlighted, Replace is enabled and Add
					// is disabled. Only the first match is used.
					if (caracteristicaEnTramite.equals(caracteristicaExistente) 
							|| caracteristicaEnTramite.toString().equals(caracteristicaExistente.toString()))
					{
						if (itemACambiar!=null)
							itemACambiar.setBackground(LandF.SWT_BLANCO_REAL);
						itemACambiar= getItemACambiar(caracteristicaExistente);						
						if (itemACambiar!=null)
							itemACambiar.setBackground(LandF.SWT_COLOR_DE_ESCOGENCIA);
						if (BRemplazar!=null)
							BRemplazar.setEnabled(true);
						existe=true;										
						setTextoDeForma(FMensaje,MarcoDeTrabajo.etiquetas.getString("Caracteristica_ya_existe"));
						break;
					}	
						
				}
			}
		}			
		
		// Add is enabled only when no duplicate was found.
		if (BAgregar!=null)
			BAgregar.setEnabled(!existe);
		
		//seccion donde se desactiva
		if (nombreDeCaracteristica.trim().length()==0)
		{
			if (BAgregar!=null)
				BAgregar.setEnabled(false);
			if (BRemplazar!=null)
				BRemplazar.setEnabled(false);
			if (itemACambiar!=null)
			{
				itemACambiar.setBackground(LandF.SWT_BLANCO_REAL);
				itemACambiar= null;
			}
			setTextoDeForma(FMensaje, getMensaje());
		}
		FMensaje.pack();
		
		return existe;
	}

	/**
	 * Table that getItemACambiar searches.
	 */
	public Table tablaDeCaracterictica;
	public FormText FMensaje;
	/**
	 * Set by crearBotonesDeRemplazarAdicionarCaracteristica; null checks in the duplicate logic
	 * allow panels without them.
	 */
	public Button  BAgregar , BRemplazar;
	public Composite CAgregarRemplazar;

	
	/**
	 * Registers each image under its name, so markup like <img href="name"/> in the message can
	 * show it; a null array adds nothing.
	 */
	public static void setIconos(FormText mensaje, Icono[] iconos)
	{
		if (iconos!=null)
			for(Icono ico:iconos)
				mensaje.setImage(ico.nombre,ico.imagen);
	}
	
	public static Icono[] getIconos()
	{
		return new Icono[]{
			new Icono("vacio",MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/mensajes/vacio.png")),
			new Icono("correcto",MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/mensajes/correcto.png"))
		};
	}
	
	public static FormText ponerMensaje(Composite padre,String mensajeInicial)
	{
		return ponerMensaje(padre,mensajeInicial,null);
	}
	/**
	 * Builds a compact "Avisos" section holding a message area. The default icons are registered
	 * before the caller's, and the area starts blank, which shows the one-line placeholder.
	 */
	public static FormText ponerMensaje(Composite padre,String mensajeInicial,Icono[] iconos)
	{
		Section seccion = UI.ui.crearSeccion(padre, MarcoDeTrabajo.etiquetas.getString("Avisos"),Section.COMPACT);
		seccion.setOrientation(SWT.RIGHT_TO_LEFT);
		seccion.setLayoutData(new GridData(SWT.FILL, SWT.END, true, false));
		
		FormText mensaje=UI.ui.ft.createFormText(seccion, true);				
		mensaje.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL|GridData.GRAB_HORIZONTAL|GridData.VERTICAL_ALIGN_FILL|GridData.GRAB_VERTICAL) );
		seccion.setClient(mensaje);
		setIconos(mensaje, getIconos());
		setIconos(mensaje, iconos);
		
		setTextoDeForma(mensaje,"");
		return mensaje;
	}
	
	//herramientas globales	
	protected Table crearTabla(Composite c) {
		Table tabla = UI.ui.crearTabla(c, 0x210 | Dialogo.OPCION);
		tabla.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL|GridData.GRAB_HORIZONTAL|GridData.VERTICAL_ALIGN_FILL|GridData.GRAB_VERTICAL) );
		tabla.setLinesVisible(true);
		TableLayout layout = new TableLayout();		
		
		for (int i=0;i<numColumnas;i++) {
			new TableColumn(tabla, SWT.NONE);
			layout.addColumnData(i<numColumnas-1?new ColumnWeightData(1,24,true):
									new ColumnWeightData(100-numColumnas-1,300,true));
		}	
		
		tabla.setLayout(layout);
		return tabla;
	}

	//labels
	protected abstract String getMensaje();
	protected abstract String getEtiqueta(String key);

	public int getComando() {
		return comando;
	}

	public int getNumColumnas() {
		return numColumnas;
	}
}
