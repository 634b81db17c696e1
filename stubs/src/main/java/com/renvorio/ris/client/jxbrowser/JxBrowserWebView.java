/*
 * Stand-in for the embedded browser bundle's web view: a panel holding the view of a browser from the host's
 * browser factory. DOM listeners added by event name get the details of the events of that name.
 */
package com.renvorio.ris.client.jxbrowser;

import java.awt.BorderLayout;
import java.util.Map;
import java.util.function.Function;

import javax.swing.JPanel;

import com.renvorio.hap.browser.BrowserFactory;
import com.renvorio.hap.browser.ISwingBrowserController;

public class JxBrowserWebView extends JPanel {

	private static final long serialVersionUID = 1L;

	private final ISwingBrowserController browser;

	public JxBrowserWebView(String identifier) {
		super(new BorderLayout());
		setName(identifier);
		browser = BrowserFactory.JXBROWSER.createSwingController(identifier);
		add(browser.getView(), BorderLayout.CENTER);
	}

	public ISwingBrowserController getBrowser() {
		return browser;
	}

	public void addDOMListener(String eventName, Function<Map<String, Object>, Void> listener) {
		browser.addDOMListener(event -> {
			if (eventName.equals(event.getType())) {
				listener.apply(event.getDetail());
			}
		});
	}
}
