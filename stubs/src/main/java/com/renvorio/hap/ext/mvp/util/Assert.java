/* Stand-in for the host platform's MVP argument and thread assertions; a failed assertion throws. */
package com.renvorio.hap.ext.mvp.util;

public final class Assert {

	private Assert() {
	}

	public static void isEDT() {
		com.renvorio.hap.ext.Assert.isEDT();
	}

	public static void notNull(Object value, String message) {
		com.renvorio.hap.ext.Assert.notNull(value, message);
	}
}
