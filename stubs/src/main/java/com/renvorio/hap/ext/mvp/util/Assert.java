/* Stand-in for the host platform's MVP argument and thread assertions; a failed assertion throws. */
package com.renvorio.hap.ext.mvp.util;

import javax.swing.SwingUtilities;

public final class Assert {

	private Assert() {
	}

	public static void isEDT() {
		if (!SwingUtilities.isEventDispatchThread()) {
			throw new IllegalStateException("Must be called on the event dispatch thread, not on " + Thread.currentThread().getName());
		}
	}


	public static void notNull(Object value, String message) {
		if (value == null) {
			throw new IllegalArgumentException(message);
		}
	}

}
