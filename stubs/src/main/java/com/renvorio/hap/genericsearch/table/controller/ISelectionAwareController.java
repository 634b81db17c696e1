/* Stand-in for the host platform's generic search (ISelectionAwareController), written from its callers. */
package com.renvorio.hap.genericsearch.table.controller;

import com.renvorio.hap.genericsearch.table.model.GenericTableSelectionModel;

/**
 * Controller that follows the selection of a generic table.
 */
public interface ISelectionAwareController {

	/**
	 * Told after each selection change; the controller asks the factory for its model.
	 */
	void selectionChanged(GenericTableSelectionModel selectionModel, ISelectionAdapterFactory adapterFactory);
}
