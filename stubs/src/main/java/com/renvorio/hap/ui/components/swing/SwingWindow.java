/*
 * Stand-in for the host platform's Swing window of its data-driven forms: wraps a Swing window (JFrame,
 * JDialog, ...) and is the root pane container of it.
 */
package com.renvorio.hap.ui.components.swing;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.RootPaneContainer;

import com.renvorio.hap.ui.components.Window;

public final class SwingWindow implements Window, RootPaneContainer {

	private final java.awt.Window window;

	private SwingWindow(java.awt.Window window) {
		this.window = window;
	}

	public static SwingWindow of(java.awt.Window window) {
		return new SwingWindow(window);
	}

	@Override
	public java.awt.Window getWrappedObject() {
		return window;
	}

	private RootPaneContainer root() {
		return (RootPaneContainer) window;
	}

	@Override
	public JRootPane getRootPane() {
		return root().getRootPane();
	}

	@Override
	public void setContentPane(Container contentPane) {
		root().setContentPane(contentPane);
	}

	@Override
	public Container getContentPane() {
		return root().getContentPane();
	}

	@Override
	public void setLayeredPane(JLayeredPane layeredPane) {
		root().setLayeredPane(layeredPane);
	}

	@Override
	public JLayeredPane getLayeredPane() {
		return root().getLayeredPane();
	}

	@Override
	public void setGlassPane(Component glassPane) {
		root().setGlassPane(glassPane);
	}

	@Override
	public Component getGlassPane() {
		return root().getGlassPane();
	}
}
