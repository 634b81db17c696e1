/* Stand-in for the host platform's data-driven UI tab of a tabbed panel. */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.XString;

public interface Tab extends Panel {

	XString title();
}
