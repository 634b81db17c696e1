/* Stand-in for the host platform's data-driven UI table over a list model, with columns, selection and the row being rendered (current). */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XString;

public interface Table extends UIComponent {

	void addColumn(Column column);

	XObject<Object> list();

	XObject<Object> model();

	XObject<Object> current();

	XObject<Object> selected();

	/** The selected elements, of the element type the caller takes. */
	<T> java.util.Iterator<T> selection();

	void addSelection(Object element);

	void deselectAll();

	void repaint();

	XBoolean alwaysInEditMode();

	XInteger columnAutoResizeMode();

	XBoolean columnReorderingAllowed();

	XObject<Object> contextMenu();

	XBoolean deletable();

	XBoolean disableSelectedCellBorder();

	XInteger doubleClickAction();

	XBoolean editable();

	XBoolean hideGrid();

	XBoolean initialSelection();

	XString order();

	XBoolean removeEmptyNewRows();

	XInteger selectionChangedAction();

	XInteger selectionMode();

	XBoolean showHeader();

	XBoolean showHorizontalLines();

	XInteger singleClickAction();
}
