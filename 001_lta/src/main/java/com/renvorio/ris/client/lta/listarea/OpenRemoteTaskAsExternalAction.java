/*
 * Opens the study with a given StudyInstanceUID as an external task, fetched from the search
 * location named "RSNA-SWF". When run, the action finds that location among the active search
 * locations and builds a DICOM study query: one criteria group of four IS criteria made by
 * createCriteria. It converts the query to a restriction, runs it through the platform's
 * IQueryService and opens the first requested procedure returned through CycleAction. If the
 * location is missing or nothing comes back, it only logs a message and returns.
 */
package com.renvorio.ris.client.lta.listarea;

import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.CriteriaGroup;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.Operator;
import com.renvorio.hap.genericsearch.query.controller.support.CriteriaToRestrictionDisjunctionConverter;
import com.renvorio.hap.genericsearch.query.model.Query;
import com.renvorio.hap.query.service.common.IQueryService;
import com.renvorio.hap.query.service.common.QueryRequest;
import com.renvorio.hap.query.service.common.QueryResponse;
import com.renvorio.hap.query.service.common.RestrictionDisjunction;
import com.renvorio.hap.query.service.common.RetrieveData;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.workspace.legacy.LegacyAction;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.SearchLocation;
import com.renvorio.ris.client.lta.imaging.actions.SetOpenWithActionController;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.ui.cycling.CycleAction;
import com.renvorio.ris.client.platform.ui.utility.ReferenceDataCache;
import com.renvorio.ris.client.workflow.CurrentOptions;
import com.renvorio.ris.common.workschema.ListContentType;
import com.google.common.collect.ImmutableList;

import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenRemoteTaskAsExternalAction extends LegacyAction {

	private static final Logger log = LoggerFactory.getLogger(OpenRemoteTaskAsExternalAction.class);
	
	/**
	 * Study instance UID fixed at construction; every run of the action queries for this same
	 * study.
	 */
	private final String studyUID;

	public OpenRemoteTaskAsExternalAction(String studyUID) {
		// The action's display name is set to "open".
		putValue(NAME, "open");
		this.studyUID = studyUID;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		
        // find remote search location
		Optional<SearchLocation> remoteSearchLocation = ReferenceDataCache.getActiveSearchLocations().stream()
				.filter(sl -> sl.getLocalisedNameString().equals("RSNA-SWF")).findAny();
		// The location must match the localised name "RSNA-SWF" exactly; without it no query is
		// sent.
		if (!remoteSearchLocation.isPresent()) {
			log.info("please configure a remote search location with name 'RSNA-SWF'");
			return;
		}

		// build query based on the studyUID
		Query query = new Query("searchDicomStudies");
		CriteriaGroup group = new CriteriaGroup();
		// All four criteria sit in one group, so a study must satisfy each of them together,
		// including the remote location and the UID.
		group.getCriteriaList().add(createCriteria("searchLocation", (Serializable) remoteSearchLocation.get()));
		group.getCriteriaList().add(createCriteria("queryIsSeriesBased", Boolean.valueOf(false)));
		group.getCriteriaList().add(createCriteria("bodyPartColumnVisible", Boolean.valueOf(false)));
		group.getCriteriaList().add(createCriteria("StudyInstanceUID", (Serializable) studyUID));
		query.setSearchCriteria(ImmutableList.of(group));
		
		// execute the query
		RestrictionDisjunction[] disjunctions = new CriteriaToRestrictionDisjunctionConverter().convert(query.getSearchCriteria());
		 IQueryService queryService = JRisPlatform.getPlatform().getService(IQueryService.class);
		 // Only the first disjunction is sent, which fits the single criteria group built above;
		 // results are retrieved even when the count exceeds the query's maximum.
		 QueryRequest request = QueryRequest.create(disjunctions[0], query.getMaxResults(), RetrieveData.RETRIEVE_EVEN_WHEN_COUNT_EXCEEDS_MAXRESULTS);
		 QueryResponse response = queryService.execute(query.getIdentifier(), query.getSelectClause(), request);
		 // The root objects of the response snapshot are taken as requested procedures.
		 List<RequestedProcedure> requestedProcedures = DataAccessService.getRootObjects(response.getSnapshot());
		 // A null or empty result list ends the action after logging, so CycleAction is never
		 // reached with nothing to open.
		 if (requestedProcedures == null || requestedProcedures.isEmpty()) {
			 log.info("no study found at remote search location 'RSNA-SWF'");
			 return;
		 }
		
		// open the task as external
		SetOpenWithActionController.getInstance().resetPreferredDisplayStrategy();
		// Only the first matching procedure is opened, as study list content, with the auto-merge
		// strategy currently set in the options.
		CycleAction.performAction(e.getSource(), requestedProcedures.get(0), ListContentType.STUDIES, false, CurrentOptions.getAutoMergeStrategy());
		
	}
	
	/**
	 * Builds one equality criterion: the filter's "param" property names the query parameter, and
	 * the IS operator compares it with the value. Each call returns new objects.
	 */
	private Criteria createCriteria(String paramName, Serializable value) {
		Criteria criteria = new Criteria();
		Filter filter = new Filter();
		filter.setProperty("param", paramName);
		criteria.setFilter(filter);	
		criteria.setOperator(Operator.DefaultOperator.IS.createOperator());
		criteria.setValue(value);
		return criteria;
	}
	
}
