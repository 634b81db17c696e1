/* Stand-in for the host platform's data-driven UI border form layout: border rows and columns around a growing centre. */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XString;

public interface BorderFormLayout {

	XString name();

	XBoolean northBorder();

	XBoolean southBorder();

	XBoolean eastBorder();

	XBoolean westBorder();

	XBoolean enableGap();
}
