/*
 * A single shared holder for the query lists, the labeled list display entries and the last
 * selected query list. setLabeledListDisplayed reorders queryLists from the display entries, so
 * setQueryLists must run first; otherwise queryLists is null and the ordering fails.
 */
package com.renvorio.ris.client.lta.listarea.model;

import com.renvorio.ris.common.workschema.LabeledListDisplayRepresentative;
import com.renvorio.ris.common.workschema.QueryListRepresentative;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class LabelsModel {

	private static final LabelsModel model = new LabelsModel();

	private List<QueryListRepresentative> queryLists;

	private List<LabeledListDisplayRepresentative> llds;
	private QueryList lastSelectedQueryList = null;

	private LabelsModel() {
	}

	public static LabelsModel getInstance() {
		return model;
	}

	public List<QueryListRepresentative> getQueryLists() {
		return queryLists;
	}

	/**
	 * Clears the remembered selection when no new representative matches its primary key. Example:
	 * selected key 7, new keys 3 and 5, so the selection is cleared.
	 */
	public void setQueryLists(final List<QueryListRepresentative> list) {
		queryLists = list;
		if (lastSelectedQueryList != null &&
			queryLists.stream().noneMatch(qlr -> qlr.getQueryListDbKey().equals(lastSelectedQueryList.getPrimaryKey()))) {
			lastSelectedQueryList = null;
		}
	}

	public void setLabeledListDisplayed(final List<LabeledListDisplayRepresentative> list) {
		llds = list;
		orderQueryListRepresentatives();
	}

	/**
	 * Entries named by the display list come first, in display order, and the rest keep their
	 * order. Example: list keys 1, 2, 3 with display keys 3, 1 give 3, 1, 2. Display keys that
	 * match no list entry are skipped.
	 */
	private void orderQueryListRepresentatives() {
		final List<QueryListRepresentative> result = new ArrayList<>();
		for (final LabeledListDisplayRepresentative lld : llds) {
			final Optional<QueryListRepresentative> ql = queryLists.stream()
					.filter(qlr -> qlr.getQueryListDbKey().equals(lld.getQueryListDbKey()) )
					.findFirst();
			if (ql.isPresent()) {
				result.add(ql.get());
			}
		}
		final List<QueryListRepresentative> toAdd = queryLists.stream()
				.filter(qlr -> !result.contains(qlr))
				.collect(Collectors.toList());
		result.addAll(toAdd);
		queryLists = result;
	}

	public List<LabeledListDisplayRepresentative> getLabeledListDisplayed() {
		return llds;
	}
	
	public void setSelected(final QueryList queryList) {
		lastSelectedQueryList = queryList;
	}
	
	public QueryList getLastSelectedQueryList() {
		return lastSelectedQueryList;
	}
}
