/*
 * Builds an SWT table that lists the boards of the other open work frames. Each row can have
 * clickable image labels in a "LLamable" column, a "Mirable" column or both, chosen by a bit mask.
 * Clicking a caller label sets or clears a tracer on the classifier, or on the small board when no
 * classifier was given. Clicking a viewer label swaps the board shown in the small board for that
 * frame's board, or back to the board it started with. Within each column, choosing a label turns
 * off the others through the listener stored as each label's data.
 */
package com.gui.presentacion.marcoGrafico.partes.pizarrita;

import com.aia.logica.componentes.TrazadorRastreador;
import com.conectores.IContenedorDeTrazadorRastreador;
import com.conectores.ITrazadorRastreador;
import com.fGrafico.presentacion.dialogos.Dialogo;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.api.ICategoria;
import com.gui.logica.api.IPuedeVerElMarcoGrafico;
import com.gui.presentacion.marcoGrafico.MarcoGrafico;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;
import com.gui.presentacion.marcoGrafico.partes.Pizarrita;
import com.librerias.UI;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.forms.widgets.Form;

public class MirableLLamable{
	
	/**
	 * Bit flags combined in opcion: 1 shows only the caller column, 2 only the viewer column, and
	 * 3 both, with callers in column 1 and viewers in column 2.
	 */
	public static final int LLAMABLE=1;
	public static final int MIRABLE=2;
	
	private Pizarrita pizarrita;
	private Pizarra pizarra;
	private ICategoria clasificador;
	private IPuedeVerElMarcoGrafico dialogo; 
	private List<Label> etiquetasDeLLamadores;
	private List<Label> etiquetasDeVisores;
	
	/**
	 * @param pizarra
	 * @param clasificador
	 * @param dialogo
	 */
	public MirableLLamable(Pizarra pizarra, ICategoria clasificador, IPuedeVerElMarcoGrafico dialogo){
		this.pizarra=pizarra;
		this.clasificador=clasificador;
		// The classifier's container must be a Pizarrita, or this cast throws.
		this.pizarrita=(Pizarrita)clasificador.getContenedor();
		this.dialogo=dialogo;
	}
	
	/**
	 * @param pizarra
	 * @param frame
	 * @param dialogo
	 */
	public MirableLLamable(Pizarra pizarra, Pizarrita frame, IPuedeVerElMarcoGrafico dialogo){
		this.pizarra=pizarra;
		this.pizarrita=frame;
		this.dialogo=dialogo;
	}

	protected String getEtiqueta(String cad) {
		return MarcoDeTrabajo.etiquetas.getString(cad);
	}
	
	/**
	 * Paints the label with its parent's background and the image named after the state, then
	 * returns the state unchanged.
	 */
	private String setearEtiqueta(String onOff, Label l) {
		l.setBackground(l.getParent().getBackground());
		l.setImage(MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/comandos/"+onOff+".png"));
		return onOff;
	}
	
	/**
	 * Escucha la escogencia de un visor (Mirable).
	 */
	class EscogedorDeVisor extends MouseAdapter {
		
		public String onOff;
		public Pizarra pizarraDelMG;
		public Pizarra pizarraOriginal;
		
		/**
		 * @param onOff
		 * @param pizarraDelMG
		 * @param pizarraOriginal
		 */
		public EscogedorDeVisor(String onOff, Pizarra pizarraDelMG, Pizarra pizarraOriginal){
			this.onOff=onOff;
			this.pizarraDelMG=pizarraDelMG;
			this.pizarraOriginal=pizarraOriginal;
			
			// If the frame's board is already the one shown, a fresh empty board stands in as the
			// original, so deselecting does not fall back to that same board.
			if(pizarraDelMG==pizarraOriginal){
				this.pizarraOriginal=new Pizarra(null, null);
			}
		}
		
		private void switchar(){
			// Toggles between the two states; any value other than "escogido" becomes "escogido".
			onOff=onOff.equals("escogido")?"desescogido":"escogido";
		}
		
		public void mouseDown(MouseEvent e){
			// Other labels in the column are reset first; apagarEtiquetas skips this label, so its
			// own stored state is what gets toggled.
			apagarEtiquetas(etiquetasDeVisores, (Label)e.widget);
			switchar();
			setearEtiqueta(onOff, (Label)e.widget);
			
			// The shown board is released before another is put in its place.
			pizarrita.desapuntarLaPizarra();
			// On selection, the original board's nodes are marked not presentable, the frame's
			// board is shown and points back to this small board as its container; on deselection
			// the original is shown again.
			if (onOff.equals("escogido")) {
				apagarLosNodosDeLaPizarraDesenlazada();				
				pizarrita.setPizarra(pizarraDelMG);
				pizarraDelMG.setPizarritaContenedora(pizarrita);
			} else{
				pizarrita.setPizarra(pizarraOriginal);
			}
			// Refreshes the outer board so the swap becomes visible.
			pizarra.actualizar();
		}
		
		private void apagarLosNodosDeLaPizarraDesenlazada() {
			pizarraOriginal.setearANoPresentable();
		}

		/**
		 * Nodes are deleted only when the original board is no longer the one shown, that is, when
		 * a viewer choice left it unlinked, and it is not the board of an open frame.
		 */
		public void borrarPizarraDesenlazada(){
			if (pizarraOriginal!=pizarrita.getPizarra() && !pizarraOriginal.esLaPizarraDeUnMarcoGragico()) {
				pizarraOriginal.borrarTodosLosNodos();
			}
		}
	}
	
	private EscogedorDeVisor getEscuhaDeEscogenciaDeVisor(String onOff, Pizarra pizarraDelMG) {
		// The original board captured is whatever the small board shows when the table is built.
		return new EscogedorDeVisor(onOff, pizarraDelMG, pizarrita.getPizarra());
	}
	
	/**
	 * Escucha la escogencia de un llamador (LLamable).
	 */
	class EscogedorDeLLamador extends MouseAdapter {
		
		public String onOff;
		public ITrazadorRastreador trazadorRastreador;
		
		/**
		 * @param onOff
		 * @param trazadorRastreador
		 */
		public EscogedorDeLLamador(String onOff, ITrazadorRastreador trazadorRastreador) {
			this.onOff=onOff;
			this.trazadorRastreador=trazadorRastreador;
		}
		
		private void switchar(){
			onOff=onOff.equals("escogido")?"desescogido":"escogido";
		}
		
		public void mouseDown(MouseEvent e){
			apagarEtiquetas(etiquetasDeLLamadores, (Label)e.widget);
			switchar();
			setearEtiqueta(onOff, (Label)e.widget);
			
			// Deselecting stores null, so no tracer remains set.
			if(clasificador!=null) {
				((IContenedorDeTrazadorRastreador)clasificador).setTrazadorRastreador(onOff.equals("escogido")?trazadorRastreador:null);
			}else{
				((IContenedorDeTrazadorRastreador)pizarrita).setTrazadorRastreador(onOff.equals("escogido")?trazadorRastreador:null);
			}
		}
	}
	
	private EscogedorDeLLamador getEscuhaDeEscogenciaDeLLamador(String onOff, ITrazadorRastreador trazadorRastreador) {
		return new EscogedorDeLLamador(onOff, trazadorRastreador);
	}

	private void apagarEtiquetas(List<Label> etiquetas, Label lActual) {
		for(Label l:etiquetas) {
			if(l!=lActual) {
				// Every label in the lists carries one of the two listeners as data; anything that
				// is not a caller listener is cast to a viewer listener.
				if(l.getData() instanceof EscogedorDeLLamador) {
					((EscogedorDeLLamador)l.getData()).onOff="desescogido";
				}else{
					((EscogedorDeVisor)l.getData()).onOff="desescogido";
				}
				setearEtiqueta("desescogido", l);
			}
		}		
	}
	
	/**
	 * Returns the composite at index 0 and the label at index 1; the composite's grid layout
	 * centres the label in the cell.
	 */
	private Object[] crearCompositeYLabel(Table tabla) {
		Composite c=new Composite(tabla, SWT.FLAT);
		c.setBackground(tabla.getBackground());
		GridLayout gridLayout= new GridLayout();
		gridLayout.marginHeight=0;
		c.setLayout(gridLayout);
		Label label= new Label(c, SWT.FLAT);
		GridData data=new GridData(GridData.CENTER, GridData.CENTER, true, false);
		label.setLayoutData(data);
		return new Object[]{c, label};
	}
	
	private Label crearLabel(Table tabla, String onOff, TableItem ti, int col) {
		Object[] cl= crearCompositeYLabel(tabla);
		setearEtiqueta(onOff, (Label)cl[1]);
		// The editor overlays the composite on cell col of the row, stretched to the cell width.
		TableEditor ed=new TableEditor(tabla);
		ed.grabHorizontal=true;
		ed.setEditor((Composite)cl[0],ti, col);
		return (Label)cl[1];
	}
	
	/**
	 * Crear la tabla de LLamadores/Visores.
	 * 
	 * @param padre
	 * @param opcion
	 * 
	 * @return La tabla creada.
	 */                
	protected Table crearTablaDeVisoresYLLamadoresAlosQuePuedeApuntarElClasificador(Composite padre, int opcion) {
		Form FLLamableMirable=UI.ui.crearFormaEncuadrada(padre, getEtiqueta("GrafosDisponibles"));
		Table tabla=UI.ui.crearTabla(FLLamableMirable.getBody(), SWT.FLAT|SWT.V_SCROLL|SWT.H_SCROLL|Dialogo.OPCION);
		TableColumn tc = new TableColumn(tabla, SWT.LEFT);
		tc.setText(getEtiqueta("Grafo"));
		TableLayout layout = new TableLayout();
		// The name column gets weight 80; each option column added gets weight 20, each with a
		// minimum width of 10.
		layout.addColumnData(new ColumnWeightData(80, 10, true));
		if((opcion & LLAMABLE)==LLAMABLE) {
			TableColumn tc_ll = new TableColumn(tabla, SWT.CENTER);
			tc_ll.setText(getEtiqueta("LLamable"));
			layout.addColumnData(new ColumnWeightData(20, 10, true));
		}
		
		if((opcion & MIRABLE)==MIRABLE) {
			TableColumn tc_mi = new TableColumn(tabla, SWT.LEFT);
			tc_mi.setText(getEtiqueta("Mirable"));
			layout.addColumnData(new ColumnWeightData(20, 10, true));
		}
		tabla.setLayout(layout);
		// The lists are rebuilt on every call, and the listeners read these fields at click time.
		etiquetasDeLLamadores=new ArrayList<Label>();
		etiquetasDeVisores=new ArrayList<Label>();
		for(MarcoDeTrabajo mt:MarcoDeTrabajo.getListaMarcoDeTrabajos()) {
	    	MarcoGrafico mg=mt.getMarcoGrafico();
	    	Pizarra pizarraDelMG=mg.getPizarra();
	    	// Skips the frame that owns the board being edited, and any frame the dialog cannot
	    	// see.
	    	if(pizarra!=pizarraDelMG && dialogo.puedeVerEsteMarcoGrafico(mg)) {
	    		TableItem ti=new TableItem(tabla, SWT.FLAT);
	    		ti.setText(mg.getNombreEnrutadoConExtrension());
	    		ti.setData(pizarraDelMG);
	    		ti.setImage(dialogo.getImagen(mg));
	    		if((opcion & LLAMABLE)==LLAMABLE) {
	    			// A tracer aimed at the frame's package path and file name; it serves as the
	    			// listener's value and is compared with the current tracer to set the initial
	    			// state.
	    			ITrazadorRastreador  llamador=new TrazadorRastreador();
	    			llamador.setDirectorioDestino(mg.getRutaDelPaquete());
	    			llamador.setNombreDestino(mg.getNombreDeArchivo());
	    			boolean escogido = false;
	    			if(clasificador!=null) {
	    				escogido=((IContenedorDeTrazadorRastreador)clasificador).getTrazadorRastreador()!=null&&
	    					((IContenedorDeTrazadorRastreador)clasificador).getTrazadorRastreador().isIgualTrazador(llamador);
	    			}else{
	    				escogido=((IContenedorDeTrazadorRastreador)pizarrita).getTrazadorRastreador()!=null&&
	    					((IContenedorDeTrazadorRastreador)pizarrita).getTrazadorRastreador().isIgualTrazador(llamador);
	    			}
	    			// For example, if the current tracer equals this row's tracer, the label
	    			// starts as "escogido"; otherwise, or with no tracer, it starts as
	    			// "desescogido".
	    			String onOff=escogido?"escogido":"desescogido";
	    			Label l_ll=crearLabel(tabla, onOff, ti, 1);
		    		EscogedorDeLLamador e_ll=getEscuhaDeEscogenciaDeLLamador(onOff, llamador);
		    		l_ll.addMouseListener(e_ll);
		    		l_ll.setData(e_ll);
		    		etiquetasDeLLamadores.add(l_ll);
	    		}
		    	
		    	
	    		if((opcion & MIRABLE)==MIRABLE) {
	    			// A frame whose board is reported by hayCiclo as forming a cycle with this
	    			// board gets no viewer label, leaving that cell empty.
	    			if(!mg.getPizarra().hayCiclo(pizarra)) {
	    				boolean escogido=pizarrita.getPizarra()==pizarraDelMG;
	    				String onOff=escogido?"escogido":"desescogido";
	    				// The column index is 2 when the caller column exists, otherwise 1.
	    				Label l_v=crearLabel(tabla, onOff,ti, (opcion&LLAMABLE)==LLAMABLE?2:1);
	    				EscogedorDeVisor e_v=getEscuhaDeEscogenciaDeVisor(onOff, pizarraDelMG);
	    				l_v.addMouseListener(e_v);	
	    				l_v.setData(e_v);
	    				etiquetasDeVisores.add(l_v);
	    				// When the label is disposed, its stored listener decides whether the
	    				// unlinked original board's nodes are deleted.
	    				l_v.addDisposeListener(new DisposeListener(){
							public void widgetDisposed(DisposeEvent e) {
								EscogedorDeVisor e_v=(EscogedorDeVisor)e.widget.getData();
								e_v.borrarPizarraDesenlazada();
							}	
	    				});
	    			}
	    		}
	    	}
	    }
		tabla.setLayoutData(new GridData(GridData.FILL_BOTH));
		tabla.setHeaderVisible(true);
		tabla.setLinesVisible(true);
		return tabla;
	}
	
	/**
	 * Crea el diálogo en el cual da la opción de seleccionar un LLamable o Mirable.
	 * 
	 * @param padre
	 * @param opcion
	 * 
	 * @return La tabla creada.
	 */
	public Table llenarDialogoDeLLamablesYVisores(Composite padre, int opcion) {
		// Gives the parent a single-column grid before the framed table is added to it.
		GridLayout gridLayout= new GridLayout(1, true);
		padre.setLayout(gridLayout);
		return crearTablaDeVisoresYLLamadoresAlosQuePuedeApuntarElClasificador(padre, opcion);
	}	
}
