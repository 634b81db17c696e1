/* Stand-in part of the host platform's data-driven forms: whether a form's Swing view is showing, and the window it is in. */
package com.renvorio.hap.ui.components;

import java.awt.Component;
import java.awt.event.HierarchyEvent;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.SwingUtilities;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.ui.components.swing.SwingWindow;
import com.renvorio.hap.ui.components.swing.TopLevelContainer;

final class FormDisplay {

	private static final Map<Form, XBoolean> DISPLAYED = Collections.synchronizedMap(new WeakHashMap<>());

	private FormDisplay() {
	}

	/** Follows the showing state of the form's view. */
	static XBoolean displayed(Form form) {
		return DISPLAYED.computeIfAbsent(form, f -> {
			XBoolean displayed = new XBoolean(Boolean.FALSE);
			Object view = f.getWrappedObject();
			if (view instanceof Component) {
				Component component = (Component) view;
				displayed.set(Boolean.valueOf(component.isShowing()));
				component.addHierarchyListener(e -> {
					if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
						displayed.set(Boolean.valueOf(component.isShowing()));
					}
				});
			}
			return displayed;
		});
	}

	/** The window holding the form's view, else the window of its top-level container. */
	static Window window(Form form) {
		Object view = form.getWrappedObject();
		java.awt.Window window = view instanceof java.awt.Window ? (java.awt.Window) view
				: view instanceof Component ? SwingUtilities.getWindowAncestor((Component) view) : null;
		if (window == null) {
			Object top = form.getTopLevelContainer();
			if (top instanceof TopLevelContainer && top != form) {
				return ((TopLevelContainer) top).getWindow();
			}
		}
		return SwingWindow.of(window);
	}
}
