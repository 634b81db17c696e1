/*
 * Stand-in for the host platform's property path resolver (hap.sdo.util).
 */
package com.renvorio.hap.sdo.util;

import com.renvorio.hap.sdo.DataObject;

public final class PropertyResolver {

	private PropertyResolver() {
	}

	/** The value at the property path (dot separated) of a data object; null when a step has no value. */
	public static Object getValue(Object object, String path) {
		Object current = object;
		for (String part : path.split("\\.")) {
			if (!(current instanceof DataObject)) {
				return null;
			}
			current = ((DataObject) current).get(part);
		}
		return current;
	}
}
