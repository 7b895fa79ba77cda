/*
 * Lets an element take an SWT mouse cursor; IPizarra extends it.
 */
package fGrafico;

import org.eclipse.swt.graphics.Cursor;

public interface ICursorable {
	void setCursor(Cursor cursor);
}
