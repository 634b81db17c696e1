/*
 * Saves patient information held by extensions in the diagnostic details dock, then refreshes the
 * selected tab. savePatient works in a fixed order: it saves study-level extensions first,
 * gathered from every study and acquisition dockable plus the order review extensions. It then
 * saves the patient-level extensions of the patient details controller. Last, it refreshes the
 * selected dockable's extensions if any study-level extension reports being saved. With switchTabs
 * true, both saves run only while a report tab is selected. The lazily created singleton keeps no
 * state of its own.
 */
package com.renvorio.ris.client.lta.workspace.controller;

import com.renvorio.hap.docks.impl.tabbed.TabbedDock;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.ris.client.lta.textarea.acquisition.SwingAcquisitionController;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.lta.textarea.docks.dockables.AcquisitionDockable;
import com.renvorio.ris.client.lta.textarea.docks.dockables.ReportDockable;
import com.renvorio.ris.client.lta.textarea.docks.dockables.StudyDockable;
import com.renvorio.ris.client.lta.textarea.docks.dockables.TextAreaDock;
import com.renvorio.ris.client.lta.textarea.event.RefreshPatientEvent;
import com.renvorio.ris.client.lta.textarea.extension.IPatientExtension;
import com.renvorio.ris.client.lta.textarea.extension.IStudyExtension;
import com.renvorio.ris.client.lta.textarea.extension.impl.OrderReviewTextAreaExtensionFactory;
import com.renvorio.ris.client.lta.textarea.patientdetails.PatientDetailsController;
import com.renvorio.ris.client.lta.textarea.study.SwingStudyController;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.desktop.DesktopId;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class DiagnosticOverviewPatientInfoController {

	private static DiagnosticOverviewPatientInfoController instance = null;

	private DiagnosticOverviewPatientInfoController() {
		// singleton
	}

	public static DiagnosticOverviewPatientInfoController instance() {
		if (null == instance) {
			instance = new DiagnosticOverviewPatientInfoController();
		}
		return instance;
	}

	public void savePatient() {
		// Defaults are a synchronous study save, no report-tab restriction and an asynchronous
		// patient refresh.
		savePatient(false, false, true);
	}

	public void savePatient(boolean asyncSave, boolean switchTabs, boolean asyncRefresh) {
		// nothing is saved on the administrator desktop
		if (DesktopId.ADMINISTRATOR_DESKTOP.isCurrent()) {
			return;
		}
		// Both saves must finish before refreshDockables, because the refresh is decided from the
		// isSaved flags those saves leave behind.
		saveStudyLevelExtensions(asyncSave, switchTabs);
		savePatientLevelExtensions(switchTabs, asyncRefresh);
		refreshDockables();
	}


	private void refreshDockables() {
		// reload dockable data in case something has been saved
		if (isStudyLevelSaved()) {
			// Only the currently selected tab's extensions are refreshed. Tabs other than study or
			// acquisition yield an empty list.
			Optional.ofNullable(getSelectedDockableExtensions()).ifPresent(exts -> {
				exts.stream().forEach(IStudyExtension::refresh);
			});
		}
	}

	private void saveStudyLevelExtensions(boolean asyncSave, boolean switchTabs) {
		// When switchTabs is true and no report tab is selected, the list is empty and nothing is
		// saved here.
		Optional.ofNullable(getStudyPatientExtensions(switchTabs)).ifPresent(e -> {
			e.stream().forEach(ext -> {
				ext.savePatientInfo(asyncSave);
			});
		});
	}

	private void savePatientLevelExtensions(boolean switchTabs, boolean asyncRefresh) {
		TabbedDock tabbedDock = getTabbedDock();
		// Uses the same report-tab gating as getStudyPatientExtensions, and also requires an
		// assigned desktop controller.
		if (DesktopController.isAssigned() && (tabbedDock.getSelectedDockable() instanceof ReportDockable || !switchTabs)) {
			List<IPatientExtension> saveExtensions = new ArrayList<>();
			List<IPatientExtension> notSavedExtensions = new ArrayList<>();
			getPatientDetailsController().ifPresent(e -> {
				e.getExtensions().stream().forEach(ext -> {
					getPatientExtensions(saveExtensions, notSavedExtensions, ext);
				});
			});
			// Only the last saved extension triggers the patient refresh. With three extensions,
			// i=0 and i=1 pass false and i=2 passes true. With one extension it passes true. With
			// none, nothing is saved.
			if (saveExtensions.size() == 1) {
				saveExtensions.get(0).resetModel();
				saveExtensions.get(0).savePatientInfo(false, true, asyncRefresh);
			} else {
				for (int i = 0; i < saveExtensions.size(); i++) {
					saveExtensions.get(i).resetModel();
					// only the last one needs to refresh patient
					saveExtensions.get(i).savePatientInfo(false, i == saveExtensions.size() - 1, asyncRefresh);
				}
			}
			// refresh patient detail fragments once several extensions were saved
			if (saveExtensions.size() > 1) {
				AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new RefreshPatientEvent(null));
			}
			// Extensions that flagged a reload but whose save button was not clicked are cancelled
			// after the others have saved.
			notSavedExtensions.stream().forEach(IPatientExtension::cancel);
		}
	}

	/**
	 * Sorts ext into the save or cancel list. An extension whose toReloadStudyComments is false
	 * lands in neither list, so it is neither saved nor cancelled.
	 */
	private void getPatientExtensions(List<IPatientExtension> extensions, List<IPatientExtension> notSavedExtensions, IPatientExtension ext) {
		if (ext.toReloadStudyComments()) {
			if (ext.isSaveButtonClicked()) {
				extensions.add(ext);
			} else {
				notSavedExtensions.add(ext);
			}
		}
	}

	private DiagnosticOverviewController getDiagnosticOverviewController() {
		return (DiagnosticOverviewController) DesktopController.getInstance().getComponent("diagnostic.overview");
	}

	private Optional<PatientDetailsController> getPatientDetailsController() {
		// Empty when the diagnostic overview component is not registered, which leaves the
		// patient-level save with nothing to do.
		return Optional.ofNullable(getDiagnosticOverviewController()).map(DiagnosticOverviewController::getPatientController);
	}

	private List<IStudyExtension> getStudyPatientExtensions(boolean switchTabs) {
		List<IStudyExtension> studyLevelPatientExtensions = new ArrayList<>();
		TabbedDock tabbedDock = getTabbedDock();
		// Collects in order: study dockables, then acquisition dockables, then the order review
		// extensions.
		if (tabbedDock.getSelectedDockable() instanceof ReportDockable || !switchTabs) {
			studyLevelPatientExtensions.addAll(tabbedDock.getDockables().stream().filter(d -> d instanceof StudyDockable)
																				 .map(dock -> ((StudyDockable) dock).getController())
																				 .flatMap(c -> c.getExtensions().stream())
																				 .collect(Collectors.toList()));
			studyLevelPatientExtensions.addAll(tabbedDock.getDockables().stream().filter(d -> d instanceof AcquisitionDockable)
																				 .map(dock -> ((AcquisitionDockable) dock).getController())
																				 .flatMap(c -> c.getExtensions().stream())
																				 .collect(Collectors.toList()));
			// add the order review extensions
			studyLevelPatientExtensions.addAll(OrderReviewTextAreaExtensionFactory.getExtensions());
		}
		return studyLevelPatientExtensions;
	}

	private List<? extends IStudyExtension> getSelectedDockableExtensions() {
		TabbedDock tabbedDock = getTabbedDock();
		if (tabbedDock.getSelectedDockable() instanceof AcquisitionDockable) {
			AcquisitionDockable dockable = (AcquisitionDockable) tabbedDock.getSelectedDockable();
			SwingAcquisitionController acqusitionController = dockable.getController();
			return acqusitionController.getExtensions();
		} else if (tabbedDock.getSelectedDockable() instanceof StudyDockable) {
			StudyDockable dockable = (StudyDockable) tabbedDock.getSelectedDockable();
			SwingStudyController studyController = dockable.getController();
			return studyController.getExtensions();
		}
		return new ArrayList<>();
	}

	private TabbedDock getTabbedDock() {
		return (TabbedDock) TextAreaDock.diagnosticDetails.getDock();
	}
	
	private boolean isStudyLevelSaved() {
		// Passes false so the report-tab check is bypassed. Returns true when at least one
		// study-level extension reports isSaved.
		return !getStudyPatientExtensions(false).isEmpty() && getStudyPatientExtensions(false).stream().filter(IStudyExtension::isSaved).count() != 0;
	}

}
