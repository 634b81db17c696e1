/* Stand-in for the host platform's generic search (ISelectionAdapterFactory), written from its callers. */
package com.renvorio.hap.genericsearch.table.controller;

/**
 * Makes the models of the selection aware controllers (menus, toolbars, double click, drag and
 * drop) for a table's selection model.
 */
public interface ISelectionAdapterFactory {

	/**
	 * @return the model of the given type for the selection, or null when there is none
	 */
	Object getAdapter(Object adaptableObject, @SuppressWarnings("rawtypes") Class adapterType);
}
