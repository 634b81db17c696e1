/* Stand-in for the host platform's data-driven UI layout of two lists with a button column between them. */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XString;

public interface LeftRightSwapDataFormLayout {

	XString name();

	XBoolean enableRightButtonColumn();
}
