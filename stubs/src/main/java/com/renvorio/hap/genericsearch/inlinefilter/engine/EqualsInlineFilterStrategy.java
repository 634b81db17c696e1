/* Stand-in for the host platform's generic search (EqualsInlineFilterStrategy), written from its callers. */
package com.renvorio.hap.genericsearch.inlinefilter.engine;

import java.util.Collection;
import java.util.Objects;

/**
 * A cell passes when it equals the filter value (or one of the filter values).
 */
public class EqualsInlineFilterStrategy implements InlineFilterStrategy {

	@Override
	public boolean accept(Object cellValue, Object filterValue) {
		if (filterValue instanceof Collection) {
			Collection<?> values = (Collection<?>) filterValue;
			return values.isEmpty() || values.contains(cellValue);
		}
		return Objects.equals(cellValue, filterValue);
	}
}
