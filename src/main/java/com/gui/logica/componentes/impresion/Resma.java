/*
 * Splits one screen-resolution image into a grid of printer-page-sized tiles, each wrapped in a
 * Hoja that knows its column and row. The constructor stores the printer, canvas, image and margin
 * and reads both DPIs. It then computes the printable page area and the image size in inches,
 * rounds up the number of tiles across and down, cuts each tile, and sets the parent scrolled
 * composite's minimum size to the bottom-right corner of the last tile. setMargen reruns that
 * whole generation, while setHojaDeImpresion only refreshes the stored printer and DPIs.
 */
package com.gui.logica.componentes.impresion;

import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.widgets.Canvas;

public class Resma
{
    Canvas     hojaDePantalla;
    Printer    impresorParaLaHoja;
    Image      imagenTotalDeImpresion;
    
    Margen     margen;
    /**
     * Printer DPI turns margin-bounded printer units into inches, and screen DPI turns image
     * pixels into inches and back.
     */
    Point      DPI_Impresora;
    Point      DPI_Pantalla;

    /**
     * Indexed [row][column], that is [alto][ancho].
     */
    Hoja[][]   hojas;
    
    double     anchoDeHojaDeImpresionEnPulagadas;
    double     altoDeHojaDeImpresionEnPulagadas;
    
    double     anchoDeLaImagenEnPulgadas;
    double     altoDeLaImagenEnPulgadas;
    
    int        numeroDeHojasAloAncho;
    int        numeroDeHojasAloAlto;
    
    Point      dimensionesDeLaResma;
    
    
    /**
     * Stores references and reads DPI from the printer and the canvas's display; it does not
     * rebuild the tiles.
     */
    private void inicializar(
            Printer impresorParaLaHoja, 
            Canvas  hojaDePantalla,
            Image imagenTotalDeImpresion,
            Margen margen
            )
    {
        this.impresorParaLaHoja    = impresorParaLaHoja;
        this.imagenTotalDeImpresion      = imagenTotalDeImpresion;
        this.hojaDePantalla        = hojaDePantalla;
        
        DPI_Impresora = impresorParaLaHoja.getDPI();
        DPI_Pantalla  = hojaDePantalla.getDisplay().getDPI();

        this.margen = margen;
    }
    
    public Resma(
            Printer hojaDeImpresora, 
            Canvas hojaDePantalla, 
            Image imagenDeImpresion, 
            Margen margen)
    {
        inicializar(hojaDeImpresora, hojaDePantalla, imagenDeImpresion, margen);
        generarHojas();
    }
    
    /**
     * Each tile spans the printable page area in inches times screen DPI, so one tile holds one
     * page's worth of image pixels: an 8 inch width at 96 DPI gives 768 px, and column j=2 starts
     * at x=1536.
     */
    Image sacarPorcionDeLaImagen(final int i, final int j)
    {
        int anchoDeImagenTotal = imagenTotalDeImpresion.getBounds().width;
        int altoDeImagenTotal  = imagenTotalDeImpresion.getBounds().height;
        
        // buscamos la parte de la imagen que se correspondera con la imagen definitiva
        
        int anchoDeNuevaImagen = (int)(anchoDeHojaDeImpresionEnPulagadas * DPI_Pantalla.x);
        int altoDeNuevaImagen  = (int)(altoDeHojaDeImpresionEnPulagadas * DPI_Pantalla.y);
        
        int offsetX = (int) Math.ceil((double)j * anchoDeNuevaImagen);
        int offsetY = (int) Math.ceil((double)i * altoDeNuevaImagen);
        
        // The new image is handed to the Hoja; only the GC is disposed here.
        Image imagen = new Image(hojaDePantalla.getDisplay(), anchoDeNuevaImagen, altoDeNuevaImagen);
        GC gc = new GC(imagen);
        
        // Clamping keeps the source rectangle inside the image; for a 2000 px wide image the
        // column j=2 copy shrinks to 2000-1536=464 px, and the rest of the tile is left as
        // created.
        if(offsetX > anchoDeImagenTotal)
            offsetX = anchoDeImagenTotal;
        if(offsetY > altoDeImagenTotal)
            offsetY = altoDeImagenTotal;
        
        int anchoDeCopia = anchoDeNuevaImagen;
        if(offsetX + anchoDeCopia > anchoDeImagenTotal)
                anchoDeCopia = anchoDeImagenTotal - offsetX;
        
        int altoDeCopia = altoDeNuevaImagen;
        if(offsetY + altoDeCopia > altoDeImagenTotal)
            altoDeCopia = altoDeImagenTotal - offsetY;
            
        gc.drawImage(
            imagenTotalDeImpresion,
            offsetX,
            offsetY,
            anchoDeCopia,
            altoDeCopia,
            0,
            0,
            anchoDeCopia,
            altoDeCopia );
        
        gc.dispose();
        
        return imagen;
    }

    
    /**
     * Builds a fresh array each call; Hoja receives column j before row i.
     */
    private void crearHojas()
    {
        hojas = new Hoja[numeroDeHojasAloAlto][numeroDeHojasAloAncho];

        for(int i=0; i<numeroDeHojasAloAlto; i++)
        {
            for(int j=0; j<numeroDeHojasAloAncho; j++)
            {
                Image imagen = sacarPorcionDeLaImagen(i,j);
                hojas[i][j] = new
                    Hoja(
                        impresorParaLaHoja, 
                        hojaDePantalla, 
                        imagen,
                        margen,
                        j, i);
            }
        }
    }
    
    /**
     * The printable area is measured with printer DPI and dimensions, then divided by printer DPI
     * to get inches; the image's pixel size is cast to double so its inch size keeps the fraction.
     */
    private void calcularDimensionesDeHojaDeImpresionEImagen()
    {
        Rectangle dimensionDelImpresor = 
            Impresora.calcularDimensionDelImpresor(this.impresorParaLaHoja);
        
        anchoDeHojaDeImpresionEnPulagadas = 
            margen.getAnchoEntreMargenes(DPI_Impresora, dimensionDelImpresor)/DPI_Impresora.x;
        
        altoDeHojaDeImpresionEnPulagadas =
            margen.getAltoEntreMargenes(DPI_Impresora, dimensionDelImpresor)/DPI_Impresora.y;
        
        anchoDeLaImagenEnPulgadas = 
            (double)imagenTotalDeImpresion.getBounds().width/DPI_Pantalla.x;
        
        altoDeLaImagenEnPulgadas = 
            (double)imagenTotalDeImpresion.getBounds().height/DPI_Pantalla.y; 
    }
    
    /**
     * Rounding up gives a partial remainder its own sheet: a 10.5 inch image on 7.5 inch pages
     * gives 1.4, so 2 sheets.
     */
    private void calcularNumeroDeHojasEnAnchoYAlto()
    {    
        numeroDeHojasAloAncho = 
            (int) Math.ceil(anchoDeLaImagenEnPulgadas/anchoDeHojaDeImpresionEnPulagadas);
        
        numeroDeHojasAloAlto = 
            (int) Math.ceil(altoDeLaImagenEnPulgadas/altoDeHojaDeImpresionEnPulagadas);
    }
    
    /**
     * The order matters: counts need the inch sizes, tiles need the counts, and the overall size
     * needs the last tile.
     */
    private void generarHojas()
    {
        calcularDimensionesDeHojaDeImpresionEImagen();
        calcularNumeroDeHojasEnAnchoYAlto();
        crearHojas();
        determinarDimensionesDeLaResma();
    }
    
    /**
     * Expects at least one row and one column, since it reads the last tile, and expects the
     * canvas's parent to be a ScrolledComposite.
     */
    private void determinarDimensionesDeLaResma()
    {
        dimensionesDeLaResma = 
            hojas[numeroDeHojasAloAlto-1][numeroDeHojasAloAncho-1].getEsquinaInferiorDerecha(); 
        
        ((ScrolledComposite)hojaDePantalla.getParent()).setMinSize(dimensionesDeLaResma);        
    }
    
    public Hoja[][] getHojas()
    {
        return hojas;
    }
    
    /**
     * Tiles are not recomputed here; they are rebuilt only when setMargen calls generarHojas.
     */
    public void setHojaDeImpresion(Printer hojaDeImpresion)
    {
        inicializar(hojaDeImpresion, hojaDePantalla, imagenTotalDeImpresion, margen);
    }
    
    /**
     * Releases each non-null Hoja through its disposed method.
     */
    public void dipose()
    {
        for(int i=0;i<hojas.length;i++)
        {
            for(int j=0;j<hojas[i].length;j++)
            {
                if(hojas[i][j] != null)
                    hojas[i][j].disposed();
            }       
        }
    }
    
    /**
     * Changing the margin changes the printable area, so counts, tiles and scroll size are all
     * recomputed.
     */
    public void setMargen(Margen margen)
    {
        this.margen = margen;
        generarHojas();
    }
    
    public int getNumeroDeHojasAloAncho()
    {
        return this.numeroDeHojasAloAncho;
    }
    
    public int getNumeroDeHojasAloAlto()
    {
        return this.numeroDeHojasAloAlto;
    }
}
