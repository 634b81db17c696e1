/* Stand-in for the host platform's generic search (ColumnSize), written from its callers. */
package com.renvorio.hap.genericsearch.table.model;

/**
 * Width rule of a column.
 */
public interface ColumnSize {

	int getWidth();

	/**
	 * @return whether the user may change the width
	 */
	boolean isResizable();
}
