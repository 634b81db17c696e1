/* Stand-in for the host platform's data-driven UI border layout (0 north, 1 east, 2 south, 3 west, 4 centre). */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XString;

public interface BorderLayout {

	XString name();

	XInteger verticalGap();
}
