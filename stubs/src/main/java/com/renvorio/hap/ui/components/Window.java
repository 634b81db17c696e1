/* Stand-in for the host platform's data-driven window: the Swing window (e.g. a JFrame) a form is shown in. */
package com.renvorio.hap.ui.components;

public interface Window {

	/** The Swing window; null while the form is in none. */
	Object getWrappedObject();
}
