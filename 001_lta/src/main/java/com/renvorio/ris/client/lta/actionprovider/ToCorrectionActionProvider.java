/*
 * Offers one send-to-correction action for a single task selected in the text area whose activity
 * is reading or report approval. getActions runs isValid first and returns an empty list when any
 * check fails. Otherwise it picks a decision action and command that match the task's activity,
 * attaches the send-to-correction shortcut and tooltip, and wraps the result as one Swing action.
 */
package com.renvorio.ris.client.lta.actionprovider;

import com.renvorio.hap.licensing.platform.LicensingPlatform;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.reporting.ReportingConstants;
import com.renvorio.ris.client.lta.textarea.cycling.Messages;
import com.renvorio.ris.client.lta.textarea.reporting.ReportingContext;
import com.renvorio.ris.client.lta.textarea.userdecision.action.ReadingDecisionAction;
import com.renvorio.ris.client.lta.textarea.userdecision.action.ReportApprovalDecisionAction;
import com.renvorio.ris.client.lta.textarea.userdecision.command.approval.ApprovalToCorrectionCommand;
import com.renvorio.ris.client.lta.textarea.userdecision.command.reading.ReadingToCorrectionCommand;
import com.renvorio.ris.client.platform.SetupDataCache;
import com.renvorio.ris.client.platform.keyboardshortcuts.KeyBoardShortCut;
import com.renvorio.ris.client.platform.keyboardshortcuts.ShortcutManager;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.ActionUtilities;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import javax.swing.Action;

public class ToCorrectionActionProvider implements IModelObjectActionProvider{

	/**
	 * A single ActionProviderUtil fetched when the class loads and shared by every instance for
	 * the generic checks in isValid.
	 */
	private static final ActionProviderUtil helper = ActionProviderUtil.getInstance();

	/**
	 * Must stay in step with the case labels in getActions: a name listed here without a matching
	 * case passes isValid and then throws IllegalStateException.
	 */
	private static final List<String> toCorrectionRelatedActivities = Lists.newArrayList(
			"reading", "report approval"); //$NON-NLS-1$ //$NON-NLS-2$

	@Override
	public List<Action> getActions(ActionDataProvider dataProvider, ActionContext actionContext, ActionCategory usage) {
		// An empty list, not null, is how this provider contributes nothing.
		if(!isValid(dataProvider,actionContext, usage))
			return Collections.emptyList();

		// isValid has already read selection element 0 as a TaskInstance behind isSingleTask, so
		// this cast repeats a check that has already passed.
		TaskInstance taskInstance = (TaskInstance) dataProvider.getSelection().get(0);
		String activityName = taskInstance.getTaskType().getActivity().getName();

		final com.renvorio.hap.workspace.action.Action action;

		// Only the two names in toCorrectionRelatedActivities can arrive here, so the default
		// branch is reached only if that list and these cases differ.
		switch (activityName) {
		case "reading": //$NON-NLS-1$
			// Only the reading action takes the extra integer argument. Both branches share the
			// label, the three string ids and the shortcut, and differ in action class, command
			// and final message.
			action = new ReadingDecisionAction(Messages.ReadingWorkflow_ToCorrectionist, 1, "2033_CorrectionTask","2409_correction-toolbar","correction", //$NON-NLS-1$ //$NON-NLS-2$
					new ReadingToCorrectionCommand(taskInstance), Messages.ReadingTaskCorrectionActionFactory_2);
			break;
		case "report approval": //$NON-NLS-1$
			action = new ReportApprovalDecisionAction(Messages.ReadingWorkflow_ToCorrectionist, "2033_CorrectionTask","2409_correction-toolbar","correction", //$NON-NLS-1$ //$NON-NLS-2$
					new ApprovalToCorrectionCommand(taskInstance), Messages.ApprovalTaskCorrectionActionFactory_2);
			break;
		default:
			throw new IllegalStateException("Unexpected activityName: " + activityName);
		}

		// Both activities bind the same SEND_TO_CORRECTION keystroke, and the tooltip shows its
		// localized key text.
		action.setKeyStroke(ShortcutManager.getKeyStroke(KeyBoardShortCut.SEND_TO_CORRECTION));
		action.tooltip().set(ShortcutManager.getLocalizedKeyMap(KeyBoardShortCut.SEND_TO_CORRECTION));

		return Lists.newArrayList(  ActionUtilities.convertToSwingAction(action));
	}

	/**
	 * The && chain short-circuits, so element 0 of the selection is read and cast only after
	 * isSingleTask has passed. The license and permission checks run only when every cheaper check
	 * before them has succeeded.
	 */
	private boolean isValid(ActionDataProvider dataProvider, ActionContext actionContext, ActionCategory usage) {
		return  helper.isPrimaryTaskAction(usage)
				&& helper.isTextArea(actionContext)
		    && ! SetupDataCache.isExternalReportingSetup()
			&& ! isDigitalRecorderAvailable()
			&& helper.isSingleTask(dataProvider)
		    && isToCorrectionRelatedTask((TaskInstance)dataProvider.getSelection().get(0))
			&& isLicenseAvailable()
			&& helper.canPerformAction(helper.Builder()
				.selection((DynamicClientModelObject) dataProvider.getSelection().get(0))
				.actionContext(actionContext)
				.actionIdentifier(ActionIdentifier.TO_CORRECTIONIST));
	}

	private boolean isToCorrectionRelatedTask(TaskInstance taskInstance) {
		return toCorrectionRelatedActivities.contains(taskInstance.getTaskType().getActivity().getName());
	}

	private boolean isLicenseAvailable() {
		return LicensingPlatform.getPlatform().canObtainLicense("AGILITY_MEDICALSECRETARY_DESKTOP");
	}

	/**
	 * Returns false when there is no editable report editor. Otherwise it compares enum names, not
	 * enum constants, so any editor type whose name() equals DIGITALRECORDER matches. The editor
	 * is fetched twice.
	 */
	private boolean isDigitalRecorderAvailable(){
		if ( ReportingContext.getEditableReportEditor() !=null)
			return ReportingContext.getEditableReportEditor() .getType().name().equals(  ReportingConstants.EditorTool.DIGITALRECORDER.name()) ;
		return false;
	}

}
