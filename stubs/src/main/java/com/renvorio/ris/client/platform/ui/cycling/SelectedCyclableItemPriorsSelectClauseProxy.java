/* Stand-in for the host platform's collection of the fields that the prior studies of the loaded item needs: the publishers declared at com.renvorio.ris.client.platform.selectClausePublishers (element "cyclableItemPriorsPublisher", attribute "class") and their joined select clause. */
package com.renvorio.ris.client.platform.ui.cycling;

import java.util.List;

import com.renvorio.hap.sdo.SelectClause;

public class SelectedCyclableItemPriorsSelectClauseProxy {

	private static final SelectedCyclableItemPriorsSelectClauseProxy instance = new SelectedCyclableItemPriorsSelectClauseProxy();

	private List<IRequestedProcedureSelectClausePublisher> publishers;

	public static SelectedCyclableItemPriorsSelectClauseProxy getInstance() {
		return instance;
	}

	public synchronized List<IRequestedProcedureSelectClausePublisher> getSelectClausePublishers() {
		if (publishers == null) {
			publishers = SelectClausePublishers.create("cyclableItemPriorsPublisher", IRequestedProcedureSelectClausePublisher.class);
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
