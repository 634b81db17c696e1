/* Stand-in for the host platform's data-driven UI table column: header, renderer and editor components. */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XString;

public interface Column extends UIComponent {

	XObject<Object> renderer();

	XObject<Object> editor();

	XString headerText();

	XString headerToolTipText();

	XBoolean fixWidth();

	XString order();

	XBoolean resizable();

	UIComponent getColumnHeader();
}
