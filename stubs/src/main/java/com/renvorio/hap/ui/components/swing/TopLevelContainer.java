/* Stand-in for the host platform's top-level container of its data-driven forms: the form that stands for a window. */
package com.renvorio.hap.ui.components.swing;

import com.renvorio.hap.ui.components.Window;

public interface TopLevelContainer {

	/** Its window (also a RootPaneContainer of the Swing window). */
	Window getWindow();
}
