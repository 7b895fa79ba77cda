/*
 * Shows a modal print preview for an Impresora and lets the user choose the printer, the margin
 * and which pages to print, then hands the sheet grid to impresora.imprimir. presentar builds a
 * fresh shell in a fixed order. First comes the properties group, which picks the Printer. Then
 * comes the canvas with a Resma cut from the Impresora's full image, then the Print and Cancel
 * buttons. Last, presentar runs its own event loop until the shell is disposed. Every listener
 * shares impresor, resma and hojas; changing the printer or margin rebuilds the resma and re-reads
 * hojas, and each paint redraws the sheets and rebuilds the page list. printerData is static, so
 * the chosen printer carries over to later dialogs.
 */
package com.gui.logica.componentes.impresion;

import com.gui.MarcoDeTrabajo;
import com.gui.presentacion.marcoGrafico.MarcoGrafico;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class DialogoDeImagenPrevia extends Dialog 
{
	/**
	 * Drawing scale for the preview, applied to the GC on each paint; at 0.25 a sheet drawn 800
	 * units wide covers 200 pixels. Because it is public, static and writable, a change reaches
	 * every dialog at its next paint.
	 */
	public static float ESCALA_DE_LA_HOJA=0.25f;
	
	Impresora impresora;
	Shell shell;
	Group propiedades;
	Canvas canvas;
	Printer impresor;
	Combo comboDeMargenes;
	Button BVisibilidadDeMargen;
	/**
	 * Indexed [row][column]. Loops take the row count from getNumeroDeHojasAloAlto and the column
	 * count from getNumeroDeHojasAloAncho, not from the array lengths.
	 */
	Hoja hojas[][];
	Resma resma;
	Label paginas;
	Button BTodo;
	Button BPags;
	Label nombreDeImpresora;
	Button BImprimir;
	/**
	 * Set only by the Print button just before closing, so shellClosed knows to leave the printer
	 * and resma undisposed.
	 */
	boolean cerroConImprimir=false;
	/**
	 * Where the last shell stood when it closed, for the next call of presentar.
	 */
	Point ubicacion;
	
	/**
	 * Static, so it is kept across instances and calls of presentar; crearImpresorPorDefecto reads
	 * it before falling back to the default printer.
	 */
	static PrinterData printerData;
	/**
	 * Crea un dialogo normal con las condiciones iniciales por defecto
	 * @param _padre
	 */

	public DialogoDeImagenPrevia( Impresora _padre )
	{
		// The dialog's parent is the shell of the Impresora's drawing canvas, the same one
		// presentar uses as the parent of its shell.
		super(_padre.pizarra.canvas.getShell());
		impresora=_padre;
	}

	private void crearOpcionDeSeleccionDeImpresora()
	{
		Group g= new Group(propiedades,SWT.FLAT);
		g.setText ( MarcoDeTrabajo.etiquetas.getString("SeleccionarImpresora"));
		GridData data=new GridData();
		data.verticalAlignment=SWT.FILL;
		data.verticalSpan=2;
		data.grabExcessVerticalSpace=true;
		g.setLayoutData (data);
		g.setLayout (new GridLayout(2,false));
		Table tabla= new Table (g,SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER );
		GridData gd= new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan=2;
		gd.heightHint=60;
		tabla.setLayoutData(gd);
		TableColumn column= new TableColumn (tabla,SWT.LEFT);
		column.setWidth(270);		
		// One row per installed printer; each row carries its PrinterData so the selection
		// listener can build a Printer from it.
		PrinterData datos[]=Printer.getPrinterList();
		for (int i=0; i<datos.length; i++)
		{
			TableItem item= new TableItem (tabla,SWT.NONE);
			item.setText(datos[i].name);
			item.setImage (MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/comandos/imprimir.png"));
			item.setData (datos[i]);
		}
		
		tabla.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				printerData=(PrinterData)e.item.getData();
				// The new Printer is built before the old one is disposed. The combo value goes in
				// as centimetres, since setearNuevoImpresor converts it itself.
				Printer impresorNuevo=new Printer(printerData);
				liberarImpresorAnteriorSiLoHay();
				setearNuevoImpresor(impresorNuevo, Double.parseDouble(comboDeMargenes.getItem(comboDeMargenes.getSelectionIndex())));
				if (printerData!=null)
				{
					nombreDeImpresora.setText(printerData.name);
					// Also stored in MarcoGrafico's static field, so the last chosen printer name
					// is readable outside this dialog.
					MarcoGrafico.nombreDeImpresora=printerData.name;
				}
				else
					nombreDeImpresora.setText(MarcoDeTrabajo.etiquetas.getString("NoHayImpresora"));
				repintar();
				shell.layout();
			}
		});

		Button boton=new Button(g, SWT.PUSH);
		boton.setImage (MarcoDeTrabajo.albumDeGUI.getImagen("AIA_GaleriaGrafica_GUI/comandos/imprimir.png"));
		boton.setToolTipText(MarcoDeTrabajo.etiquetas.getString("Seleccionar"));

		nombreDeImpresora=new Label(g,SWT.FLAT);
		nombreDeImpresora.setText(printerData!=null?
					printerData.name:
					MarcoDeTrabajo.etiquetas.getString("NoHayImpresora"));
				data= new GridData();
				data.horizontalAlignment=SWT.FILL;
				data.grabExcessHorizontalSpace=true;
				nombreDeImpresora.setLayoutData (data);	}

	/**
	 * For example, the default 0.5 cm becomes about 0.197 inches, and 2.54 cm becomes exactly 1.
	 */
	private double pasarDeCentimetrosAPulgadas( double medidaDelMargenEn_cm )
	{
		return medidaDelMargenEn_cm/2.54;
	}
	
	/**
	 * refrescarLaResma takes inches, unlike setearNuevoImpresor, so the conversion happens here.
	 */
	private void actualizarCondicionesDeImpresion()
	{
		refrescarLaResma(pasarDeCentimetrosAPulgadas(Double.parseDouble(comboDeMargenes.getItem(comboDeMargenes.getSelectionIndex()))));
	}
	
	private void crearBotonImprimirCancelar()
	{
		Composite c=new Composite(shell,SWT.FLAT);
		GridData data= new GridData();
		data.horizontalAlignment=SWT.FILL;
		data.grabExcessHorizontalSpace=true;
		c.setLayoutData (data);
		c.setLayout (new GridLayout(2,false));
		
		BImprimir=new Button(c,SWT.PUSH);
		BImprimir.setText(MarcoDeTrabajo.etiquetas.getString("Imprimir"));
		BImprimir.addListener (SWT.Selection, new Listener() {
			public void handleEvent (Event e) 
			{
				// Cancelling the file name dialog for a print-to-file printer leaves the preview
				// open and prints nothing.
				if (!pedirElArchivoSiSeImprimeEnArchivo())
					return;
				// Set before printing and closing so that shellClosed, fired by shell.close, skips
				// disposing the printer and resma.
				cerroConImprimir=true;
				impresora.imprimir (hojas);
				shell.close();
			}});
		data= new GridData();
		data.horizontalAlignment=GridData.END;
		data.grabExcessHorizontalSpace=true;
		BImprimir.setLayoutData (data);
		// Reads BTodo, BPags and paginas, which exist because presentar runs crearPropiedades
		// before this method.
		actualizarBotonDeImpresion();

		Button botonCancelar=new Button(c, SWT.PUSH);
		botonCancelar.setText(MarcoDeTrabajo.etiquetas.getString("Cancelar"));
		botonCancelar.addListener (SWT.Selection, new Listener() 
		{
			public void handleEvent (Event e) 
			{
				shell.close();
			}});
	data= new GridData();
	data.grabExcessHorizontalSpace=true;
	botonCancelar.setLayoutData (data);
	}
	
	private void crearOpcionDeMargenes()
	{
		Group g= new Group(propiedades,SWT.FLAT);
		g.setText( MarcoDeTrabajo.etiquetas.getString("Margen"));
		GridData data=new GridData();
		data.verticalAlignment=SWT.FILL;
		data.horizontalAlignment=SWT.FILL;
		data.grabExcessVerticalSpace=true;
		data.grabExcessHorizontalSpace=true;
		g.setLayoutData (data);
		g.setLayout (new GridLayout(3,false));
		Label label=new Label(g,SWT.NONE);
		label.setText( MarcoDeTrabajo.etiquetas.getString("Tamano"));
		// Read-only, so every item parses as a double. Values are centimetres; index 1 (0.5 cm)
		// matches the margin presentar() uses by default.
		comboDeMargenes =new Combo(g,SWT.READ_ONLY);
		comboDeMargenes.add ("0.0");
		comboDeMargenes.add ("0.5");
		comboDeMargenes.add ("1.0");
		comboDeMargenes.add ("1.5");
		comboDeMargenes.add ("2.0");
		comboDeMargenes.add ("2.5");
		comboDeMargenes.add ("3.0");		
		
		label=new Label(g,SWT.NONE);		
		label.setText( " \"cm\"");
		comboDeMargenes.select(1);
		comboDeMargenes.addListener (SWT.Selection, new Listener() 
		{
			public void handleEvent (Event e) 
			{
				actualizarCondicionesDeImpresion();
				shell.layout();
			}});
		BVisibilidadDeMargen=new Button(g,SWT.CHECK);
		BVisibilidadDeMargen.setText( MarcoDeTrabajo.etiquetas.getString("Visible"));
		BVisibilidadDeMargen.setSelection(true);
		BVisibilidadDeMargen.addListener (SWT.Selection, new Listener() 
				{
					// Applies the checkbox state to every sheet; repintar then draws them on the
					// canvas right away.
					void setearMargenDeHojas()
					{
						int nAncho=resma.getNumeroDeHojasAloAncho();
						int nAlto=resma.getNumeroDeHojasAloAlto();
						for (int i=0; i<nAlto; i++)
							for (int j=0; j<nAncho; j++)
								hojas[i][j].setConMargen(BVisibilidadDeMargen.getSelection());
					}
						
					public void handleEvent (Event e) 
					{
						setearMargenDeHojas();
						repintar();
					}});

	}
	
	boolean sePuedeImprimir()
	{
		return printerData!=null && 
			((BPags.getSelection() && paginas.getText().length()>0) 
					||
			 BTodo.getSelection()
			)	;
	}
	
	/**
	 * Builds a comma list of 1-based page numbers in row-major order; with 3 sheets across, chosen
	 * sheets at [0][0] and [1][2] give "1,6". Runs on every paint, so the label and the Print
	 * button follow the sheet selection.
	 */
	private void actualizarNumeroDePaginasDeImpresion()
	{
		String cad="";
		int nAncho=resma.getNumeroDeHojasAloAncho();
		int nAlto=resma.getNumeroDeHojasAloAlto();
		for (int i=0; i<nAlto; i++)
			for (int j=0; j<nAncho; j++)
				if (hojas[i][j].escogida)
				{
					if (cad.length()>0)
						cad+=",";
					cad+=(i*nAncho+j+1);
				}
		paginas.setText(cad);
		actualizarBotonDeImpresion();
	}

	private void actualizarBotonDeImpresion()
	{
		BImprimir.setEnabled(sePuedeImprimir());
	}

	private void adicionarCanvas()
	{
		Group vista =new Group(shell,SWT.FLAT);
		vista.setText( MarcoDeTrabajo.etiquetas.getString("Vista"));
		GridData gridData=new GridData(GridData.FILL_BOTH);
		gridData.grabExcessHorizontalSpace=true;
		vista.setLayoutData (gridData);
		vista.setLayout (new GridLayout());
		ScrolledComposite sc= new ScrolledComposite (vista, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setExpandHorizontal (true);
		sc.setExpandVertical (true);
		gridData= new GridData(GridData.FILL_BOTH);
		gridData.grabExcessHorizontalSpace=true;
		sc.setLayoutData (gridData);
		canvas=new Canvas (sc,
			SWT.DOUBLE_BUFFERED|SWT.BORDER);
			canvas.setLayout (new FillLayout());
			sc.setContent(canvas);
			// Each click goes to every sheet. The redraw then runs the paint listener, which
			// refreshes the page list and the radio buttons.
			canvas.addMouseListener(new MouseAdapter()
			{
				public void mouseDown (MouseEvent e)
				{
					int i,j;
					int nAncho=resma.getNumeroDeHojasAloAncho();
					int nAlto=resma.getNumeroDeHojasAloAlto();
					for (i=0; i<nAlto; i++)
						for (j=0; j<nAncho; j++)
							hojas[i][j].mouseDown(e);
					canvas.redraw();
				}
			});
	}
	
	private Printer crearImpresorPorDefecto()
	{
		// If the Impresora has a name, the last matching entry replaces printerData. With no
		// match, the value from an earlier dialog stays; with none, the default printer or else
		// the first one listed (GTK has no default printer without CUPS, but "Print to File").
		PrinterData datos[]=Printer.getPrinterList();
		if (impresora.nombreDeLaImpresora!=null)
			for (int i=0; i<datos.length; i++)
				if (datos[i].name.equals(impresora.nombreDeLaImpresora))
					printerData=datos[i];
		if (printerData==null)
			printerData=Printer.getDefaultPrinterData();
		if (printerData==null && datos.length>0)
			printerData=datos[0];
		return new Printer(printerData);
	}
	
	/**
	 * GTK's "Print to File" printer writes the file the user names here; the name is read when
	 * the Printer is built, so the printer is built again. Without a name nothing is printed.
	 */
	private boolean pedirElArchivoSiSeImprimeEnArchivo()
	{
		// Any other driver prints directly with the Printer already built.
		if (!"GtkPrintBackendFile".equals(printerData.driver))
			return true;
		printerData.fileName=pedirElNombreDelArchivo();
		if (printerData.fileName==null)
			return false;
		printerData.printToFile=true;
		// The old Printer is disposed before the rebuilt one takes its place in impresor.
		liberarImpresorAnteriorSiLoHay();
		impresor=new Printer(printerData);
		return true;
	}
	
	String pedirElNombreDelArchivo()
	{
		FileDialog dialogo=new FileDialog(shell,SWT.SAVE);
		dialogo.setFilterExtensions(new String[]{"*.pdf"});
		// FileDialog.open returns null when the user cancels, which the caller treats as no
		// printing.
		return dialogo.open();
	}
	
	private void liberarImpresorAnteriorSiLoHay()
	{
		if (impresor!=null)
			impresor.dispose();
	}
	
	private void refrescarLaResma(double tamañoDelMargen)
	{
		// The old sheets are released before the resma takes the current printer and margin. hojas
		// is then read again so the field matches the resma's new grid.
		resma.dipose();
		resma.setHojaDeImpresion(impresor);
		resma.setMargen (new Margen (tamañoDelMargen));
		hojas=resma.getHojas();		
		actualizarNumeroDePaginasDeImpresion();
		canvas.redraw();		
	}
	
	private void setearNuevoImpresor (Printer impresor, double tamañoDelMargen)
	{
		this.impresor=impresor;
		// During crearPropiedades resma is still null, so only the printer is stored; crearVista
		// later builds the resma with it.
		if (resma!=null)
			refrescarLaResma(pasarDeCentimetrosAPulgadas(tamañoDelMargen));
	}
	
	private void ponerZoomAlasHojas(GC gc)
	{
		Transform t= new Transform(null);
		t.scale(ESCALA_DE_LA_HOJA,ESCALA_DE_LA_HOJA);
		gc.setTransform(t);
		// el GC conserva una copia de la transformacion
		t.dispose();
	}
		
	private void repintar(GC gc)
	{
		ponerZoomAlasHojas(gc);
		int i,j;
		int nAncho=resma.getNumeroDeHojasAloAncho();
		int nAlto=resma.getNumeroDeHojasAloAlto();
		for (i=0; i<nAlto; i++)
			for (j=0; j<nAncho; j++)
			{
				// Column is passed before row.
				hojas[i][j].dibujarHojaEnPantalla(gc,j,i);
			}
		// Rebuilt on each paint so the page list and Print button keep in step with the sheets.
		actualizarNumeroDePaginasDeImpresion();
		
	}
	
	private void repintar()
	{
		// Draws outside a paint event with a GC of its own, which must be disposed afterwards.
		GC gc=new GC (canvas);
		repintar(gc);
		gc.dispose();
	}
	
	public void presentar() 
	{
		// Default margin of 0.5 cm, the same as the combo's initial selection.
		presentar(new Margen(pasarDeCentimetrosAPulgadas(0.5)));
	}
	
	private void disposeImpresion()
	{
		if (!impresor.isDisposed())
			impresor.dispose();
		if (resma!=null)
			resma.dipose();
	}
	
	private void crearGrupoDePropiedades()
	{
		propiedades= new Group(shell,SWT.FLAT);
		propiedades.setText ( MarcoDeTrabajo.etiquetas.getString("Propiedades"));
		GridData data= new GridData();
		data.horizontalAlignment=SWT.FILL;
		data.grabExcessHorizontalSpace=true;
		propiedades.setLayoutData(data);
		propiedades.setLayout(new GridLayout(2,false));
	}
	
	private void crearPropiedades()
	{
		crearGrupoDePropiedades();
		// Runs while resma is null, so this only picks the printer the resma will be built with;
		// 0.5 is in centimetres.
		setearNuevoImpresor(crearImpresorPorDefecto(), 0.5);
		crearOpcionDeSeleccionDeImpresora();
		crearOpcionDeMargenes();
		crearOpcionDeIntervalosParaImprimir();
	}
	
	private void crearVista( Margen margen )
	{
		adicionarCanvas();
		// The resma takes impresora.imagenTotalDeImpresion with the chosen printer and margin; the
		// paint listener below draws its sheets.
		resma= new Resma(impresor,canvas,
				impresora.imagenTotalDeImpresion,margen);
		hojas=resma.getHojas();
		canvas.addPaintListener(new PaintListener()
		{
			void actulizarBotonesDeTodoYPags()
			{
				int i,j;
				int nAncho=resma.getNumeroDeHojasAloAncho();
				int nAlto=resma.getNumeroDeHojasAloAlto();
				boolean hayAlmenosUnaHojaSeleccionada=false;
				// Stops at the first chosen sheet.
				for (i=0; i<nAlto && !hayAlmenosUnaHojaSeleccionada; i++)
					for (j=0; j<nAncho && !hayAlmenosUnaHojaSeleccionada; j++)
						hayAlmenosUnaHojaSeleccionada=hojas[i][j].escogida;
				if (hayAlmenosUnaHojaSeleccionada)
				{
					BTodo.setSelection(false);
					BPags.setSelection(true);
				}
			}
			public void paintControl (PaintEvent e)
			{
				repintar(e.gc);
				actulizarBotonesDeTodoYPags();
			}
		});
	}
	
	public void presentar(Margen margen)
	{
		Point p=ubicacion;//Obtenemos la locacion del anterior dialogo impreso 
		// If a preview is already open, its position is taken and it is closed, so the new shell
		// replaces it.
		if (shell!=null && !shell.isDisposed()) //para situarlo de igual forma esta vez
		{
			p=shell.getLocation();
			shell.close();
		}
		// The sheets and the print flag were the earlier shell's; this shell makes its own.
		resma=null;
		cerroConImprimir=false;
		
		shell=new Shell(impresora.pizarra.canvas.getShell(),SWT.APPLICATION_MODAL|SWT.DIALOG_TRIM|SWT.RESIZE);
		shell.setText ( MarcoDeTrabajo.etiquetas.getString("VistaPrevia"));
		shell.setLayout(new GridLayout(1,true));
		shell.setLocation(p!=null?p:shell.getLocation());//El dialogo tambien se pone en la locacion que obtenemos si ya se uso
		
		//Aqui empezamos a incluir elementos en el shell
		crearPropiedades();
		crearVista(margen);
		crearBotonImprimirCancelar();
		// For example, a first dimension of 8.5 at 96 DPI gives a width of 8.5*96*0.7 = 571
		// pixels; the height uses 0.4 of the second dimension times the vertical DPI.
		double[] dim=hojas[0][0].getDimensionesDeLaHoja();
		shell.setSize((int)(dim[0]*shell.getDisplay().getDPI().x*0.7),(int)(dim[1]*shell.getDisplay().getDPI().y*0.4));
		shell.open();		
		// Registered after open but before the event loop. Any close, by a button or the window
		// frame, stores the position and, unless printing, disposes the printer and resma.
		shell.addShellListener(new ShellAdapter()
		{
			public void shellClosed (ShellEvent e)
			{
				ubicacion=shell.getLocation();
				if (!cerroConImprimir)
					disposeImpresion();
			}
		});
		Display display = shell.getDisplay();
		// presentar returns only once this shell is disposed, so its caller waits while the
		// preview is open.
		while (!shell.isDisposed()) 
		{
		      if (!display.readAndDispatch()) 
		        display.sleep();
		}
	}
	
	private void crearOpcionDeIntervalosParaImprimir()
	{
		Group g= new Group(propiedades,SWT.FLAT);
		g.setText(MarcoDeTrabajo.etiquetas.getString("Intervalos"));
		GridData data=new GridData();
		data.verticalAlignment=SWT.FILL;
		data.horizontalAlignment=SWT.FILL;
		data.grabExcessVerticalSpace=true;
		data.grabExcessHorizontalSpace=true;
		g.setLayoutData (data);
		g.setLayout (new GridLayout(2,false));
		BTodo=new Button(g, SWT.RADIO| SWT.FLAT);
		BTodo.setText(MarcoDeTrabajo.etiquetas.getString("Todo"));
		data= new GridData();
		data.horizontalAlignment=SWT.FILL;
		data.grabExcessHorizontalSpace=true;
		data.horizontalSpan=2;
		BTodo.setLayoutData(data);
		BTodo.setSelection(true);
		BTodo.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected (SelectionEvent e)
			{
				int i,j;
				int nAncho=resma.getNumeroDeHojasAloAncho();
				int nAlto=resma.getNumeroDeHojasAloAlto();
				for (i=0; i<nAlto; i++)
					for (j=0; j<nAncho; j++)
						hojas[i][j].escogida=false;
				repintar();
			}
		});
		BPags=new Button(g, SWT.RADIO| SWT.FLAT);
		BPags.setText( "Pags:");
		BPags.addSelectionListener(new SelectionAdapter()
				{
					public void widgetSelected (SelectionEvent e)
					{
						// Refreshes the list and the Print button at once, so with no chosen
						// sheets the button turns off.
						actualizarNumeroDePaginasDeImpresion();
					}
				});
		paginas=new Label(g,SWT.FLAT);
		data=new GridData();
		data.horizontalAlignment=SWT.FILL;
		data.grabExcessHorizontalSpace=true;
		paginas.setLayoutData (data);		
	}
}
