/* Stand-in for the host platform's generic search (ToolTipProvider), written from its callers. */
package com.renvorio.hap.genericsearch.table.view.renderers.tooltips;

/**
 * Tooltip of a cell, made from the row object.
 */
public interface ToolTipProvider {

	String getToolTip(Object value);
}
