/*
 * Shows Swing option-pane dialogs that list the studies involved in a job, either as study labels
 * built from requested procedures or as raw study UIDs. Most public popup methods hand the work to
 * the Swing event thread with invokeLater. On that thread, a builder fills an ErrorMsgPane with
 * one detail line per entry. generateErrorDialog or getHapOptionPaneWrapper then configures the
 * wrapper's model: a close-only action, the message type, the main instruction and the study panel
 * as supplemental content. The non-modal variants call setModal(false) before popup; the others
 * keep the wrapper's default modality.
 */
package com.renvorio.ris.client.lta.jobsinprogress.controller;

import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.jobsinprogress.view.ErrorMsgPane;
import com.renvorio.ris.client.platform.display.DisplayRenders;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.common.services.userjob.JobDtoWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.SwingUtilities;

public class PopupDialogHandler {

	/**
	 * Never instantiated; every member is static.
	 */
	private PopupDialogHandler() {

	}

	public static void popupErrorDialog(List<RequestedProcedure> requestedProcedures, String errorDescription,
			String exportFailureLocalizedInfo) {
		// Deferring to the event thread lets worker threads ask for a dialog; the lambda keeps the
		// list reference, so its contents are read only when the task runs, not at call time.
		SwingUtilities.invokeLater(() -> showErrorDialog(requestedProcedures, errorDescription,
				exportFailureLocalizedInfo));

	}

	/**
	 * Non modal error dialog
	 * 
	 * @param requestedProcedures
	 * @param errorDescription
	 * @param exportFailureLocalizedInfo
	 */
	public static void popupErrorDialogNonModal(List<RequestedProcedure> requestedProcedures, String errorDescription,
			String exportFailureLocalizedInfo) {
		SwingUtilities.invokeLater(() -> showErrorDialogNonModal(requestedProcedures, errorDescription,
				exportFailureLocalizedInfo));
	}

	public static void popupErrorImportDialog(List<String> studyIuids, String errorDescription,
			String exportFailureLocalizedInfo) {
		// Study UIDs are shown verbatim, one line each, instead of as study labels, and the
		// resulting dialog is always non-modal.
		SwingUtilities.invokeLater(() -> showErrorImportDialog(studyIuids, errorDescription,
				exportFailureLocalizedInfo));

	}

	public static void popupInfoDialog(List<RequestedProcedure> requestedProcedures, String mainInstruction) {

		SwingUtilities.invokeLater(() -> showInfoDialog(requestedProcedures, mainInstruction));

	}

	public static void popupInfoDialogNonModal(List<RequestedProcedure> requestedProcedures, String mainInstruction) {
		SwingUtilities.invokeLater(() -> showInfoDialogNonModal(requestedProcedures, mainInstruction));
	}

	private static void showErrorDialog(List<RequestedProcedure> requestedProcedures, String errorDescription,
			String exportFailureLocalizedInfo) {
		HapOptionPaneWrapper instance = getOptionPaneWrapper(requestedProcedures, errorDescription,
				exportFailureLocalizedInfo);
		instance.popup();
	}

	private static void showErrorDialogNonModal(List<RequestedProcedure> requestedProcedures, String errorDescription,
			String exportFailureLocalizedInfo) {
		HapOptionPaneWrapper instance = getOptionPaneWrapper(requestedProcedures, errorDescription,
				exportFailureLocalizedInfo);
		// Modality has to change before popup() so that the dialog opens non-modal.
		instance.setModal(false);
		instance.popup();
	}

	private static HapOptionPaneWrapper getOptionPaneWrapper(List<RequestedProcedure> requestedProcedures,
			String errorDescription, String exportFailureLocalizedInfo) {
		ErrorMsgPane msgPanel = new ErrorMsgPane();

		addInfoToMsgPanel(msgPanel, requestedProcedures);

		HapOptionPaneWrapper instance = generateErrorDialog(errorDescription, exportFailureLocalizedInfo, msgPanel);

		return instance;
	}

	private static void showErrorImportDialog(List<String> studyIuids, String errorDescription,
			String exportFailureLocalizedInfo) {
		ErrorMsgPane msgPanel = new ErrorMsgPane();

		// A null list yields an empty supplemental panel instead of failing.
		if (studyIuids != null) {
			studyIuids.forEach(msgPanel::addDetailLabel);
		}

		HapOptionPaneWrapper instance = generateErrorDialog(errorDescription, exportFailureLocalizedInfo, msgPanel);
		instance.setModal(false);

		instance.popup();
	}

	/**
	 * Builds an error dialog whose only action is the wrapper's close action, with the description
	 * as main instruction and the study panel beneath it; the expandable details section gets
	 * content only when failure text is given.
	 */
	private static HapOptionPaneWrapper generateErrorDialog(String errorDescription,
			String exportFailureLocalizedInfo, ErrorMsgPane msgPanel) {

		HapOptionPaneWrapper instance = new HapOptionPaneWrapper(null);
		instance.setName("errorDialog");
		List<Action> actions = new ArrayList<>();
		actions.add(instance.closeAction);
		instance.getModel().setActions(actions);
		instance.getModel().setMessageType(HapOptionPane.MessageType.ERROR_MESSAGE);
		instance.getModel().setTitle(Messages.PopupDialogHandler_errorTitle);
		instance.getModel().setMainInstruction(errorDescription);
		instance.getModel().setSupplementalInstruction(msgPanel);
		instance.getModel().setDetailsTitleExpanded(Messages.PopupDialogHandler_fewDetails);
		instance.getModel().setDetailsTitleCollapsed(Messages.PopupDialogHandler_moreDetails);

		// With null info the details content stays unset, though the expand and collapse titles
		// are still assigned.
		if (exportFailureLocalizedInfo != null) {

			ErrorMsgPane detailInfoWrapper = new ErrorMsgPane();

			detailInfoWrapper.addDetailLabel(exportFailureLocalizedInfo);

			instance.getModel().setDetailsContent(detailInfoWrapper);
		}

		return instance;
	}

	private static void showInfoDialog(List<RequestedProcedure> requestedProcedures, String mainInstruction) {
		HapOptionPaneWrapper instance = getHapOptionPaneWrapper(requestedProcedures, mainInstruction);
		instance.popup();
	}

	private static void showInfoDialogNonModal(List<RequestedProcedure> requestedProcedures, String mainInstruction) {
		HapOptionPaneWrapper instance = getHapOptionPaneWrapper(requestedProcedures, mainInstruction);

		instance.setModal(false);

		instance.popup();
	}

	/**
	 * Info counterpart of generateErrorDialog, with the same close-only action and study panel but
	 * no title, details titles or details content.
	 */
	private static HapOptionPaneWrapper getHapOptionPaneWrapper(List<RequestedProcedure> requestedProcedures,
			String mainInstruction) {
		ErrorMsgPane msgPanel = new ErrorMsgPane();

		addInfoToMsgPanel(msgPanel, requestedProcedures);

		HapOptionPaneWrapper instance = new HapOptionPaneWrapper(null);
		instance.setName("infoDialog");
		List<Action> actions = new ArrayList<Action>();
		actions.add(instance.closeAction);
		instance.getModel().setActions(actions);
		instance.getModel().setMessageType(HapOptionPane.MessageType.INFORMATION_MESSAGE);
		instance.getModel().setMainInstruction(mainInstruction);
		instance.getModel().setSupplementalInstruction(msgPanel);
		return instance;
	}

	/**
	 * Returns a fresh panel with one line per procedure; unlike addInfoToMsgPanel it has no null
	 * check, so the list must be non-null.
	 */
	public static ErrorMsgPane getStudyInfoPanel(List<RequestedProcedure> requestedProcedures) {
		ErrorMsgPane wrapper = new ErrorMsgPane();

		for (RequestedProcedure rp : requestedProcedures) {
			String detailInfo = DisplayRenders.buildStudyLabel(rp, false, false);
			wrapper.addDetailLabel(detailInfo);
		}
		return wrapper;
	}

	public static void addInfoToMsgPanel(ErrorMsgPane panel, List<RequestedProcedure> requestedProcedures) {
		// Either argument being null makes this a no-op, which lets the dialog builders accept a
		// missing procedure list.
		if (panel == null || requestedProcedures == null) {
			return;
		}

		for (RequestedProcedure rp : requestedProcedures) {
			// The same two false flags go to buildStudyLabel for every entry, so all dialogs label
			// procedures alike.
			String detailInfo = DisplayRenders.buildStudyLabel(rp, false, false);
			panel.addDetailLabel(detailInfo);
		}
	}

	/**
	 * Shows the procedures in the supplemental panel and the warning jobs' study UIDs in the
	 * collapsible details; unlike the other entry points it builds and pops up on the calling
	 * thread, without invokeLater.
	 */
	public static void popupInfoDialog(List<RequestedProcedure> requestedProcedures, List<JobDtoWrapper> warningJobs,
			String mainInstruction) {

		ErrorMsgPane msgPanel = new ErrorMsgPane();
		addInfoToMsgPanel(msgPanel, requestedProcedures);

		ErrorMsgPane msgPanel2 = new ErrorMsgPane();
		if (warningJobs != null) {
			// Each warning job adds its study UID as one detail line; a null list leaves the
			// details panel empty but still attached.
			warningJobs.stream().map(JobDtoWrapper::getStudyIuid).forEach(msgPanel2::addDetailLabel);
		}

		HapOptionPaneWrapper instance = new HapOptionPaneWrapper(null);
		instance.setName("infoDialog");
		List<Action> actions = new ArrayList<Action>();
		actions.add(instance.closeAction);
		instance.getModel().setActions(actions);
		instance.getModel().setMessageType(HapOptionPane.MessageType.INFORMATION_MESSAGE);
		instance.getModel().setMainInstruction(mainInstruction);
		instance.getModel().setSupplementalInstruction(msgPanel);
		instance.getModel().setDetailsTitleExpanded(Messages.PopupDialogHandler_fewDetails);
		instance.getModel().setDetailsTitleCollapsed(Messages.PopupDialogHandler_moreDetails);
		instance.getModel().setDetailsContent(msgPanel2);
		instance.popup();

	}

}
