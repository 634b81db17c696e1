/* Stand-in for the host platform's sorter of lists of data objects: grouped by type, then by their display name ignoring case. */
package com.renvorio.ris.client.platform.ui.generic.table;

import java.util.Comparator;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.client.platform.display.DisplayRenders;

public class DataObjectListGroupingSorter implements Comparator<Object> {

	private final DisplayRenders renders = DisplayRenders.basic();

	@Override
	public int compare(Object first, Object second) {
		int byType = typeOf(first).compareTo(typeOf(second));
		return byType != 0 ? byType : renders.getDisplayName(first).compareToIgnoreCase(renders.getDisplayName(second));
	}

	private static String typeOf(Object object) {
		return object instanceof DataObject ? ((DataObject) object).getType().getName() : object == null ? "" : object.getClass().getName();
	}
}
