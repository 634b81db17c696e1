/* Stand-in for the host platform's data-driven UI tabbed panel. */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XInteger;

public interface TabbedPanel extends UIComponent {

	void addTab(Tab tab);

	Tab getActiveTabComponent();

	XInteger activeTabIndex();

	XBoolean canResizeContent();

	XInteger size();
}
