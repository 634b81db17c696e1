/* Stand-in for the host platform's generic search (ContainsInlineFilterStrategy), written from its callers. */
package com.renvorio.hap.genericsearch.inlinefilter.engine;

/**
 * A cell passes when its text contains the filter text, ignoring case.
 */
public class ContainsInlineFilterStrategy implements InlineFilterStrategy {

	@Override
	public boolean accept(Object cellValue, Object filterValue) {
		String filter = String.valueOf(filterValue).toLowerCase();
		return cellValue != null && String.valueOf(cellValue).toLowerCase().contains(filter);
	}
}
