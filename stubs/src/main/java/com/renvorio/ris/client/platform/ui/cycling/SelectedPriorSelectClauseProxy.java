/* Stand-in for the host platform's collection of the fields that the prior study selected for comparison needs: the publishers declared at com.renvorio.ris.client.platform.selectClausePublishers (element "priorPublisher", attribute "class") and their joined select clause. */
package com.renvorio.ris.client.platform.ui.cycling;

import java.util.List;

import com.renvorio.hap.sdo.SelectClause;

public class SelectedPriorSelectClauseProxy {

	private static final SelectedPriorSelectClauseProxy instance = new SelectedPriorSelectClauseProxy();

	private List<IRequestedProcedureSelectClausePublisher> publishers;

	public static SelectedPriorSelectClauseProxy getInstance() {
		return instance;
	}

	public synchronized List<IRequestedProcedureSelectClausePublisher> getSelectClausePublishers() {
		if (publishers == null) {
			publishers = SelectClausePublishers.create("priorPublisher", IRequestedProcedureSelectClausePublisher.class);
		}
		return publishers;
	}

	public SelectClause getRequestedProcedureSelectClause() {
		PublishedSelectClause clause = new PublishedSelectClause();
		for (IRequestedProcedureSelectClausePublisher publisher : getSelectClausePublishers()) {
			clause.extend(publisher.getRequestedProcedureSelectClause());
		}
		return new SelectClause(clause.toString());
	}
}
