package com.renvorio.ris.client.lta.textarea.controller;

import com.renvorio.ris.client.lta.relatedtasks.RelatedTaskController;
import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.cyclelist.data.DisplayStrategy;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.workspace.legacy.LegacyWorkspaceComponent;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.switchuser.SwitchUserController;
import com.renvorio.ris.client.lta.textarea.ATNALogger;
import com.renvorio.ris.client.lta.textarea.SignOffProductContext;
import com.renvorio.ris.client.lta.textarea.actions.ITextAreaActionProvider;
import com.renvorio.ris.client.lta.textarea.actions.TextAreaActionProviderFactory;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.TaskInstanceLoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.adapter.ActiveStudiesAdapter;
import com.renvorio.ris.client.lta.textarea.dataloading.adapter.LoadedItemAdapter;
import com.renvorio.ris.client.lta.textarea.dataloading.adapter.PatientAdapter;
import com.renvorio.ris.client.lta.textarea.details.DiagnosticDetailsController;
import com.renvorio.ris.client.lta.textarea.docks.TextAreaDockSystem;
import com.renvorio.ris.client.lta.textarea.docks.dockables.TextAreaDock;
import com.renvorio.ris.client.lta.textarea.event.RemoveFromListEvent;
import com.renvorio.ris.client.lta.textarea.event.TriggerAutoSearchForAddedComparisonEvent;
import com.renvorio.ris.client.lta.textarea.extension.TextAreaExtensionSelectClause;
import com.renvorio.ris.client.lta.textarea.patientdetails.PatientDetailsController;
import com.renvorio.ris.client.lta.textarea.reporting.dataloading.QCDataFactory;
import com.renvorio.ris.client.lta.textarea.study.StudyDisplayUpdater;
import com.renvorio.ris.client.lta.textarea.study.StudyFields;
import com.renvorio.ris.client.lta.textarea.study.StudyModule;
import com.renvorio.ris.client.lta.textarea.studylist.ComposedStudyListController;
import com.renvorio.ris.client.lta.textarea.studylist.StudyListData;
import com.renvorio.ris.client.lta.textarea.studylist.StudyListObject;
import com.renvorio.ris.client.lta.textarea.studylist.renderer.ImageAvailabilityIconRenderer;
import com.renvorio.ris.client.lta.textarea.userdecision.IQCTaskTypeListener;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.controls.WrapperForm;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.services.IRequestedProcedureService;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * The text area, desktop component "diagnostic.overview": shows the loaded item's patient, its
 * active studies and the comparison studies in the study lists, the studies, reports and
 * acquisition in the diagnostic details, and has the item's actions set up. Selecting a
 * comparison study shows it in place of the active studies (prior mode) until an active study is
 * selected again.
 */
public class DiagnosticOverviewController extends LegacyWorkspaceComponent {

	private static final Logger log = Logger.getLogger(DiagnosticOverviewController.class);

	public static final String IDENTIFIER = "diagnostic.overview";
	/** The desktop component in which QC tasks are worked on. */
	private static final String QC_AREA = "qc";

	private final DiagnosticOverviewModel model = new DiagnosticOverviewModel();
	private final PatientDetailsController patientController = new PatientDetailsController();
	private final DiagnosticDetailsController detailsController = new DiagnosticDetailsController();
	private final ComposedStudyListController composedStudyListController = new ComposedStudyListController();
	private final List<StudyDisplayUpdateListener> studyDisplayUpdateListeners = new CopyOnWriteArrayList<>();
	private final List<StudyListRetriever> studyListRetrievers = new CopyOnWriteArrayList<>();
	private final XString breadCrumb = XString.newInstance(Messages.DiagnosticOverviewController_BreadCrumb);
	private final SwitchUserController switchUserController;

	private JComponent view;

	public DiagnosticOverviewController() {
		super(IDENTIFIER);
		getKey().setTitle(Messages.DiagnosticOverviewController_Title);
		switchUserController = new SwitchUserController(this);
		composedStudyListController.getComparisonStudyList().add(this::comparisonStudySelected);
		composedStudyListController.getAddedStudyList().add(this::comparisonStudySelected);
		composedStudyListController.getActiveStudyList().add(selected -> {
			if (selected != null) {
				clearPriorMode();
			}
		});
		// The related tasks of the loaded item follow it; the actions show them.
		CurrentLoadedItemModel.getInstance().addChangeListener(RelatedTaskController.getInstance());
	}

	// ------------------------------------------------------------------ view

	@Override
	public synchronized Component getView() {
		if (view == null) {
			TextAreaDockSystem docks = TextAreaDockSystem.getInstance();
			docks.setContent(TextAreaDock.patientDetails, patientController.getView());
			docks.setContent(TextAreaDock.studyLists, composedStudyListController.getView());
			view = TextAreaDock.root.getDock();
			view.setName("DiagnosticOverview");
		}
		return view;
	}

	@Override
	protected Form createForm(Context context, Form parentForm) throws Exception {
		return new WrapperForm<>((JComponent) getView(), parentForm, false, true);
	}

	@Override
	public XString breadCrumb() {
		return breadCrumb;
	}

	// ------------------------------------------------------------------ accessors

	public DiagnosticOverviewModel getModel() {
		return model;
	}

	public PatientDetailsController getPatientController() {
		return patientController;
	}

	public DiagnosticDetailsController getDetailsController() {
		return detailsController;
	}

	public ComposedStudyListController getComposedStudyListController() {
		return composedStudyListController;
	}

	public void registerStudyDisplayUpdateListener(StudyDisplayUpdateListener listener) {
		studyDisplayUpdateListeners.add(listener);
	}

	public void registerStudyListRetriever(StudyListRetriever retriever) {
		studyListRetrievers.add(retriever);
	}

	// ------------------------------------------------------------------ display

	/**
	 * Shows what matters first for the item just loaded: its patient, its active studies and their
	 * tabs, and its actions.
	 */
	public void displayMostRelevantDataAfterCycling(DisplayStrategy displayStrategy) {
		LoadedItem item = CurrentLoadedItemModel.getInstance().getLoadedItem();
		if (item == null) {
			clear();
			return;
		}
		List<RequestedProcedure> activeStudies = new ActiveStudiesAdapter(item).getActiveStudies();
		Patient patient = new PatientAdapter(activeStudies).getPatient();
		Patient previousPatient = model.getMainPatient();
		model.setLoadedItem(item);
		model.setDisplayStrategy(displayStrategy);
		model.setActiveStudies(activeStudies);
		model.setMainPatient(patient);
		// A patient shown after none or another one starts the automatic search for the studies to add
		// to the comparison, once the item is shown (with the text area's dockables, the list of added
		// studies among them).
		if (patient != null && (previousPatient == null || !patient.isSameObject(previousPatient))) {
			SwingUtilities.invokeLater(() -> AppContext.getCurrentContext().getGlobalEventBus()
					.sendEvent(new TriggerAutoSearchForAddedComparisonEvent()));
		}
		model.setVisibleComparisonStudy(null);
		log.info("Text area shows " + item + " with " + activeStudies.size() + " active studies");

		getView();
		patientController.display(patient);
		composedStudyListController.displayActiveStudies(activeStudies);
		detailsController.displayMostRelevantData(item, activeStudies);
		activeStudies.forEach(StudyDisplayUpdater.getInstance()::addStudy);
		SignOffProductContext.getInstance().setContext(getTask(item), activeStudies);
		updateActionsAndBreadCrumb();
		ATNALogger.auditATNA(activeStudies);
		updateQCArea(item);
	}

	/**
	 * A QC task is worked on in the QC area (desktop component "qc"): it is shown there, which then follows the
	 * display status of the studies, and the QC area comes to the front. Any other item (or none) clears the QC area.
	 */
	private void updateQCArea(LoadedItem item) {
		if (!DesktopController.isAssigned() || !(DesktopController.getInstance().getComponent(QC_AREA) instanceof IQCTaskTypeListener)) {
			return;
		}
		IQCTaskTypeListener qcArea = (IQCTaskTypeListener) DesktopController.getInstance().getComponent(QC_AREA);
		if (item != null && item.createDataHandler(QCDataFactory.create()).isQC()) {
			qcArea.display(item);
			if (!studyDisplayUpdateListeners.contains(qcArea)) {
				registerStudyDisplayUpdateListener(qcArea);
			}
			DesktopController.getInstance().navigate(QC_AREA);
		} else if (qcArea instanceof LegacyWorkspaceComponent) {
			((LegacyWorkspaceComponent) qcArea).clear();
		}
	}

	/** Shows the rest of the loaded item: its reports and acquisition. */
	public void displayOptionalDataAfterCycling() {
		LoadedItem item = model.getLoadedItem();
		if (item == null) {
			return;
		}
		detailsController.displayOptionalData(item, model.getActiveStudies());
		fireStudyDisplayUpdate();
	}

	/**
	 * Shows the relevant comparison studies of the item. Studies merged into the item shown leave
	 * its lists as they are (added studies come in through the added comparison list).
	 */
	public void displayStudyLists(StudyListData studyListData, DisplayStrategy displayStrategy) {
		if (LoadedItemAdapter.isMerged(studyListData.getItem())) {
			return;
		}
		List<RequestedProcedure> relevant = studyListData.getRelevantStudies();
		model.setComparisonStudies(relevant);
		composedStudyListController.displayComparisonStudies(relevant);
		relevant.forEach(StudyDisplayUpdater.getInstance()::addStudy);
		fireStudyDisplayUpdate();
	}

	/** The procedures linked to the loaded task changed: they become the active studies. */
	public void linkedRequestedProceduresChanged(List<RequestedProcedure> requestedProcedures) {
		LoadedItem item = model.getLoadedItem();
		if (item == null) {
			return;
		}
		model.setActiveStudies(requestedProcedures);
		composedStudyListController.displayActiveStudies(requestedProcedures);
		detailsController.displayMostRelevantData(item, requestedProcedures);
		detailsController.displayOptionalData(item, requestedProcedures);
		requestedProcedures.forEach(StudyDisplayUpdater.getInstance()::addStudy);
		updateActionsAndBreadCrumb();
	}

	private void comparisonStudySelected(StudyListObject selected) {
		if (selected != null && model.getLoadedItem() != null) {
			model.setVisibleComparisonStudy(selected.getRequestedProcedure());
			detailsController.displayComparisonStudy(selected.getRequestedProcedure());
			updateBreadCrumb();
		}
	}

	/** Shows the active studies again when a comparison study is shown in their place. */
	public void clearPriorMode() {
		if (model.isComparisonStudyVisible()) {
			model.setVisibleComparisonStudy(null);
			detailsController.displayActiveStudies();
			composedStudyListController.getComparisonStudyList().selectStudy(null);
			composedStudyListController.getAddedStudyList().selectStudy(null);
			updateBreadCrumb();
		}
	}

	/** Remembers the selected tab of the item shown before the text area is cleared for another item. */
	public void updateLoadedItemBeforeClear() {
		TextAreaDockSystem.getInstance().rememberSelection();
	}

	/** Empties the text area. */
	public void clear() {
		model.clear();
		getView();
		patientController.clear();
		composedStudyListController.clear();
		detailsController.clear();
		SignOffProductContext.getInstance().clearContext();
		updateActionsAndBreadCrumb();
		updateQCArea(null);
	}

	// ------------------------------------------------------------------ actions and bread crumb

	/** Sets up the loaded item's actions (or removes them when nothing is loaded) and the bread crumb. */
	public void updateActionsAndBreadCrumb() {
		ITextAreaActionProvider actionProvider = TextAreaActionProviderFactory.getFactory().getTextAreaActionProvider();
		if (actionProvider != null) {
			if (model.getLoadedItem() != null) {
				actionProvider.initCurrentLoadedItemActions(true);
			} else {
				actionProvider.removeCurrentLoadedItemActions(false);
			}
		}
		updateBreadCrumb();
	}

	/** The same, when the text area and the image area share one monitor. */
	public void updateActionAndBreadCrumbForSingleMonitor() {
		updateActionsAndBreadCrumb();
	}

	private void updateBreadCrumb() {
		LoadedItem item = model.getLoadedItem();
		String text = Messages.DiagnosticOverviewController_BreadCrumb;
		if (item != null) {
			Patient patient = model.getMainPatient();
			RequestedProcedure shown = model.isComparisonStudyVisible() ? model.getVisibleComparisonStudy()
					: model.getActiveStudies().isEmpty() ? null : model.getActiveStudies().get(0);
			StringBuilder what = new StringBuilder();
			if (patient != null) {
				what.append(StudyFields.text(FormatUtility.getDisplayName(patient)));
			}
			if (shown != null) {
				if (what.length() > 0) {
					what.append(" > ");
				}
				what.append(StudyFields.title(shown));
			}
			text = MessageFormat.format(Messages.DiagnosticOverviewController_BreadCrumbItem, what.toString());
		}
		breadCrumb.set(text);
		detailsController.updateTitle();
	}

	// ------------------------------------------------------------------ studies

	/** The shown study (active, comparison or added) with the study UID; null when none is shown. */
	public RequestedProcedure getRequestedProcedureByStudyUid(String studyUid) {
		if (studyUid == null) {
			return null;
		}
		for (RequestedProcedure study : getAllShownStudies()) {
			if (studyUid.equals(study.getStudyUID())) {
				return study;
			}
		}
		return null;
	}

	private List<RequestedProcedure> getAllShownStudies() {
		List<RequestedProcedure> studies = new ArrayList<>(model.getActiveStudies());
		studies.addAll(model.getComparisonStudies());
		studies.addAll(composedStudyListController.getAddedComparisonStudies());
		for (StudyListRetriever retriever : studyListRetrievers) {
			studies.addAll(retriever.getAllStudies());
		}
		return studies;
	}

	/** Removes the study from the list of the event's module. */
	public void removeStudyFromList(RemoveFromListEvent event) {
		RequestedProcedure study = event.getRequestedProcedure();
		if (study == null) {
			return;
		}
		boolean fromAdded = event.getStudyModule() == StudyModule.Added;
		if (composedStudyListController.removeStudy(study, fromAdded) && !fromAdded) {
			model.setComparisonStudies(composedStudyListController.getModel().getComparisonStudies());
		}
		if (model.isComparisonStudyVisible() && model.getVisibleComparisonStudy().isSameObject(study)) {
			clearPriorMode();
		}
		fireStudyDisplayUpdate();
	}

	/** Loads the study again from the server and shows it. */
	public void refreshRequestedProcedure(RequestedProcedure requestedProcedure, boolean updateActions, boolean imagesChanged) {
		refreshRequestedProcedure(requestedProcedure, updateActions, imagesChanged, false);
	}

	/** The same; with reloadImages the item shown in the image area is loaded again afterwards. */
	public void refreshRequestedProcedure(RequestedProcedure requestedProcedure, boolean updateActions, boolean imagesChanged,
			boolean reloadImages) {
		List<RequestedProcedure> studies = new ArrayList<>();
		studies.add(requestedProcedure);
		refreshRequestedProcedures(studies, updateActions, imagesChanged, reloadImages);
	}

	/**
	 * Loads the studies again from the server (off the event thread) and shows the new copies;
	 * with updateActions the actions are set up again, with imagesChanged the image availability
	 * is worked out again.
	 */
	public void refreshRequestedProcedures(Collection<RequestedProcedure> requestedProcedures, final boolean updateActions,
			final boolean imagesChanged) {
		refreshRequestedProcedures(requestedProcedures, updateActions, imagesChanged, false);
	}

	private void refreshRequestedProcedures(Collection<RequestedProcedure> requestedProcedures, final boolean updateActions,
			final boolean imagesChanged, final boolean reloadImages) {
		if (requestedProcedures == null || requestedProcedures.isEmpty()) {
			return;
		}
		final Map<String, List<Long>> idsByProvider = new LinkedHashMap<>();
		for (RequestedProcedure study : requestedProcedures) {
			if (study != null && study.getPrimaryKey() != null) {
				idsByProvider.computeIfAbsent(study.getProviderCode() == null ? "" : study.getProviderCode(), p -> new ArrayList<>())
						.add(study.getPrimaryKey());
			}
		}
		// Worked out here: the text area extensions that name the select clause are made on the event thread.
		final String selectClause = getStudySelectClause();
		new SwingWorker<List<RequestedProcedure>, Void>() {
			@Override
			protected List<RequestedProcedure> doInBackground() {
				IRequestedProcedureService service = (IRequestedProcedureService) JRisPlatform.getPlatform()
						.getService(IRequestedProcedureService.class);
				List<RequestedProcedure> reloaded = new ArrayList<>();
				for (Map.Entry<String, List<Long>> entry : idsByProvider.entrySet()) {
					String providerCode = entry.getKey().isEmpty() ? null : entry.getKey();
					Snapshot snapshot = service.getRequestedProcedureDetails(entry.getValue(), selectClause, providerCode);
					if (snapshot != null) {
						for (Object study : DataAccessService.getRootObjects(snapshot)) {
							reloaded.add((RequestedProcedure) study);
						}
					}
				}
				return reloaded;
			}

			@Override
			protected void done() {
				try {
					showRefreshedStudies(get(), updateActions, imagesChanged);
					if (reloadImages) {
						RisCycleListController cycleList = RisCycleListController.getInstance();
						cycleList.getLtaLoadableItemDisplayed().ifPresent(cycleList::reloadItem);
					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				} catch (ExecutionException e) {
					log.error("Cannot refresh the studies of the text area", e.getCause());
				}
			}
		}.execute();
	}

	private void showRefreshedStudies(List<RequestedProcedure> studies, boolean updateActions, boolean imagesChanged) {
		if (imagesChanged) {
			ImageAvailabilityIconRenderer.clearCache();
		}
		for (RequestedProcedure study : studies) {
			model.setActiveStudies(replace(model.getActiveStudies(), study));
			model.setComparisonStudies(replace(model.getComparisonStudies(), study));
			composedStudyListController.refreshStudy(study);
			detailsController.refreshStudy(study);
			StudyDisplayUpdater.getInstance().updateDisplayStatus(study);
		}
		if (updateActions) {
			updateActionsAndBreadCrumb();
		}
	}

	private static List<RequestedProcedure> replace(List<RequestedProcedure> studies, RequestedProcedure study) {
		List<RequestedProcedure> result = new ArrayList<>();
		for (RequestedProcedure one : studies) {
			result.add(one.isSameObject(study) ? study : one);
		}
		return result;
	}

	private static String getStudySelectClause() {
		String extensions = new TextAreaExtensionSelectClause().getRequestedProcedureSelectClause();
		return StudyListData.STUDY_SELECT_CLAUSE + (extensions == null || extensions.isEmpty() ? "" : "," + extensions);
	}

	private void fireStudyDisplayUpdate() {
		for (StudyDisplayUpdateListener listener : studyDisplayUpdateListeners) {
			try {
				listener.updateDisplayStatus();
			} catch (RuntimeException e) {
				log.error("Study display update failed in " + listener, e);
			}
		}
	}

	private static TaskInstance getTask(LoadedItem item) {
		LoadedItem top = item.getParent() != null ? item.getParent() : item;
		return top instanceof TaskInstanceLoadedItem ? ((TaskInstanceLoadedItem) top).getTaskInstance() : null;
	}

	@Override
	public String toString() {
		return IDENTIFIER;
	}
}
