package com.renvorio.ris.client.lta.qctools.controller;

import com.renvorio.hap.genericsearch.query.controller.QueryResultsInterceptor;
import com.renvorio.hap.genericsearch.query.model.QueryModel;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.qctools.model.QCTaskModel;
import com.renvorio.ris.client.lta.qctools.model.QCTaskType;

import java.util.ArrayList;
import java.util.List;

/**
 * This interceptor is called to modify the query result and possibly remove
 * violating studies (target selection for segment tasks).
 * 
 */
public class RequestedProcedureInterceptor implements QueryResultsInterceptor {

	private final QCTaskModel model;

	private QueryModel queryModel;

	public RequestedProcedureInterceptor(QCTaskModel model, QueryModel queryModel) {
		this.model = model;
		this.queryModel = queryModel;
	}

	/**
	 * For segment tasks: Remove all targets whose patient does not match the
	 * patient of the source requested procedure
	 * 
	 * @param results resultList
	 */
	public List intercept(List results) {
		// Only segment tasks with a known source procedure are filtered, and only to procedures of
		// the same patient.
		if (model.getSourceProcedure() != null && model.getTaskType().equals(QCTaskType.Segment)) {
			List<RequestedProcedure> filteredResults = new ArrayList<RequestedProcedure>();
			for (RequestedProcedure proc : (List<RequestedProcedure>)results) {
				if (model.getSourceProcedure().getPatient().isSameObject(proc.getPatient())) {
					filteredResults.add(proc);
				}
			}
			// This reduces to the filtered count, so 10 results with 3 from other patients report
			// 7.
			queryModel.setNumberOfResults(results.size() - (results.size() - filteredResults.size()));
			return filteredResults;
		}
		// Without filtering, a copy is returned and the result count is left untouched.
		return new ArrayList<RequestedProcedure>(results);
	}

	/**
	 * Interception runs off the event dispatch thread.
	 */
	public boolean interceptOnEDT() {
		return false;
	}

}
