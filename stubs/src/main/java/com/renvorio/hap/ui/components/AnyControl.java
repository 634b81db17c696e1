/* Stand-in for the host platform's data-driven UI control holding any Swing component created by a factory. */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.XString;

public interface AnyControl extends UIComponent {

	XString typeName();
}
