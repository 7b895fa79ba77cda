/*
 * Draws a text string through a code colorer that is found by reflection, and draws plain text
 * when that colorer cannot be used. Afterwards the GC's foreground and background are put back as
 * they were.
 */
package com.gui.logica.componentes.modificadoresDeTexto;

import fGrafico.IModificadorDeTexto;

import java.lang.reflect.Method;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

public class ModificadorConColor implements IModificadorDeTexto{
	static final long serialVersionUID=1705197201L;
	@Override
	public int getLongitud() {
		return 0;  }
	@Override
	public Object clonar() throws CloneNotSupportedException {
		return clonar(null); }
	@Override
	public Object clonar(Object contexto) throws CloneNotSupportedException {
		return super.clone();
	}
	@Override
	public void presentarTexto(String texto, int x, int y, GC pintor, boolean aColor) {
		Color cfa=pintor.getForeground();
		Color cba=pintor.getBackground();
		//Ignorar el modificador si no existe el editor
		try {
			// The class is loaded and a new instance made on every call. Any exception along the
			// way, such as a missing class or method or a failed call, goes to the plain-text
			// path.
			Class clase= Class.forName("com.fTextual.logica.editor.Editor");
			Object obj= clase.newInstance();
			Method colorear= clase.getMethod("colorearCodigo", StringBuffer.class, GC.class, Point.class, Point.class, boolean.class);
			colorear.invoke(obj, new StringBuffer(texto.substring(0)), pintor, new Point(x, y), new Point(0,0), false);
		} catch (Exception e) {
			// This fallback draws 16 pixels to the left of x, with a transparent background.
			pintor.drawText(texto.substring(0), x-16, y, true);
		}
		pintor.setForeground(cfa);
		pintor.setBackground(cba);
	}
}
