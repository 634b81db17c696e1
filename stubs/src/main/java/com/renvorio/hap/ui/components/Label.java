/* Stand-in for the host platform's data-driven UI label. */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.XImage;
import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XString;

public interface Label extends UIComponent {

	XString text();

	XImage icon();

	XInteger alignment();

	XInteger verticalAlignment();
}
