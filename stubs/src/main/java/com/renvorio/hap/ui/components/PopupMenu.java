/* Stand-in for the host platform's data-driven UI pop-up menu of a control. */
package com.renvorio.hap.ui.components;

public interface PopupMenu extends UIComponent {

	void addMenuItem(UIComponent item);

	Form getForm();
}
