/* Stand-in for the embedded browser bundle's controller: one web view, made on first use, showing a URL. */
package com.renvorio.ris.client.jxbrowser.controller;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import com.renvorio.ris.client.jxbrowser.JxBrowserWebView;

public class JxBrowserController {

	private final String identifier;

	protected JxBrowserWebView browserPanel;

	public JxBrowserController(String identifier) {
		this.identifier = identifier;
	}

	public JxBrowserWebView getView() {
		if (browserPanel == null) {
			browserPanel = new JxBrowserWebView(identifier);
		}
		return browserPanel;
	}

	public void setURL(String url) {
		getView().getBrowser().loadURL(url);
	}

	/** Shows an empty page. */
	public void cleanAddress() {
		JComponent view = getView().getBrowser().getView();
		if (view instanceof JTextComponent) {
			((JTextComponent) view).setText("");
		}
	}
}
