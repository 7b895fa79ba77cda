/*
 * Keeps an SWT tree in step with a graphic frame's board. The tree has one root item for the
 * frame, one item per board node, nested items for what each node holds, and arc items after the
 * nodes at each level. actualizarArbol drives a reload that walks the model recursively. It reuses
 * existing tree items by position, appends missing ones and disposes the surplus, then refreshes
 * each item's text, icon, data, expansion and selection from its model object. While debugging,
 * method frames and sentences switch to step icons; a right-click menu toggles visibility of the
 * selected element and its arcs or deletes it through the board, and changes go to the mediator.
 * Static fields hold the label mode, the compiler path read from a file and the library list,
 * shared by every instance.
 */
package com.gui.presentacion.explorador;

import com.GT.presentacion.AExplorador;
import com.componentes.central.Album;
import com.fGrafico.logica.corazon.AElementoVisual;
import com.fGrafico.logica.corazon.grafo.AGrafo;
import com.fGrafico.logica.corazon.grafo.Nodo;
import com.fGrafico.logica.corazon.grafo.dibujo.ADibujo;
import com.fGrafico.logica.corazon.trazo.Arco;
import com.gui.MarcoDeTrabajo;
import com.gui.logica.api.lmc.IAdicionadorDeMarcos;
import com.gui.logica.api.lmc.ICuerpable;
import com.gui.logica.api.lmc.IMarcoConceptual;
import com.gui.logica.api.lmc.IMetodo;
import com.gui.logica.api.lmc.IObservacion;
import com.gui.logica.api.uml.IEstructura;
import com.gui.logica.api.uml.IFocoFuente;
import com.gui.logica.api.uml.IFocoObjetivo;
import com.gui.logica.api.uml.IMensaje;
import com.gui.logica.api.uml.IObjeto;
import com.gui.logica.api.uml_e.IAdicionadorDeSentencia;
import com.gui.logica.api.uml_e.ISentencia;
import com.gui.presentacion.marcoGrafico.MarcoGrafico;
import com.gui.presentacion.marcoGrafico.partes.Pizarra;
import com.patrones.gof.mediador.IColega;
import com.patrones.gof.mediador.IMediador;

import fGT.IArbolable;

import fGrafico.IAnidador;
import fGrafico.IContenedorDeGrafos;
import fGrafico.INodoDeExplorador;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class Explorador extends AExplorador implements IColega, IArbolable {
	public static final String TIPO = "TIPO"; //$NON-NLS-1$
	public static final String INSTANCIA = "INSTANCIA"; //$NON-NLS-1$
	public static final String TIPO_INSTANCIA = "TIPO_INSTANCIA"; //$NON-NLS-1$
	public static final String INSTANCIA_TIPO = "INSTANCIA_TIPO"; //$NON-NLS-1$
	/**
	 * Chooses how cargarTexto labels every node that is not a graphic frame; being static, one
	 * value applies to all explorers. It must not be null, since a switch on a null String throws
	 * NullPointerException, and a string matching none of the four constants leaves just the name.
	 */
	public static String tipoDeDespliegue = TIPO_INSTANCIA;
	private Tree arbol;
	private IMediador directorDeArtefactos;
	/**
	 * True only while actualizarConRespectoAlaPizarra is inside its call to the mediator, so the
	 * mediator can ask isActualizableConRespectoAlaPizarra to tell that update apart from the one
	 * cambiado sends.
	 */
	private boolean actualizableConRespectoAlaPizarra;
	/**
	 * One-element array whose slot starts as an empty string and takes the first line of
	 * pathbin.amb on each construction; it is handed, with the tree, to the inherited menu and
	 * compiler helpers.
	 */
	public static String[] COMPILADOR_JRE = { "" }; //$NON-NLS-1$
	/**
	 * Library entries shared by all explorers; sacarLibrerias joins them and borrarLibreria
	 * removes one.
	 */
	public static List<String> LIBRERIAS = new ArrayList<String>();

	/**
	 * Without a parent no tree or listeners are made, so arbol stays null until setArbol; the
	 * mediator is still stored and the compiler path still read.
	 */
	public Explorador(IMediador directorDeArtefactos) {
		this(null, SWT.NONE, directorDeArtefactos);
	}

	public Explorador(final Composite parent, int style, IMediador directorDeArtefactos) {
		if (parent != null) {
			arbol = new Tree(parent, style);
			// The pop-up is rebuilt on each right-click, and the previous one is disposed first so
			// menus do not pile up on the tree.
			arbol.addListener(SWT.MenuDetect, new Listener() {
				public void handleEvent(Event e) {
					Menu menu = arbol.getMenu();
					if (menu != null) {
						menu.dispose();
						menu = null;
					}
					crearMenu(parent.getShell(), arbol, COMPILADOR_JRE, LIBRERIAS);
					if (menu == null) {
						// Only the first selected item counts; with nothing selected the pop-up
						// holds just what adicionarOpcionesMenu adds.
						TreeItem[] seleccionados = arbol.getSelection();
						TreeItem ti = seleccionados.length > 0 ? seleccionados[0] : null;
						menu = new Menu(arbol.getShell(), SWT.POP_UP);
						// Only visual model elements get the Visible and Borrar entries; items
						// holding other data get neither.
						if (ti != null && ti.getData() != null && ti.getData() instanceof AElementoVisual) {
							final AElementoVisual ev = (AElementoVisual) ti.getData();
							final MenuItem item = new MenuItem(menu, SWT.CHECK);
							item.setText(MarcoDeTrabajo.menus.getString("Visible"));
							item.setSelection(ev.isVisible());
							item.addSelectionListener(new SelectionAdapter() {
								public void widgetSelected(SelectionEvent evento) {
									boolean seleccion = item.getSelection();
									ev.setVisible(seleccion);
									// Visibility and activity move together, so a hidden element
									// also stops being active.
									ev.setActivo(seleccion);

									// A node's observers are treated as its arcs: each stays
									// active only when the toggle is on and the graphs at both
									// ends are visible, so showing a node whose neighbour is
									// hidden still leaves that arc inactive.
									if (ev instanceof Nodo) {
										Iterator<AElementoVisual> arcos = ((Nodo) ev).getObservadores().iterator();
										while (arcos.hasNext()) {
											Arco arco = (Arco) arcos.next();
											arco.setActivo(seleccion && ((AGrafo) arco.getNodoFuente()).isVisible() && ((AGrafo) arco.getNodoObjetivo()).isVisible());
										}
									} else {
										// Any visual element that is not a Nodo is cast to Arco,
										// and the same both-ends rule applies to it alone.
										Arco arco = (Arco) ev;
										arco.setActivo(seleccion && ((AGrafo) arco.getNodoFuente()).isVisible() && ((AGrafo) arco.getNodoObjetivo()).isVisible());
									}

									// Reports the change to the mediator when there is one.
									cambiado();
								}
							});
						}
						if (ti != null && ti.getData() != null && ti.getData() instanceof AElementoVisual) {
							final AElementoVisual ev = (AElementoVisual) ti.getData();
							MenuItem item = new MenuItem(menu, SWT.CHECK);
							item.setText(MarcoDeTrabajo.menus.getString("Borrar"));
							item.setImage(MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/comandos/borrar.png"));
							item.addSelectionListener(new SelectionAdapter() {
								public void widgetSelected(SelectionEvent evento) {
									// The board is reached through the frame stored under the
									// marcoGrafico key on the first top-level item, which
									// crearRaiz sets; for a node the chosen mark goes on its graph
									// rather than on the node, then the tree is handed to the
									// board's borrar.
									Pizarra pizarra = ((MarcoGrafico) arbol.getItem(0).getData("marcoGrafico")).getPizarra();
									if (ev instanceof Nodo) {
										((Nodo) ev).getGrafo().setEscogido(true);
									} else {
										ev.setEscogido(true);
									}
									pizarra.borrar(arbol);
								}
							});
						}
						arbol.setMenu(menu);
					}
					// The separator keeps the element entries apart from the options appended
					// next; an empty menu gets none.
					if (menu.getItemCount() > 0) {
						new MenuItem(menu, SWT.SEPARATOR);
					}
					adicionarOpcionesMenu(menu, arbol, COMPILADOR_JRE, LIBRERIAS);
				}
			});
		}
		if (arbol != null) {
			// The node model keeps the expanded state, because recargarDatosPorSiCambiaron
			// restores each item from isExpandido on every reload. Expand and Collapse carry the
			// new state, whether the arrow, a double click or the keyboard changed it.
			Listener expansion = new Listener() {
				public void handleEvent(Event event) {
					TreeItem item = (TreeItem) event.item;
					if (item.getData() instanceof INodoDeExplorador)
						((INodoDeExplorador) item.getData()).setExpandido(event.type == SWT.Expand);
				}
			};
			arbol.addListener(SWT.Expand, expansion);
			arbol.addListener(SWT.Collapse, expansion);
		}

		this.directorDeArtefactos = directorDeArtefactos;
		cargarRutaDelCompiladorDesdeElArchivoPathBin();
	}

	public Tree getArbol() {
		return arbol;
	}

	public void setArbol(Tree arbol) {
		this.arbol = arbol;
	}

	/**
	 * Top-level item for the frame; actualizarArbol creates it once, when null, and reuses it
	 * afterwards.
	 */
	TreeItem raiz;

	/**
	 * The frame is stored twice: as the item's data like every other item, and under the
	 * marcoGrafico key that the Borrar entry reads. Text and icon are set only here.
	 */
	public void crearRaiz(MarcoGrafico marcoGrafico) {
		raiz = new TreeItem(arbol, SWT.VIRTUAL);
		raiz.setImage(marcoGrafico.getIcono());
		raiz.setText(marcoGrafico.getNombre());
		raiz.setData("marcoGrafico", marcoGrafico);
		raiz.setData(marcoGrafico);
	}

	private Image definirElIcono(Nodo nodo, IAdicionadorDeMarcos contenedor) {
		Image icono = nodo.getIcono();
		if (contenedor != null && ((IMetodo) contenedor).isDepurando()) {
			if (((ADibujo) contenedor).isEscogido()) {
				icono = Album.rastrearImagen("AIA_GaleriaGrafica_LMC/depurador/pasoEntrando.png"); //$NON-NLS-1$
			}
			if (((IMetodo) contenedor).isRetornando()) {
				icono = Album.rastrearImagen("AIA_GaleriaGrafica_LMC/depurador/pasoSaliendo.png"); //$NON-NLS-1$
			}
			if (((IMetodo) contenedor).isRegresandoALaLineaDeInvocacion()) {
				icono = Album.rastrearImagen("AIA_GaleriaGrafica_LMC/depurador/pasoDeNuevoEnLaInvocacion.png"); //$NON-NLS-1$
			}
			if (((IMetodo) contenedor).getLineaDeInvocacion() + 1 == ((IMetodo) contenedor).getLineaDeDepuracionActual()) {
				icono = Album.rastrearImagen("AIA_GaleriaGrafica_LMC/depurador/pasoFinalizando.png"); //$NON-NLS-1$
			}
		}
		return icono;
	}

	/**
	 * The node's graph must be an ISentencia or the cast throws ClassCastException; while
	 * debugging, the sentence supplies its current icon.
	 */
	private Image definirIcono(Nodo nodo) {
		Image icono = nodo.getIcono();
		ISentencia sentencia = (ISentencia) nodo.getGrafo();
		if (sentencia.estaDepurando()) {
			icono = sentencia.getIconoActual();
		}
		return icono;
	}

	/**
	 * testigo defaults to this node at the first nested level and is then passed down unchanged,
	 * so if that node turns up again among its descendants its children are not loaded again.
	 * Frames get no arc items, only nested frames.
	 */
	private void cargarNodosAnidadosDeMarcos(Nodo nodo, TreeItem raiz, Object testigo, IAdicionadorDeMarcos posibleMetodo) {
		testigo = testigo == null ? nodo : testigo;
		IMarcoConceptual marco = (IMarcoConceptual) nodo.getGrafo();
		List<Nodo> nodosAnidadosEnElContenedor;
		// An observation shows no children: loading an empty list disposes any items it had.
		if (marco instanceof IObservacion) {
			nodosAnidadosEnElContenedor = new ArrayList<Nodo>();
			cargarNodos(raiz, nodosAnidadosEnElContenedor, testigo, posibleMetodo);
		} else {
			// A method becomes posibleMetodo for its children, which is how
			// recargarDatosPorSiCambiaron knows they sit inside a method that may be debugging.
			if (marco instanceof IMetodo) {
				nodosAnidadosEnElContenedor = ((IMetodo) marco).getMarcosPresentablesEnELExplorador();
				cargarNodos(raiz, nodosAnidadosEnElContenedor, testigo, (IAdicionadorDeMarcos) marco);
			} else {
				// Other frames list the frames of all their bodies, in body order, as a single
				// level.
				IAdicionadorDeMarcos[] cuerpos = ((ICuerpable) marco).getCuerpos();
				nodosAnidadosEnElContenedor = new ArrayList<Nodo>();
				for (int j = 0; j < cuerpos.length; j++) {
					nodosAnidadosEnElContenedor.addAll(cuerpos[j].getMarcos());
				}
				cargarNodos(raiz, nodosAnidadosEnElContenedor, testigo, posibleMetodo);
			}
		}
	}

	private void cargarNodosAnidadosDeUnAnidador(Nodo nodo, TreeItem raiz, Object testigo) {
		testigo = testigo == null ? nodo : testigo;
		IContenedorDeGrafos contenedor = ((IAnidador) nodo.getGrafo()).getContenedor();
		List<Nodo> nodosAnidadosEnElContenedor;
		List<Arco> arcosAnidadosEnElContenedor;
		// An object shows no nested nodes, but its container's arcs are still listed, starting at
		// index 0.
		if (nodo.getGrafo() instanceof IObjeto) {
			nodosAnidadosEnElContenedor = new ArrayList<Nodo>();
		} else {
			nodosAnidadosEnElContenedor = contenedor.getNodos();
		}
		cargarNodos(raiz, nodosAnidadosEnElContenedor, testigo, null);
		arcosAnidadosEnElContenedor = contenedor.getArcos();
		// Arcs follow the nodes, so their offset is the node count.
		cargarArcos(raiz, arcosAnidadosEnElContenedor, nodosAnidadosEnElContenedor.size(), false);
	}

	private void cargarNodosAnidadosDeUnContenedor(Nodo nodo, TreeItem raiz, Object testigo) {
		testigo = testigo == null ? nodo : testigo;
		List<Nodo> nodosAnidadosEnElContenedor;
		List<Arco> arcosAnidadosEnElContenedor;
		IContenedorDeGrafos contenedor = (IContenedorDeGrafos) nodo.getGrafo();
		nodosAnidadosEnElContenedor = contenedor.getNodos();
		cargarNodos(raiz, nodosAnidadosEnElContenedor, testigo, null);
		arcosAnidadosEnElContenedor = contenedor.getArcos();
		cargarArcos(raiz, arcosAnidadosEnElContenedor, contenedor.getNodos().size(), false);
	}

	/**
	 * Leaves a plain node with no child items: the empty node list disposes them all and the empty
	 * arc list adds none.
	 */
	private void cargarNodosQueNoAnidan(Nodo nodo, TreeItem raiz, Object testigo) {
		testigo = testigo == null ? nodo : testigo;
		List<Nodo> nodosAnidadosEnElContenedor = new ArrayList<Nodo>();
		cargarNodos(raiz, nodosAnidadosEnElContenedor, testigo, null);
		cargarArcos(raiz, new ArrayList<Arco>(), 0, false);
	}

	private void recargarDatosPorSiCambiaron(TreeItem item, INodoDeExplorador nodo) {
		recargarDatosPorSiCambiaron(item, nodo, null, null);
	}

	/**
	 * Carga el texto del nodo de acuerdo al tipo de despliegue que se haya
	 * elegido. Esto solo aplica para los nodos que no sean marcos graficos.
	 */
	private void cargarTexto(TreeItem item, INodoDeExplorador nodo) {
		String cad = "";
		if (nodo instanceof MarcoGrafico) {
			cad = nodo.getNombre();
		} else {
			cad = nodo.getNombre();
			// Only the first line of a multi-line name is kept, e.g. "a\r\nb" becomes "a..."; a
			// name split by a bare newline is not cut.
			String enter = "\r\n";
			if (cad.contains(enter)) {
				cad = cad.substring(0, cad.indexOf(enter)) + "...";
			}

			switch (tipoDeDespliegue) {
			case TIPO:
				// TIPO drops the name entirely and shows only the guillemet-wrapped type.
				cad = "\u00ab" + nodo.getNombreDeTipo() + "\u00bb";
				break;
			case INSTANCIA:
				break;
			case TIPO_INSTANCIA:
				cad = "\u00ab" + nodo.getNombreDeTipo() + "\u00bb " + cad;
				break;
			case INSTANCIA_TIPO:
				// No space goes before the type when the name is empty, e.g. "" gives «T» and "x"
				// gives x «T».
				cad += cad.length() > 0 ? " " : "";
				cad += "\u00ab" + nodo.getNombreDeTipo() + "\u00bb";
				break;
			}
		}
		item.setText(cad);
	}

	private void recargarDatosPorSiCambiaron(TreeItem item, INodoDeExplorador nodo, IAdicionadorDeMarcos posibleMetodo, Object testigo) {
		Image icono = nodo.getIcono();
		cargarTexto(item, nodo);
		// For frames the label from cargarTexto is replaced by the frame's own presentable text,
		// so the display mode does not apply to them.
		if (nodo instanceof Nodo && ((Nodo) nodo).getGrafo() instanceof IMarcoConceptual) {
			IMarcoConceptual marco = (IMarcoConceptual) ((Nodo) nodo).getGrafo();
			// A frame chosen while its enclosing method is debugging gets the current-step icon,
			// or its Error variant when the frame's execution failed.
			if (posibleMetodo != null && posibleMetodo instanceof IMetodo) {
				if (((IMetodo) posibleMetodo).isDepurando() && marco.escogidoDepurando()) {
					icono = Album.rastrearImagen(new StringBuilder("AIA_GaleriaGrafica_LMC/depurador/pasoActual").append(marco.hayErrorEnLaEjecucionDelMarco() ? "Error.png" : ".png").toString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}
			// A frame that is itself a method takes its icon from definirElIcono instead, which
			// starts again from the node icon and so replaces any current-step icon.
			if (marco instanceof IMetodo) {
				icono = definirElIcono((Nodo) nodo, (IAdicionadorDeMarcos) marco);
			}
			item.setText(marco.getCriterioPresentable());
		} else if (nodo instanceof Nodo && ((Nodo) nodo).getGrafo() instanceof ISentencia) {
			icono = definirIcono((Nodo) nodo);
		}
		item.setImage(icono);
		item.setData(nodo);
		item.setExpanded(nodo.isExpandido());
		// The tree shows what is chosen on the board.
		if (nodo instanceof AElementoVisual && ((AElementoVisual) nodo).isEscogido())
			arbol.select(item);
		else
			arbol.deselect(item);
	}

	/**
	 * Picks the tree item for the next entry through the one-slot item array and returns the
	 * advanced index. When the level has exactly offset items, or none remain past i, a new item
	 * is appended and i does not move; otherwise tis[i] is reused. E.g. with 4 items and offset 2,
	 * indexes 2 and 3 are reused and the next entry gets a new item.
	 */
	private int definirElItem(TreeItem[] tis, TreeItem raiz, TreeItem[] item, int offset, int i) {
		if (tis.length == offset) {
			item[0] = new TreeItem(raiz, SWT.NULL);
		} else {
			if (i < tis.length) {
				item[0] = tis[i++];
			} else {
				item[0] = new TreeItem(raiz, SWT.NULL);
			}
		}
		return i;
	}

	private boolean esAnidador(INodoDeExplorador nodo) {
		return ((Nodo) nodo).getGrafo() instanceof IAnidador;
	}

	private boolean esConenedor(INodoDeExplorador nodo) {
		return ((Nodo) nodo).getGrafo() instanceof IContenedorDeGrafos;
	}

	private boolean esMarco(INodoDeExplorador nodo) {
		return ((Nodo) nodo).getGrafo() instanceof IMarcoConceptual;
	}

	/**
	 * The i-th node always lands on the i-th child item. Children load before the item's own data,
	 * so setExpanded runs once the children exist. The kind tests run in order, so a graph that is
	 * both anidador and contenedor loads as anidador.
	 */
	private void cargarLosNodoVigentes(TreeItem raiz, List<Nodo> nodos, Object testigo, IAdicionadorDeMarcos posibleMetodo) {
		int i = 0;
		TreeItem[] tis = raiz.getItems();
		for (INodoDeExplorador nodo : nodos) {
			TreeItem[] item = new TreeItem[1];
			i = definirElItem(tis, raiz, item, 0, i);

			if (testigo != nodo) {
				if (esAnidador(nodo)) {
					cargarNodosAnidadosDeUnAnidador((Nodo) nodo, item[0], testigo);
				} else {
					if (esConenedor(nodo)) {
						cargarNodosAnidadosDeUnContenedor((Nodo) nodo, item[0], testigo);
					} else {
						if (esMarco(nodo)) {
							cargarNodosAnidadosDeMarcos((Nodo) nodo, item[0], testigo, posibleMetodo);
						} else {
							cargarNodosQueNoAnidan((Nodo) nodo, item[0], testigo);
						}
					}
				}
			}
			recargarDatosPorSiCambiaron(item[0], nodo, posibleMetodo, testigo);
		}
	}

	/**
	 * Disposing an item also disposes its children, so whole stale subtrees go.
	 */
	private void eliminarNodosQueNoSigan(TreeItem raiz, int n) {
		TreeItem[] tis = raiz.getItems();
		if (tis.length > n) {
			for (int i = n; i < tis.length; i++) {
				tis[i].dispose();
			}
		}
	}

	/**
	 * Trimming to the node count also disposes the arc items of the previous load, and cargarArcos
	 * then appends new ones: 3 nodes and 2 arcs that had 5 items reuse items 0 to 2 and recreate
	 * items 3 and 4.
	 */
	private void cargarNodos(TreeItem raiz, List<Nodo> nodos, Object testigo, IAdicionadorDeMarcos posibleMetodo) {
		cargarLosNodoVigentes(raiz, nodos, testigo, posibleMetodo);
		eliminarNodosQueNoSigan(raiz, nodos.size());
	}

	/**
	 * k is the index of the next item at this level; the return is k after this sentence. A source
	 * focus becomes one message item, a structure adds one item per group holding that group's
	 * sentences, and any other sentence is a leaf item.
	 */
	private int cargarSentencia(Nodo nodo, TreeItem raiz, int offsetDeNodos, boolean estaAnidando, Object testigo, int k) {
		AGrafo grafo = nodo.getGrafo();
		if (grafo instanceof IFocoFuente) {
			List<Arco> arcos = new ArrayList<Arco>();
			arcos.add((Arco) ((IFocoFuente) grafo).getMensaje());
			cargarArcos(raiz, arcos, k, true);
			k++;
		} else if (grafo instanceof IEstructura) {
			List<Nodo> nodos = ((IEstructura) grafo).getNodosDeGrupos();
			int i = 0;
			for (Nodo nodo_j : nodos) {
				i = k;
				TreeItem[] tis = raiz.getItems();
				TreeItem[] item = new TreeItem[1];
				i = definirElItem(tis, raiz, item, k, i);
				List<Nodo> sentenciasInernas = ((IAdicionadorDeSentencia) nodo_j.getGrafo()).getNodosSentencias();
				// Sentences inside a group start again at index 0 of the group's item.
				cargarSentencias(item[0], sentenciasInernas, 0, estaAnidando, testigo);
				recargarDatosPorSiCambiaron(item[0], nodo_j, null, testigo);
				k++;
			}
		} else {
			int i = k;
			TreeItem[] tis = raiz.getItems();
			TreeItem[] item = new TreeItem[1];
			i = definirElItem(tis, raiz, item, k, i);

			recargarDatosPorSiCambiaron(item[0], nodo, null, testigo);
			k++;
		}
		return k;
	}

	/**
	 * Carga individualmente los nodos des un contenedor y luego los borra si hay
	 * más nodos de lo necesario
	 * 
	 * @param raiz       Nodo padre del árbol de sentencias
	 * @param sentencias Nodos de las sentencias
	 */
	private void cargarSentencias(TreeItem raiz, List<Nodo> sentencias, int offsetDeNodos, boolean estaAnidando, Object testigo) {
		int k = 0;

		for (Nodo nodo : sentencias) {
			k = cargarSentencia(nodo, raiz, offsetDeNodos, estaAnidando, testigo, k);
		}
		// k counts the items produced, so items left from a longer earlier load are disposed.
		eliminarNodosQueNoSigan(raiz, k);
	}

	/**
	 * Released arcs get no item and are collected for removal. Communication messages are plain
	 * items; other messages appear only when tied to a lifeline or while nesting, with the
	 * sentences of their target focus as children. Other arcs are plain items. Returns the index
	 * after the last item used.
	 */
	private int cargarLosArcosVigentes(TreeItem raiz, List<Arco> arcos, int offsetDeNodos, boolean estaAnidando, Object testigo, List<Arco> arcosLiberados) {
		TreeItem[] tis = raiz.getItems();
		int i = offsetDeNodos;
		for (INodoDeExplorador nodo : arcos) {
			if (!((Arco) nodo).isLiberado()) {
				TreeItem[] item = new TreeItem[1];
				if (nodo instanceof IMensaje) {
					if (((IMensaje) nodo).esDeComunicacion()) {
						i = definirElItem(tis, raiz, item, offsetDeNodos, i);
						recargarDatosPorSiCambiaron(item[0], nodo);
					} else {
						if (((IMensaje) nodo).estaAtadoAUnaLineaDeVida() || estaAnidando) {
							i = definirElItem(tis, raiz, item, offsetDeNodos, i);
							List<Nodo> sentenciasAnidadoEnLosSentencias = ((IFocoObjetivo) ((IMensaje) nodo).getFocoObjetivo().getGrafo()).getNodosSentencias();
							cargarSentencias(item[0], sentenciasAnidadoEnLosSentencias, 0, estaAnidando, testigo);
							recargarDatosPorSiCambiaron(item[0], nodo);
						}
					}
				} else {
					i = definirElItem(tis, raiz, item, offsetDeNodos, i);
					recargarDatosPorSiCambiaron(item[0], nodo);
				}
			} else {
				arcosLiberados.add((Arco) nodo);
			}
		}
		return i;
	}

	/*
	 * El offSet es la cantidad de nodos que se encunetran en el mismo nivel en el
	 * árbol.
	 */
	private int cargarArcos(TreeItem raiz, List<Arco> arcos, int offsetDeNodos, boolean estaAnidando) {
		List<Arco> arcosLiberados = new ArrayList<Arco>();
		offsetDeNodos = cargarLosArcosVigentes(raiz, arcos, offsetDeNodos, estaAnidando, null, arcosLiberados);
		// Released arcs are removed from the list passed in, which for the board is the list its
		// getArcos returned.
		if (!arcosLiberados.isEmpty()) {
			arcos.removeAll(arcosLiberados);
		}
		return offsetDeNodos;
	}

	private void cargarNodosYArcos(TreeItem raiz, List<Nodo> nodos, List<Arco> arcos) {
		cargarNodos(raiz, nodos, null, null);
		cargarArcos(raiz, arcos, nodos.size(), false);
	}

	/**
	 * Redraw is off during the reload so the tree repaints once. The root is created only on the
	 * first call, so its label and icon stay those of the first frame passed.
	 */
	public void actualizarArbol(MarcoGrafico marcoGrafico) {
		arbol.setRedraw(false);
		if (raiz == null) {
			crearRaiz(marcoGrafico);
		}
		List<Nodo> nodos = marcoGrafico.getPizarra().getNodos();
		List<Arco> arcos = marcoGrafico.getPizarra().getArcos();
		cargarNodosYArcos(raiz, nodos, arcos);
		ubicarBinCompilador(false, arbol, COMPILADOR_JRE);
		adicionarLibreria(false, arbol, LIBRERIAS);
		raiz.setExpanded(marcoGrafico.isExpandido());
		arbol.setRedraw(true);
	}

	public void cambiado() {
		if (directorDeArtefactos != null) {
			directorDeArtefactos.visualizadorCambiado(this);
		}
	}

	/**
	 * Needs a mediator: with a null one this throws NullPointerException, where cambiado just
	 * skips.
	 */
	public void actualizarConRespectoAlaPizarra() {
		actualizableConRespectoAlaPizarra = true;
		directorDeArtefactos.visualizadorCambiado(this);
		actualizableConRespectoAlaPizarra = false;
	}

	public boolean isActualizableConRespectoAlaPizarra() {
		return actualizableConRespectoAlaPizarra;
	}

	public static String sacarLibrerias() {
		// Returns null when there are no libraries. Otherwise the entries are joined with the
		// path separator, so a.jar and b.jar give a.jar:b.jar off Windows.
		String librerias = LIBRERIAS.size() > 0 ? LIBRERIAS.get(0) : null;
		for (int i = 1; i < LIBRERIAS.size(); i++) {
			librerias += File.pathSeparator + LIBRERIAS.get(i);
		}
		return librerias;
	}

	/**
	 * Reads only the first line of complementos/recursos/pathbin.amb under the working directory.
	 * A missing or unreadable file leaves the slot as it was, and an empty file sets it to null,
	 * since readLine returns null at end of stream.
	 */
	private static void cargarRutaDelCompiladorDesdeElArchivoPathBin() {
		try {
			BufferedReader br = new BufferedReader(new FileReader(new File(".", "complementos/recursos/pathbin.amb")));
			COMPILADOR_JRE[0] = br.readLine();
			br.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}

	/**
	 * Removes only the first entry equal to lib, so later duplicates stay; a lib matching nothing
	 * leaves the list unchanged.
	 */
	public static void borrarLibreria(String lib) {
		for (int i = 0; i < LIBRERIAS.size(); i++) {
			if (LIBRERIAS.get(i).equals(lib)) {
				LIBRERIAS.remove(i);
				break;
			}
		}
	}
}
