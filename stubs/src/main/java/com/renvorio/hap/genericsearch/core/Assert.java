/* Stand-in for the host platform's generic search (Assert), written from its callers. */
package com.renvorio.hap.genericsearch.core;


public final class Assert {

	private Assert() {
	}

	public static void isTrue(boolean condition, String message) {
		if (!condition) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void notNull(Object object, String message) {
		if (object == null) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void hasText(String text, String message) {
		if (text == null || text.trim().isEmpty()) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void isInstanceOf(Object object, Class<?> type, String message) {
		if (!type.isInstance(object)) {
			throw new IllegalArgumentException(message + " must be a " + type.getName());
		}
	}
}
