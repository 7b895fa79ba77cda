/*
 * Runs unit tests for classes from a test diagram or a textual frame, and shows the outcome as a
 * tree of tested classes above a one-line status text. actualizar sends graphic frames to
 * actualizarMarcoGrafico and every other object to the textual path. Both act on the pizarra's
 * change state: 48 fetches the frame's tester, builds info and starts the tests unless they are
 * already running, and 80 only refreshes. For graphic frames each test class is first written to
 * disk as a .java file. actualizacion then shows the compilation result on the UI thread and, only
 * when compilation succeeded, rebuilds the tree from the test results before stopping the tester.
 */
package com.gui.presentacion.visor.tipos.compilacion;

import com.apariencia.Color;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.patrones.proximity.separador.IMedible;
import com.fTextual.MarcoDeTrabajoTextual;
import com.fTextual.presentacion.MarcoTextual;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.api.IDiagramaDePrueba;
import com.gui.logica.api.uml.IObjeto;
import com.gui.presentacion.explorador.Explorador;
import com.gui.presentacion.marcoGrafico.MarcoGrafico;
import com.gui.presentacion.visor.api.IVista;
import com.hd.api.IProbable;
import com.hd.api.IPunteador;
import com.probador.PaletaPrueba;

import fGT.IObtenedorDeProbador;
import fGT.Resultado;

import fGrafico.INodo;

import fTextual.IProbador;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class VistaDePrueba implements IVista {

	protected Tree arbol;
	protected TreeItem raiz;
	protected IMedible am;
	protected IProbador probador;
	/**
	 * One entry per class to test, each a two-slot BufferedReader array, class name, project path,
	 * package path and code; rebuilt from scratch before each launch.
	 */
	protected List<Object[]> info;
	/**
	 * Status line below the tree; armar must run first, since actualizacion reads its parent and
	 * display.
	 */
	protected Text texto;
	

	private void actualizacion(int tipo) {
		escoger(texto, texto.getParent(),tipo);
		// Both steps are queued with asyncExec, so actualizacion returns at once; the tree is
		// filled by a second queued task only after the compilation text is set, and pararPrueba
		// is called on both branches.
		texto.getDisplay().asyncExec(new Runnable() {
			public void run() {
				texto.setText("");
			if(mostrarResulatadosDeCompilacion(((IProbable) probador).getResultadoDeCompilacion(),MarcoDeTrabajoTextual.mensajes.getString("resultadoDeCompilacion"))){
					arbol.getDisplay().asyncExec(new Runnable(){
							public void run(){
							mostrarResulatadosDePrueba(((IProbable) probador).getResultadoDePrueba(),MarcoDeTrabajoTextual.mensajes.getString("resultadoDeEjecucion"));
							probador.pararPrueba();
							}
						});
						}else{
						probador.pararPrueba();
						}
					}
		});

	
	}


	public void armar(Composite c, int estilo) {
		construirArbol(c,estilo);
	}
	
	protected void lanzarPrueba(List<String> librerias) {
		if (probador != null) {
			probador.probar(info, librerias);
		}
	}


   private boolean mostrarResulatadosDeCompilacion(Resultado resultado, String mensaje){
	   // True only when the action ran, did not fail and the file has no errors; a null
	   // resultado.resultado shows nothing and gives false.
	   boolean compilacionExitosa  = false;
   if (resultado.resultado != null) {
	   texto.append(mensaje);
	   for (final Iterator<String> i = resultado.salidaAcumulada.iterator(); i.hasNext();) {
		   texto.append(i.next());
	   	}
	   // Each branch below replaces the appended header and output with setText; when the action
	   // ran without failing but errorEnElArchivo is set, they stay visible and the result is
	   // false.
	   if (!resultado.ejecutoAccion) {
		   texto.setText(resultado.mensajeDeLaAccion);
	   }else if (resultado.falloAccion) {
		   texto.setText(resultado.mensajeDeLaAccion);
	   }else if (!resultado.errorEnElArchivo) {
		   texto.setText(MarcoDeTrabajo.etiquetas.getString("Compilacion_OK"));
		   compilacionExitosa = true;
	   }
   	}
   return compilacionExitosa;
   }
   

   
	protected TreeItem crearItem(TreeItem base, String icono, String nombre) {
			TreeItem item = new TreeItem(base, SWT.FLAT);
			item.setImage(MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/prueba/" + icono + ".png"));
			item.setText(nombre);
			return item;
	}
	
	private void crearRastro(TreeItem ti_rastro,String rastro, Color color){
		// Each line of the trace becomes a child item; the icons go rastro, rastroI, rastroD,
		// rastroI and so on, alternating after the first line.
		StringTokenizer st =	 new StringTokenizer(rastro, "\n");
		String iconoDeRastro = "rastro";
		while (st.hasMoreTokens()) {
			String cad = st.nextToken();
			TreeItem item = new TreeItem(ti_rastro, SWT.FLAT);
			item.setImage(MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/prueba/" + iconoDeRastro + ".png"));
			iconoDeRastro= iconoDeRastro.equals("rastroI")?"rastroD":"rastroI";
			org.eclipse.swt.graphics.Color c = color.crearColorSWT();
			item.setForeground(c);
			c.dispose();
			item.setText(cad);
		}
	}
	
	protected TreeItem cargarResultados(TreeItem base,List<String> res, String icono, Color color) {
		TreeItem ti_rastro;
		for(String cad:res){
				ti_rastro = crearItem(base, icono, cad);
				// A message such as "fallo\nat A.m\nat B.n" gets child items "at A.m" and "at
				// B.n"; one with no newline, or starting with one, gets none.
				int indice = cad.indexOf("\n");
				if(indice>0&&indice<cad.length()){
					crearRastro(ti_rastro,cad.substring(cad.indexOf("\n")+1),color);
				}
		}
		// Returning base lets the caller expand the group only when it received children.
		return base;
	}
	
	private void abrirItem(TreeItem i){
		i.setExpanded(i.getItems().length>0);
	}

	private void mostrarResulatadosDePrueba(List<com.probador.logica.Resultado> resultados,String mensaje){
		TreeItem base, asertos, fallos, errores;
		// A used root is disposed with all its children and rebuilt, so each display shows only
		// the latest results.
		if(raiz.getItemCount()>0){
			raiz.dispose();
			crearRaiz();
		}
		for(com.probador.logica.Resultado r_i:resultados){
			// Each tested class gets three groups, assertions, failures and errors, in that order,
			// each expanded only if it is not empty.
			base = crearItem(raiz, "claseProbada", r_i.nombreDeLaClase);
			asertos = crearItem(base, "aserto", MarcoDeTrabajo.etiquetas.getString("Asertos"));
			abrirItem(	cargarResultados(asertos, r_i.Asertos, "operacionCorrecta", PaletaPrueba.COLOR_DE_ASERTO));
			fallos = crearItem(base, "fallo", MarcoDeTrabajo.etiquetas.getString("Fallos"));
			abrirItem(	cargarResultados(fallos, r_i.Fallos, "operacionFallida", PaletaPrueba.COLOR_DE_FALLO));
			errores = crearItem(base, "error", MarcoDeTrabajo.etiquetas.getString("Errores"));
			abrirItem(cargarResultados(errores, r_i.Errores, "operacionErronea", PaletaPrueba.COLOR_DE_ERROR));
			abrirItem(base);
		}
		raiz.setExpanded(true);
	}
	
	private void crearRaiz(){
		raiz = new TreeItem(arbol, SWT.FLAT);
		raiz.setData("raiz", "");
		raiz.setImage(MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/prueba/clasesProbadas.png"));
		raiz.setText(MarcoDeTrabajo.etiquetas.getString("ClasesProbadas"));
	}

	private void construirArbol(Composite c,int estilo) {
		GridLayout gl = new GridLayout(1, false);
		gl.marginHeight = 0;
		gl.marginWidth = 0;
		gl.verticalSpacing = 1;
		c.setLayout(gl);
		c.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.VERTICAL_ALIGN_FILL));

		arbol = new Tree(c, SWT.FLAT | SWT.MULTI);
		arbol.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.VERTICAL_ALIGN_FILL));
		arbol.setLinesVisible(true);
		
		texto = new Text(c, SWT.FLAT | SWT.MULTI);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		// Fixed 16-pixel height hint; the tree takes the rest of the space.
		data.heightHint = 16;
		texto.setLayoutData(data);
		texto.setEditable(false);
		org.eclipse.swt.graphics.Color color = new org.eclipse.swt.graphics.Color(null, 255, 255, 255);
		texto.setBackground(color);
		color.dispose();

		crearRaiz();
		
	}

	private void actualizarProbando(MarcoGrafico mg, List objetos) {
		if (48 == mg.getPizarra().getEstadoDeCambiado()) {
			// The frame must implement IObtenedorDeProbador; the tester is replaced on every
			// state-48 update and given the objects even while a test is running.
			probador = ((IObtenedorDeProbador) mg).getProbador();
			((IProbable) probador).setObjetos(objetos);

			if (!probador.isProbando()) {
				// A test file that cannot be written is told in the status line, and nothing is
				// tested.
				try {
					crearLosArchivos(mg, objetos);
				} catch (IOException e) {
					texto.setText("No se pudo escribir " + e.getMessage());
					return;
				}
				texto.setText("");
				lanzarPrueba(Explorador.LIBRERIAS);
			}
			actualizacion(1);
		} else if( 80 == mg.getPizarra().getEstadoDeCambiado()){
			actualizacion(1);
		}
	}

		private void actualizarMarcoGrafico(MarcoGrafico mg) {
		// Only test diagrams are handled; other graphic frames are ignored.
		if (mg instanceof IDiagramaDePrueba) {
			if (mg.getPizarra().getNodosDeLaPruebaActual()!=null&&!mg.getPizarra().getNodosDeLaPruebaActual().isEmpty()) {
				List objs = new ArrayList();
				for (Object nodo : mg.getPizarra().getNodosDeLaPruebaActual()) {
					objs.add(((INodo) nodo).getGrafo());
				}
				actualizarProbando(mg, objs);
			}
			// This runs independently of the node list above, so when both are set
			// actualizarProbando is called twice, first with all nodes and then with the single
			// node.
			if(mg.getPizarra().getNodoDeLaPruebaActual()!=null){
				List obs = new ArrayList();
				obs.add(((Nodo) mg.getPizarra().getNodoDeLaPruebaActual()).getGrafo());
				actualizarProbando(mg,obs);
		   }

		}
	}
	
	public void actualizar(Object mx) {

		if (mx instanceof MarcoGrafico) {

			actualizarMarcoGrafico((MarcoGrafico) mx);
		} else {
			// Anything that is not a MarcoGrafico is cast to MarcoTextual.
			actualizarMarcoTextual((MarcoTextual) mx);
		}
	}
	
	private void armarElArchivo(MarcoTextual mt) {
		// Textual tests write no file; the single entry carries the pizarra's own code buffer.
		info = new ArrayList<Object[]>();
		String nombreDeLaClase = mt.getNombreDelArchivo();
		String rutaDelPaquete = mt.getRutaDelPaquete(); 
		String rutaDelProyecto = mt.getRutaDelProyecto();
		StringBuffer codigo = mt.getPizarra().getCodigo();
		info.add(new Object[] { new BufferedReader[2], nombreDeLaClase, rutaDelProyecto, rutaDelPaquete, codigo});
	}

	private void actualizarProbando(MarcoTextual mt) {
		if (48 == mt.getPizarra().getEstadoDeCambiado()) {
			probador = ((IObtenedorDeProbador) mt).getProbador();
			if (!probador.isProbando()) {
				armarElArchivo(mt);
				texto.setText("");
				lanzarPrueba(com.fTextual.presentacion.Explorador.LIBRERIAS);
			}
			actualizacion(2);
		} else if(80 == mt.getPizarra().getEstadoDeCambiado()){
			actualizacion(2);
		}
	}

	private void actualizarMarcoTextual(MarcoTextual mt) {
		actualizarProbando(mt);
	}
	
	private void crearLosArchivos(MarcoGrafico mg, List<IPunteador> objetosDePrueba) throws IOException {
		String rutaDelProyecto = mg.getRutaDelProyecto();
		String rutaDelPaquete = mg.getRutaDelPaquete();
		// info is reset before writing, so a failed write leaves only the entries made before it,
		// and the caller returns without launching.
		info = new ArrayList<Object[]>();
		for (IPunteador o_i : objetosDePrueba) {
			// An IObjeto takes its class's qualified path as package; any other test object uses
			// the frame's package.
			info.add(crearArchivo(mg, rutaDelProyecto, o_i instanceof IObjeto ?((IObjeto) o_i).getClase().getRutaDelNombre():rutaDelPaquete, o_i.getNombreDeClaseDePrueba(), o_i.getCodigoDeLaClaseDePrueba()));
		}
	}
	private Object[] crearArchivo(MarcoGrafico mg,String rutaDelProyecto,String rutaDelPaquete,String nombreDeLaClase,String codigo) throws IOException {
		// For example, project "p" and package "a.b" give "p/a/b", and the file written there is
		// nombreDeLaClase + ".java".
		String ruta = rutaDelProyecto + File.separator + rutaDelPaquete.replace(".", File.separator);
		File archivo = new File(ruta, nombreDeLaClase + ".java");
		// FileWriter replaces any existing file, and if the directory does not exist it throws an
		// IOException that reaches actualizarProbando.
		try (FileWriter fw = new FileWriter(archivo)) {
			fw.write(codigo);
		}
		// Same layout as VistaDeEjecucion's entries, with the code buffer built from the string
		// just written.
		return new Object[] { new BufferedReader[2], nombreDeLaClase, rutaDelProyecto, rutaDelPaquete, new StringBuffer(codigo) };
	}
	

	public String getNombre() {
		return MarcoDeTrabajo.etiquetas.getString("VistaDePrueba");
	}

	public Image getImagen() {
		return MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/prueba/prueba.png");
	}
}
