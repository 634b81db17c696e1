/*
 * Drives the status label of a search area. The label is shown only when a search screen
 * controller with a query controller is passed to display. Its text is rebuilt on every display
 * call from the query model and the result list. Both are fetched through suppliers at that
 * moment, so the text reflects current values.
 */
package com.renvorio.ris.client.lta.searcharea;

import com.renvorio.hap.genericsearch.query.model.QueryModel;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.ris.client.lta.listarea.controller.StatResultCountStatusController;
import com.renvorio.ris.common.workschema.ListContentType;

import java.text.MessageFormat;
import java.util.function.Supplier;

import javax.swing.JLabel;

public class SearchAreaResultSummaryController extends StatResultCountStatusController {
	private final Supplier<DiagnosticListObjects> resultListSupplier;
	private final Supplier<QueryModel> modelSupplier;

	public SearchAreaResultSummaryController(ListContentType contentType, Supplier<DiagnosticListObjects> resultListSupplier, Supplier<QueryModel> modelSupplier) {
		super(contentType);
		this.resultListSupplier = resultListSupplier;
		this.modelSupplier = modelSupplier;
	}

	@Override
	public void display(SearchScreenController ssc) {
		if (ssc == null || ssc.getQueryController() == null) {
			getView().setVisible(false);
		} else {
			getView().setVisible(true);
			getView().setText(getMessage(ssc));
		}
	}
	
	@Override
	public JLabel getView() {
		return (JLabel)super.getView();
	}

	private String getMessage(SearchScreenController ssc) {
		// While a query is running the counts are not final, so only the retrieving message is
		// shown.
		if (ssc.getModel().isQuerying()) {
			return getHelper().getRetrievingMessage();
		}
		
		QueryModel model = modelSupplier.get();
		StringBuilder message = new StringBuilder(getHelper().items(model.getNumberOfResults()));

		// Example: 12 results and a stat count of 3 give the items text for 12, then ", " and the
		// formatted stat text for 3. A stat count of 0 or less adds nothing.
		long statCount = resultListSupplier.get().getStatCount();
		if (statCount > 0) {
			message.append(", ").append(MessageFormat.format(Messages.SearchAreaController_3, statCount));
		}
		
		if (model.isQueryPerformed()) {
			message.append(getHelper().getUpdatedAt(model.getExecutionTime()));
		}
		
		return message.toString();
	}
}
