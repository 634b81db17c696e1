/*
 * Swing action that starts a retake, either for a reporting task through a TaskAction or for a
 * requested procedure through a RequestedProcedureAction. When performed in text-area context, it
 * blocks the displayed item and loads TaskActionData on a background worker. On the event thread
 * it then shows the item again and warns if no data came back. Otherwise it marks a task action as
 * started and opens RetakeDialogController. Only if the user confirms does it build a
 * RetakeCommand from the dialog's choices and execute it. The retakeForComparison flag, set before
 * the action runs, changes which data is loaded and which dialog options are offered.
 */
package com.renvorio.ris.client.lta.retake;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.event.GlobalBus;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.systemsettings.options.OptionsManager;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.hap.workspace.model.HapOptionPaneModel;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.userdecision.action.AbstractUserDecisionAction;
import com.renvorio.ris.client.lta.util.SelectedRequestedProcedureDetail;
import com.renvorio.ris.client.platform.actioncache.ActionProviderHelper;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopIntegration;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.cycling.BlockDisplayedItem;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.platform.ui.cycling.ShowDisplayedItem;
import com.renvorio.ris.client.platform.ui.toolbar.ToolbarModel;
import com.renvorio.ris.client.workflow.command.TaskActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.assignment.option.StickyAssignmentHelper;
import com.renvorio.ris.common.actionprovider.RequestedProcedureAction;
import com.renvorio.ris.common.actionprovider.TaskAction;
import com.renvorio.ris.common.assignment.AssignmentData;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workflow.services.IRetakeTaskService;
import com.renvorio.ris.common.workflow.task.TaskActionData;
import com.google.common.annotations.VisibleForTesting;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.SwingWorker;

public class RetakeAction extends AbstractUserDecisionAction {

	private static final long serialVersionUID = 743835294425226916L;
	public static final String ACTION_ICON = "2658_retake";
	/**
	 * Each public constructor sets either this or requestedProcedureAction, and the test
	 * constructor sets neither; getTaskActionData checks taskAction first.
	 */
	private TaskAction taskAction;
	private RequestedProcedureAction requestedProcedureAction;
	private final ActionContext actionContext;
	private final boolean cancelInProgressReading;
	/**
	 * Changes the service call in getTaskActionData, clears the text-area action cache and
	 * disallows saving the report in the dialog.
	 */
	private boolean retakeForComparison;

	/**
	 * Private constructor.
	 *
	 * @param cancelInprogressReading
	 *            True if an ongoing reporting should be stopped
	 */
	private RetakeAction(ActionContext actionContext, boolean cancelInprogressReading) {
		// Shared setup for both public constructors: name, label, icons and the idle enabling
		// condition. The source action is left null for the caller to set.
		super("retake", Messages.RetakeAction_Label, ACTION_ICON, "end");
		this.actionContext = actionContext;
		this.cancelInProgressReading = cancelInprogressReading;
		// enable this action as long no other action is active
		setCondition(TaskActionContext.idle());
		putValue(javax.swing.Action.SHORT_DESCRIPTION, Messages.RetakeAction_Desc);
		putValue(javax.swing.Action.SMALL_ICON,
				((SwingImage) IconDefaults.getImage(ACTION_ICON, IconSize.SMALL)).toJavaImageIcon());
		putValue(javax.swing.Action.LARGE_ICON_KEY,
				((SwingImage) IconDefaults.getImage(ACTION_ICON, IconSize.MEDIUM)).toJavaImageIcon());
		putValue("componentType", ToolbarModel.RenderAs.LABEL);

	}

	/**
	 * @param taskAction
	 *            The task action which is associated with the displayed
	 *            reporting task.
	 * @param cancelInprogressReading
	 *            True if an ongoing reporting should be stopped
	 */
	public RetakeAction(TaskAction taskAction, ActionContext actionContext, boolean cancelInprogressReading) {
		this(actionContext, cancelInprogressReading);
		this.taskAction = taskAction;
	}

	/**
	 * Requests a retake for a requested procedure.
	 *
	 * @param requestedProcedureAction
	 *            The requested procedure action which is associated with a
	 *            requested procedure.
	 * @param actionContext
	 *            Defines the context in which the action is triggered.
	 * @param cancelInprogressReading
	 *            True if an ongoing reporting should be stopped
	 */
	public RetakeAction(RequestedProcedureAction requestedProcedureAction, ActionContext actionContext,
			boolean cancelInprogressReading) {
		this(actionContext, cancelInprogressReading);
		this.requestedProcedureAction = requestedProcedureAction;
	}

	/**
	 * package private constructor for tests.
	 *
	 * @param cancelInProgressReading
	 */
	@VisibleForTesting
	RetakeAction(boolean cancelInProgressReading) {
		// Skips icons and the enabling condition and fixes the context to text area; with no
		// source action set, getTaskActionData returns null.
		super("id", "label", null, null, "decision");
		this.cancelInProgressReading = cancelInProgressReading;
		this.actionContext = ActionContext.textArea();
	}

	public void setRetakeForComparison(boolean value) {
		this.retakeForComparison = value;
	}

	public boolean isRetakeForComparison() {
		return retakeForComparison;
	}

	/**
	 * Makes a blocking service call, which is why internalPerformAction calls it only from its
	 * background worker. The type info is extended by SelectedRequestedProcedureDetail and, when
	 * desktop integration is active, by DesktopIntegration, then sent as a string together with
	 * the current desktop code.
	 */
	public TaskActionData getTaskActionData() {
		IRetakeTaskService retakeService = (IRetakeTaskService) JRisPlatform.getPlatform()
				.getService(IRetakeTaskService.class);

		RisTaskInstanceTypeInfo typeInfo = createTypeInfo();

		SelectedRequestedProcedureDetail.addToSelectClause(typeInfo);

		if (DesktopIntegration.isActive()) {
			DesktopIntegration.addToSelectClause(typeInfo);
		}

		// A task action takes precedence, and the comparison flag only matters for it; with
		// neither action set, the null result becomes a warning dialog in internalPerformAction.
		if (taskAction != null) {
			if(isRetakeForComparison()){
				return retakeService.retrieveDataForTaskInstanceForComparison(taskAction.getTaskId(),
						typeInfo.toString(), OptionsManager.getCurrentDesktopCode());
			}
			return retakeService.retrieveDataForTaskInstance(taskAction.getTaskId(),
					typeInfo.toString(), OptionsManager.getCurrentDesktopCode());
		} else if (requestedProcedureAction != null) {
			return retakeService.retrieveDataForProcedure(requestedProcedureAction.getRequestedProcedureId(),
					typeInfo.toString(), OptionsManager.getCurrentDesktopCode());
		}
		return null;
	}

	/**
	 * Builds the select description sent to the retake service; each chained call adds one path of
	 * related objects, for example requested procedures to their service request's patient ids.
	 */
	private RisTaskInstanceTypeInfo createTypeInfo() {
		RisTaskInstanceTypeInfo typeInfo = new RisTaskInstanceTypeInfo();
		typeInfo.addActivityContext();
		typeInfo.addRequestedProcedures().addAgilityReportStudies().addReport();
		typeInfo.addRequestedProcedures().addIntermediateReportStudies().addReport();
		typeInfo.addExcludedResponsibles().asUserResponsibleTypeInfo().addUser();
		typeInfo.addExcludedResponsibles().asAssignmentGroupResponsibleTypeInfo().addAssignmentGroup();
		typeInfo.addResponsibles().asUserResponsibleTypeInfo().addUser();
		typeInfo.addResponsibles().asAssignmentGroupResponsibleTypeInfo().addAssignmentGroup();
		typeInfo.addRequestedProcedures().addModalityTypes();
		typeInfo.addRequestedProcedures().addSearchLocation();
		typeInfo.addRequestedProcedures().addServiceRequest().addOriginalPatientID();
		typeInfo.addRequestedProcedures().addServiceRequest().addPatient().addAllIds();
		typeInfo.addTaskType().addActivity().addLocalisedDisplay();

		return typeInfo;
	}

	@Override
	protected void internalPerformAction(Object source) {

		// Block the displayed item while the retake data is loaded
		if (actionContext.isTextArea()) {
			// The matching ShowDisplayedItem is sent at the start of done, before get(), so the
			// item is shown again whether loading succeeded, returned null or failed.
			AppContext.getCurrentContext().getGlobalEventBus()
					.sendEvent(new BlockDisplayedItem((LtaLoadableItem) getCycleListController().getLtaLoadableItemDisplayed().orElse(null)));
		}

		// The service call runs off the event thread; done runs on the event thread, where the
		// dialog, events and command are handled.
		new SwingWorker<TaskActionData, Void>() {
			@Override
			protected TaskActionData doInBackground() {
				return getTaskActionData();
			}

			@Override
			protected void done() {
				try {
					// Refresh the currently displayed item even if the retake is cancelled or the
					// data could not be loaded.
					if (actionContext.isTextArea()) {
						LtaLoadableItem itemDisplayed = (LtaLoadableItem) getCycleListController().getLtaLoadableItemDisplayed().orElse(null);
						getGlobalEventBus().sendEvent(new ShowDisplayedItem(itemDisplayed));
					}

					// A failure inside getTaskActionData comes back as ExecutionException and is
					// rethrown below wrapped in RuntimeException.
					TaskActionData taskData = get();

					// No retake data available: warn the user
					if (taskData == null) {
						HapOptionPaneModel optionModel = createWarningOptionModel();
						HapOptionPane.showMessageDialog(null, optionModel);
						return;
					}

					// Marks a task action as started, which disables this action, since it is
					// enabled only while TaskActionContext.idle() holds. The cancel path below
					// resets it; the confirm path does not reset it in this method.
					TaskActionContext.startAction();

					TaskInstance reportingTask = (TaskInstance) DataAccessService.getRootObject(taskData.getTaskInstance());

					if(isRetakeForComparison()) {
						ActionProviderHelper.instance().clearActionCache("TextArea", reportingTask,
								reportingTask.getProviderCode());
					}

					// Offers only the reporting task's procedures whose ids the service returned;
					// for example, task procedures 11, 12 and 13 with ids [13, 12] give [12, 13],
					// in the task's order.
					List<RequestedProcedure> proceduresToRetake = filterTaskActionRPs(reportingTask,
							taskData.getRequestedProcedureIds());

					StickyAssignmentHelper stickyAssignmentHelper = new StickyAssignmentHelper();
					// The report panel is hidden unless this action cancels in-progress reading,
					// and saving the report is not offered for comparison retakes. Both
					// assignments start from sticky values stored under "retake"; the reporting
					// one is also keyed by the reporting activity name.
					RetakeDialogController dialogController = new RetakeDialogController.Builder()
							.setTaskInstance(reportingTask)
							.setRequestedProcedures(proceduresToRetake)
							.setHideReportPanel(!cancelInProgressReading)
							.setAllowSaveReport(!isRetakeForComparison())
							.setRetakeAssignment(stickyAssignmentHelper.getConverted("retake", null))
							.setReportingAssignment(stickyAssignmentHelper.getConverted("retake", reportingTask.getActivityName()))
							.build();

					dialogController.open(true);

					// Read as soon as open returns; if the dialog was not confirmed, the context
					// is reset and no command is built.
					if (!dialogController.isCreateOrStartedPressed()) {
						TaskActionContext.reset();
						return;
					}

					RetakeCommand command = createRetakeCommand(reportingTask, dialogController, stickyAssignmentHelper);

					command.execute();

				} catch (InterruptedException e) {
					// Restores the interrupt flag before rethrowing unchecked.
					Thread.currentThread().interrupt();
					throw new RuntimeException(e);
				} catch (ExecutionException e) {
					throw new RuntimeException(e);
				}
			}
		}.execute();
	}

	private RisCycleListController getCycleListController() {
		return RisCycleListController.getInstance();
	}

	/**
	 * Retrieves a list of requested procedure from the reporting task which is
	 * part of the taskActionData.
	 *
	 * @param readingTask
	 *            The reporting task
	 * @param taskActionRPIds
	 *            The list of selected requested procedure ids.
	 * @return The list of requested procedure from the reporting task which is
	 *         also in the taskActionRPIds list.
	 */
	private List<RequestedProcedure> filterTaskActionRPs(TaskInstance readingTask, List<Long> taskActionRPIds) {
		// Keeps the task's order and any duplicates in it, and ignores ids that match none of its
		// procedures; contains scans the id list for each procedure.
		return readingTask.getRequestedProcedures().stream()
				.filter(rp -> taskActionRPIds.contains(rp.getPrimaryKey()))
				.collect(Collectors.toList());
	}

	/**
	 * Supplies the single button of the warning dialog; its handler does nothing of its own.
	 */
	class DummyAction extends com.renvorio.hap.workspace.ui.HapOptionPane.HapOptionPaneAction {

		private static final long serialVersionUID = -7583054836517212145L;

		public DummyAction() {
			putValue(javax.swing.Action.NAME, Messages.RetakeAction_2);
		}

		@Override
		public void innerActionPerformed(ActionEvent e)
		{
			/* no-op */
		}

	}

	/**
	 * Used only when getTaskActionData returns null, that is, when no retake data could be found.
	 */
	private HapOptionPaneModel createWarningOptionModel() {
		HapOptionPaneModel optionModel = new HapOptionPaneModel();
		optionModel.setMessageType(HapOptionPane.MessageType.WARNING_MESSAGE);
		optionModel.setMainInstruction(Messages.RetakeAction_0);
		optionModel.setSupplementalInstruction(Messages.RetakeAction_1);
		optionModel.setActions(Collections.singletonList(new DummyAction()));
		return optionModel;
	}

	private GlobalBus getGlobalEventBus() {
		return AppContext.getCurrentContext().getGlobalEventBus();
	}

	/**
	 * Method is also used for tests.
	 */
	@VisibleForTesting
	RetakeCommand createRetakeCommand(TaskInstance reportingTask, RetakeDialogController dialogController,
			StickyAssignmentHelper stickyAssignmentHelper) {
		// The command starts with this action's cancelInProgressReading, and the dialog's cancel
		// choice is applied afterwards. Everything else is copied from the dialog after it has
		// closed.
		RetakeCommand command = new RetakeCommand(reportingTask, actionContext, cancelInProgressReading);
		command.startTask(dialogController.startTask());
		command.setPriority(dialogController.getPriority());
		command.setRequestedProcedures(dialogController.getSelectedRequestedProcedures());
		command.cancelInProgressReading(dialogController.cancelInprogressReading());
		setAssignment(dialogController, reportingTask.getActivityName(), stickyAssignmentHelper, command);
		command.saveReport(dialogController.saveReport());
		command.setScheduledStudyDateTime(dialogController.getScheduledStudyDateTime());
		command.setRetakeForComparison(isRetakeForComparison());
		command.setStopReporting(dialogController.isStopReporting());
		// The reason is stored on the command on its own and is also appended to the comment
		// below.
		final String reasonForRetake = dialogController.getReasonForRetake();
		command.setReasonForRetake(reasonForRetake);

		final String comment = mergeCommentAndReasonForRetake(dialogController.getComment(), reasonForRetake,
				dialogController.getReasonForRetakeText());
		command.setComment(comment);

		return command;
	}

	/**
	 * For example, comment "Check", reason "Motion" and label "Reason" give "Check<br/><br/>
	 * Reason: Motion". A null comment gives " Reason: Motion", with a leading space. A null or
	 * empty reason returns the comment unchanged, which may be null.
	 */
	private String mergeCommentAndReasonForRetake(String comment, String reasonForRetake, String reasonForRetakeLabel) {
		if (reasonForRetake != null && !reasonForRetake.isEmpty()) {
			comment = comment != null ? comment : "";
			comment = !comment.isEmpty() ? comment + "<br/><br/>" : comment;
			return String.format("%s %s: %s", comment, reasonForRetakeLabel, reasonForRetake);
		}
		return comment;
	}

	private void setAssignment(RetakeDialogController dialogController, String reportingActivityName,
			StickyAssignmentHelper stickyAssignmentHelper, RetakeCommand command) {
		Optional<AssignmentData> retakeAssignment;
		boolean retakeAssignmentUpdated = false;
		// Starting the task right away always assigns the retake to the current user and leaves
		// the sticky retake assignment alone; otherwise the dialog's choice is written back to the
		// sticky store under "retake".
		if (dialogController.startTask()) {
			retakeAssignment = Optional.of(AssignmentData.assignToMe());
		} else {
			retakeAssignment = dialogController.getRetakeAssignment();
			retakeAssignmentUpdated = retakeAssignment
					.map(assignmentData -> stickyAssignmentHelper.update(assignmentData, "retake")).orElse(false);
		}

		final Optional<AssignmentData> reportingAssignment = dialogController.getReportingAssignment();
		final boolean reportingAssignmentUpdated = reportingAssignment
				.map(assignmentData -> stickyAssignmentHelper.update(assignmentData, "retake", reportingActivityName))
				.orElse(false);
		// The session value is refreshed once, and only if at least one update reported a change.
		if (retakeAssignmentUpdated || reportingAssignmentUpdated) {
			stickyAssignmentHelper.updateStickyAssignmentsSessionValue();
		}
		// A missing retake assignment falls back to auto-assign, while a missing reporting
		// assignment is passed on as null.
		command.setRetakeAssignment(retakeAssignment.orElse(AssignmentData.autoAssign()));
		command.setReportingAssignment(reportingAssignment.orElse(null));
	}
}
