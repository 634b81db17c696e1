/*
 * Keeps the diagnostic details dock in step with the shown item. displayMostRelevantData sets the
 * item and its studies and builds the study tabs, and displayOptionalData then adds the report and
 * acquisition tabs after them. displayComparisonStudy and displayActiveStudies switch between a
 * single comparison study and the active studies. The fields loadedItem, studies and
 * comparisonStudy are the state that each display method and updateTitle read. refreshStudy swaps
 * a newer copy of a study into that state and into the tabs showing it, and clear empties the dock
 * and resets the state.
 */
package com.renvorio.ris.client.lta.textarea.details;

import com.renvorio.hap.docks.Dockable;
import com.renvorio.hap.docks.impl.tabbed.TabbedDock;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.acquisition.SwingAcquisitionController;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.TaskInstanceLoadedItem;
import com.renvorio.ris.client.lta.textarea.docks.dockables.AcquisitionDockable;
import com.renvorio.ris.client.lta.textarea.docks.dockables.ReportDockable;
import com.renvorio.ris.client.lta.textarea.docks.dockables.StudyDockable;
import com.renvorio.ris.client.lta.textarea.docks.dockables.TextAreaDock;
import com.renvorio.ris.client.lta.textarea.docks.dockables.TextAreaMultiSplitDock;
import com.renvorio.ris.client.lta.textarea.study.StudyFields;
import com.renvorio.ris.client.lta.textarea.study.SwingStudyController;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The diagnostic details of the text area, in its tabbed dock: one tab per shown study, the
 * report tab and the acquisition tab; and the title above the docks naming what is shown.
 */
public class DiagnosticDetailsController {

	/**
	 * Both controllers live as long as this one; their dockables are made once, on the first
	 * displayOptionalData.
	 */
	private final DiagnosticReportsController reportsController = new DiagnosticReportsController();
	private final SwingAcquisitionController acquisitionController = new SwingAcquisitionController();
	private ReportDockable reportDockable;
	private AcquisitionDockable acquisitionDockable;
	/**
	 * The study tabs now in the dock, in tab order; showStudyTabs rebuilds this list on every
	 * call.
	 */
	private final List<StudyDockable> studyDockables = new ArrayList<>();

	private LoadedItem loadedItem;
	/**
	 * The active studies, held as a private copy; they are kept while a comparison study is shown,
	 * so displayActiveStudies can show them again.
	 */
	private List<RequestedProcedure> studies = new ArrayList<>();
	/**
	 * Non-null only while a comparison study is shown; it then takes precedence in the title and
	 * in refreshStudy's report list.
	 */
	private RequestedProcedure comparisonStudy;

	public DiagnosticReportsController getReportsController() {
		return reportsController;
	}

	private TabbedDock getTabbedDock() {
		return (TabbedDock) TextAreaDock.diagnosticDetails.getDock();
	}

	/** Shows a tab for each study of the item, and the title. */
	public void displayMostRelevantData(LoadedItem item, List<RequestedProcedure> activeStudies) {
		this.loadedItem = item;
		// Copied so that later changes to the caller's list do not alter the shown studies; null
		// counts as no studies.
		this.studies = activeStudies == null ? new ArrayList<>() : new ArrayList<>(activeStudies);
		// A new item ends any comparison shown for the previous one.
		this.comparisonStudy = null;
		showStudyTabs(studies);
		updateTitle();
	}

	/** Shows the report and acquisition tabs of the item. */
	public void displayOptionalData(LoadedItem item, List<RequestedProcedure> activeStudies) {
		TabbedDock dock = getTabbedDock();
		if (reportDockable == null) {
			reportDockable = new ReportDockable(reportsController);
			acquisitionDockable = new AcquisitionDockable(acquisitionController);
		}
		// Removing before adding keeps one of each tab and puts both last, after the study tabs,
		// on every call.
		dock.removeDockable(reportDockable);
		dock.removeDockable(acquisitionDockable);
		dock.addDockable(reportDockable);
		dock.addDockable(acquisitionDockable);
		reportsController.display(item, activeStudies);
		// The acquisition tab shows only the first active study; with none it is given null.
		acquisitionController.display(activeStudies == null || activeStudies.isEmpty() ? null : activeStudies.get(0));
	}

	/** Shows a comparison study in place of the active studies (prior mode). */
	public void displayComparisonStudy(RequestedProcedure study) {
		this.comparisonStudy = study;
		List<RequestedProcedure> shown = new ArrayList<>();
		shown.add(study);
		showStudyTabs(shown);
		// While a comparison study is shown, the report tab lists only that study's main report,
		// under the same loaded item.
		reportsController.display(loadedItem, shown);
		acquisitionController.display(study);
		updateTitle();
	}

	/** Shows the active studies again after a comparison study was shown. */
	public void displayActiveStudies() {
		comparisonStudy = null;
		showStudyTabs(studies);
		reportsController.display(loadedItem, studies);
		acquisitionController.display(studies.isEmpty() ? null : studies.get(0));
		updateTitle();
	}

	private void showStudyTabs(List<RequestedProcedure> shown) {
		TabbedDock dock = getTabbedDock();
		for (StudyDockable dockable : studyDockables) {
			dock.removeDockable(dockable);
		}
		studyDockables.clear();
		// If the report and acquisition tabs are in the dock, they are taken out here and added
		// back after the new study tabs, so they stay last; before the first displayOptionalData
		// they are not added.
		boolean optionalShown = reportDockable != null && dock.getDockables().contains(reportDockable);
		if (optionalShown) {
			dock.removeDockable(reportDockable);
			dock.removeDockable(acquisitionDockable);
		}
		for (RequestedProcedure study : shown) {
			// Null studies get no tab.
			if (study == null) {
				continue;
			}
			SwingStudyController controller = new SwingStudyController(study);
			controller.display(study);
			StudyDockable dockable = new StudyDockable(controller);
			studyDockables.add(dockable);
			dock.addDockable(dockable);
		}
		if (optionalShown) {
			dock.addDockable(reportDockable);
			dock.addDockable(acquisitionDockable);
		}
		if (!studyDockables.isEmpty()) {
			// The first study tab is selected after each rebuild.
			dock.setSelectedDockable(studyDockables.get(0));
		}
	}

	/** Shows the given newer copy of a shown study. */
	public void refreshStudy(RequestedProcedure study) {
		for (int i = 0; i < studies.size(); i++) {
			// Matches by isSameObject rather than equals, so a newer copy of the same study
			// replaces every entry that matches.
			if (studies.get(i).isSameObject(study)) {
				studies.set(i, study);
			}
		}
		for (StudyDockable dockable : studyDockables) {
			if (dockable.getController().getRequestedProcedure().isSameObject(study)) {
				dockable.getController().display(study);
			}
		}
		if (acquisitionController.getRequestedProcedure() != null && acquisitionController.getRequestedProcedure().isSameObject(study)) {
			acquisitionController.display(study);
		}
		// Report rows are rebuilt only once the report tab has been made: from the comparison
		// study if one is shown, else from the active studies.
		if (reportDockable != null) {
			reportsController.display(loadedItem, comparisonStudy != null ? List.of(comparisonStudy) : studies);
		}
	}

	/** The tab's component of the study; null when the study has no tab. */
	public Component getStudyTab(RequestedProcedure study) {
		for (StudyDockable dockable : studyDockables) {
			// A null study matches no tab, so containsStudy(null) is false.
			if (study != null && dockable.getController().getRequestedProcedure().isSameObject(study)) {
				return dockable.getController().getView();
			}
		}
		return null;
	}

	/** True when the study has a tab. */
	public boolean containsStudy(RequestedProcedure study) {
		return getStudyTab(study) != null;
	}

	/** Names what is shown above the docks: the task's activity or the study, and the number of studies. */
	public void updateTitle() {
		String title = "";
		if (comparisonStudy != null) {
			// A comparison study takes precedence over the loaded item in the title.
			title = MessageFormat.format(Messages.DiagnosticDetailsController_TitleComparison, StudyFields.title(comparisonStudy));
		} else if (loadedItem != null) {
			// E.g. two studies, the first titled A: TitleStudies formatted with A and 2; one study
			// gives just its title; no studies give an empty text.
			String studiesText = studies.isEmpty() ? "" : studies.size() == 1 ? StudyFields.title(studies.get(0))
					: MessageFormat.format(Messages.DiagnosticDetailsController_TitleStudies, StudyFields.title(studies.get(0)), studies.size());
			TaskInstance task = loadedItem instanceof TaskInstanceLoadedItem ? ((TaskInstanceLoadedItem) loadedItem).getTaskInstance() : null;
			if (task != null && task.getLocalisedDisplayName() != null) {
				// A task with a display name puts that name and the studies text into TitleTask;
				// study items and unnamed tasks get the studies text alone.
				title = MessageFormat.format(Messages.DiagnosticDetailsController_TitleTask, task.getLocalisedDisplayName(), studiesText);
			} else {
				title = studiesText;
			}
		}
		((TextAreaMultiSplitDock) TextAreaDock.root.getDock()).setTitle(title);
	}

	/** Removes all tabs. */
	public void clear() {
		TabbedDock dock = getTabbedDock();
		for (Dockable dockable : dock.getDockables()) {
			dock.removeDockable(dockable);
		}
		studyDockables.clear();
		reportsController.clear();
		acquisitionController.display(null);
		loadedItem = null;
		studies = new ArrayList<>();
		comparisonStudy = null;
		// Called after the state is reset, so the title becomes empty.
		updateTitle();
	}
}
