/*
 * Holds the search logic, without Swing, for choosing a reconciliation target patient. A static
 * block fixes one select clause of patient attributes that each query and counted query uses.
 * createQueryController wraps a given executor so that counted queries clear the patient selection
 * and drop from their results the parent's current patient and any patient recorded as merged into
 * it, while counts and cancel pass straight through. setParentController must be called before a
 * counted query returns rows, because the result filter reads the current patient from the
 * parent's model.
 */
package com.renvorio.ris.client.lta.listarea.reconciliation.controller;

import com.renvorio.hap.ext.mvp.DefaultSwingController;
import com.renvorio.hap.genericsearch.query.controller.QueryController;
import com.renvorio.hap.genericsearch.query.controller.QueryExecutor;
import com.renvorio.hap.genericsearch.query.controller.ResultQuery;
import com.renvorio.hap.genericsearch.query.model.Query;
import com.renvorio.hap.genericsearch.query.model.QueryDefinition;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.ris.client.domainmodel.person.Patient;

import java.util.ArrayList;
import java.util.List;

import org.dcm4chee.archive.entity.typeinfo.PatientTypeInfo;

@DefaultSwingController(SearchForPatientController.class)
public class SearchForPatientLogicController extends AbstractPatientLogicController {
	/**
	 * Computed once when the class loads, from the names, identifiers with type and issuer,
	 * default identity code, communication channels and default postal address added below.
	 */
	private static final String SELECT_CLAUSE;
	static {
		PatientTypeInfo rpti = new PatientTypeInfo();
		rpti.addPatientName();
		rpti.addMaidenName();
		rpti.addAllIds().addIdentifierType();
		rpti.addAllIds().addIssuer();
		rpti.addDefaultIdentityCode().addIdentifierType();
		rpti.addDefaultIdentityCode().addIssuer();

		rpti.addCommunicationChannels().addCountry().addLocalisedName();
		rpti.addCommunicationChannels().addMunicipality();
		rpti.addAddressInfo().addDefaultPostalAddress().addCountry().addLocalisableName();
		rpti.addAddressInfo().addDefaultPostalAddress().addMunicipality();
		SELECT_CLAUSE = rpti.toString(); 
	}

	private ReconciliationLogicController parentController;

	public SearchForPatientLogicController() {
	}

	public QueryController createQueryController(final QueryExecutor queryExecutor) {
		QueryDefinition queryDefinition = new QueryDefinition("searchPatients");
		// Each query is capped at 1000 results before the current and merged patients are removed,
		// so the count shown can be lower.
		queryDefinition.setMaxResults(1000);

		QueryController queryController = new QueryController(new QueryExecutor() {
			private boolean isEqual(Patient currentPatient, Patient patient) {
				if (currentPatient != null && patient != null) {
					LongIdentity idCurrent = (LongIdentity) currentPatient.getIdentity();
					LongIdentity id = (LongIdentity) patient.getIdentity();
					// Identities are compared as LongIdentity values, and a null on either side
					// means not equal.
					return idCurrent.equals(id);
				}
				return false;
			}

			/**
			 * Removes the source patient and merged patients from the result list
			 */
			private ResultQuery filterOutSourcePatient(ResultQuery result) {
				// A null, zero-count or empty result is returned as is, so the parent is not
				// consulted in that case.
				if (result == null || result.getNumberOfResults() <= 0 || result.getObjectList().size() == 0) {
					return result;
				}
				Patient currentPatient = parentController.getModel().getCurrent();
				List<Object> filteredList = new ArrayList<Object>();
				for (Object obj : result.getObjectList()) {
					// For example, five rows where one is the current patient and one has
					// MERGEDWITH pointing at the current patient leave three rows and a result
					// count of 3.
					if (isEqual(currentPatient, (Patient) obj) || mergedTo(currentPatient, (Patient) obj)) {
						continue;
					}
					filteredList.add(obj);
				}
				ResultQuery rq = new ResultQuery();
				rq.getObjectList().addAll(filteredList);
				rq.setNumberOfResults(filteredList.size());
				// The hidden-result flag is carried over from the original result, while the count
				// reflects only the rows that were kept.
				rq.setHasHiddenResult(result.getHasHiddenResult());
				return rq;
			}
			
			public ResultQuery queryWithNumberOfResults(Query query) {
				query.setSelectClause(SELECT_CLAUSE);
				// Each counted query first clears the selected patient, so a row picked from the
				// previous result does not stay selected.
				selectionModel.setSelectedPatient(null);
				return filterOutSourcePatient(queryExecutor.queryWithNumberOfResults(query));
			}

			public java.util.List<Object> query(Query query) {
				query.setSelectClause(SELECT_CLAUSE);
				return queryExecutor.query(query);
			}

			public long numberOfResultsFor(Query query) {
				return queryExecutor.numberOfResultsFor(query);
			}

			public void cancel() {
				queryExecutor.cancel();
			}
			
			// Always true, so no query is refused for being too broad.
			public boolean isSufficientRestricted(Query query) {
				return true;
			}
		});
		queryController.getModel().setQueryDefinition(queryDefinition);

		return queryController;
	}

	public void setParentController(ReconciliationLogicController parentController) {
		this.parentController = parentController;
	}

	private boolean mergedTo(final Patient currentPatient, Patient searchedPatient) {
		// True only when the searched patient has a MERGEDWITH value that is a Patient with a
		// non-null identity equal to the current patient's identity; if any step is missing, the
		// result is false.
		return currentPatient != null && searchedPatient != null
				&& searchedPatient.isAvailable(PatientTypeInfo.MetaData.MERGEDWITH)
				&& searchedPatient.get(PatientTypeInfo.MetaData.MERGEDWITH) instanceof Patient
				&& ((Patient) searchedPatient.get(PatientTypeInfo.MetaData.MERGEDWITH)).getIdentity() != null
				&& ((Patient) searchedPatient.get(PatientTypeInfo.MetaData.MERGEDWITH)).getIdentity().equals(currentPatient.getIdentity());
	}
}
