package com.gui.logica.componentes.minieditor;

import com.apariencia.LandF;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class EditorDeDocumentacion extends StyledText {

	private Color colorDeDocumentacion, colorDeFondo;

	public EditorDeDocumentacion(final Composite padre, int estilo, StringBuffer documentacion) {
		super(padre, estilo);
		GridData gd= new GridData(GridData.FILL_BOTH);
		gd.heightHint=70;
		setLayoutData(gd);

		// The listener is added before setText, so the starting text gets styled too.
		addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// The caller's buffer is changed in place, so it always holds the edited text.
				documentacion.replace(0, documentacion.length(), getText());
				definirDocumentacion();
			}
		});
		setText(documentacion.toString());
	}

	private void definirDocumentacion() {
		final String lineaDeTexto= getText();
		// Empty text gets no style range.
		if(lineaDeTexto.length()>0) {
			// The first non-empty edit creates the two colors, kept for the later edits. They are
			// disposed when the widget is disposed.
			if(colorDeDocumentacion==null) {
				colorDeDocumentacion= new Color(null, LandF.COLOR_DE_COMENTARIO.r, LandF.COLOR_DE_COMENTARIO.g, LandF.COLOR_DE_COMENTARIO.b);
				colorDeFondo= new Color(null, 255, 255, 255);
				addDisposeListener(new DisposeListener() {
					@Override
					public void widgetDisposed(DisposeEvent e) {
						colorDeDocumentacion.dispose(); colorDeFondo.dispose();
					}
				});
			}
			// The whole text gets the comment color on white with normal font style.
			final StyleRange estilo= new StyleRange(0, lineaDeTexto.length(), colorDeDocumentacion, colorDeFondo, SWT.NORMAL);
			setStyleRange(estilo);
		}
	}
}
