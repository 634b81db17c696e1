/* Stand-in for the host platform's generic search (ValueSetter), written from its callers. */
package com.renvorio.hap.genericsearch.table.view.editors;

/**
 * Writes an edited cell value into the row object.
 */
public interface ValueSetter {

	void setValue(Object value, Object model);
}
