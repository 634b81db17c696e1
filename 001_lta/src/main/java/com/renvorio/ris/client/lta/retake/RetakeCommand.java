/*
 * Creates a retake for the current task through a remote workflow call, then either starts and
 * shows the resulting retake tasks or lets the list-area executor handle the result. Callers set
 * the command up through its setters before execution. internalExecute reads the action context
 * (text area or not) together with the startTask and cancelInProgressReading flags to choose one
 * of three paths. Each path builds a RetakeRemoteCallable from the same pieces: initial data for
 * the new tasks, the assignment held by the task data provider, and target task data computed on
 * demand. When saveReport is set, the intermediate report is merged into the task's data map
 * before the task data is built.
 */
package com.renvorio.ris.client.lta.retake;

import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.command.CommandHelper;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.lta.textarea.reporting.ReportingContext;
import com.renvorio.ris.client.lta.textarea.reporting.editors.IReportEditor;
import com.renvorio.ris.client.lta.textarea.userdecision.command.CompleteTaskWithReportCommand;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.cycling.CycleAction;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.workflow.CurrentOptions;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.StudyStateChangedEvent;
import com.renvorio.ris.client.workflow.TaskData;
import com.renvorio.ris.client.workflow.TaskInstanceMetaDataFactory;
import com.renvorio.ris.client.workflow.WorkflowContext;
import com.renvorio.ris.client.workflow.command.ExplicitTaskCommandCallback;
import com.renvorio.ris.client.workflow.command.TaskActionContext;
import com.renvorio.ris.client.workflow.model.identity.Performer;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.sdo.ActionContextSelectClause;
import com.renvorio.ris.client.workflow.sdo.WorkflowClientSnapshotManager;
import com.renvorio.ris.client.workflow.services.TaskActionExecutor;
import com.renvorio.ris.client.workflow.services.TaskInstanceDataExtractor;
import com.renvorio.ris.client.workflow.services.TextAreaActionExecutor;
import com.renvorio.ris.client.workflow.ui.actions.DynamicObjectListCreator;
import com.renvorio.ris.common.assignment.AssignmentData;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workflow.task.IInitialData;
import com.renvorio.ris.common.workflow.task.ITaskDataSelectClause;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.PriorityLevel;
import com.renvorio.ris.common.workflow.task.TargetedTaskData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;
import com.renvorio.ris.common.workflow.task.UpdatedData;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;
import com.renvorio.ris.common.workschema.ListContentType;
import com.google.common.annotations.VisibleForTesting;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

import org.joda.time.DateTime;

public class RetakeCommand extends CompleteTaskWithReportCommand 
{
	/**
	 * Starts as the procedures of the task passed to the constructor and can be replaced with
	 * setRequestedProcedures. Every entry is sent as an object reference in the initial data, so
	 * the set must not be null by execution time.
	 */
	private Set<RequestedProcedure> requestedProcedures;
	private boolean startTask;
	private String comment;
	private PriorityLevel priorityLevel;
	private boolean saveReport;
	private boolean cancelInProgressReading;
	private boolean retakeForComparison;
	private AssignmentData reportingAssignment;
	private DateTime scheduledStudyDateTime;
	private boolean isStopReporting;
	private String reasonForRetake;
	/**
	 * Select clause over the requested procedures, their PACS study details and the volume. It is
	 * appended to the action context clause so that returned tasks carry that data, and it is
	 * built once for all instances.
	 */
	private static final String STUDY_VOLUME_SELECT_CLAUSE;

	// initialize static final select clause
	static 
	{
		RisTaskInstanceTypeInfo titi = new RisTaskInstanceTypeInfo();
		titi.addRequestedProcedures().addPacsStudyDetails().addVolume();
		STUDY_VOLUME_SELECT_CLAUSE = titi.toString();
	}

	/**
	 * The explicit callback and both false flags go to the superclass unchanged.
	 */
	public RetakeCommand(final TaskInstance taskInstance, final ActionContext context, final boolean cancelInProgressReading)
	{
		super(taskInstance, new ExplicitTaskCommandCallback(), false, false, context);
		requestedProcedures = taskInstance.getRequestedProcedures();
		this.cancelInProgressReading = cancelInProgressReading;
	}

	/**
	 * A stop-reporting retake puts the study back to new; any other retake leaves it reported.
	 */
	protected StudyStateChangedEvent.State getResultingStudyState()
	{
		if (isStopReporting)
		{
			return StudyStateChangedEvent.State.NEW_AFTER_STOP_REPORTING;
		}
		return StudyStateChangedEvent.State.REPORTED;
	}

	public Set<RequestedProcedure> getRequestedProcedures()
	{
		return requestedProcedures;
	}

	/**
	 * In the text area, cancelling without starting hands over to the superclass flow; otherwise
	 * the retake is created synchronously and the first involved task is displayed. Outside the
	 * text area, startTask creates the retake synchronously and cycles through all involved tasks;
	 * without startTask, the list-area executor runs the call. The method returns true whenever no
	 * exception escapes.
	 */
	protected boolean internalExecute()
	{
		if (actionContext.isTextArea())
		{
			if (cancelInProgressReading && !startTask)
			{
				super.performInternalExecute();
			}
			else
			{
				// Only index 0 is used. An empty involved-task list makes get throw, and
				// retakeAndStart rethrows that exception wrapped in a RuntimeException.
				retakeAndStart(retakeTasks -> displayItem(retakeTasks.get(0)));
			}
		}
		else if (startTask)
		{
			// All involved tasks are wrapped into one dynamic task list and passed to the cycle
			// action with the current auto-merge strategy.
			retakeAndStart(retakeTasks-> CycleAction.performAction(this, DynamicObjectListCreator.create(retakeTasks),
					ListContentType.TASKS, false, CurrentOptions.getAutoMergeStrategy()));
		}
		else
		{
			// Task data is built here, so with saveReport set, the report is merged into the
			// task's data map before the call is handed to the executor.
			retakeFromListArea(getRetakeCallable(createTaskData(), generateInitialData()));
		}
		return true;
	}

	/**
	 * For a retake for comparison, null is passed to the report preparation instead of the current
	 * editable editor.
	 */
	protected IReportEditor getEditableReportEditor()
	{
		return isRetakeForComparison() ? null : ReportingContext.getEditableReportEditor();
	}

	@Override
	protected TaskData createTaskData()
	{
		// The report entries go into the task's own data map, and putAll overwrites entries with
		// the same keys. This merge is done before the superclass builds the task data.
		if (saveReport)
		{
			final Map<String, Serializable> reportData = getReportData();
			taskInstance.getDataMap().putAll(reportData);
		}
		return super.createTaskData();
	}

	/**
	 * Prepare data which will be bound in selected intermediate report and returns {@code Map}.
	 * 
	 * @see CommandHelper#prepareIntermediateReportSaving(TaskInstance, IReportEditor) method description
	 * @return report Map which contains all necessary for binding intermediate report
	 */
	protected Map<String, Serializable> getReportData()
	{
		return CommandHelper.prepareIntermediateReportSaving(taskInstance, getEditableReportEditor());
	}

	/**
	 * Runs the retake call synchronously and caches the target tasks. It then extracts the
	 * involved tasks as a list and hands that list to the consumer. Any exception, including one
	 * thrown by the consumer, is rethrown wrapped in a RuntimeException. The finally block ends
	 * the task action and stops processing for this task on every outcome.
	 */
	private void retakeAndStart(Consumer<List<TaskInstance>> startRetakeTasks)
	{
		RetakeRemoteCallable remoteCallable = getRetakeCallable(createTaskData(), generateInitialData());
		//execute a remote call to create retake
		try
		{
			TaskActionResult actionResult = TaskActionExecutor.getInstance().executeImmediate(remoteCallable);
			// The extracted value is not used; the call is made for the cache this extractor is
			// created for.
			TaskInstanceDataExtractor.createForCache(actionContext)
					.extract(actionResult.getTargetTasks(), taskInstance.getProviderCode());
			List<TaskInstance> retakeTasks = TaskInstanceDataExtractor.createForCache(actionContext)
					.extractList(actionResult.getInvolvedTasks(), taskInstance.getProviderCode());
			startRetakeTasks.accept(retakeTasks);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		finally
		{
			TaskActionContext.endAction();
			ProcessingContext.getInstance().stopProcessing(taskInstance, taskInstance, null);
		}
	}

	public void setStopReporting(boolean stopReporting)
	{
		this.isStopReporting = stopReporting;
	}

	public void setReasonForRetake(String reason)
	{
		this.reasonForRetake = reason;
	}

	/**
	 * The retake is put into the cycle list only when it is a started retake whose performer is
	 * the logged-in user. In the cancel case it replaces the current item; otherwise it is
	 * displayed. The overview's actions, breadcrumb and title are refreshed in every case.
	 */
	private void displayItem(TaskInstance retakeTask)
	{
		DiagnosticOverviewController doc = (DiagnosticOverviewController) DesktopController.getInstance().getComponent("diagnostic.overview");
		if (retakeTask.isRetake() && retakeTask.isStarted() && retakeTask.isPerformer(new Performer(JRisPlatform.getPlatform().getSession().getUser())))
		{
			LtaLoadableItem ltaLoadableItem = new LtaLoadableItem(TaskInstanceMetaDataFactory.createFromTaskInstance(retakeTask, false));
			if (cancelInProgressReading)
			{
				RisCycleListController.getInstance().replaceCurrentItemBy(ltaLoadableItem);
			}
			else
			{
				RisCycleListController.getInstance().displayItem(ltaLoadableItem);
			}
		}
		doc.updateActionsAndBreadCrumb();
		doc.getDetailsController().updateTitle();
	}

	/**
	 * Builds the callable in every case but executes it only in the text area with
	 * cancelInProgressReading set; other contexts return without a remote call.
	 */
	public void performRemoteCall(final TaskData taskData)
	{
		IInitialData initialData = generateInitialData();
		RetakeRemoteCallable remoteCallable = getRetakeCallable(taskData, initialData);
		//execute a remote call to create retake
		if(actionContext.isTextArea() && cancelInProgressReading)
		{
			retakeFromTextArea(remoteCallable);
		}
	}

	public void setRetakeForComparison(boolean retakeForComparison)
	{
		this.retakeForComparison = retakeForComparison;
	}

	private boolean isRetakeForComparison()
	{
		return retakeForComparison;
	}

	private void retakeFromListArea(RetakeRemoteCallable retakeCallable)
	{
		TaskActionExecutor.getInstance().execute(Collections.singletonList(taskInstance), retakeCallable, null, TaskInstanceDataExtractor.createForCache(actionContext), actionContext);
	}

	/**
	 * A comparison retake passes the displayed loadable item, or null when none is displayed, to
	 * executeAndReload. Any other retake runs through executeActionAndLoadCurrent for this task
	 * alone.
	 */
	private void retakeFromTextArea(RetakeRemoteCallable remoteCallable)
	{
		if (cancelInProgressReading)
		{
			if (isRetakeForComparison())
			{
				TextAreaActionExecutor.getInstance().executeAndReload((LtaLoadableItem) RisCycleListController.getInstance().getLtaLoadableItemDisplayed().orElse(null),
						taskInstance, remoteCallable, taskInstanceCallback);
			}
			else
			{
				TextAreaActionExecutor.getInstance()
						.executeActionAndLoadCurrent(Collections.singletonList(taskInstance), remoteCallable, taskInstanceCallback);
			}
		}
	}

	/**
	 * The involved-task data and the target-task data share one select clause, built from the
	 * action context plus the study volume clause. The involved tasks get the task data provider's
	 * next-task assignment, which setRetakeAssignment sets.
	 */
	private RetakeRemoteCallable getRetakeCallable(TaskData taskData, IInitialData initialData)
	{
		final ITaskDataSelectClause taskDataSelectClause = new ActionContextSelectClause.Builder(actionContext).setExtraSelectClause(STUDY_VOLUME_SELECT_CLAUSE).build();

		InvolvedTasksData involvedTasks = new InvolvedTasksData.Builder(taskDataProvider.getAssignmentForNextTask())
				.setInitialData(initialData)
				.setTaskDataSelectClause(taskDataSelectClause)
				.build();
		// The target task data goes in as a supplier, so getTargetTaskData runs only when the
		// callable asks for it. The flags and values are passed as they stand when this method
		// runs.
		return new RetakeRemoteCallable(
				taskInstance.getActivityName(),
				() -> getTargetTaskData(taskData, taskDataSelectClause),
				involvedTasks,
				reasonForRetake,
				cancelInProgressReading,
				saveReport,
				startTask,
				scheduledStudyDateTime
		);
	}

	/**
	 * The text-area cancel case reuses the targeted data of the prepared task data. Every other
	 * case targets this task by id and provider code, with empty updated data and a snapshot of
	 * the current performer.
	 */
	private TargetedTaskData getTargetTaskData(TaskData taskData, ITaskDataSelectClause taskDataSelectClause)
	{
		TargetedTaskData targetedTaskData;
		if (cancelInProgressReading && actionContext.isTextArea())
		{
			targetedTaskData = taskData.getTargetedTaskData();
		}
		else
		{
			targetedTaskData = new TargetedTaskData.Builder(taskInstance.getId(), taskInstance.getProviderCode())
					.setUpdatedData(new UpdatedData() )
					.setTaskDataSelectClause(taskDataSelectClause)
					.setPerformer(WorkflowClientSnapshotManager.createSnapshot(WorkflowContext.getInstance().getCurrentPerformer()))
					.build();
		}
		return targetedTaskData;
	}

	/**
	 * The retake never chains to a next task.
	 */
	public boolean hasNextTask()
	{
		return false;
	}

	/**
	 * Starts from the provider's initial data for the next task and overwrites comment and
	 * priority, so values never set are passed as null.
	 */
	private IInitialData generateInitialData()
	{
		IInitialData initialData = createIfNotExists(taskDataProvider.getInitialDataForNextTask());
		initialData.setComment(comment);
		initialData.setPriorityLevel(priorityLevel);
		addRequestedProcedures(initialData);
		addReadingAssignment(initialData);
		return initialData;
	}

	private void addReadingAssignment(IInitialData initialData)
	{
		// FUTURE_RESPONSIBLES is set only when a reporting assignment was given; otherwise the
		// variable is left as it is in the initial data.
		Optional.ofNullable(this.reportingAssignment)
				.ifPresent(assignmentData -> initialData.setVariable(WorkflowVariableNames.FUTURE_RESPONSIBLES, assignmentData));
	}

	private void addRequestedProcedures(IInitialData initialData)
	{
		// Procedures with equal object references collapse to one entry. An empty procedure set
		// still sets the variable, to an empty set.
		Set<ObjectReference> objectReferences = new HashSet<>(requestedProcedures.size());
		for (RequestedProcedure selectedRequestedProcedure : requestedProcedures)
		{
			objectReferences.add(selectedRequestedProcedure.getObjectReference());
		}

		initialData.setVariable(WorkflowVariableNames.REQUESTED_PROCEDURES, objectReferences);
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	@VisibleForTesting
	String getComment()
	{
		return comment;
	}

	@VisibleForTesting
	String getReasonForRetake()
	{
		return reasonForRetake;
	}

	public void startTask(boolean startTask)
	{
		this.startTask = startTask;
	}

	public void setPriority(PriorityLevel priorityLevel)
	{
		this.priorityLevel = priorityLevel;
	}

	public void setRequestedProcedures(Set<RequestedProcedure> requestedProcedures)
	{
		this.requestedProcedures = requestedProcedures;
	}

	public void saveReport(boolean saveReport)
	{
		this.saveReport = saveReport;
	}

	public void cancelInProgressReading(boolean cancelInprogressReading)
	{
		this.cancelInProgressReading = cancelInprogressReading;
	}

	/**
	 * Stored on the task data provider rather than in a field; getRetakeCallable reads it back as
	 * the assignment for the retake tasks.
	 */
	public void setRetakeAssignment(AssignmentData retakeAssignment)
	{
		taskDataProvider.setAssignmentForNextTask(retakeAssignment);
	}

	/**
	 * Unlike the retake assignment, this one becomes the FUTURE_RESPONSIBLES variable of the
	 * initial data.
	 */
	public void setReportingAssignment(AssignmentData reportingAssignment)
	{
		this.reportingAssignment = reportingAssignment;
	}

	public void setScheduledStudyDateTime(DateTime scheduledStudyDateTime)
	{
		this.scheduledStudyDateTime = scheduledStudyDateTime;
	}
}
