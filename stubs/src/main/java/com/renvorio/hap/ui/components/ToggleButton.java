/* Stand-in for the host platform's data-driven UI toggle button: selected while its observable holds its index. */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.XImage;
import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XObject;

public interface ToggleButton extends UIComponent {

	XImage icon();

	XInteger index();

	XObject<Object> observable();
}
