/*
 * Drives patient reconciliation over a queue of DICOM-based patients held in a
 * ReconciliationModel. setData fills the queue from a list of studies and shows the first patient;
 * skip and previous move through it, and each move reloads the best-match child and clears both
 * children's selections. reconcile sends the source patient and the chosen target to the patient
 * service, turns known service error codes into typed exceptions, and on success drops the source
 * from the queue. setMode enables only one of the two child controllers, and initialize links the
 * search child back to this controller so its result filtering can read the current patient.
 */
package com.renvorio.ris.client.lta.listarea.reconciliation.controller;

import com.renvorio.hap.ext.mvp.ChildContext;
import com.renvorio.hap.ext.mvp.DefaultSwingController;
import com.renvorio.hap.ext.mvp.IControllerContext;
import com.renvorio.hap.ext.mvp.InjectChildController;
import com.renvorio.hap.localization.exception.LocalizableException;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.hap.systemsettings.core.CoreSystemSettings;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.person.PatientID;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.listarea.reconciliation.Mode;
import com.renvorio.ris.client.lta.listarea.reconciliation.controller.exception.AlreadyReconciledPatientException;
import com.renvorio.ris.client.lta.listarea.reconciliation.controller.exception.SameAccessionNumberPatientReconciliationException;
import com.renvorio.ris.client.lta.listarea.reconciliation.controller.exception.SameOrderFillerNumberPatientReconciliationException;
import com.renvorio.ris.client.lta.listarea.reconciliation.controller.exception.TasksInProgressPatientReconciliationException;
import com.renvorio.ris.client.lta.listarea.reconciliation.model.ReconciliationModel;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.patientissuer.PatientIssuerHelper;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;
import com.renvorio.ris.common.services.IPatientService;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

@DefaultSwingController(ReconciliationController.class)
public class ReconciliationLogicController {
	private static final Logger log = Logger.getLogger(ReconciliationLogicController.class);

	@InjectChildController
	protected BestMatchingPatientLogicController bestMatchingPatientController;
	@InjectChildController
	protected SearchForPatientLogicController searchForPatientController;

	/**
	 * Holds the queue of patients still to reconcile, the current position and the mode; the
	 * search child reads the current patient through getModel while it filters search results.
	 */
	protected ReconciliationModel model = new ReconciliationModel();

	@ChildContext
	IControllerContext reconciliationControllerContext;
	
	private CoreSystemSettings systemSettings;

	/**
	 * @return the systemSettings
	 */
	public CoreSystemSettings getSystemSettings() {
		// Created lazily on the first read when none was set, so callers never get null; a value
		// passed to setSystemSettings replaces it.
		if(systemSettings==null){
			systemSettings=new CoreSystemSettings();
		}
		return systemSettings;
	}

	/**
	 * @param systemSettings the systemSettings to set
	 */
	public void setSystemSettings(CoreSystemSettings systemSettings) {
		this.systemSettings = systemSettings;
	}

	ReconciliationModel getModel() {
		return model;
	}

	public void initialize() {
		// Has to run before any search returns rows, because the search child's result filter
		// dereferences this parent to read the current patient.
		searchForPatientController.setParentController(this);

		this.reconciliationControllerContext.activate(null, this);
	}

	public void setData(List<RequestedProcedure> studies) {
		// A LinkedHashSet keeps study order while dropping a patient shared by several studies;
		// for example, studies of patients A, A and B give the queue A, B, by Patient equality.
		LinkedHashSet<Patient> patients = new LinkedHashSet<Patient>();
		if (studies != null && !studies.isEmpty()) {
			for (RequestedProcedure study : studies) {
				// Only patients whose DICOM-based flag is TRUE are queued, so null or FALSE flags
				// are skipped, as are patients the model already contains; each study must have a
				// non-null patient.
				if (Boolean.TRUE.equals(study.getPatient().getDicomBased()) && !model.contains(study.getPatient())) {
					patients.add(study.getPatient());
				}
			}
		}
		// Called even when no study qualifies, so a null or empty list hands the model an empty
		// set.
		model.setPatients(patients);

		if (log.isDebugEnabled()) {
			log.debug(MessageFormat.format("There are {0} patients to reconcile.", model.size()));
		}

		// display first patient
		if (model.getCurrent() != null) {
			// Nothing is displayed when the model has no current patient, as after an empty input.
			setPatient(model.getCurrent());
		}
	}

	public boolean reconcile(Patient sourcePatient, Patient targetPatient) {
		LongIdentity srcId = (LongIdentity) sourcePatient.getIdentity();
		// A null target is passed on as a null identity rather than rejected; both identities must
		// be LongIdentity or the casts fail.
		LongIdentity targetId = targetPatient != null ? (LongIdentity) targetPatient.getIdentity() : null;
		try {
			((IPatientService) JRisPlatform.getPlatform().getService(IPatientService.class)).reconcile(srcId, targetId);
		} catch (LocalizableException e) {
			// Codes 8101 to 8104 each map to one typed exception; for 8102 and 8103 a number
			// string, and for 8104 a list of keys, is copied from the exception's additional info,
			// so that map must be present for those codes.
			if (e.getErrorCode() == 8101) {
				throw new AlreadyReconciledPatientException(e);
			} else if (e.getErrorCode() == 8102) {
				@SuppressWarnings("unchecked")
				Map<String, Serializable> map = e.getAdditionalInfo();
				String orderFillerNumber = (String) map.get("ORDER_FILLER_NUMBER");
				SameOrderFillerNumberPatientReconciliationException exception = new SameOrderFillerNumberPatientReconciliationException();
				exception.setOrderFillerNumber(orderFillerNumber);
				throw exception;
			} else if (e.getErrorCode() == 8103) {
				@SuppressWarnings("unchecked")
				Map<String, Serializable> map = e.getAdditionalInfo();
				String accessionNumber = (String) map.get("ACCESSION_NUMBER");
				SameAccessionNumberPatientReconciliationException exception = new SameAccessionNumberPatientReconciliationException();
				exception.setAccessionNumber(accessionNumber);
				throw exception;
			} else if (e.getErrorCode() == 8104) {
				@SuppressWarnings("unchecked")
				Map<String, Serializable> map = e.getAdditionalInfo();
				ArrayList<Long> list = (ArrayList<Long>) map.get("TASKS_IN_PROGRESS");
				TasksInProgressPatientReconciliationException exception = new TasksInProgressPatientReconciliationException();
				exception.setPatientsPrimaryKey(list);
				throw exception;
			}
			// Any other code is rethrown wrapped in a RuntimeException, so this method either
			// returns true or throws.
			throw new RuntimeException(e);
		} finally {
			if (log.isDebugEnabled()) {
				log.debug(MessageFormat.format("Reconciled patient with id ''{0}''", srcId));
			}
		}
		// Reached only when the service call did not throw, so the source leaves the queue only
		// after a successful reconcile and stays queued otherwise.
		model.removePatient(sourcePatient);
		return true;
	}

	public void cancel() {
	}

	public void skip() {
		// Shows whatever next() yields, and setPatient hands that value to the best-match child's
		// loadData unchanged.
		setPatient(model.next());
	}

	public void previous() {
		setPatient(model.previous());
	}

	/**
	 * Clearing the best-match and the search selection keeps a row picked for the previous patient
	 * from carrying over to the new one.
	 */
	protected void setPatient(Patient p) {
		bestMatchingPatientController.loadData(p);
		bestMatchingPatientController.setSelectedPatient(null);
		searchForPatientController.setSelectedPatient(null);

		if (log.isDebugEnabled()) {
			log.debug(MessageFormat.format("Current patient: {0}", FormatUtility.getDisplayName(model.getCurrent())));
		}
	}

	public void setMode(Mode mode) {
		// Only the controller for the chosen mode is enabled here; the other is disabled. A
		// null mode throws a NullPointerException at the switch.
		model.setMode(mode);
		switch (mode) {
		case BEST_MATCH:
			searchForPatientController.setEnabled(false);
			bestMatchingPatientController.setEnabled(true);
			break;
		case SEARCH:
			bestMatchingPatientController.setEnabled(false);
			searchForPatientController.setEnabled(true);
			break;
		// Any other mode is still stored in the model but leaves both children's enabled state as
		// it was.
		default:
			break;
		}
	}

	public BestMatchingPatientLogicController getBestMatchingPatientController() {
		return bestMatchingPatientController;
	}

	public SearchForPatientLogicController getSearchForPatientController() {
		return searchForPatientController;
	}

	private StringBuilder getPatientDescription(Patient p) {
		StringBuilder sb = new StringBuilder();
		sb.append(FormatUtility.getDisplayName(p));
		// Date and age are added only when a date-of-birth string exists, giving a display name
		// followed by "(formatted date (age))"; getDateOfBirth is then expected to be non-null.
		if (p.getDateOfBirthString() != null) {
			sb.append(MessageFormat.format(" ({0} ({1}))", FormatUtility.formatDate(p.getDateOfBirth()
					.getJDKDate()), p.getAgeString()));
		}
		return sb;
	}

	protected String getDescription(Patient p) {
		return getPatientDescription(p).toString();
	}

	protected String getDescriptionWithID(Patient p) {
		StringBuilder sb = getPatientDescription(p);
		// The main patient id is appended after a space only if an active id with the default
		// issuer exists.
		if (p.getActiveIdWithDefaultIssuer() != null) {
			sb.append(MessageFormat.format(" {0}", PatientIssuerHelper.INSTANCE.formatMainPatientId(p)));
		}
		return sb.toString();
	}

	protected String getPatientId(Patient p) {
		StringBuilder sb = new StringBuilder();
		PatientID defaultPid = p.getActiveIdWithDefaultIssuer();
		if (defaultPid != null) {
			sb.append(PatientIssuerHelper.INSTANCE.formatMainPatientId(p));
		}
		// Returns an empty string, not null, when the patient has no active id with the default
		// issuer.
		return sb.toString();
	}
}
