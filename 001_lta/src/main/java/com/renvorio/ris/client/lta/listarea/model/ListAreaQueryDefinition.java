/*
 * Builds queries for the list area. createQuery puts the identifier, max results and search
 * criteria into a ListAreaQuery. That query adds extra fields to the base select clause, chosen by
 * which list type's query definition name equals the identifier: task list, study list or labeled
 * list. When desktop integration is active, the task and study lists also fetch patient
 * identifiers, names and procedure definitions. Any other identifier leaves the base select clause
 * unchanged.
 */
package com.renvorio.ris.client.lta.listarea.model;

import com.renvorio.hap.genericsearch.filter.model.CriteriaGroup;
import com.renvorio.hap.genericsearch.query.model.Query;
import com.renvorio.hap.genericsearch.query.model.QueryDefinition;
import com.renvorio.ris.client.lta.textarea.dataloading.adapter.CycleListDataAdapter;
import com.renvorio.ris.client.platform.desktop.DesktopIntegration;
import com.renvorio.ris.client.platform.ui.actions.ModelObjectActionFactory;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workschema.QueryListType;

import java.util.Collections;
import java.util.List;

public class ListAreaQueryDefinition extends QueryDefinition {

	/**
	 * Starts as an empty immutable list, so a query gets a non-null criteria list unless
	 * setSearchCriteria passes null.
	 */
	private List<CriteriaGroup> searchCriteria = Collections.emptyList();

	public ListAreaQueryDefinition(String identifier) {
		super(identifier);
	}

	public ListAreaQueryDefinition(String identifier, boolean executeQueryWhenNoCriteria) {
		this(identifier);
		this.setExecuteQueryWhenNoCriteria(executeQueryWhenNoCriteria);
	}

	public List<CriteriaGroup> getSearchCriteria() {
		return searchCriteria;
	}

	public void setSearchCriteria(List<CriteriaGroup> searchCriteria) {
		this.searchCriteria = searchCriteria;
	}

	@Override
	public Query createQuery() {
		// Each call makes a new query that carries the current max results and criteria.
		ListAreaQuery query = new ListAreaQuery(getIdentifier());
		query.setMaxResults(getMaxResults());
		query.setSearchCriteria(this.searchCriteria);
		return query;
	}


	/**
	 * Query whose select clause is extended with extra fields depending on the list type.
	 */
	private static class ListAreaQuery extends Query {
		public ListAreaQuery(final String identifier) {
			super(identifier);
		}

		/**
		 * Append an entry to the dynamic list of Select Clause
		 * @param selectClause
		 * @param str
		 */
		private void append(StringBuilder selectClause, final String str) {
			// Null or empty entries are skipped, and a comma goes only between non-empty entries.
			// Example: "", "a", "b" give "a,b".
			if (str != null && str.length() != 0) {
				if (selectClause.length() > 0) selectClause.append(",");
				selectClause.append(str);
			}
		}

		@Override
		public String getSelectClause() {
			StringBuilder selectClause = new StringBuilder();

			// The base clause goes first, so every extra field comes after it.
			append(selectClause, super.getSelectClause());
			
			String identifier = getIdentifier();

			//Generates lists for each level with specific select clause
			if (QueryListType.TASKLIST.getQueryDefinitionName().equals(identifier)) {
				// A fresh type info is built on every call; CycleListDataAdapter adds the extra
				// task fields to it, and its text form is appended as one entry.
				RisTaskInstanceTypeInfo rtiti = new RisTaskInstanceTypeInfo();
				CycleListDataAdapter.addExtraTaskSelectClause(rtiti);
				append(selectClause, rtiti.toString());

				//If DesktopIntegration is active we need to fill additional fields
				if (DesktopIntegration.isActive()) {
					// A second type info, so the desktop fields form their own comma-separated
					// entry. Each path reaches the patient through requested procedures and
					// service request, covering both the default identity code and all ids.
					RisTaskInstanceTypeInfo rtiti2 = new RisTaskInstanceTypeInfo();
					rtiti2.addRequestedProcedures().addServiceRequest().addPatient().addDefaultIdentityCode().addIssuer();
					rtiti2.addRequestedProcedures().addServiceRequest().addPatient().addDefaultIdentityCode().addIdentifierType();
					rtiti2.addRequestedProcedures().addServiceRequest().addPatient().addAllIds().addIdentifierType();
					rtiti2.addRequestedProcedures().addServiceRequest().addPatient().addAllIds().addIssuer();
					rtiti2.addRequestedProcedures().addServiceRequest().addPatient().addPatientName();
					rtiti2.addRequestedProcedures().addServiceRequest().addPatient().addMaidenName();
					rtiti2.addRequestedProcedures().addProcedureDefinition();
					append(selectClause, rtiti2.toString());
				}
			} else if (QueryListType.STUDYLIST.getQueryDefinitionName().equals(identifier)) {
				// The study list starts at the requested procedure, so its patient paths are
				// shorter than the task list's.
				RequestedProcedureTypeInfo rpti = new RequestedProcedureTypeInfo();
				CycleListDataAdapter.addExtraRequestedProcedureSelectClause(rpti);
				append(selectClause, rpti.toString());
				
				//If DesktopIntegration is active we need to fill additional fields
				if (DesktopIntegration.isActive()) {
					RequestedProcedureTypeInfo rpti2 = new RequestedProcedureTypeInfo();
					rpti2.addServiceRequest().addPatient().addDefaultIdentityCode().addIssuer();
					rpti2.addServiceRequest().addPatient().addDefaultIdentityCode().addIdentifierType();
					rpti2.addServiceRequest().addPatient().addPatientName();
					rpti2.addServiceRequest().addPatient().addMaidenName();
					rpti2.addProcedureDefinition();
					// These paths go through the task instances back to their requested procedures
					// and add the same patient and procedure fields at that depth.
					rpti2.addTaskInstances().addRequestedProcedures().addServiceRequest().addPatient().addDefaultIdentityCode().addIssuer();
					rpti2.addTaskInstances().addRequestedProcedures().addServiceRequest().addPatient().addDefaultIdentityCode().addIdentifierType();
					rpti2.addTaskInstances().addRequestedProcedures().addServiceRequest().addPatient().addPatientName();
					rpti2.addTaskInstances().addRequestedProcedures().addServiceRequest().addPatient().addMaidenName();
					rpti2.addTaskInstances().addRequestedProcedures().addProcedureDefinition();
					// Excluded responsibles are fetched only in the study list's desktop branch.
					rpti2.addTaskInstances().addExcludedResponsibles();
					append(selectClause, rpti2.toString());
				}
			} else if (QueryListType.LABELEDLIST.getQueryDefinitionName().equals(identifier)) {
				/*
				 * In Labeled list you can have as well Request List information
				 */
				append(selectClause, ModelObjectActionFactory.getInstance().extraTaskSelectClause().toString());				
				// The labeled list adds both the task and the procedure extra clauses from the
				// action factory, and has no desktop-integration branch.
				append(selectClause, ModelObjectActionFactory.getInstance().extraProcedureSelectClause().toString());				
			}
			return selectClause.toString();
		}
	}


}
