/* Stand-in for the host platform's top-level container of its data-driven forms: the form that stands for a window. */
package com.renvorio.hap.ui.components.swing;

import java.awt.Window;

public interface TopLevelContainer {

	Window getWindow();
}
