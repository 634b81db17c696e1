/*
 * Shows a search result count in a label, and when the query executor is a stat-aware one it also
 * appends a second, separately formatted count. The constructor picks the item names by content
 * type. display decides whether to hide the label, show the retrieving message or read both
 * counts, and setResultCounts builds the final text.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.genericsearch.query.controller.QueryExecutor;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.ResultCountStatusController;
import com.renvorio.ris.client.genericsearch.integration.query.StatSdoQueryExecutor;
import com.renvorio.ris.common.workschema.ListContentType;

import java.text.MessageFormat;

import javax.swing.JLabel;

public class StatResultCountStatusController extends ResultCountStatusController {

	public StatResultCountStatusController(ListContentType contentType) {
		
		// Only TASKS and STUDIES set item names; any other content type keeps whatever names the
		// helper already holds.
		if (contentType.equals(ListContentType.TASKS)) {
			getHelper().setPluralItemName(Messages.StatResultCountStatusController_0);
			getHelper().setSingularItemName(Messages.StatResultCountStatusController_1);
		}
		else if (contentType.equals(ListContentType.STUDIES)) {
			getHelper().setPluralItemName(Messages.StatResultCountStatusController_2);
			getHelper().setSingularItemName(Messages.StatResultCountStatusController_3);
		}
	}

	@Override
	public void display(SearchScreenController controller) {

		if (controller != null  &&  controller.getQueryController() != null) {
			getView().setVisible(true);
			
			if (controller.getModel().isQuerying()) {
				((JLabel) getView()).setText(getHelper().getRetrievingMessage());
			}
			else {
				long count = controller.getQueryController().getModel().getNumberOfResults();
				QueryExecutor executor = controller.getQueryController().getQueryExecutor();
				// This stays 0 for any other executor, so only the plain count is shown.
				long statCount = 0;
				if (executor instanceof StatSdoQueryExecutor) {
					statCount = ((StatSdoQueryExecutor)executor).getStatCount();
				}
				setResultCounts(count, statCount);
			}
		}
		else {
			getView().setVisible(false);
		}
	}

	public void setResultCounts(long count, long statCount) {
		// A stat count of zero or less drops the second part; e.g. counts 12 and 3 give the
		// helper's text for 12 items, a comma, then the message formatted with 3.
		if (statCount > 0) {
			((JLabel) getView()).setText(getHelper().items(count) + ", " + //$NON-NLS-1$
					MessageFormat.format(Messages.StatResultCountStatusController_5, statCount));
		}
		else {
			((JLabel) getView()).setText(getHelper().items(count));
		}
	}	
}
