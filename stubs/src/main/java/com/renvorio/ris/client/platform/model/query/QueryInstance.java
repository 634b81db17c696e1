/* Stand-in for the host platform's query of a list: a query definition with the restrictions (filter bindings) it is evaluated with. */
package com.renvorio.ris.client.platform.model.query;

import java.io.Serializable;
import java.util.ArrayList;

import com.renvorio.hap.query.service.common.RestrictionDisjunction;

public class QueryInstance implements Serializable {

	private static final long serialVersionUID = 1L;

	private QueryDefinition queryDefinition;
	private RestrictionDisjunction restrictionDisjunction = new RestrictionDisjunction();

	public QueryInstance(QueryDefinition queryDefinition) {
		this.queryDefinition = queryDefinition;
	}

	public QueryDefinition getQueryDefinition() {
		return queryDefinition;
	}

	public void changeQueryDefinition(QueryDefinition queryDefinition) {
		this.queryDefinition = queryDefinition;
	}

	public RestrictionDisjunction getRestrictionDisjunction() {
		return restrictionDisjunction;
	}

	public void setRestrictionDisjunction(RestrictionDisjunction restrictionDisjunction) {
		this.restrictionDisjunction = restrictionDisjunction;
	}

	/** Whether the query has restrictions. */
	public boolean hasBindings() {
		return restrictionDisjunction != null && restrictionDisjunction.containsRestrictions();
	}

	/** A copy with a copy of the restrictions. */
	public QueryInstance copy() {
		QueryInstance copy = new QueryInstance(queryDefinition);
		if (restrictionDisjunction != null) {
			copy.restrictionDisjunction = new RestrictionDisjunction(new ArrayList<>(restrictionDisjunction.getRestrictionConjunctions()));
		}
		return copy;
	}
}
