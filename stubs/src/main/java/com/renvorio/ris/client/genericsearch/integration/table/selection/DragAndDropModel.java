/* Stand-in for the host platform's generic search integration (DragAndDropModel), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.selection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The objects a drag of the current selection carries.
 */
public class DragAndDropModel {

	private final List<Object> items;

	public DragAndDropModel(List<?> items) {
		this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
	}

	public List<Object> getItems() {
		return Collections.unmodifiableList(this.items);
	}
}
