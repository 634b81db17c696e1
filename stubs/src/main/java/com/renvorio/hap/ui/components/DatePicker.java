/* Stand-in for the host platform's data-driven UI date picker, bound to a date observable. */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XObject;

public interface DatePicker extends WidgetWrapper {

	XObject<Object> observable();

	XInteger observableValueChangedAction();
}
