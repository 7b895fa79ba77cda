// Stand-in of the platform that loads this module: not part of com.gui.
package com.aia;

import com.admin.AdministradorDeComponentes;
import com.aia.logica.componentes.RelacionComodin;
import com.aia.logica.componentes.preferencias.DPreferencias;
import com.aia.logica.plataforma.conectables.componente.Descripcion;
import com.aia.logica.plataforma.conectables.plugin.implementacion.modelado.MModelador;
import com.aia.logica.plataforma.marcos.MarcoDeExposicion;
import com.aia.presentacion.diagrama.DiagramaDeDivisiones;
import com.componentes.central.Album;
import com.conectores.IObtenedorDePlugin;
import com.fGrafico.logica.componentes.MultiIcono;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.componentes.atador.Atador;
import com.gui.logica.componentes.barraEmergente.BarraEmergente;
import com.gui.logica.componentes.charlador.Charlador;
import com.gui.logica.componentes.efectos.aliniamiento.Alineamiento;
import com.gui.logica.componentes.efectos.borrado.Borrado;
import com.gui.logica.componentes.efectos.carga.Carga;
import com.gui.logica.componentes.efectos.copiado.Copiado;
import com.gui.logica.componentes.efectos.creacion.Creacion;
import com.gui.logica.componentes.efectos.especificacion.Especificacion;
import com.gui.logica.componentes.efectos.movimiento.Movimiento;
import com.gui.logica.componentes.efectos.ordenamiento.Ordenamiento;
import com.gui.logica.componentes.efectos.pegado.Pegado;
import com.gui.logica.componentes.efectos.recurso.Recurso;
import com.gui.presentacion.explorador.Explorador;
import com.gui.presentacion.marcoGrafico.MarcoGrafico;
import com.gui.presentacion.visor.tipos.calidad.ConsolaDeCalidad;
import com.gui.presentacion.visor.tipos.compilacion.ConsolaDeCorrimiento;
import com.gui.repositorio.entidades.TMarcoGrafico;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

/**
 * The platform that loads the graphic module: its registry of components and plug-ins, its
 * preferences and album, and the start, which opens one diagram with its explorer and consoles.
 */
public class MarcoIngenierilArtistico implements IObtenedorDePlugin {
	public static final String RUTA_BASE_AIA = "AIA_GaleriaGrafica_AIA/";
	public static AdministradorDeComponentes admin = new AdministradorDeComponentes();
	public static DPreferencias preferencias = new DPreferencias();
	public static Album album = Album.situarseEnElUltimoPadre(new String[] { "AIA", "GaleriaGrafica", "AIA" });

	/**
	 * The project is the working directory; new diagrams are saved there.
	 */
	private static final File proyecto = new File(System.getProperty("user.dir")).getAbsoluteFile();

	static {
		registrarLosComponentesDelModuloGrafico();
		// The start's own diagram is a plug-in of the platform.
		admin.registrar("Diagrama de Divisiones", DiagramaDeDivisiones.class, null);
	}

	/**
	 * The platform's plug-ins are the diagram classes in its registry.
	 */
	public boolean existeElPlugin(String nombre) {
		return getDiagrama(nombre) != null;
	}

	/**
	 * The diagram class registered as a plug-in under the name, or null.
	 */
	public static Class getDiagrama(String nombre) {
		Class clase = admin.getClase(nombre);
		return clase != null && MarcoGrafico.class.isAssignableFrom(clase) ? clase : null;
	}

	public static String getNombreDelProyecto() {
		return proyecto.getName();
	}

	/**
	 * The soft look, a platform preference.
	 */
	public static boolean esSuave() {
		return Boolean.parseBoolean(DPreferencias.sacarString("AIA", "suave", "false"));
	}

	/**
	 * The names the module asks for, filled by its own classes; the module's work frame is
	 * described by keys of its labels.
	 */
	private static void registrarLosComponentesDelModuloGrafico() {
		admin.describir(MarcoDeTrabajo.class, new Descripcion("Licencia_nombre", "AIA_GaleriaGrafica_GUI/tabs/general.png",
				"Licencia_tipo", "AIA", "Licencia_condiciones"));
		String ruta = "AIA_GaleriaGrafica_GUI/comandos/";
		registrarEfecto("Efecto de Alineamiento", Alineamiento.class, ruta + "alinearVerticalmente.png");
		registrarEfecto("Efecto de Borrado", Borrado.class, ruta + "borrar.png");
		registrarEfecto("Efecto de Carga", Carga.class, ruta + "cargarRecurso.png");
		registrarEfecto("Efecto de Copiado", Copiado.class, ruta + "copiar.png");
		registrarEfecto("Efecto de Creaci\u00F3n", Creacion.class, ruta + "crearArco.png");
		registrarEfecto("Efecto de Especificaci\u00F3n", Especificacion.class, ruta + "especificarArco.png");
		registrarEfecto("Efecto de Movimiento", Movimiento.class, ruta + "moverArco.png");
		registrarEfecto("Efecto de Ordenamiento", Ordenamiento.class, ruta + "traerAdelante.png");
		registrarEfecto("Efecto de Pegado", Pegado.class, ruta + "copiar.png");
		registrarEfecto("Efecto de Recurso", Recurso.class, "AIA_GaleriaGrafica_GUI/recursos/recurso.png");
		admin.registrar("Atador Enredador", Atador.class, null);
		admin.registrar("Barra Enredador", BarraEmergente.class, null);
		admin.registrar("Charlador", Charlador.class, null);
		admin.registrar("Relacion Comodin", RelacionComodin.class, new Descripcion("Relaci\u00F3n comod\u00EDn",
				ruta + "crearArco.png", "Relaci\u00F3n", "AIA", "Incluida con el modelador gr\u00E1fico"));
	}

	private static void registrarEfecto(String nombre, Class clase, String icono) {
		admin.registrar(nombre, clase, new Descripcion(nombre, icono, "Efecto", "AIA", "Incluido con el modelador gr\u00E1fico"));
	}

	/**
	 * Builds the start's window without opening it, on the saved diagram at argumentos[0], if
	 * given, or on a new one.
	 */
	public static Shell abrir(Display display, String[] argumentos) throws IOException, ClassNotFoundException {
		File guardado = argumentos.length > 0 ? new File(argumentos[0]).getAbsoluteFile() : null;
		return abrir(display, DiagramaDeDivisiones.class, guardado, "Diagrama").getPizarra().canvas.getShell();
	}

	/**
	 * Builds the window of a diagram of the plug-in's class without opening it: the explorer at
	 * the left, the diagram (the saved one, if given, else a new one of that name in the project's
	 * root) and below it the quality and run consoles. Returns the diagram.
	 */
	public static MarcoGrafico abrir(Display display, Class claseDelDiagrama, File guardado, String nombre)
			throws IOException, ClassNotFoundException {
		Shell shell = new Shell(display);
		shell.setText("Marco Ingenieril Art\u00EDstico - " + getNombreDelProyecto());
		shell.setLayout(new GridLayout());
		montarMenu(shell);

		SashForm horizontal = new SashForm(shell, SWT.HORIZONTAL);
		horizontal.setLayoutData(new GridData(GridData.FILL_BOTH));
		Composite izquierda = new Composite(horizontal, SWT.NONE);
		izquierda.setLayout(new FillLayout());
		SashForm vertical = new SashForm(horizontal, SWT.VERTICAL);
		Composite diagrama = new Composite(vertical, SWT.NONE);
		CTabFolder consolas = new CTabFolder(vertical, SWT.BORDER);
		horizontal.setWeights(new int[] { 1, 4 });
		vertical.setWeights(new int[] { 3, 1 });

		Composite franja = new Composite(shell, SWT.NONE);
		franja.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		franja.setLayout(new GridLayout(2, false));
		Label archivo = new Label(franja, SWT.NONE);
		MarcoDeExposicion.getInstancia().montar(franja);

		// As for every loaded module: its licence and preference page.
		new MarcoDeTrabajo();

		MarcoDeTrabajo mt = new MarcoDeTrabajo(guardado == null ? null : leer(guardado), diagrama,
				claseDelDiagrama.getName(),
				new MultiIcono(new String[] { "AIA_GaleriaGrafica_GUI/nodos/division.png" }, MarcoDeTrabajo.albumDeGUI));
		MarcoGrafico mg = mt.getMarcoGrafico();
		if (mg == null)
			throw new IllegalStateException("No se pudo construir el diagrama " + claseDelDiagrama.getName());
		File carpeta = guardado == null ? proyecto : guardado.getParentFile();
		mg.setRutaDelProyecto(proyecto.getPath());
		mg.setRutaDelArchivo(carpeta.getPath());
		if (guardado == null) {
			// A new diagram lies in the project's root, whose package route is empty; it is saved
			// with the diagram.
			mg.setRutaDelPaquete("");
			mg.setNombre(nombre);
			mt.setNombreDeArchivo(nombre + ".gui");
		} else {
			if (mg.getNombre() == null)
				mg.setNombre(guardado.getName().replaceFirst("\\.[^.]*$", ""));
			mt.setNombreDeArchivo(guardado.getName());
		}
		archivo.setText(new File(carpeta, mg.getNombreDeArchivo()).getPath());
		// The platform's menu writes the open diagram as a PDF.
		MenuItem pdf = new MenuItem(shell.getMenuBar().getItem(0).getMenu(), SWT.PUSH);
		pdf.setText("Exportar a &PDF...");
		pdf.addListener(SWT.Selection, e -> mg.getPizarra().generarImagen());

		Explorador explorador = new Explorador(izquierda, SWT.NONE, mt);
		mt.setExplorador(explorador);
		explorador.actualizarArbol(mg);

		MModelador modelador = new MModelador(mt);
		modelador.montarPerspectiva(new ConsolaDeCalidad(modelador), consolas);
		modelador.montarPerspectiva(new ConsolaDeCorrimiento(modelador), consolas);
		consolas.setSelection(0);

		shell.setSize(1200, 800);
		return mg;
	}

	/**
	 * The first of base, base2, base3... that names neither a diagram file in the project's root
	 * nor an open diagram.
	 */
	public static String nombreLibre(String base) {
		String nombre = base;
		for (int i = 2; new File(proyecto, nombre + ".gui").exists() || estaAbierto(nombre + ".gui"); i++)
			nombre = base + i;
		return nombre;
	}

	private static boolean estaAbierto(String archivo) {
		for (MarcoDeTrabajo mt : MarcoDeTrabajo.getListaMarcoDeTrabajos())
			if (mt.getMarcoGrafico() != null && archivo.equals(mt.getMarcoGrafico().getNombreDeArchivo()))
				return true;
		return false;
	}

	/**
	 * A saved diagram is a serialized TMarcoGrafico.
	 */
	private static TMarcoGrafico leer(File guardado) throws IOException, ClassNotFoundException {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(guardado))) {
			return (TMarcoGrafico) in.readObject();
		}
	}

	private static void montarMenu(Shell shell) {
		Menu barra = new Menu(shell, SWT.BAR);
		MenuItem herramientas = new MenuItem(barra, SWT.CASCADE);
		herramientas.setText("&Herramientas");
		Menu menu = new Menu(shell, SWT.DROP_DOWN);
		herramientas.setMenu(menu);
		MenuItem item = new MenuItem(menu, SWT.PUSH);
		item.setText("&Preferencias...");
		item.addListener(SWT.Selection, e -> preferencias.abrir(shell));
		shell.setMenuBar(barra);
	}

	/**
	 * Optional argument: the path of a saved diagram to open.
	 */
	public static void main(String[] argumentos) throws Exception {
		Display display = new Display();
		Shell shell = abrir(display, argumentos);
		shell.open();
		while (!shell.isDisposed())
			if (!display.readAndDispatch())
				display.sleep();
		display.dispose();
		// The work frames' process pool keeps the virtual machine alive otherwise.
		System.exit(0);
	}
}
