package com.apariencia;

/**
 * Colores del look and feel. Los SWT no dependen de un Display y no se disponen.
 */
public class LandF {
	// colores del modelo
	public static final Color COLOR_DE_FUENTE = new Color(0, 0, 0);
	public static final Color COLOR_DE_LINEA = new Color(70, 90, 120);
	public static final Color COLOR_DE_FONDO = new Color(245, 247, 250);
	/** Blanco: un relleno blanco deja ver el fondo. */
	public static final Color COLOR_TRASPARENTE = new Color(255, 255, 255);
	public static final Color COLOR_LUMINOSO = new Color(255, 250, 205);
	/** Cada componente es mayor que 20, porque se pinta también 20 más oscuro. */
	public static final Color COLOR_DE_FONDO_CLARO = new Color(236, 241, 248);
	public static final Color COLOR_DE_COMENTARIO = new Color(63, 127, 95);

	// colores SWT
	public static final org.eclipse.swt.graphics.Color SWT_BLANCO_REAL = new org.eclipse.swt.graphics.Color(255, 255, 255);
	public static final org.eclipse.swt.graphics.Color SWT_BLANCO = new org.eclipse.swt.graphics.Color(250, 250, 250);
	/** El color que se toma como transparente en los buffers. */
	public static final org.eclipse.swt.graphics.Color SWT_FONDO_TRANSPARENTE = new org.eclipse.swt.graphics.Color(255, 0, 255);
	public static final org.eclipse.swt.graphics.Color SWT_COLOR_DE_BACKGROUND_SUAVE = new org.eclipse.swt.graphics.Color(242, 245, 250);
	public static final org.eclipse.swt.graphics.Color SWT_COLOR_DE_BARRA = new org.eclipse.swt.graphics.Color(232, 237, 245);
	public static final org.eclipse.swt.graphics.Color SWT_SOMBRA_OSCURA = new org.eclipse.swt.graphics.Color(128, 128, 128);
	public static final org.eclipse.swt.graphics.Color SWT_COLOR_DE_ESCOGENCIA = new org.eclipse.swt.graphics.Color(204, 228, 247);
	/** Botón sobrepasado. */
	public static final org.eclipse.swt.graphics.Color SWT_COLOR_DE_BOTON_DOS = new org.eclipse.swt.graphics.Color(214, 228, 246);
	public static final org.eclipse.swt.graphics.Color SWT_COLOR_DE_BOTON_TRES = new org.eclipse.swt.graphics.Color(190, 210, 240);
	/** Botón presionado. */
	public static final org.eclipse.swt.graphics.Color SWT_COLOR_DE_BOTON_CUATRO = new org.eclipse.swt.graphics.Color(160, 190, 230);
	public static final org.eclipse.swt.graphics.Color SWT_COLOR_DE_CUERPO_DE_DIALOGO = new org.eclipse.swt.graphics.Color(248, 250, 253);
	public static final org.eclipse.swt.graphics.Color SWT_COLOR_DE_CABEZA_DE_DIALOGO = new org.eclipse.swt.graphics.Color(222, 231, 244);
	public static final org.eclipse.swt.graphics.Color SWT_COLOR_DE_FUENTE_DE_MENSAJE = new org.eclipse.swt.graphics.Color(60, 80, 120);
}
