/* Stand-in for the host platform's data-driven UI text field, bound to an observable. */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XString;

public interface TextField extends Widget {

	XObject<Object> observable();

	XInteger observableValueChangedAction();

	XString embeddedLabel();

	XBoolean mandatory();

	XObject<Object> contextMenu();
}
