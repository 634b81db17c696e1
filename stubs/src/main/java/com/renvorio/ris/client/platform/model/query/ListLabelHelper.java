/* Stand-in for the host platform's labels of lists: the list's label with the number of results it holds. */
package com.renvorio.ris.client.platform.model.query;

import com.renvorio.ris.client.platform.genericquery.QueryResults;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;

public enum ListLabelHelper {
	INSTANCE;

	/** "label (n)"; the label alone when the list has no results yet. */
	public String createLabel(ISearchList list) {
		String label = list.getLabel() == null ? "" : list.getLabel();
		QueryResults content = list.getListContent();
		return content == null ? label : label + " (" + content.getResultCount() + ")";
	}
}
