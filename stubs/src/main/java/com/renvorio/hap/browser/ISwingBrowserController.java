/* Stand-in for the host platform's embedded browser as a Swing component. */
package com.renvorio.hap.browser;

import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JComponent;

public interface ISwingBrowserController {

	JComponent getView();

	void loadURL(String url);

	/** Loads the page shown last again. */
	void reload();

	/** Adds the header to every request; its value is asked for at each request. */
	void addHeaderInterceptor(String header, Supplier<String> value);

	void addDOMListener(Consumer<BrowserDOMEvent> listener);

	void setBrowserSize(int width, int height);

	boolean isDisposed();
}
