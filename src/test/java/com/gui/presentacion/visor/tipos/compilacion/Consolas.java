/*
 * Builds a test window for the run consoles: the explorer on the left, and a diagram above a tab
 * folder of consoles, all on a work frame whose graphic frame is a Diagrama rooted in a temporary
 * project with a package folder p. Tests put class nodes on the board with nodo, install the
 * static depurador or probador that every Diagrama hands out, and fire board changes with lanzar.
 * Depurador drives jdb through a Proceso, asking for the locals after each stop. Probador writes,
 * compiles and runs JUnit classes. Both build their source paths with fuente and compile through
 * compilar. cerrar disposes the shell when a test ends.
 */
package com.gui.presentacion.visor.tipos.compilacion;

import com.aia.logica.plataforma.conectables.plugin.implementacion.modelado.MModelador;
import com.aia.presentacion.diagrama.DiagramaDeDivisiones;
import com.fGrafico.logica.componentes.MultiIcono;
import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.api.IDiagramaDePrueba;
import com.gui.logica.api.lmc.IMarcoConceptual;
import com.gui.logica.api.lmc.IMetodo;
import com.gui.presentacion.explorador.Explorador;
import com.gui.presentacion.marcoGrafico.MarcoGrafico;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;
import com.gui.repositorio.entidades.TMarcoGrafico;
import com.hd.api.IDepurable;
import com.hd.api.IDepuramiento;
import com.hd.api.IParadorDeDepuracion;
import com.hd.api.IProbable;
import com.hd.api.IProceso;
import com.hd.api.IPunteador;
import com.hd.api.ISesionDeDepuracion;
import com.hd.logica.controladores.corrida.Ejecucion;
import com.hd.logica.procesos.Proceso;
import com.patrones.gof.mediador.IMediador;

import fGT.IObtenedorDeDepurador;
import fGT.IObtenedorDeEjecutador;
import fGT.IObtenedorDeProbador;
import fGT.Resultado;

import fGrafico.IClaseable;
import fGrafico.IPizarra;
import fGrafico.ISeteableAPresentable;

import fTextual.IDepurador;
import fTextual.IEjecutador;
import fTextual.IProbador;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.ToolProvider;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.junit.runner.Description;
import org.junit.runner.JUnitCore;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

/**
 * The run console joined as the start joins it, under the frame of a diagram plug-in that hands in
 * its runner, and the debugger and test runner the tests give it.
 */
class Consolas {
	/**
	 * Static, so they are shared by every Diagrama and every test: a test sets them before firing
	 * the board, and they keep their value until something resets them.
	 */
	static IDepurador depurador;
	static IProbador probador;

	final Display display = Display.getDefault();
	final Shell shell = new Shell(display);
	final MarcoGrafico mg;
	final File proyecto;
	final VisorDeCorrimiento visor;

	Consolas() throws IOException {
		shell.setLayout(new FillLayout());
		SashForm horizontal = new SashForm(shell, SWT.HORIZONTAL);
		Composite izquierda = new Composite(horizontal, SWT.NONE);
		izquierda.setLayout(new FillLayout());
		SashForm vertical = new SashForm(horizontal, SWT.VERTICAL);
		Composite diagrama = new Composite(vertical, SWT.NONE);
		CTabFolder consolas = new CTabFolder(vertical, SWT.BORDER);
		horizontal.setWeights(new int[] { 1, 4 });
		// Built and dropped before the real work frame, as the start also does.
		new MarcoDeTrabajo();
		// The class name given here makes getMarcoGrafico return a Diagrama, which is why tests
		// can cast mg to Consolas.Diagrama.
		MarcoDeTrabajo mt = new MarcoDeTrabajo(null, diagrama, Diagrama.class.getName(),
				new MultiIcono(new String[] { "AIA_GaleriaGrafica_GUI/nodos/division.png" }, MarcoDeTrabajo.albumDeGUI));
		mg = mt.getMarcoGrafico();
		// The package folder p must exist for sources to be written under it; the debugging test
		// switches to the route q, which has no folder, to see that write fail.
		proyecto = Files.createTempDirectory("proyecto").toFile();
		new File(proyecto, "p").mkdir();
		mg.setRutaDelProyecto(proyecto.getPath());
		mg.setRutaDelPaquete("p");
		mg.setNombre("Diagrama");
		Explorador explorador = new Explorador(izquierda, SWT.NONE, mt);
		mt.setExplorador(explorador);
		explorador.actualizarArbol(mg);
		MModelador modelador = new MModelador(mt);
		ConsolaDeCorrimiento corrimiento = new ConsolaDeCorrimiento(modelador);
		modelador.montarPerspectiva(corrimiento, consolas);
		// Tests take this visor's views by index: 0 for running, 1 for debugging and 2 for
		// testing.
		visor = (VisorDeCorrimiento) corrimiento.visor;
		shell.setSize(1000, 700);
		shell.open();
	}

	/** A node of the board whose graph is the class p.nombre with the given body. */
	Nodo nodo(String nombre, String cuerpo) {
		Nodo nodo = new Nodo("clase", new MultiIcono(new String[] { "AIA_GaleriaGrafica_GUI/nodos/division.png" }, MarcoDeTrabajo.albumDeGUI));
		nodo.adicionarComponentesAGrafo(new Clase(nombre, "package p;\npublic class " + nombre + " {\n" + cuerpo + "}\n"));
		mg.getPizarra().getNodos().add(nodo);
		return nodo;
	}

	/** What a plug-in's menu does: the board changes with the given state. */
	void lanzar(int estado) {
		Pizarra pizarra = mg.getPizarra();
		pizarra.setEstadoDeCambiado(estado);
		pizarra.cambiado();
		// Resetting to 0 keeps a later change from carrying the state fired here.
		pizarra.setEstadoDeCambiado(0);
	}

	void cerrar() {
		shell.dispose();
	}

	/** The frame of a diagram plug-in that runs its classes. */
	public static class Diagrama extends DiagramaDeDivisiones implements IObtenedorDeEjecutador, IObtenedorDeDepurador, IObtenedorDeProbador, IDiagramaDePrueba {
		private final Ejecucion ejecucion;

		public Diagrama(IMediador mediador, TMarcoGrafico marco, Composite contenedor) {
			super(mediador, marco, contenedor);
			// One runner per diagram, built on its own board; the debugger and test runner come
			// from the statics instead, so they are null until a test sets them.
			ejecucion = new Ejecucion(getPizarra());
		}

		public IEjecutador getEjecutador() {
			return ejecucion;
		}

		public IDepurador getDepurador() {
			return depurador;
		}

		public IProbador getProbador() {
			return probador;
		}
	}

	/** A graph that is a class of the package p, a method the debugger runs, and has a test class. */
	static class Clase extends AGrafo implements IClaseable, IPunteador, IMetodo, ISeteableAPresentable {
		/**
		 * prueba is set directly by a test and stays null otherwise. valoresDados records each
		 * setValorAlNombreDado call as "nombre=valor", in call order.
		 */
		String nombre, codigo, prueba;
		final List<String> valoresDados = new ArrayList<String>();

		Clase(String nombre, String codigo) {
			this.nombre = nombre;
			this.codigo = codigo;
		}

		public String getNombreDeLaClase() { return nombre; }
		public String getCodigoDeLaClase() { return codigo; }
		/**
		 * For example, Suma gives SumaPrueba.
		 */
		public String getNombreDeClaseDePrueba() { return nombre + "Prueba"; }
		public String getCodigoDeLaClaseDePrueba() { return prueba; }
		/**
		 * esArreglo is ignored, so an array value is recorded the same way, as name=value.
		 */
		public void setValorAlNombreDado(String nombre, boolean esArreglo, String valor) { valoresDados.add(nombre + "=" + valor); }
		public String getNombre() { return nombre; }
		public void setNombre(String nombre) { this.nombre = nombre; }
		public void presentarMenu(Object nodo, Menu menu, MouseEvent e) {}
		public void presentarDialogo(IPizarra pizarra, Object nodo, int opciones) {}
		public void setearANoPresentable() { presentado = false; }
		public void dibujar(GC pintor, IPizarra pizarra, boolean aColor, Object token) { pintor.drawText(nombre, posicionX, posicionY); }
		/**
		 * The debugging hooks from here down keep no state and ignore their input; the lookups
		 * return null or 0.
		 */
		public boolean isDepurando() { return false; }
		public boolean isEjecutando() { return false; }
		public void setDepurando(boolean valor) {}
		public void setEjecutando(boolean valor) {}
		public boolean isRetornando() { return false; }
		public boolean isRegresandoALaLineaDeInvocacion() { return false; }
		public int getLineaDeInvocacion() { return 0; }
		public int getLineaDeDepuracionActual() { return 0; }
		public void escogerElMarcoSiCorrespondeAlaLinea(int valor, boolean seEjecuto, Pizarra pizarra) {}
		public void setProbando(boolean valor) {}
		public boolean estaEscogidoUnMarcoDeInteraccion() { return false; }
		public IMarcoConceptual getVarible(IMarcoConceptual marco, String nombre) { return null; }
		public IMarcoConceptual getVarible(String nombre) { return null; }
		public List<Nodo> getImportaciones() { return null; }
		public List<Nodo> getMarcosPresentablesEnELExplorador() { return null; }
	}

	/** Compiles with debug information the given files into the project, against the libraries and the project. */
	static Resultado compilar(String proyecto, List<String> librerias, String... archivos) {
		// Marked as an action that ran, with two empty reader slots, before the compiler is
		// called.
		Resultado res = new Resultado();
		res.ejecutoAccion = true;
		res.resultado = new BufferedReader[2];
		// -g keeps local variable information, which jdb needs in order to list locals. Using the
		// project as both -d and -sourcepath puts class files beside their sources, and any
		// project source the given files refer to is compiled along with them. The class path is
		// the libraries joined with the path separator, then the project; for example, [a.jar] and
		// /tmp/x give "a.jar:/tmp/x" on Unix.
		List<String> args = new ArrayList<String>(Arrays.asList("-g", "-d", proyecto, "-sourcepath", proyecto, "-cp",
				String.join(File.pathSeparator, librerias) + File.pathSeparator + proyecto));
		args.addAll(Arrays.asList(archivos));
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		// The compiler's standard output and errors both go into one buffer, so all its messages
		// become a single string; any nonzero status counts as an error.
		res.errorEnElArchivo = ToolProvider.getSystemJavaCompiler().run(null, salida, salida, args.toArray(new String[0])) != 0;
		res.salidaAcumulada.add(salida.toString());
		return res;
	}

	/**
	 * info[1] is the class name, info[2] the project root and info[3] the package; for example,
	 * {_, "Hola", "/tmp/x", "a.b"} gives /tmp/x/a/b/Hola.java.
	 */
	static String fuente(Object[] info) {
		return new File(new File((String) info[2], ((String) info[3]).replace('.', File.separatorChar)), info[1] + ".java").getPath();
	}

	/** A test runner a plug-in would hand in: JUnit on the tested classes and their test classes. */
	static class Probador implements IProbador, IProbable {
		Resultado compilacion = new Resultado();
		List<com.probador.logica.Resultado> resultados = new ArrayList<com.probador.logica.Resultado>();
		List<?> objetos;
		boolean probando;

		/**
		 * setObjetos must be called first, since every tested object is written out here. probar
		 * sets probando and never clears it; only pararPrueba does that.
		 */
		public void probar(List<Object[]> info, List<String> librerias) {
			probando = true;
			List<String> archivos = new ArrayList<String>();
			for (Object[] i : info)
				archivos.add(fuente(i));
			try {
				for (Object o : objetos) {
					Object[] clase = { null, ((IClaseable) o).getNombreDeLaClase(), info.get(0)[2], info.get(0)[3] };
					// Each tested class goes into the first entry's project and package, beside
					// the test sources.
					Files.write(new File(fuente(clase)).toPath(), ((IClaseable) o).getCodigoDeLaClase().getBytes());
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			// Only the test files are named; the tested classes written above are compiled through
			// -sourcepath because the tests refer to them.
			compilacion = compilar((String) info.get(0)[2], librerias, archivos.toArray(new String[0]));
			resultados = new ArrayList<com.probador.logica.Resultado>();
			// On a compile error, resultados stays empty and the compiler's messages are in
			// compilacion.
			if (compilacion.errorEnElArchivo)
				return;
			// The test classes are loaded from the project root. Parent delegation lets them share
			// this class's JUnit classes, so the runner recognises their annotations. The loader
			// is closed after every class has run.
			try (URLClassLoader cargador = new URLClassLoader(new URL[] { new File((String) info.get(0)[2]).toURI().toURL() }, getClass().getClassLoader())) {
				for (Object[] i : info) {
					final com.probador.logica.Resultado r = new com.probador.logica.Resultado();
					// For example, package p and class SumaPrueba give p.SumaPrueba.
					r.nombreDeLaClase = i[3] + "." + i[1];
					JUnitCore junit = new JUnitCore();
					junit.addListener(new RunListener() {
						// JUnit calls testFinished for failed tests as well, so the failed
						// descriptions are remembered here to keep them out of Asertos.
						List<Description> fallidas = new ArrayList<Description>();

						public void testFailure(Failure f) {
							fallidas.add(f.getDescription());
							(f.getException() instanceof AssertionError ? r.Fallos : r.Errores).add(f.getTestHeader() + "\n" + f.getTrace());
						}

						public void testFinished(Description d) {
							if (!fallidas.contains(d))
								r.Asertos.add(d.getMethodName());
						}
					});
					// Runs synchronously, so r is complete when it is added.
					junit.run(cargador.loadClass(r.nombreDeLaClase));
					resultados.add(r);
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}

		public boolean isProbando() { return probando; }
		public void pararPrueba() { probando = false; }
		public Resultado getResultadoDeCompilacion() { return compilacion; }
		public List<com.probador.logica.Resultado> getResultadoDePrueba() { return resultados; }
		public void setObjetos(List<?> objetos) { this.objetos = objetos; }
	}

	/**
	 * A debugger a plug-in would hand in: jdb on the compiled class, stopped in main. After each stop
	 * it asks for the locals, and after each answer the board changes with state 128.
	 */
	static class Depurador implements IDepurador, IDepuramiento, IDepurable, ISesionDeDepuracion {
		final Pizarra pizarra;
		/**
		 * getCurrent is only non-null on the UI thread, so the debugger must be built there.
		 */
		final Display display = Display.getCurrent();
		/**
		 * pendientes holds instructions to send after the current answer. leido collects the
		 * current answer up to its prompt. esperandoParada says whether that answer ends at a
		 * stop. The volatile flags are read by both the reader threads and the UI thread.
		 */
		final ArrayDeque<String> pendientes = new ArrayDeque<String>();
		final StringBuilder leido = new StringBuilder();
		Resultado compilacion = new Resultado(), salida;
		List<?> objetos;
		IParadorDeDepuracion vista;
		Proceso pd;
		volatile boolean depurando, volcando;
		boolean esperandoParada;

		Depurador(Pizarra pizarra) {
			this.pizarra = pizarra;
		}

		public void depurar(Object[] info, List<String> librerias) {
			// On a compile error, no process is started and salida keeps its previous value.
			compilacion = compilar((String) info[2], librerias, fuente(info));
			if (compilacion.errorEnElArchivo)
				return;
			salida = new Resultado();
			salida.ejecutoAccion = true;
			salida.resultado = new BufferedReader[2];
			String clase = info[3] + "." + info[1];
			try {
				// jdb is taken from the running JVM's home, with the project as class path and
				// working directory; leer is called whenever output arrives.
				pd = new Proceso(Arrays.asList(new File(System.getProperty("java.home"), "bin/jdb").getPath(), "-classpath", (String) info[2], clase), new File((String) info[2]), this::leer);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			depurando = true;
			// The breakpoint is set before "run"; because run waits for a stop, the stop in main
			// is followed by a locals request.
			pd.escribir("stop in " + clase + ".main\n");
			mandar("run", true);
		}

		/**
		 * Synchronized with leer's block, so clearing leido and writing the instruction cannot
		 * interleave with an answer being matched. Clearing leido makes the prompt check see only
		 * this instruction's answer.
		 */
		synchronized void mandar(String instruccion, boolean hastaUnaParada) {
			esperandoParada = hastaUnaParada;
			leido.setLength(0);
			pd.escribir(instruccion + "\n");
		}

		/** Runs on the readers' threads each time jdb writes. */
		void leer() {
			String nuevo = pd.sacarContenido();
			// The output is appended on the UI thread.
			display.asyncExec(() -> {
				salida.salidaAcumulada.add(nuevo);
				salida.salidaFinal += nuevo;
			});
			if (pd.isTerminado()) {
				// pararElDepurador clears depurando first, so a stop it causes does not refresh
				// the board or call the view. Any other end does both, and needs
				// setVistaDeDepuracion to have been called.
				if (depurando) {
					depurando = false;
					refrescar();
					vista.pararDepuracion();
				}
				return;
			}
			synchronized (this) {
				leido.append(nuevo);
				// Waits until the collected answer ends with a prompt such as "main[1] ": word
				// characters, a bracketed number, then a trailing space; (?s) lets .* span
				// newlines. A partial chunk such as "main[1" returns and waits for more output.
				if (!leido.toString().matches("(?s).*\\w+\\[\\d+\\] $"))
					return;
				// A stop is followed by a locals request; the answer to that request falls through
				// to the queue and then to the refresh. For example: step, then a prompt, then
				// locals, then a prompt, then refrescar.
				if (esperandoParada)
					mandar("locals", false);
				else if (!pendientes.isEmpty())
					mandar(pendientes.poll(), false);
				else
					refrescar();
			}
		}

		void refrescar() {
			display.asyncExec(() -> {
				// Fires the change with state 128, resets the state to 0, and only then clears
				// volcando, so a dump counts as in progress until the board has been updated.
				pizarra.setEstadoDeCambiado(128);
				pizarra.cambiado();
				pizarra.setEstadoDeCambiado(0);
				volcando = false;
			});
		}

		public synchronized void correrInstruccion(String instruccion) {
			// A dump queues nothing. Any other instruction, such as a set, queues a locals
			// request, so the variables are read again once it answers.
			volcando = instruccion.startsWith("dump");
			if (!volcando)
				pendientes.add("locals");
			mandar(instruccion, false);
		}

		/**
		 * These three run until a stop, so each one is followed by a locals request.
		 */
		public void darPasoDentro() { mandar("step", true); }
		public void darPasoSobre() { mandar("next", true); }
		public void continuar() { mandar("cont", true); }
		public void pararElDepurador() { depurando = false; pd.escribir("exit\n"); }
		public boolean isDepurando() { return depurando; }
		public boolean hayDumpEnProgreso() { return volcando; }
		/**
		 * The debugging process and the running process are the same jdb process.
		 */
		public IProceso getPD() { return pd; }
		public IProceso getPE() { return pd; }
		/**
		 * Null until depurar has started a process.
		 */
		public ISesionDeDepuracion getDepurador() { return pd == null ? null : this; }
		public Resultado getResultadoDeEjecucion() { return salida; }
		public Resultado getResultadoDeCompilacion() { return compilacion; }
		public void setVistaDeDepuracion(IParadorDeDepuracion vista) { this.vista = vista; }
		public List<?> getObjetos() { return objetos; }
		public void setObjetos(List<?> objetos) { this.objetos = objetos; }
	}
}
