/* Stand-in for the host platform's generic search (FilterEvent), written from its callers. */
package com.renvorio.hap.genericsearch.inlinefilter.event;

import com.renvorio.hap.ext.mvp.event.IEvent;

/**
 * Sent on the global event bus when a table's column filters change.
 */
public class FilterEvent implements IEvent {

	private final boolean filtered;

	public FilterEvent(boolean filtered) {
		this.filtered = filtered;
	}

	public boolean isFiltered() {
		return this.filtered;
	}
}
