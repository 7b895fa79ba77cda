package com.GT.presentacion;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Base de los exploradores: filas del bin del compilador y de cada libreria al final del arbol,
 * despues de la raiz del modelo, y opciones de menu para ubicar el bin y adicionar o quitar
 * librerias. El bin se guarda en la primera linea de complementos/recursos/pathbin.amb.
 */
public abstract class AExplorador {

	private static final String COMPILADOR = "compilador";
	private static final String LIBRERIA = "libreria";
	private Menu menuPropio;

	/**
	 * Arma en el arbol un menu con solo las opciones del compilador y las librerias. El que armo la
	 * vez anterior se desecha.
	 */
	public void crearMenu(Shell shell, Tree arbol, String[] compiladorJre, List<String> librerias) {
		if (menuPropio != null && !menuPropio.isDisposed()) {
			menuPropio.dispose();
		}
		menuPropio = new Menu(shell, SWT.POP_UP);
		adicionarOpcionesMenu(menuPropio, arbol, compiladorJre, librerias);
		arbol.setMenu(menuPropio);
	}

	public void adicionarOpcionesMenu(Menu menu, final Tree arbol, final String[] compiladorJre, final List<String> librerias) {
		MenuItem item = new MenuItem(menu, SWT.PUSH);
		item.setText("Ubicar el bin del compilador...");
		item.addListener(SWT.Selection, e -> ubicarBinCompilador(true, arbol, compiladorJre));

		item = new MenuItem(menu, SWT.PUSH);
		item.setText("Adicionar libreria...");
		item.addListener(SWT.Selection, e -> adicionarLibreria(true, arbol, librerias));

		final TreeItem[] seleccion = arbol.getSelection();
		final String libreria = seleccion.length > 0 ? (String) seleccion[0].getData(LIBRERIA) : null;
		item = new MenuItem(menu, SWT.PUSH);
		item.setText("Quitar libreria");
		item.setEnabled(libreria != null);
		item.addListener(SWT.Selection, e -> {
			librerias.remove(libreria);
			adicionarLibreria(false, arbol, librerias);
		});
	}

	/**
	 * Muestra la fila del bin del compilador; si preguntar, antes deja escoger la carpeta y la guarda
	 * en pathbin.amb.
	 */
	public void ubicarBinCompilador(boolean preguntar, Tree arbol, String[] compiladorJre) {
		if (preguntar) {
			DirectoryDialog dialogo = new DirectoryDialog(arbol.getShell());
			dialogo.setText("Bin del compilador");
			dialogo.setMessage("Escoja la carpeta bin del JDK");
			if (compiladorJre[0] != null) {
				dialogo.setFilterPath(compiladorJre[0]);
			}
			String ruta = dialogo.open();
			if (ruta == null) {
				return;
			}
			compiladorJre[0] = ruta;
			guardarPathBin(ruta);
		}
		TreeItem fila = null;
		for (TreeItem ti : arbol.getItems()) {
			if (ti.getData(COMPILADOR) != null) {
				fila = ti;
			}
		}
		if (fila == null) {
			fila = new TreeItem(arbol, SWT.NONE);
			fila.setData(COMPILADOR, COMPILADOR);
		}
		boolean ubicado = compiladorJre[0] != null && !compiladorJre[0].trim().isEmpty();
		fila.setText("Compilador: " + (ubicado ? compiladorJre[0] : "el JDK de la aplicacion"));
	}

	/**
	 * Muestra una fila por libreria; si preguntar, antes deja escoger los jar a adicionar.
	 */
	public void adicionarLibreria(boolean preguntar, Tree arbol, List<String> librerias) {
		if (preguntar) {
			FileDialog dialogo = new FileDialog(arbol.getShell(), SWT.OPEN | SWT.MULTI);
			dialogo.setText("Adicionar libreria");
			dialogo.setFilterExtensions(new String[] { "*.jar", "*" });
			if (dialogo.open() == null) {
				return;
			}
			for (String nombre : dialogo.getFileNames()) {
				String ruta = new File(dialogo.getFilterPath(), nombre).getPath();
				if (!librerias.contains(ruta)) {
					librerias.add(ruta);
				}
			}
		}
		for (TreeItem ti : arbol.getItems()) {
			if (ti.getData(LIBRERIA) != null) {
				ti.dispose();
			}
		}
		for (String libreria : librerias) {
			TreeItem fila = new TreeItem(arbol, SWT.NONE);
			fila.setText("Libreria: " + libreria);
			fila.setData(LIBRERIA, libreria);
		}
	}

	private static void guardarPathBin(String ruta) {
		File archivo = new File(".", "complementos/recursos/pathbin.amb");
		try {
			archivo.getParentFile().mkdirs();
			Files.write(archivo.toPath(), Collections.singletonList(ruta), Charset.defaultCharset());
		} catch (IOException e) {
			// queda ubicado solo mientras corre la aplicacion
		}
	}
}
