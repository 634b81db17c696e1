/* Stand-in for the host platform's generic search (ISelectionLazyDataLoaderModel), written from its callers. */
package com.renvorio.hap.genericsearch.table.controller.support;

import java.util.List;
import java.util.Map;

/**
 * Keys of the selected rows of a table whose details are loaded when they are selected.
 */
public interface ISelectionLazyDataLoaderModel<T> {

	/**
	 * @return the keys of the selected rows, in selection order
	 */
	List<T> getSelectedItems();

	/**
	 * @return per given key, the keys of the other rows to load along with it
	 */
	Map<T, List<T>> getAdditionalItems(List<T> keys);

	/**
	 * @return the selected row objects by their keys
	 */
	Map<T, Object> getSelectedBos();
}
