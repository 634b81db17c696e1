/* Stand-in for the host platform's column size detail of a column configuration: "InitialWidth_120" and the like. */
package com.renvorio.hap.ext.tableconfig.controller.details;

public final class DetailColumnSizeController {

	/** How a column's width is given. */
	public enum Sizing {
		InitialWidth, FixedWidth
	}

	private DetailColumnSizeController() {
	}

	/** The width of a column size detail, or null. */
	public static Integer extractWidth(String value) {
		if (value == null || value.indexOf('_') < 0) {
			return null;
		}
		try {
			return Integer.valueOf(value.substring(value.lastIndexOf('_') + 1));
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
