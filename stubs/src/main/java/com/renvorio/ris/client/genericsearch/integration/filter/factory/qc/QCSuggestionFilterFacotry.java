/* Stand-in for the host platform's generic search integration (QCSuggestionFilterFacotry), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.filter.factory.qc;

import com.renvorio.hap.genericsearch.filter.controller.FilterController;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.FilterType;
import com.renvorio.ris.client.genericsearch.integration.filter.FilterIntegration;
import com.renvorio.ris.client.platform.ui.generic.selection.FilterDefinition;
import com.renvorio.ris.client.platform.ui.generic.selection.SearchScreenDefinition;

/**
 * Makes QC suggestion filters, whose values may name properties of the QC task's source procedure.
 */
public class QCSuggestionFilterFacotry {

	public static final FilterType QCTextSuggestionFilterType = new FilterType("qcSuggestion");

	public Filter create(FilterDefinition definition, SearchScreenDefinition searchScreenDefinition,
			FilterController controller) {
		return FilterIntegration.createFilter(definition, QCTextSuggestionFilterType);
	}
}
