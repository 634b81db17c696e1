/* Stand-in for the host platform's data-driven UI panel holding components laid out by its layout manager. */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XObject;

public interface Panel extends UIComponent {

	void addComponent(UIComponent component);

	void removeComponent(UIComponent component);

	java.util.List<UIComponent> getComponents();

	XObject<Object> layoutManager();

	XBoolean isContentScope();

	XObject<Object> border();
}
