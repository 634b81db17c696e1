/* Stand-in for the host platform's data-driven UI check box, bound to a boolean observable. */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XString;

public interface CheckBox extends UIComponent {

	XString text();

	XInteger action();

	XInteger horizontalAlignment();

	XObject<Object> observable();

	XInteger observableValueChangedAction();

	XBoolean canResizeContent();
}
