/*
 * Stand-in for the host platform's embedded browser factory. The browser is a plain Swing HTML view
 * (JEditorPane): it loads pages with the intercepted headers and shows their HTML; it runs no scripts, so pages
 * raise no DOM events.
 */
package com.renvorio.hap.browser;

import java.awt.Dimension;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public enum BrowserFactory {
	JXBROWSER;

	private static final Logger log = Logger.getLogger(BrowserFactory.class);

	public ISwingBrowserController createSwingController(String name) {
		return new EditorPaneBrowser(name);
	}

	private static final class EditorPaneBrowser implements ISwingBrowserController {

		private final JEditorPane view = new JEditorPane();
		private final Map<String, Supplier<String>> headers = new ConcurrentHashMap<>();
		private final List<Consumer<BrowserDOMEvent>> domListeners = new CopyOnWriteArrayList<>();
		private volatile String lastUrl;

		EditorPaneBrowser(String name) {
			view.setName(name);
			view.setEditable(false);
			view.setContentType("text/html");
		}

		@Override
		public JComponent getView() {
			return view;
		}

		@Override
		public void loadURL(String url) {
			lastUrl = url;
			try {
				URLConnection connection = new URL(url).openConnection();
				headers.forEach((header, value) -> connection.setRequestProperty(header, value.get()));
				String html;
				try (InputStream in = connection.getInputStream()) {
					html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
				SwingUtilities.invokeLater(() -> view.setText(html));
			} catch (IOException e) {
				log.warn("Cannot load " + url + " in " + view.getName() + ": " + e.getMessage());
				SwingUtilities.invokeLater(() -> view.setText("<html>Cannot load " + url + "</html>"));
			}
		}

		@Override
		public void reload() {
			String url = lastUrl;
			if (url != null) {
				loadURL(url);
			}
		}

		@Override
		public void addHeaderInterceptor(String header, Supplier<String> value) {
			headers.put(header, value);
		}

		@Override
		public void addDOMListener(Consumer<BrowserDOMEvent> listener) {
			domListeners.add(listener);
		}

		@Override
		public void setBrowserSize(int width, int height) {
			view.setPreferredSize(new Dimension(width, height));
			view.setSize(width, height);
		}

		@Override
		public boolean isDisposed() {
			return false;
		}
	}
}
