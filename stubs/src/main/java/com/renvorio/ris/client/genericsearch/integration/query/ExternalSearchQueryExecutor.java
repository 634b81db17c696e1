/* Stand-in for the host platform's generic search integration (ExternalSearchQueryExecutor), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.query;

import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.CriteriaGroup;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.Operator;
import com.renvorio.hap.genericsearch.query.controller.support.SdoQueryExecutor;
import com.renvorio.hap.genericsearch.query.model.Query;
import com.renvorio.hap.query.service.common.IQueryService;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.ris.client.domainmodel.ris.SearchLocation;

/**
 * Executor of searches at an external location (DICOM, enterprise): every criteria group also
 * names the location searched.
 */
public class ExternalSearchQueryExecutor extends SdoQueryExecutor {

	private SearchLocation searchLocation;

	@SuppressWarnings("rawtypes")
	public ExternalSearchQueryExecutor(IQueryService queryService) {
		super(queryService, DataAccessService.getDefaultDataAccessService());
	}

	public void setSearchLocation(SearchLocation searchLocation) {
		this.searchLocation = searchLocation;
	}

	public SearchLocation getSearchLocation() {
		return this.searchLocation;
	}

	@Override
	protected void addSearchLocationCriteria(Query query) {
		if (this.searchLocation == null) {
			return;
		}
		if (query.getSearchCriteria().isEmpty()) {
			query.getSearchCriteria().add(new CriteriaGroup());
		}
		for (CriteriaGroup group : query.getSearchCriteria()) {
			Filter filter = new Filter();
			filter.setCode("searchLocation");
			Criteria<?> criteria = new Criteria<>();
			criteria.setFilter(filter);
			criteria.setOperator(Operator.DefaultOperator.IS.createOperator());
			criteria.setValue(this.searchLocation);
			group.getCriteriaList().add(criteria);
		}
	}

	@Override
	public boolean isSufficientRestricted(Query query) {
		return true;
	}
}
