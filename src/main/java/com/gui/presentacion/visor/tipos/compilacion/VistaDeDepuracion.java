/*
 * Shows a debugging session next to its console: a two-column tree of the current frame's
 * variables and a vertical toolbar to step into, step over, run and stop. The framework calls
 * actualizarMarcoGrafico or actualizarMarcoTextual, and both go to actualizarDepurando. That
 * method reads the pizarra's change state. On state 64 it takes the frame's debugger, registers
 * this view with it, writes source files for graphic frames, launches the session and sets the
 * state to 128; on state 128 it only refreshes. Each refresh either rebuilds the tree from the
 * lector monitor's attributes, arguments and locals, or, while a dump is pending, fills the array
 * row that asked for it. Tree edits and expansions go back to the debugger as "set" and "dump"
 * instructions.
 */
package com.gui.presentacion.visor.tipos.compilacion;

import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.logica.componentes.dialogoDeEntradaSimple.DialogoDeEntradaSimple;
import com.fTextual.presentacion.MarcoTextual;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.api.lmc.IMetodo;
import com.gui.logica.api.lmmps.IConocimiento;
import com.gui.logica.api.uml.IObjeto;
import com.gui.presentacion.explorador.Explorador;
import com.gui.presentacion.marcoGrafico.MarcoGrafico;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;
import com.hd.api.IDepurable;
import com.hd.api.IDepuramiento;
import com.hd.api.IParadorDeDepuracion;
import com.hd.api.IProceso;
import com.hd.logica.controladores.depuracion.componentes.Variable;
import com.hd.logica.procesos.Proceso;
import com.librerias.UI;

import fGT.ICambiable;
import fGT.IMarco_GT;
import fGT.IObtenedorDeDepurador;
import fGT.Resultado;

import fGrafico.IAnidador;
import fGrafico.IClaseable;

import fTextual.IDepurador;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

/**
 * The view holds one debugger at a time in depurador. The static ultimoDepurador is shared by
 * every instance, so a newly built view can stop a session that another view left running.
 */
public class VistaDeDepuracion extends AVista implements IParadorDeDepuracion {

	/**
	 * Null before the first launch. Several methods cast it to IDepuramiento or IDepurable, so the
	 * debugger must implement those too.
	 */
	protected IDepurador depurador;
	/**
	 * For graphic frames this is the array from crearArchivo: two empty reader slots, class name,
	 * project path, package and a buffer of the code.
	 */
	protected Object[] info;
	public static IDepurador ultimoDepurador;
	
	/**Componentes del gui*/
	TreeItem itemDeVolcado;
	protected Tree arbol;

	/**
	 * Single top item. Each non-dump refresh removes its children and adds up to three groups
	 * (This, Argumentos, Locales), skipping any group whose list is empty.
	 */
	protected TreeItem raiz;
	protected ToolBar barra;
	protected ToolItem pasoDentro;
	protected ToolItem pasoSobre;
	protected ToolItem correr;
	protected ToolItem pararDepuracion;
	
	@Override
	public void armar(Composite c, int estilo) {
		// Console, tree and toolbar are built before the previous session is stopped, and the
		// toolbar ends disabled until a new launch.
		cargarConsolaArbol_Barra(c, estilo);
		
		// si es depurador nuevo entonces apaga el otro
		if(ultimoDepurador != null && ultimoDepurador.isDepurando()) ultimoDepurador.pararElDepurador();
	}

	@Override
	public Image getImagen() {
		return MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/depuracion/depuracion.png");
	}

	@Override
	public String getNombre() {
		return MarcoDeTrabajo.etiquetas.getString("VistaDeDepuracion");
	}

	/**
	 * Does nothing without a debugger. The error flag of the inner debugger's PD process is
	 * cleared first, so an error from an earlier run does not mark the new one; then info and the
	 * library list go to depurar.
	 */
	protected void lanzarDepuracion(List<String> librerias)
	{
		if(depurador != null)
		{
			if(((IDepuramiento)depurador).getDepurador() != null && ((IDepuramiento)depurador).getDepurador().getPD() != null)
				((Proceso)((IDepuramiento)depurador).getDepurador().getPD()).getMonitorDelError().setSeProdujoUnError(false);
			
			depurador.depurar(info, librerias);
		}
	}
	
	/**
	 * Adds one row per variable with its name, value and type, and keeps the Variable under key
	 * "variable" so the mouse and expand handlers can find it. A value "id->7" is shown as "id=7".
	 * Each array variable gets as many empty children, with null data, as getDimensionI gives for
	 * its dimension; these placeholders give the row an expand arrow and mark it for a dump.
	 */
	private void cargarVariables(TreeItem tiv,List<Variable> vars, boolean expandido){
		for (int i = 0; i < vars.size(); i++) {
			Variable v = vars.get(i);
			TreeItem ti = new TreeItem(tiv, SWT.FLAT);
			ti.setText(new String[]{v.nombre, v.valor.replace("id->", "id="), v.tipo});
			ti.setData("variable", v);
			
			//creando los hijos del arreglo
			if(v.arreglo != null){
				
				for (int j = 0; j < v.getDimensionI(v.dimension); j++) {
					TreeItem tij = new TreeItem(ti, SWT.FLAT);
					tij.setText("");
					tij.setData("variable", null);					
				}
				ti.setExpanded(false);
			}
		}
		tiv.setExpanded(expandido);
	}
	
	/**
	 * A group is added under raiz only when the list has items, so a null or empty list leaves no
	 * empty heading.
	 */
	private void caragarVariableEnArbol(List<Variable> vars, String nombre, Image imagen, boolean expandido){
		if(vars != null && vars.size() > 0){
			TreeItem ti = new TreeItem(raiz, SWT.FLAT);
			ti.setImage(imagen);
			ti.setText(nombre);
			cargarVariables(ti, vars, expandido);
		}
	}
	
	/**
	 * Runs only while the debugger is active and has a PD process. With a dump pending it fills
	 * the expanded array row and leaves the rest of the tree as it is. Otherwise it rebuilds the
	 * tree, with This collapsed and Argumentos and Locales expanded.
	 */
	private void mostrarResulatados()
	{
		if(depurador != null && depurador.isDepurando() && depurador.getPD() != null){
			
			if(depurador.hayDumpEnProgreso()){
				
				List<String> vals = ((Proceso)depurador.getPD()).getMonitorDelLector().getValoresDelDump();
				// With no row waiting, the dump values are left unused.
				if(vals != null && itemDeVolcado != null){
					
					cargarValoresDelVolcado();
				}
				
			}else{
				
				// limpiando el arbol
				raiz.removeAll();
				
				List<Variable> vars;
				vars = ((Proceso)depurador.getPD()).getMonitorDelLector().getAtributos();
				caragarVariableEnArbol(vars, "This",
						MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/depuracion/this.png"), false);
				
				vars = ((Proceso)depurador.getPD()).getMonitorDelLector().getArgumentos();
				caragarVariableEnArbol(vars, "Argumentos",
						MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/depuracion/argumento.png"), true);
				
				vars = ((Proceso)depurador.getPD()).getMonitorDelLector().getLocales();
				caragarVariableEnArbol(vars, "Locales",
						MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/depuracion/local.png"), true);
				
				raiz.setExpanded(true);
			}
		}
	}
	
	/**
	 * Passes the compilation result, and the inner debugger's run result (or null when there is no
	 * inner debugger), to the inherited console printer.
	 */
	private void mostrarResulatadosPorConsola(){
		
		//mostrando el resutado de la depuracion
		Resultado res = ((IDepuramiento)depurador).getDepurador() != null?((IDepuramiento)depurador).getDepurador().getResultadoDeEjecucion():null;
		mostrarResulatadosPorConsola(((IDepurable)depurador).getResultadoDeCompilacion(), res);
	}
	
	/**
	 * Shows the console for the given kind through escoger. It then fills the tree and the console
	 * text through syncExec, which runs each on the display thread and waits, so the tree is
	 * filled before the console.
	 */
	private void actualizacion(int tipo)
	{
		escoger(texto, texto.getParent(), tipo);
		arbol.getDisplay().syncExec(()-> mostrarResulatados());
		texto.getDisplay().syncExec(()-> mostrarResulatadosPorConsola());
	}
	
	/**
	 * Fills the placeholder children of itemDeVolcado in order, with child i taking dump value i,
	 * so the dump must give at least as many values as there are children. A value holding
	 * "instance of" becomes a Variable named after the parent plus the index, e.g. child 2 of "a"
	 * is "a[2]"; its value is the trimmed text after that marker. If sacarArreglo finds an array
	 * there, the child gets placeholders of its own so it can be expanded and dumped in turn.
	 */
	private void cargarValoresDelVolcado(){
		
		List<String> vals = ((Proceso)depurador.getPD()).getMonitorDelLector().getValoresDelDump();
		
		for (int i = 0; i < itemDeVolcado.getItemCount(); i++) {
			
			String cad = vals.get(i);
			
			// si es un objeto
			if(cad.contains("instance of")){
				
				Variable v = new Variable();
				v.nombre = ((Variable)itemDeVolcado.getData("variable")).nombre + "[" + i + "]";
				cad = v.valor = cad.substring(cad.indexOf("instance of") + "instance of".length()).trim();
				
				v.sacarArreglo();
				v.tipo = "";
				
				itemDeVolcado.getItem(i).setData("variable", v);

				if(v.arreglo != null){
					for (int j = 0; j < v.getDimensionI(v.dimension); j++) {
						TreeItem tij = new TreeItem(itemDeVolcado.getItem(i), SWT.FLAT);
						tij.setText("");
						tij.setData("variable", null);					
					}
					itemDeVolcado.getItem(i).setExpanded(false);
				}
			}
			
			itemDeVolcado.getItem(i).setText(new String[]{"",cad});
		}
		
		// Clearing the pending row keeps later dump refreshes from filling the same row again.
		itemDeVolcado = null;
	}
	
	/**
	 * Builds the Nombre/Valor tree with equal column weights under a TreeColumnLayout, which
	 * replaces the GridLayout set first. It also adds the root item and the edit and expand
	 * listeners.
	 */
	private void cargarArbol(Composite contenedor, int estilo){
		
		Composite c = UI.ui.crearComposite(contenedor, estilo);
		c.setLayout(new GridLayout());
		c.setLayoutData(new GridData(GridData.FILL_BOTH));
		TreeColumnLayout tl = new TreeColumnLayout();
		
		arbol = new Tree(c,estilo);
		arbol.setLinesVisible(true);
		arbol.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		TreeColumn col = null;
		col = new TreeColumn(arbol, SWT.LEFT);
		col.setText(MarcoDeTrabajo.etiquetas.getString("Nombre"));
		col.setWidth(250);
		tl.setColumnData(col, new ColumnWeightData(50, 50, true));
		
		col = new TreeColumn(arbol, SWT.LEFT);
		col.setText(MarcoDeTrabajo.etiquetas.getString("Valor"));
		tl.setColumnData(col, new ColumnWeightData(50, 50, true));
		c.setLayout(tl);
		
		raiz = new TreeItem(arbol, SWT.FLAT);
		raiz.setExpanded(true);
		raiz.setData("raiz", "");
		raiz.setImage(MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/depuracion/depurador.png"));
		
		// On a right-button release over a row holding a Variable, a dialog asks for the new value
		// and the row shows it at once. Only while debugging is the value sent to the debugger,
		// e.g. "set x = 5" for x changed to 5, and then passed to actualizaraElMarcoDeTrabajo.
		arbol.addListener(SWT.MouseUp, e->{
			
			TreeItem[] ti = ((Tree)e.widget).getSelection();
			
			if(ti != null && ti.length > 0 && ti[0].getData("variable") != null && e.button == 3){
				
				Variable var = new Variable();
				var.nombre = ((Tree)e.widget).getSelection()[0].getText(0).trim();
				var.valor = ((Tree)e.widget).getSelection()[0].getText(1);
				var.valor = new DialogoDeEntradaSimple(MarcoDeTrabajo.etiquetas.getString("EstadoDeLaVariable"), var.nombre, var.valor).getTexto();
				((Tree)e.widget).getSelection()[0].setText(new String[]{var.nombre, var.valor});
				
				if(depurador.isDepurando()){
					String instruccion = "set " + var.nombre + " = " + var.valor;
					depurador.correrInstruccion(instruccion);
					actualizaraElMarcoDeTrabajo(var);
				}
			}
			
		});
		
		// Expanding a variable row whose first child holds no Variable, as fresh placeholders do,
		// sends "dump name". The row is remembered so that the next refresh with a dump pending
		// fills its children.
		arbol.addListener(SWT.Expand, e ->{
			
			if(depurador.isDepurando() && ((TreeItem)e.item).getData("variable") != null && ((TreeItem)e.item).getItem(0).getData("variable") == null){
				String instruccion = "dump " + ((Variable)((TreeItem)e.item).getData("variable")).nombre;
				depurador.correrInstruccion(instruccion);
				itemDeVolcado = ((TreeItem)e.item);
			}
		});
	}
	
	@Override
	protected IProceso getProcesoDeEjecucion() {
		// Null until a debugging session has started.
		return depurador == null || ((IDepuramiento)depurador).getDepurador() == null ? null : (Proceso) ((IDepuramiento)depurador).getDepurador().getPE();
	}
	
	/**
	 * Console and tree share a two-column grid of equal widths, with the console on the left.
	 */
	private void cargarConsolaArbol(Composite c, int estilo){
		
		Composite ca = UI.ui.crearComposite(c, SWT.FLAT);
		GridLayout gl = new GridLayout(2, true);
		gl.verticalSpacing = 0;
		gl.marginHeight = 0;
		gl.marginWidth = 0;
		gl.horizontalSpacing = 1;
		ca.setLayout(gl);
		ca.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		cargarConsola(ca,estilo);
		cargarArbol(ca,estilo);
		
	}
	
	/**
	 * The console/tree block and the toolbar sit in a two-column grid whose columns are not forced
	 * equal, with the toolbar on the right.
	 */
	private void cargarConsolaArbol_Barra(Composite c, int estilo){
		
		Composite comp = new Composite(c, estilo);
		GridLayout gl = new GridLayout(2, false);
		gl.verticalSpacing = 0;
		gl.marginHeight = 0;
		gl.marginWidth = 0;
		gl.horizontalSpacing = 1;
		comp.setLayout(gl);
		
		cargarConsolaArbol(comp, estilo);
		cargarBarra(comp);
		
	}
	
	/**
	 * Runs through syncExec so that non-display threads can call it; the four buttons always
	 * change together.
	 */
	private void onOffComandos(boolean onOff){
		barra.getDisplay().syncExec(()->{
			pasoDentro.setEnabled(onOff);
			pasoSobre.setEnabled(onOff);
			correr.setEnabled(onOff);
			pararDepuracion.setEnabled(onOff);
		});
	}
	
	/**
	 * Disables the buttons and empties the tree under raiz; raiz itself stays.
	 */
	public void pararDepuracion() {
		onOffComandos(false);
		arbol.getDisplay().syncExec(()-> raiz.removeAll());
	}

	/**
	 * Only an IMetodo first object receives the edited value; any other first object is left
	 * untouched.
	 */
	private void actualizaraElMarcoDeTrabajo(Variable var) {
		Object obj = ((IDepurable)depurador).getObjetos().get(0);
		if(obj instanceof IMetodo){
			IMetodo mc = (IMetodo)obj;
			mc.setValorAlNombreDado(var.nombre, false, var.valor);
		}
	}

	/**
	 * When the first object is a method with an interaction frame chosen, step into is sent as
	 * step over. Otherwise, including a null list, it is a plain step into.
	 */
	private void darPasoDentro(){
		
		List objs = ((IDepurable)depurador).getObjetos();
		if(objs != null && ((objs.get(0)) instanceof IMetodo) && 
				((IMetodo)objs.get(0)).estaEscogidoUnMarcoDeInteraccion()){
			
			((IDepurable)depurador).darPasoSobre();
		}
		else{
			((IDepurable)depurador).darPasoDentro();
		}
	}
	
	private void darPasoSobre(){
		
		((IDepurable)depurador).darPasoSobre();
	}
	
	private void correr(){
		
		((IDepurable)depurador).continuar();
	}
	
	/**
	 * The debugger is stopped first; then the buttons are disabled and the tree is cleared, as
	 * pararDepuracion does.
	 */
	private void pararLaDepuracion(){
		depurador.pararElDepurador();
		pararDepuracion();
	}
	
	/**
	 * Each button's selection calls the matching private method, and all four start disabled.
	 */
	private void cargarBarra(Composite c){
		
		barra = new ToolBar(c, SWT.FLAT | SWT.VERTICAL);
		barra.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, false, true));
		
		pasoDentro = new ToolItem(barra, SWT.FLAT | SWT.NO_MERGE_PAINTS);
		pasoDentro.setImage(MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/depuracion/pasoDentro.png"));
		pasoDentro.setToolTipText(MarcoDeTrabajo.tooltips.getString("PasoDentro"));
		pasoDentro.addListener(SWT.Selection, e->darPasoDentro());
		
		pasoSobre = new ToolItem(barra, SWT.FLAT | SWT.NO_MERGE_PAINTS);
		pasoSobre.setImage(MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/depuracion/pasoSobre.png"));
		pasoSobre.setToolTipText(MarcoDeTrabajo.tooltips.getString("PasoSobre"));
		pasoSobre.addListener(SWT.Selection, e->darPasoSobre());
		
		correr = new ToolItem(barra, SWT.FLAT | SWT.NO_MERGE_PAINTS);
		correr.setImage(MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/depuracion/correr.png"));
		correr.setToolTipText(MarcoDeTrabajo.tooltips.getString("Correr"));
		correr.addListener(SWT.Selection, e->correr());
		
		pararDepuracion = new ToolItem(barra, SWT.FLAT | SWT.NO_MERGE_PAINTS);
		pararDepuracion.setImage(MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/depuracion/pararDepurador.png"));
		pararDepuracion.setToolTipText(MarcoDeTrabajo.tooltips.getString("PararDepuracion"));
		pararDepuracion.addListener(SWT.Selection, e->pararLaDepuracion());
		
		onOffComandos(false);
	}
	
	/**
	 * Writes the code to the class's .java file, overwriting any existing file. The package folder
	 * is not created here, so FileWriter throws IOException if it is missing.
	 */
	private Object[] crearArchivo(MarcoGrafico mg, String rutaDelProyecto, String rutaDelPaquete, 
			String nombreDeLaClase, String codigo) throws IOException
	{
		// For example, project "proj", package "a.b" and class "C" give "proj/a/b/C.java".
		String ruta = rutaDelProyecto + File.separator + rutaDelPaquete.replace(".", File.separator);
		File arch = new File(ruta, nombreDeLaClase + ".java");
		try(FileWriter fw = new FileWriter(arch))
		{
			fw.write(codigo);
		}

		return new Object[]{new BufferedReader[2], nombreDeLaClase, rutaDelProyecto,  rutaDelPaquete, new StringBuffer(codigo)};
	}
	
	/**
	 * Writes every other IClaseable node that has a class name, then writes the node under debug
	 * last and returns only that last array as info. An IObjeto uses its class's package from
	 * getRutaDelNombre; any other node uses the frame's package. The first IOException ends the
	 * loop and reaches actualizarDepurando.
	 */
	private Object[] crearArchivos(MarcoGrafico mg) throws IOException{
		
		String rutaDelProyecto = mg.getRutaDelProyecto();
		String rutaDelPaquete = mg.getRutaDelPaquete();
		IClaseable claseable_actual = (IClaseable)((Nodo)mg.getPizarra().getNodoDeLaDepuracionActual()).getGrafo();
		List<Nodo> nodos = mg.getPizarra().getNodos();
		for (Nodo nodo_i : nodos)
		{
			if(nodo_i.getGrafo() instanceof IClaseable)
			{
				IClaseable objeto = (IClaseable)nodo_i.getGrafo();
				if(objeto != claseable_actual && objeto.getNombreDeLaClase() != null)
				{
					crearArchivo(mg, rutaDelProyecto, (objeto instanceof IObjeto)?((IObjeto)objeto).getClase().getRutaDelNombre():rutaDelPaquete, 
							objeto.getNombreDeLaClase(), objeto.getCodigoDeLaClase());
				}
			}
		}
		
		return crearArchivo(mg, rutaDelProyecto, (claseable_actual instanceof IObjeto)?((IObjeto)claseable_actual).getClase().getRutaDelNombre():rutaDelPaquete, 
				claseable_actual.getNombreDeLaClase(), claseable_actual.getCodigoDeLaClase());
	}
	
	/**
	 * Collects, in node order, each top-level IObjeto or IMetodo graph. For each IConocimiento it
	 * also collects the first node of the nested pizarra when that node is an IMetodo. Index 0 of
	 * this list is what step into and value edits inspect.
	 */
	private List getObetos(MarcoGrafico mg)
	{
		List objs = new ArrayList();
		Pizarra pizarra = null;
		for (Nodo n : mg.getPizarra().getNodos())
		{
			if (n.getGrafo() instanceof IObjeto || n.getGrafo() instanceof IMetodo) objs.add(n.getGrafo());
			else if (n.getGrafo() instanceof IConocimiento)
			{
				pizarra = (Pizarra) ((IAnidador) n.getGrafo()).getContenedor().getPizarra();
				if (!pizarra.getNodos().isEmpty())
				{
					Nodo nodo = pizarra.getNodos().get(0);
					if (nodo.getGrafo() instanceof IMetodo) objs.add(nodo.getGrafo());
				}
			}

		}
		return objs;
	}
	
	/**
	 * True only when the state equals 64 exactly; a value such as 192 is false.
	 */
	private boolean cambiadoPorDepracionLanzada(IMarco_GT mg){
		int cambiado = ((ICambiable)mg.getPizarra()).getEstadoDeCambiado();
		if(64 == cambiado) return true;
		return false;
	}
	
	/**
	 * Same exact test, against 128.
	 */
	private boolean cambiadoPorDepracionEnCurso(IMarco_GT mg){
		int cambiado = ((ICambiable)mg.getPizarra()).getEstadoDeCambiado();
		if(128 == cambiado) return true;
		return false;
	}
	
	/**
	 * Writing 128 before launching makes later refreshes of the same frame take the in-progress
	 * branch instead of launching again. A debugger that is already running is not relaunched,
	 * only reattached and refreshed. inicio is true for the launch refresh and false for
	 * in-progress ones, and after a launch the buttons follow isDepurando.
	 */
	private void actualizarDepurando(IMarco_GT m_gt){
		
		if(cambiadoPorDepracionLanzada(m_gt)){
			
			((ICambiable)m_gt.getPizarra()).setEstadoDeCambiado(128);
			// The same debugger is also kept as the static ultimoDepurador, so the next view that
			// is built can stop it.
			ultimoDepurador = depurador = ((IObtenedorDeDepurador) m_gt).getDepurador();
			depurador.setVistaDeDepuracion(this);
			if(m_gt instanceof MarcoGrafico) ((IDepurable)depurador).setObjetos(getObetos((MarcoGrafico) m_gt));
			if(!depurador.isDepurando()){
				if(m_gt instanceof MarcoGrafico){
					// Source files are written and the console is cleared only for graphic frames.
					// Textual frames reuse whatever info already holds. A file that cannot be
					// written is told in the console, and nothing is debugged.
					try {
						info = crearArchivos((MarcoGrafico) m_gt);
					} catch (IOException e) {
						escoger(texto, texto.getParent(), 1);
						texto.setText("No se pudo escribir " + e.getMessage());
						return;
					}
					texto.setText("");
				}
				lanzarDepuracion(Explorador.LIBRERIAS);
			}
			inicio = true;
			actualizacion(1);
			onOffComandos(depurador.isDepurando());
			
		}else if(cambiadoPorDepracionEnCurso(m_gt)){
			
			inicio = false;
			actualizacion(1);
		}
	}
	
	@Override
	protected void actualizarMarcoGrafico(MarcoGrafico mg){
		actualizarDepurando(mg);
	}
	
	@Override
	protected void actualizarMarcoTextual(MarcoTextual mt) {
		actualizarDepurando(mt);
	}

}
