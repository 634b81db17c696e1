/* Stand-in for the host platform's data-driven UI text area. */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XString;

public interface TextArea extends UIComponent {

	XString text();

	XBoolean wrapping();
}
