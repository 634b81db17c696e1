/*
 * Asks the patient reconciliation service for the patients it ranks as best matches to a given
 * patient, and keeps them in a list field for views to read. Only the patient's name and maiden
 * name are sent. The annotation names BestMatchingPatientController as its Swing controller.
 */
package com.renvorio.ris.client.lta.listarea.reconciliation.controller;

import com.renvorio.hap.ext.mvp.DefaultSwingController;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.SelectClause;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.lta.listarea.reconciliation.controller.support.BestMatchingPatientSelectClause;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;
import com.renvorio.ris.common.services.IPatientReconciliationService;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.dcm4chee.archive.entity.typeinfo.PatientTypeInfo;

/**
 * Business logic controller to load the best matching patients
 */
@DefaultSwingController(BestMatchingPatientController.class)
public class BestMatchingPatientLogicController extends AbstractPatientLogicController {
	
	private static final Logger log = Logger.getLogger(BestMatchingPatientLogicController.class);

	/**
	 * Null until loadData first runs; each later call replaces it, with an empty list for a null
	 * patient.
	 */
	protected List<Patient> model;

	
	/**
	 * Loads the data 
	 */
	public void loadData(final Patient patient) {
		
		// Reset first, so a null patient, or a service call that throws, leaves an empty list
		// rather than the previous result.
		model = Collections.emptyList();
		if (patient != null) {
  		  	IPatientReconciliationService service = JRisPlatform.getPlatform().getService(IPatientReconciliationService.class);
  			// The snapshot sent to the service is limited to the patient name and maiden name.
  			PatientTypeInfo pti = new PatientTypeInfo();
  			pti.addPatientName();
  			pti.addMaidenName();
  			Snapshot patientSnapshot = DataAccessService.createSnapShot(new SelectClause(pti.toString()), patient);
  			Snapshot resultSnapshot = service.getBestMatchingPatients(patientSnapshot, BestMatchingPatientSelectClause.getBestMatchingPatientSelectClause());
  			// The root objects of the result snapshot become the model, which debug logging then
  			// lists with indexes.
  			model = DataAccessService.getRootObjects(resultSnapshot);
  			
  			if (log.isDebugEnabled()) {
  				log.debug("Best matching patients:"); //$NON-NLS-1$
  				for (int i = 0; i < model.size(); i++) {
  					log.debug(MessageFormat.format("[{0}] {1}", i, FormatUtility.getDisplayName(model.get(i)))); //$NON-NLS-1$
  				}
  			}
        }
	}
	
	/**
	 * 
	 * @return the list of patients returned in the best matching query
	 */
	public List<Patient> getPatients() {
		// Returns a copy, so callers can change it without touching the model. If loadData has
		// never run, model is still null and the ArrayList constructor throws
		// NullPointerException.
		return new ArrayList<Patient>(model);
	}

	

}
