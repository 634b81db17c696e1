/*
 * Stand-in for the host platform's select clause builder (hap.sdo): finds the parts of a select clause that an
 * object has not loaded.
 */
package com.renvorio.hap.sdo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SelectClauseBuilder {

	/** The paths of the clause that the object (or an object on the path) does not hold a value for. */
	public SelectClause findUnavailableParts(SelectClause selectClause, DataObject object) {
		List<String> missing = new ArrayList<>();
		for (String path : selectClause.getPaths()) {
			if (!available(object, path.split("\\."), 0)) {
				missing.add(path);
			}
		}
		return new SelectClause(String.join(",", missing));
	}

	private static boolean available(Object value, String[] parts, int index) {
		if (index == parts.length || value == null) {
			return true;
		}
		if (value instanceof Collection) {
			for (Object element : (Collection<?>) value) {
				if (!available(element, parts, index)) {
					return false;
				}
			}
			return true;
		}
		if (!(value instanceof DataObject)) {
			return true;
		}
		DataObject object = (DataObject) value;
		return object.isAvailable(parts[index]) && available(object.get(parts[index]), parts, index + 1);
	}
}
