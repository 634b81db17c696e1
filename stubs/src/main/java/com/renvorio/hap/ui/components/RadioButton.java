/* Stand-in for the host platform's data-driven UI radio button: selected while its observable holds its index. */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XObject;

public interface RadioButton extends UIComponent {

	XInteger action();

	XInteger horizontalAlignment();

	XInteger index();

	XObject<Object> observable();
}
