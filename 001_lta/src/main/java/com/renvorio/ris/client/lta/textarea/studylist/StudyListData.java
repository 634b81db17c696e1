/*
 * Gathers the active and the relevant comparison studies of one cycled item for the text area's
 * study lists. The constructor takes the active studies right away: from the currently loaded item
 * when it is the same item, else through an adapter. The relevant studies are worked out lazily
 * under the object's lock, cached in a field and handed out as copies. The nested handler forwards
 * changes of the linked procedures to the diagnostic overview controller on the Swing event
 * thread.
 */
package com.renvorio.ris.client.lta.textarea.studylist;

import com.renvorio.hap.cyclelist.loading.LoadingData;
import com.renvorio.hap.dataloading.Results;
import com.renvorio.hap.query.service.common.IQueryService;
import com.renvorio.hap.query.service.common.Operator;
import com.renvorio.hap.query.service.common.QueryRequest;
import com.renvorio.hap.query.service.common.QueryResponse;
import com.renvorio.hap.query.service.common.Restriction;
import com.renvorio.hap.query.service.common.RestrictionConjunction;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.adapter.LoadedItemAdapter;
import com.renvorio.ris.client.lta.textarea.dataloading.adapter.PatientAdapter;
import com.renvorio.ris.client.lta.textarea.events.ILinkedRequestedProceduresListener;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.common.services.RelevantPriorStudiesResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * The study list data of a cycled item: its active studies and the relevant (comparison)
 * studies. The relevant studies come from the item's "additionalComparisons" data, else from the
 * relevant studies of its "LoadingData", else from the server (the other studies of the patient),
 * newest first and without the active studies.
 */
public class StudyListData {

	private static final Logger log = Logger.getLogger(StudyListData.class);

	/**
	 * Keys of the item's data that may hold the relevant studies.
	 */
	static final String ADDITIONAL_COMPARISONS = "additionalComparisons";
	static final String LOADING_DATA = "LoadingData";
	/**
	 * The query name and the patient path used when the studies are fetched from the server; the
	 * select clause lists the study properties fetched.
	 */
	static final String STUDY_QUERY = "RequestedProcedure";
	static final String PATIENT_PATH = "serviceRequest.patient";
	public static final String STUDY_SELECT_CLAUSE = "studyUID,dateTime,procedureLevelAccessionNumber,procedureDefinition,"
			+ "modalityTypes,pacsStudyDetails,serviceRequest.patient";

	private final LtaLoadableItem item;
	private final List<RequestedProcedure> activeStudies;
	/**
	 * Null until the first successful call of getRelevantStudies; read and written only under this
	 * object's lock.
	 */
	private List<RequestedProcedure> relevantStudies;
	private final SplitMergeHandler splitMergeHandler = new SplitMergeHandler();

	public StudyListData(LtaLoadableItem item) {
		this.item = item;
		// The loaded item is reused only when it belongs to this item; otherwise the adapter loads
		// the procedure data for it.
		LoadedItem loaded = CurrentLoadedItemModel.getInstance().getLoadedItem();
		if (loaded == null || !item.equals(loaded.getLoadableItem())) {
			loaded = new LoadedItemAdapter<>(item, "RequestedProcedureData").getLoadedItem();
		}
		// With no loaded item there are no active studies, and every relevant study passes the
		// active filter.
		this.activeStudies = loaded == null ? new ArrayList<>() : loaded.getRequestedProcedures();
	}

	public LtaLoadableItem getItem() {
		return item;
	}

	public List<RequestedProcedure> getActiveStudies() {
		// A copy, so callers cannot change the held list.
		return new ArrayList<>(activeStudies);
	}

	/** The relevant comparison studies, newest first; worked out on first use. */
	public synchronized List<RequestedProcedure> getRelevantStudies() {
		if (relevantStudies == null) {
			List<RequestedProcedure> found = fromData(item.getData(ADDITIONAL_COMPARISONS));
			// An empty list from a source counts as found and stops the fallback; only null moves
			// on to the next source.
			if (found == null) {
				found = fromLoadingData(item.getData(LOADING_DATA));
			}
			if (found == null) {
				found = fromServer();
				// Null means the server query failed; nothing is cached, so the next call tries
				// the sources again.
				if (found == null) {
					return new ArrayList<>();
				}
			}
			List<RequestedProcedure> relevant = new ArrayList<>();
			for (RequestedProcedure study : found) {
				// Drops nulls, active studies and repeats; of two entries with the same study UID
				// only the first is kept.
				if (study != null && !isActive(study) && !contains(relevant, study)) {
					relevant.add(study);
				}
			}
			// Newest first, with undated studies last: dates t1 < t2 plus one undated study sort
			// as t2, t1, undated.
			relevant.sort(Comparator.comparing(RequestedProcedure::getDateTime,
					Comparator.nullsLast(Comparator.reverseOrder())));
			relevantStudies = relevant;
		}
		return new ArrayList<>(relevantStudies);
	}

	public SplitMergeHandler getSplitMergeHandler() {
		return splitMergeHandler;
	}

	private boolean isActive(RequestedProcedure study) {
		return contains(activeStudies, study);
	}

	private static boolean contains(List<RequestedProcedure> studies, RequestedProcedure study) {
		for (RequestedProcedure one : studies) {
			// A match is the same object or an equal study UID; a list entry without a UID matches
			// only the same object.
			if (one.isSameObject(study) || one.getStudyUID() != null && one.getStudyUID().equals(study.getStudyUID())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Unwraps the data layer by layer (Results, prior studies result, snapshot) until a List
	 * remains, keeping only its RequestedProcedure entries; anything else, null included, gives
	 * null.
	 */
	private static List<RequestedProcedure> fromData(Object data) {
		if (data instanceof Results) {
			data = ((Results<?>) data).getValue();
		}
		if (data instanceof RelevantPriorStudiesResult) {
			data = ((RelevantPriorStudiesResult) data).getRequestedProceduresSnapshot();
		}
		if (data instanceof Snapshot) {
			data = DataAccessService.getRootObjects((Snapshot) data);
		}
		if (data instanceof List) {
			List<RequestedProcedure> studies = new ArrayList<>();
			for (Object one : (List<?>) data) {
				if (one instanceof RequestedProcedure) {
					studies.add((RequestedProcedure) one);
				}
			}
			return studies;
		}
		return null;
	}

	private static List<RequestedProcedure> fromLoadingData(Object data) {
		if (data instanceof Results) {
			data = ((Results<?>) data).getValue();
		}
		if (data instanceof LoadingData) {
			// Only the relevant studies snapshot of the loading data is used.
			return fromData(((LoadingData) data).getRelevantStudiesSnapshot());
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private List<RequestedProcedure> fromServer() {
		List<RequestedProcedure> studies = new ArrayList<>();
		Patient patient = new PatientAdapter(activeStudies).getPatient();
		if (patient == null || patient.getIdentity() == null) {
			return studies;
		}
		try {
			IQueryService<QueryResponse> queryService = (IQueryService<QueryResponse>) JRisPlatform.getPlatform()
					.getService(IQueryService.class);
			QueryRequest request = QueryRequest.createEmptyRequestRetrieveData();
			// A single restriction: the study's patient is the active studies' patient, so all of
			// that patient's studies come back.
			request.getRestrictionDisjunction().getRestrictionConjunctions()
					.add(new RestrictionConjunction(new Restriction(PATIENT_PATH, Operator.IS, patient.getIdentity())));
			QueryResponse response = queryService.execute(STUDY_QUERY, STUDY_SELECT_CLAUSE, request);
			if (response != null && response.getSnapshot() != null) {
				List<RequestedProcedure> found = fromData(response.getSnapshot());
				if (found != null) {
					studies.addAll(found);
				}
			}
		} catch (RuntimeException e) {
			log.error("Cannot load the comparison studies of the patient", e);
			return null;
		}
		return studies;
	}

	/**
	 * Keeps the text area's active studies in step with the procedures linked to the loaded task
	 * (split and merge).
	 */
	public static class SplitMergeHandler {

		/**
		 * The controller is looked up anew for each event, on the Swing event thread; when it is
		 * not present the event is dropped.
		 */
		private final ILinkedRequestedProceduresListener handler = event -> SwingUtilities.invokeLater(() -> {
			DiagnosticOverviewController controller = (DiagnosticOverviewController) DesktopController.getInstance()
					.getComponent(DiagnosticOverviewController.IDENTIFIER);
			if (controller != null) {
				controller.linkedRequestedProceduresChanged(event.getNewRequestedProcedures());
			}
		});

		/**
		 * Always the same listener instance, so one reference serves for adding and removing it.
		 */
		public ILinkedRequestedProceduresListener getWrappedHandler() {
			return handler;
		}
	}
}
