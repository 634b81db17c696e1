/* Stand-in for the host platform's data-driven UI select box: a combo box over a data model, bound to an observable. */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XString;

public interface SelectBox extends UIComponent {

	XObject<Object> observable();

	XInteger observableValueChangedAction();

	XString alternativeSeparator();

	XInteger commitSelectionAction();

	XObject<Object> current();

	XObject<Object> dataModel();

	XString embeddedLabel();

	XString text();
}
