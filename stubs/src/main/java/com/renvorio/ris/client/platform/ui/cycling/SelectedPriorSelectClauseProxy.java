/* Stand-in for the host platform's collection of the fields that the prior study selected for comparison needs: the publishers declared at com.renvorio.ris.client.platform.selectClausePublishers (element "priorPublisher", attribute "class") and their joined select clause. */
package com.renvorio.ris.client.platform.ui.cycling;

import java.util.List;

import com.renvorio.hap.sdo.SelectClause;

public class SelectedPriorSelectClauseProxy {

	private static final SelectedPriorSelectClauseProxy instance = new SelectedPriorSelectClauseProxy();

	private final String elementName;
	private List<IRequestedProcedureSelectClausePublisher> publishers;

	private SelectedPriorSelectClauseProxy() {
		this("priorPublisher");
	}

	/** @param elementName the element of the extension point that declares the publishers */
	protected SelectedPriorSelectClauseProxy(String elementName) {
		this.elementName = elementName;
	}

	public static SelectedPriorSelectClauseProxy getInstance() {
		return instance;
	}

	public synchronized List<IRequestedProcedureSelectClausePublisher> getSelectClausePublishers() {
		if (publishers == null) {
			publishers = SelectClausePublishers.create(elementName, IRequestedProcedureSelectClausePublisher.class);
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
