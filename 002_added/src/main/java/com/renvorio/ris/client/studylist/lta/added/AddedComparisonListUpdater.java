/*
 * Fills the added-comparison study list from an Add2ComparisonStudiesEvent and answers queries
 * about its contents. The constructor hooks the updater into DiagnosticOverviewController, when
 * that component exists, as display-update listener and study list retriever, and registers it on
 * the global event bus. updateComparisonAddedList keeps the selected procedures that canBeAdded
 * accepts, sorts them newest first, and either adds them at once or first asks the image area
 * gateway to compare them, adding each one from a callback run on the EDT. addAddedComparison puts
 * every procedure into the composed controller's added list, into StudyDisplayUpdater and, through
 * AddedComparisonStateManager, into every registered study list. Duplicate checks compare the
 * "studyuid" property of items in stateManager and in this list.
 */
package com.renvorio.ris.client.studylist.lta.added;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.dataloading.Results;
import com.renvorio.hap.dataloading.Status;
import com.renvorio.hap.dataloading.coordinator.CoordinatorTaskCallBack;
import com.renvorio.hap.dataloading.item.AbstractLoadableItem;
import com.renvorio.hap.ext.Assert;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.event.Subscriber;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.pacs.client.context.ClinicalContextProviderFactory;
import com.renvorio.pacs.data.shared.lw.IPatientInfo;
import com.renvorio.pacs.data.shared.lw.IStudyInfo;
import com.renvorio.pacs.data.shared.lw.StudyAvailabilityState;
import com.renvorio.pacs.notifier.IListener;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.SearchLocation;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.lta.textarea.controller.StudyDisplayUpdateListener;
import com.renvorio.ris.client.lta.textarea.controller.StudyListRetriever;
import com.renvorio.ris.client.lta.textarea.cycling.ExternalRequestedProcedureLoader;
import com.renvorio.ris.client.lta.textarea.dataloading.RunOnEDTCoordinatorTaskCallBack;
import com.renvorio.ris.client.lta.textarea.event.Add2ComparisonStudiesEvent;
import com.renvorio.ris.client.lta.textarea.event.AddedComparisonStudiesAssociatedEvent;
import com.renvorio.ris.client.lta.textarea.study.StudyDisplayUpdater;
import com.renvorio.ris.client.lta.textarea.studylist.ImageAreaGateway;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.studylist.StudyList;
import com.renvorio.ris.client.studylist.StudyListItem;
import com.renvorio.ris.client.studylist.lta.added.extensions.AddedComparisonStudyListItemLoader;
import com.renvorio.ris.client.studylist.lta.added.searchscreen.SearchLocationConfigureContext;
import com.renvorio.ris.client.studylist.lta.textarea.StudyListsStateManager;
import com.renvorio.ris.pacs.query.DicomToSdoMapper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class AddedComparisonListUpdater implements StudyDisplayUpdateListener, StudyListRetriever {

	/**
	 * Orders newest first. Procedures without a date sort after dated ones, and two undated
	 * procedures compare as equal.
	 */
	static class DateTimeComparator implements Comparator<RequestedProcedure> {
		@Override
		public int compare(final RequestedProcedure o1, final RequestedProcedure o2) {
			// Comparing date2 to date1 reverses the natural order, so a later timestamp sorts
			// before an earlier one.
			Timestamp date2 = o2.getDateTime();
			Timestamp date1 = o1.getDateTime();
			if ((date1 == null) || (date2 == null)) {
				// With date1 missing and date2 present the result is 1, putting o1 after o2; with
				// only date2 missing it is -1; with both missing it is 0.
				return (date1 == null) ? ((date2 == null) ? 0 : 1) : -1;
			}
			return date2.compareTo(date1);
		}
	}

	/**
	 * Log output appears under the AddedComparisonStudiesList logger category.
	 */
	private static final Logger LOGGER = Logger.getLogger(AddedComparisonStudiesList.class);

	/**
	 * A procedure whose AE code equals this value is swapped for a copy of the matching stored
	 * comparison, and is never registered for PACS availability.
	 */
	private static final String LOCAL = "local";
	final StudyList studyList;
	final StudyListsStateManager stateManager;

	private final ImageAreaGateway imageAreaGateway = new ImageAreaGateway();

	/**
	 * Both arguments are checked with Assert after being assigned.
	 */
	public AddedComparisonListUpdater(final StudyList studyList, final StudyListsStateManager stateManager) {
		this.studyList = studyList;
		Assert.notNull(studyList, "studyList must not be null");
		this.stateManager = stateManager;
		Assert.notNull(stateManager, "stateManager must not be null");
		// If the desktop has no DiagnosticOverviewController, the updater is neither a display
		// listener nor a retriever, but it is still registered on the event bus.
		DesktopController.getInstance().getComponent(DiagnosticOverviewController.class).ifPresent(controller -> {
			controller.registerStudyDisplayUpdateListener(this);
			controller.registerStudyListRetriever(this);
		});
		AppContext.getCurrentContext().getGlobalEventBus().registerController(this);
	}

	@SuppressWarnings("unchecked")
	void updateComparisonAddedList(final Add2ComparisonStudiesEvent event) {
		final boolean isLocal = event.isLocal();
		// Filtering happens before sorting; for example, with three selected studies of which one
		// is already active, two remain, the newer one first.
		List<RequestedProcedure> sortList = event.getSelectedStudies().stream().filter(rp -> canBeAdded(rp, isLocal)).sorted(new DateTimeComparator()).collect(Collectors.toList());
		// When nothing can be added, the event gets a false result and a warning is shown only if
		// image comparison was asked for; otherwise the method returns silently.
		if (sortList.isEmpty()) {
			if (event.isNeedCompareImages()) {
				event.addResult(false);
				showWarnDialog();
			}
			return;
		}

		// With image comparison the newest addable study becomes the one to select afterwards;
		// otherwise the empty UID means addAddedComparison changes no selection.
		final String selectedStudyUID = event.isNeedCompareImages() && sortList.iterator().hasNext() ? sortList
				.iterator().next().getStudyUID() : "";
		// Only the newest procedure decides between the external and internal callback for the
		// whole list.
		final boolean isExternal = sortList.iterator().next().isExternal();
		final List<CoordinatorTaskCallBack> callbacks = new ArrayList<>();
		if (event.isNeedCompareImages()) {
			if (isExternal) {
				callbacks.add(new RunOnEDTCoordinatorTaskCallBack() {

					@Override
					public void onCoordinatorTaskEndedExecuteOnEDT(final AbstractLoadableItem loadable,
							final Status status) {
						// The comparison task leaves the PACS patient/study results on the
						// loadable under "IA_PACS_PatientStudy", and the loader first updates
						// sortList from them.
						Results<List<IPatientInfo>> result = (Results<List<IPatientInfo>>) loadable
								.getData("IA_PACS_PatientStudy");
						ExternalRequestedProcedureLoader.updateRequestedProcedure(result.getValue(), sortList);
						// Keyed by study UID; if two selected studies share a UID, the first one
						// is kept.
						Map<String, RequestedProcedure> toBeProcessed = sortList.stream().collect(
								Collectors.toMap(RequestedProcedure::getStudyUID, Function.identity(), (first, second) -> first));

						// For each patient that is not disposed, the first selected study with the
						// same UID and a non-local AE code is taken out of toBeProcessed and is
						// added only when the PACS reports it available.
						List<IPatientInfo> patients = result.getValue();
						if (patients != null && !patients.isEmpty()) {
							for (IPatientInfo patientInfo : patients) {
								if (!patientInfo.isDisposed()) {
									IStudyInfo studyInfo = patientInfo.getStudy();
									for (RequestedProcedure study : sortList) {
										if (study.getStudyUID().equals(studyInfo.getStudyUID())
												&& !LOCAL.equals(study.getAeCode())) {
											toBeProcessed.remove(study.getStudyUID());
											// adds the study once its headers are available in the PACS context
											ClinicalContextProviderFactory.getProvider().registerStudyAvailableListener(
													studyInfo, new IListener<StudyAvailabilityState>() {

														// Starts as the selected procedure and is replaced
														// by the mapped one when the notification arrives.
														RequestedProcedure requestedProcedure = study;

														@Override
														public void notifyListener(final StudyAvailabilityState state) {
															// Mapping and adding run later on the EDT, while
															// deregistration runs at once on the notifying
															// thread.
															SwingUtilities.invokeLater(() -> {
																// The search location is read before mapping and set
																// again afterwards, because HEADER_COMPLETE builds a
																// new procedure from studyInfo while other states
																// update the existing one.
																SearchLocation searchLocation = requestedProcedure
																		.getSearchLocation();
																if (state == StudyAvailabilityState.HEADER_COMPLETE) {
																	requestedProcedure = new DicomToSdoMapper()
																			.createRequestedProcedure(studyInfo, true);
																} else {
																	requestedProcedure = new DicomToSdoMapper()
																			.updateRequestedProcedure(requestedProcedure,
																					studyInfo, true);
																}
																requestedProcedure.setSearchLocation(searchLocation);
																requestedProcedure
																		.setLocation(searchLocation.getLocationName());

																addAddedComparison(requestedProcedure,
																		selectedStudyUID);
															});
															ClinicalContextProviderFactory.getProvider()
																	.deregisterStudyAvailableListener(
																			(IStudyInfo) requestedProcedure
																					.getAttributes(),
																			this);
														}
													});
											break;
										}
									}
								}
							}
						}
						// Studies with no matching PACS study, or with a local AE code, are added
						// right away; for example, with three selected and one matched, two are
						// added now and the third on availability.
						if (!toBeProcessed.isEmpty()) {
							for (RequestedProcedure requestedProcedure : toBeProcessed.values()) {
								addAddedComparison(requestedProcedure, selectedStudyUID);
							}
						}
					}
				});

			} else {
				// For non-external studies every sorted procedure is added once the comparison
				// task has ended.
				callbacks.add(new RunOnEDTCoordinatorTaskCallBack() {
					@Override
					protected void onCoordinatorTaskEndedExecuteOnEDT(final AbstractLoadableItem loadable,
							final Status status) {
						for (RequestedProcedure requestedProcedure : sortList) {
							addAddedComparison(requestedProcedure, selectedStudyUID);
						}
					}
				});
			}

			// The gateway gets a copy of the sorted list; the callbacks above run when its
			// coordinator task ends.
			getGateway().compareStudies(new ArrayList<>(sortList), isLocal, false, null, callbacks);
		} else {
			// Without image comparison each procedure is added at once, and selectedStudyUID is
			// empty so no item is selected.
			for (RequestedProcedure requestedProcedure : sortList) {
				addAddedComparison(requestedProcedure, selectedStudyUID);
			}
		}

		LOGGER.info("updateComparisonAddedList - selectedStudy by study UID[" + selectedStudyUID + "]");
	}

	void addAddedComparison(RequestedProcedure requestedProcedure, final String selectedStudyUID) {

		// For a local study, an inactive study already held by stateManager with the same UID
		// replaces it as a deep copy with AE title "local"; if none is found the original
		// procedure is added.
		if (LOCAL.equals(requestedProcedure.getAeCode())) {
			final String studyUid = requestedProcedure.getStudyUID();
			
			Optional<RequestedProcedure> study = stateManager.findStudies(item -> !item.isActive() && hasMatchingStudyUid(item, studyUid)).findAny();
			if (study.isPresent()) {
				requestedProcedure = (RequestedProcedure) study.get().deepCopy();
				requestedProcedure.setAeTitle(LOCAL);
			}
		}
		// The overview controller is fetched by its id "diagnostic.overview" and cast, so that
		// component has to exist here.
		DiagnosticOverviewController controller = (DiagnosticOverviewController) DesktopController.getInstance()
				.getComponent("diagnostic.overview");
		controller.getComposedStudyListController().getAddedComparisonStudies().add(requestedProcedure);
		StudyDisplayUpdater.getInstance().addStudy(requestedProcedure);

		StudyListItem item = adapt(requestedProcedure);
		// The adapted item goes to every list registered with AddedComparisonStateManager, not
		// just to this updater's list.
		AddedComparisonStateManager.INSTANCE.addItem(item);

		// Items are selected by study UID after the add, so the selection follows the chosen study
		// whenever it is in the list.
		if (StringUtils.isNotEmpty(selectedStudyUID)) {
			studyList.selectItems(element -> hasMatchingStudyUid(element, selectedStudyUID));
		}
	}

	void showWarnDialog() {
		HapOptionPaneWrapper instance = new HapOptionPaneWrapper(null);
		List<Action> actions = new ArrayList<>();
		actions.add(instance.closeAction);
		instance.getModel().setActions(actions);
		instance.getModel().setMessageType(HapOptionPane.MessageType.WARNING_MESSAGE);
		instance.getModel().setTitle(com.renvorio.ris.client.lta.textarea.studylist.Messages.ComposedStudyListController_3);
		instance.getModel().setMainInstruction(com.renvorio.ris.client.lta.textarea.studylist.Messages.ComposedStudyListController_4);
		instance.popup();
	}

	/**
	 * External studies count instances and others count images; missing PACS details count as
	 * having no images.
	 */
	boolean hasImages(RequestedProcedure rp) {
		if (rp.isExternal()) {
			return rp.getPacsStudyDetails() != null && rp.getPacsStudyDetails().getNumberOfInstances() > 0;
		}
		return rp.getPacsStudyDetails() != null && rp.getPacsStudyDetails().getNumberOfImages() > 0;
	}

	/**
	 * With downloaded studies included and a non-local request, a study that is already an
	 * inactive comparison may still be added; in every other case it is rejected too. Active
	 * studies and studies already in this list are always rejected.
	 */
	boolean canBeAdded(RequestedProcedure rp, boolean isLocal) {
		final boolean includeDownloadedStudies = SearchLocationConfigureContext.getInstance()
				.getIncludeDownloadedStudies();
		if (includeDownloadedStudies && !isLocal) {
			return !(isSameWithActiveStudy(rp) || isSameComparisonAddedStudy(rp));
		}
		return !(isSameWithActiveStudy(rp)) && !isSameComparisonStudy(rp) && !isSameComparisonAddedStudy(rp);
	}

	boolean isSameWithActiveStudy(RequestedProcedure addedStudy) {
		final String studyUid = addedStudy.getStudyUID();
		// Matches items in stateManager that are active and carry the same study UID.
		return stateManager.anyMatch(item -> item.isActive() && hasMatchingStudyUid(item, studyUid));
	}

	Optional<RequestedProcedure> getStudy(StudyListItem item) {
		// The procedure is stored on the item under the "study" property; items without it give an
		// empty Optional.
		return item.getProperty("study", RequestedProcedure.class);  //$NON-NLS-1$
	}
	
	boolean hasMatchingStudyUid(StudyListItem item, final String studyUid) {
		// An item without a "studyuid" property compares as the empty string, so it matches only
		// an empty UID; a null UID never matches.
		return item.getProperty("studyuid", String.class).orElse("").equals(studyUid);
	}
	
	boolean isSameComparisonStudy(final RequestedProcedure addedStudy) {
		final String studyUid = addedStudy.getStudyUID();
		// Any inactive item with the same UID and a stored study counts as a match, whatever
		// hasImages reports for either study.
		boolean same = stateManager.anyMatch(item -> {
			if (item.isActive()) {
				return false;
			}

			if (!hasMatchingStudyUid(item, studyUid)) {
				return false;
			}

			Optional<RequestedProcedure> comparison = getStudy(item);
			if (!comparison.isPresent()) {
				return false;
			}
			
			if (hasImages(comparison.get())) {
				return true;
			}

			if (hasImages(comparison.get()) == false && hasImages(addedStudy) == false) {
				return true;
			}
			
			
			return true;
		});

		// A study already in this updater's own list also counts as the same comparison.
		return same || isSameComparisonAddedStudy(addedStudy);
	}

	boolean isSameComparisonAddedStudy(final RequestedProcedure addedStudy) {
		final String studyUid = addedStudy.getStudyUID();
		// Checks this updater's list only, by the "studyuid" property.
		return !studyList.getItems(item -> item.getProperty("studyuid", String.class).orElse("")
				.equals(studyUid)).isEmpty();
	}

	ImageAreaGateway getGateway() {
		return imageAreaGateway;
	}

	@Override
	public void updateDisplayStatus() {
        // Refreshes the display status of every item that carries a stored study; items without
        // one are skipped.
        studyList.getItems(any -> true).stream()
	        .map(this::getStudy)
	        .filter(Optional::isPresent)
	        .map(Optional::get)
	        .forEach(rp -> {
			StudyDisplayUpdater.getInstance().updateDisplayStatus(rp);
		});

	}

	@Subscriber(AddedComparisonStudiesAssociatedEvent.class)
	public void associatedStudiesForServiceRequest(final AddedComparisonStudiesAssociatedEvent event) {
		// Hands back to the event every listed study whose service request the event reports as
		// the same.
		List<RequestedProcedure> associatedStudies = studyList.getItems(any -> true).stream()
				.map(this::getStudy)
				.filter(Optional::isPresent)
				.map(Optional::get)
				.filter(rp -> event.isSameServiceRequest(rp.getServiceRequest()))
				.collect(Collectors.toList());
		event.setAssociatedStudies(associatedStudies);
	}

	public List<RequestedProcedure> getAllStudies() {
        // Collects the stored procedure of each item in list order, leaving out items without one.
        return studyList.getItems(any -> true).stream()
			.map(this::getStudy)
			.filter(Optional::isPresent)
			.map(Optional::get)
			.collect(Collectors.toList());
	}

	StudyListItem adapt(final RequestedProcedure study) {
		// A new item is filled by the loader from the study, so each call gives a separate item.
		StudyListItem item = new StudyListItem();
		new AddedComparisonStudyListItemLoader().load(study, item);
		return item;
	}
}
