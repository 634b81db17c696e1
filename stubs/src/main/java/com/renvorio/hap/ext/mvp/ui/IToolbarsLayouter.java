/* Stand-in for the host platform's toolbar layout of the desktop: toolbars by key, laid out in lines. */
package com.renvorio.hap.ext.mvp.ui;

import java.awt.Component;

public interface IToolbarsLayouter {

	void addToolbar(String key, Component toolbar, int line, int position);

	void removeToolbar(String key);

	void arrange();
}
