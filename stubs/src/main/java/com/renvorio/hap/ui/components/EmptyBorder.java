/* Stand-in for the host platform's data-driven UI empty border. */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XString;

public interface EmptyBorder {

	XString name();

	XInteger thickness();
}
