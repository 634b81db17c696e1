/*
 * Collects, for the comparison study list, the select clause each prior-study publisher
 * contributes and records it through the inherited addSelectClause under a label built from the
 * publisher's class. The single instance is created lazily by getAnalyser. The statistics hooks
 * are overridden to add nothing, and the analyser reports itself as not task-related.
 */
package com.renvorio.ris.client.lta.listarea;

import com.renvorio.hap.sdo.SelectClause;
import com.renvorio.ris.client.platform.ui.cycling.IRequestedProcedureSelectClausePublisher;
import com.renvorio.ris.client.platform.ui.cycling.PublishedSelectClause;
import com.renvorio.ris.client.platform.ui.cycling.SelectedCyclableItemPriorsSelectClauseProxy;

import java.util.List;

/**
 * Extends the SelectClauseAnalyser with the specific logic for the Comparison study list
 */
public class ComparisonStudyListSelectClauseAnalyser extends SelectClauseAnalyser {

	/**
	 * Labels take the form "Publisher: " plus the publisher's simple class name, so two publishers
	 * of the same class are recorded under one label.
	 */
	private static final String ADDER_PREFIX_PUBLISHER = "Publisher: ";

	/**
	 * The constructor is private, so this lazily set field is the only route to an instance.
	 */
	private static ComparisonStudyListSelectClauseAnalyser analyser = null;

	private ComparisonStudyListSelectClauseAnalyser() {
		super();
	}

	public static ComparisonStudyListSelectClauseAnalyser getAnalyser() {
		if (analyser == null) {
			analyser = new ComparisonStudyListSelectClauseAnalyser();
		}
		return analyser;
	}

	@Override
	protected void analyze() {

		// The publishers come from the shared proxy singleton; an empty list records nothing.
		List<IRequestedProcedureSelectClausePublisher> selectClausePublishers = SelectedCyclableItemPriorsSelectClauseProxy.getInstance().getSelectClausePublishers();
		for (IRequestedProcedureSelectClausePublisher publisher : selectClausePublishers) {

			// The publisher's clause is extended into a PublishedSelectClause and then re-parsed
			// as a SelectClause, so it is recorded in comma-separated form.
			PublishedSelectClause publishedSC = new PublishedSelectClause();
			publishedSC.extend(publisher.getRequestedProcedureSelectClause());

			SelectClause sc = new SelectClause(publishedSC.toString());
			addSelectClause(ADDER_PREFIX_PUBLISHER + publisher.getClass().getSimpleName(), sc.asCommaSeparatedString());
		}
	}

	@Override
	protected String getAnalyserName() {
		return "ComparisonStudyList";
	}

	@Override
	protected boolean isForTask() {
		return false;
	}

	@Override
	protected void addStatisticsHeaders(StringBuilder sb) {
		// No additional statistics to display
	}

	@Override
	protected void addStatisticsValues(List<String> sortedAdders, StringBuilder sb) {
		// No additional statistics to display
	}
}
