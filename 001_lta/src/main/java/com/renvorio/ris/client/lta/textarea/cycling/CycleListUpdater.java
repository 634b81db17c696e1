package com.renvorio.ris.client.lta.textarea.cycling;

import com.renvorio.hap.ui.components.Table;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Makes the lists the cycle list is filled from.
 */
public final class CycleListUpdater {

	private static final CycleListUpdater instance = new CycleListUpdater();

	private CycleListUpdater() {
	}

	public static CycleListUpdater getInstance() {
		return instance;
	}

	/**
	 * A list holding the objects of the list in the order the table shows them (the list's own
	 * order when the table shows none of them).
	 */
	public UpdatableSearchList createDynamicSearchList(ISearchList list, Table table) {
		List<Object> content = new ArrayList<>();
		Object shown = table == null ? null : table.list().get();
		if (shown instanceof Collection) {
			content.addAll((Collection<?>) shown);
		}
		if (content.isEmpty() && list.getListContent() != null) {
			content.addAll(list.getListContent().getResultList());
		}
		return new UpdatableSearchList(list, content);
	}
}
