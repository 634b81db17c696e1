/* Stand-in for the host platform's data-driven UI push button. */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XImage;
import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XString;

public interface Button extends UIComponent {

	XString text();

	XImage icon();

	XInteger action();

	XBoolean hideBorder();
}
