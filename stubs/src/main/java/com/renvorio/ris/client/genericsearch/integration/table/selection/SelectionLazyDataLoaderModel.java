/* Stand-in for the host platform's generic search integration (SelectionLazyDataLoaderModel), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.selection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.renvorio.hap.genericsearch.table.controller.support.ISelectionLazyDataLoaderModel;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.model.LongIdentity;

/**
 * The selected rows of a list by their identities; no other rows are loaded along with them.
 */
public class SelectionLazyDataLoaderModel implements ISelectionLazyDataLoaderModel<LongIdentity> {

	private final Map<LongIdentity, Object> selectedBos = new LinkedHashMap<>();
	private final List<LongIdentity> selectedIds = new ArrayList<>();

	public SelectionLazyDataLoaderModel(List<Object> selectedItems, List<Object> allItems) {
		for (Object item : selectedItems) {
			LongIdentity id = identityOf(item);
			if (id != null) {
				this.selectedIds.add(id);
				this.selectedBos.put(id, item);
			}
		}
	}

	private static LongIdentity identityOf(Object item) {
		if (item instanceof LongIdentity) {
			return (LongIdentity) item;
		}
		if (item instanceof DataObject) {
			Object id = ((DataObject) item).getIdentity();
			if (id instanceof LongIdentity) {
				return (LongIdentity) id;
			}
			if (id instanceof Number) {
				return new LongIdentity(((Number) id).longValue());
			}
		}
		return null;
	}

	@Override
	public List<LongIdentity> getSelectedItems() {
		return this.selectedIds;
	}

	@Override
	public Map<LongIdentity, List<LongIdentity>> getAdditionalItems(List<LongIdentity> keys) {
		Map<LongIdentity, List<LongIdentity>> additional = new LinkedHashMap<>();
		for (LongIdentity key : keys) {
			additional.put(key, new ArrayList<>());
		}
		return additional;
	}

	@Override
	public Map<LongIdentity, Object> getSelectedBos() {
		return this.selectedBos;
	}
}
