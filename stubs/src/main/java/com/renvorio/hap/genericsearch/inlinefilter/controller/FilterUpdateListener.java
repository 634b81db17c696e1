/* Stand-in for the host platform's generic search (FilterUpdateListener), written from its callers. */
package com.renvorio.hap.genericsearch.inlinefilter.controller;

/**
 * Told when the column filters of a table change which rows are shown.
 */
public interface FilterUpdateListener {

	void filterUpdated(boolean filtered, int displayedCount, int modelCount);
}
