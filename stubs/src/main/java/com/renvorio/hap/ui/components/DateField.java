/* Stand-in for the host platform's data-driven UI date field, bound to a date observable. */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.XObject;

public interface DateField extends UIComponent {

	XObject<Object> observable();
}
