/*
 * Stand-in for the PACS client's shared GUI provider: makes named widgets for the viewer. Bundles contribute
 * providers through the extension point com.renvorio.pacs.sharedgui.providers (<provider class="..."/>).
 */
package com.renvorio.pacs.sharedgui;

import java.util.Map;

import javax.swing.JComponent;

public interface ISharedGUIProvider {

	/** The widget of that name, or null when this provider has none. */
	JComponent createWidgetInstance(String name);

	JComponent createWidgetInstance(String name, Map<String, Object> params);
}
