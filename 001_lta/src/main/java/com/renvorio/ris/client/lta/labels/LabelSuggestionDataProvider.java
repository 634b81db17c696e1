/*
 * Supplies label suggestions to a suggestion box by filtering all labels held in the shared labels
 * model. Labels already assigned when the provider was built and labels already chosen in the box
 * are excluded, and the rest are matched on their name regardless of case. The count and the list
 * come from the same filter, so the total reflects every match while the returned list is cut to
 * the requested maximum.
 */
package com.renvorio.ris.client.lta.labels;

import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestion;
import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestionDataProvider;
import com.renvorio.hap.ext.components.suggestionbox.data.SuggestionProviderType;
import com.renvorio.ris.client.lta.listarea.model.LabelsModel;
import com.renvorio.ris.common.workschema.QueryListRepresentative;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class LabelSuggestionDataProvider implements ISuggestionDataProvider<LabelSuggestion, LabelSuggestion> {

	/**
	 * Keys of the labels assigned when the provider was built; later assignment changes are not
	 * reflected.
	 */
	private final List<Long> hiddenLabelKeys;
	
	public LabelSuggestionDataProvider(List<QueryListRepresentative> assignedLabels) {
		hiddenLabelKeys = assignedLabels.stream()
			.map(QueryListRepresentative::getLabelKey)
			.collect(Collectors.toList());
	}
	
	@Override
	public Collection<LabelSuggestion> getSuggestions(String searchValue, int maximum, List<? extends ISuggestion<?>> blocked) {
		return getAllSuggestions(searchValue, blocked).stream()
				.limit(maximum)
				.collect(Collectors.toList());
	}
	
	private List<LabelSuggestion> getAllSuggestions(String searchValue, List<? extends ISuggestion<?>> blocked) {
		List<Long> blockedLabelKeys = getBlockedLabels(blocked);
		// Name matching is a case-insensitive substring test, e.g. the search "ct" matches a label
		// named "Urgent CT".
		return LabelsModel.getInstance().getQueryLists().stream()
				.filter(qlr -> !hiddenLabelKeys.contains(qlr.getLabelKey()))
				.filter(qlr -> !blockedLabelKeys.contains(qlr.getLabelKey()))
				.filter(qlr -> qlr.getLabelName().toLowerCase().contains(searchValue.toLowerCase()))
				.map(LabelSuggestion::new)
				.collect(Collectors.toList());
	}
	
	/**
	 * A null or empty blocked list yields no blocked keys, and blocked suggestions whose value is
	 * not a label representative are skipped.
	 */
	private List<Long> getBlockedLabels(List<? extends ISuggestion<?>> blocked) {
		if (blocked == null || blocked.isEmpty()) {
			return Collections.emptyList();
		}
		return blocked.stream()
				.map(ISuggestion::getValue)
				.filter(v -> v instanceof QueryListRepresentative)
				.map(v -> ((QueryListRepresentative) v).getLabelKey())
				.collect(Collectors.toList());
	}
	
	@Override
	public Integer getTotalSuggestionCount(String aQuery, List<? extends ISuggestion<?>> blocked) {
		// Counts by rebuilding the full filtered list, with no maximum applied.
		return getAllSuggestions(aQuery, blocked).size();
	}

	@Override
	public SuggestionProviderType getType() {
		return SuggestionProviderType.UNKNOWN;
	}

	@Override
	public Collection<LabelSuggestion> getFixedSuggestions() {
		return Collections.emptyList();
	}

	@Override
	public void setFixedSuggestions(Collection<LabelSuggestion> aSuggestions) {
		// not supported
	}
}
