/* Stand-in for the host platform's generic search (CellValueProvider), written from its callers. */
package com.renvorio.hap.genericsearch.inlinefilter.controller;

import javax.swing.JTable;

/**
 * The value a column filter compares for a row.
 */
public interface CellValueProvider {

	Object getCellValue(JTable table, int modelRow, String columnIdentifier);
}
