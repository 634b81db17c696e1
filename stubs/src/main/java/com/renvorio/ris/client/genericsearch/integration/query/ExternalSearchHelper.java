/* Stand-in for the host platform's generic search integration (ExternalSearchHelper), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.query;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.CriteriaGroup;
import com.renvorio.hap.genericsearch.query.model.Query;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.table.model.ColumnDefinition;

/**
 * What a search at an external (DICOM) location must ask for: series level attributes (DICOM
 * series attributes shown as columns or used as filters) make it a series level query.
 */
public final class ExternalSearchHelper {

	private static final Set<String> SERIES_LEVEL = new HashSet<>(Arrays.asList("Modality", "SeriesDescription",
			"SeriesNumber", "SeriesInstanceUID", "SeriesDate", "SeriesTime", "BodyPartExamined"));
	private static final String BODY_PART = "BodyPartExamined";

	private ExternalSearchHelper() {
	}

	/**
	 * @return whether the screen shows a series level column or the query uses a series level
	 *         filter
	 */
	@SuppressWarnings("rawtypes")
	public static boolean isSeriesLevelColumnVisibleOrFilterUsed(SearchScreenController controller, Query query) {
		if (controller != null && controller.getTableController() != null) {
			for (ColumnDefinition column : controller.getTableController().getTableModel().getColumns()) {
				if (SERIES_LEVEL.contains(column.getIdentifier())) {
					return true;
				}
			}
		}
		if (query != null) {
			for (CriteriaGroup group : query.getSearchCriteria()) {
				for (Criteria criteria : group.getCriteriaList()) {
					if (criteria.getFilter() != null && (SERIES_LEVEL.contains(criteria.getFilter().getCode())
							|| SERIES_LEVEL.contains(criteria.getFilter().getParam()))) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * @return whether the screen shows the body part column
	 */
	public static boolean isBodyPartColumnVisible(SearchScreenController controller) {
		if (controller == null || controller.getTableController() == null) {
			return false;
		}
		return controller.getTableController().getTableModel().getColumns().stream()
				.anyMatch(c -> BODY_PART.equalsIgnoreCase(c.getIdentifier()));
	}
}
