/* Stand-in for the host platform's sorting detail of a column configuration: "ASCENDING_1" is the sort order and the sort priority (1 first). */
package com.renvorio.hap.ext.tableconfig.controller.details;

import javax.swing.SortOrder;

public final class DetailSortingController {

	private DetailSortingController() {
	}

	public static String generateValue(SortOrder order, int index) {
		return order.name() + "_" + index;
	}

	/** The sort order of a sorting detail, or null when it has none. */
	public static SortOrder extractSortOrder(String value) {
		if (value == null || value.indexOf('_') < 0) {
			return null;
		}
		try {
			return SortOrder.valueOf(value.substring(0, value.lastIndexOf('_')));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** The sort priority of a sorting detail, or null when it has none. */
	public static Integer extractSortIndex(String value) {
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
