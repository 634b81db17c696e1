/* Stand-in for the host platform's resizing factor store: the factor of a component, kept as its client property (1 when never set). */
package com.renvorio.hap.ext.components;

import javax.swing.JComponent;

public final class ResizingFactor {

	private static final String KEY = "hap.resizingFactor";

	private ResizingFactor() {
	}

	public static double get(JComponent component) {
		Object factor = component.getClientProperty(KEY);
		return factor instanceof Double ? ((Double) factor).doubleValue() : 1d;
	}

	public static void set(JComponent component, double factor) {
		component.putClientProperty(KEY, Double.valueOf(factor));
	}
}
