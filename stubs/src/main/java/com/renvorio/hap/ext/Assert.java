/* Stand-in for the host platform's argument and thread assertions; a failed assertion throws. */
package com.renvorio.hap.ext;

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

	public static void isInstanceOf(Object value, Class<?> type, String message) {
		if (!type.isInstance(value)) {
			throw new IllegalArgumentException(message + " must be an instance of " + type.getName() + " but is "
					+ (value == null ? "null" : value.getClass().getName()));
		}
	}
}
