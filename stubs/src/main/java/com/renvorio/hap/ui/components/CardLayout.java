/* Stand-in for the host platform's data-driven UI card layout. */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.XString;

public interface CardLayout {

	XString name();
}
