/*
 * Wraps a label representative as a suggestion-box entry whose text and description are both the
 * label name and whose value is the representative itself.
 */
package com.renvorio.ris.client.lta.labels;

import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestion;
import com.renvorio.ris.common.workschema.QueryListRepresentative;

public class LabelSuggestion implements ISuggestion<QueryListRepresentative> {

	private static final long serialVersionUID = 9143516149003813193L;

	private final QueryListRepresentative label;
	
	public LabelSuggestion(QueryListRepresentative qlr) {
		label = qlr;
	}
	
	@Override
	public String getDescription() {
		return getText();
	}

	@Override
	public String getText() {
		return label.getLabelName();
	}

	@Override
	public QueryListRepresentative getValue() {
		return label;
	}
}
