/*
 * Shared state and helpers for executors that run one QC action over a set of requested
 * procedures. Subclasses supply the procedures, the permission checks and the start/stop logic.
 * This base builds the select clauses used to fetch task data, checks tasks and procedures against
 * the PERM1 permission, and builds the initial data for the next task from the selected
 * procedures. Failures for individual procedures collect in the exceptions map, which bulk
 * executors merge and report after a run. The task data provider must be set before getInitialData
 * or getAssignmentForNextTask runs, and an action context must be present before
 * getInvolvedTaskSelectClause or isItemDisplayed runs.
 */
package com.renvorio.ris.client.lta.qctools.executors;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.handler.factory.DataHandlerFactoryBuilder;
import com.renvorio.ris.client.lta.textarea.reporting.ReportingContext;
import com.renvorio.ris.client.lta.textarea.reporting.editors.IReportEditor;
import com.renvorio.ris.client.lta.util.SelectedRequestedProcedureDetail;
import com.renvorio.ris.client.platform.desktop.DesktopIntegration;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.AccessControlHelper;
import com.renvorio.ris.client.workflow.command.TaskDataProvider;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.sdo.ActionContextSelectClause;
import com.renvorio.ris.common.accesscontrol.service.RisAccessControlException;
import com.renvorio.ris.common.assignment.AssignmentData;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workflow.task.IInitialData;
import com.renvorio.ris.common.workflow.task.ITaskDataSelectClause;
import com.renvorio.ris.common.workflow.task.InitialData;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Abstraction for an individual QC executor
 */
public abstract class AbstractQCExecutor {

	/**
	 * The kinds of QC operation an executor can be set to with setAction or checked against with
	 * isAllowedForAction.
	 */
	public static enum QCAction {
		CREATE,
		START,
		DELETE_ALL_IMAGES,
		QC_DELETE,
		DELETE_IMAGE,
		QC_SEGMENT
	}

	/**
	 * Failures keyed by requested procedure. A later put for the same procedure replaces the
	 * earlier exception, so only the most recent failure per procedure is kept.
	 */
	protected Map<RequestedProcedure, Exception> exceptions = new HashMap<>();

	/**
	 * Null until set. While it is null, getSelectedRequestedProcedures falls back to the
	 * subclass's getRequestedProcedures.
	 */
	protected Set<RequestedProcedure> selectedRequestedProcedures;

	protected QCAction action;
	/**
	 * Set from outside through setAllowed. Bulk executors skip any executor whose flag is false.
	 */
	protected boolean isAllowed;

	protected ActionContext actionContext;

	protected TaskDataProvider taskDataProvider;

	/**
	 * Combines the action context's own clause with the full task clause from getTaskSelectClause,
	 * passed as a string. Tasks returned after the action then carry every field that
	 * getTaskSelectClause requests.
	 */
	protected ITaskDataSelectClause getInvolvedTaskSelectClause() {
		return new ActionContextSelectClause.Builder(actionContext)
				.setExtraSelectClause(getTaskSelectClause().toString())
				.build();
	}

	/**
	 * Builds the full list of fields to fetch for a task instance: its responsibles, performer
	 * names, task type, data and local variables. It also fetches deep details for each linked
	 * requested procedure: patient ids and names, requesting physician, report studies, procedure
	 * plan, modality types and performed steps.
	 */
	public static RisTaskInstanceTypeInfo getTaskSelectClause() {
		RisTaskInstanceTypeInfo rtti = new RisTaskInstanceTypeInfo();
		rtti.addResponsibles().asAssignmentGroupResponsibleTypeInfo().addAssignmentGroup();
		rtti.addResponsibles().asUserResponsibleTypeInfo().addUser();
		rtti.addUserDecisions();
		rtti.addVariablesLocally();
		rtti.addActivityContext().addLocalisedDisplay();
		rtti.addTaskType().addActivity().addLocalisedDisplay();
		rtti.addActionLogInfo();
		rtti.addPerformer().addUser().addPerson().addName();
		rtti.addPerformer().addUser().addPerson().addMaidenName();
		rtti.addData();
		SelectedRequestedProcedureDetail.addToSelectClause(rtti);
		rtti.addRequestedProcedures().addProcedureDefinition().addPrimaryBodyPart();
		rtti.addRequestedProcedures().addPacsStudyDetails().addSeries();
		rtti.addRequestedProcedures().addTaskInstances().addResponsibles().asUserResponsibleTypeInfo().addUser();
		rtti.addRequestedProcedures().addTaskInstances().addResponsibles().asAssignmentGroupResponsibleTypeInfo().addAssignmentGroup();
		rtti.addRequestedProcedures().addTaskInstances().addExcludedResponsibles().asUserResponsibleTypeInfo().addUser();
		rtti.addRequestedProcedures().addTaskInstances().addExcludedResponsibles().asAssignmentGroupResponsibleTypeInfo().addAssignmentGroup();
		rtti.addRequestedProcedures().addTaskInstances().addPerformer().addUser().addPerson().addName();
		rtti.addRequestedProcedures().addTaskInstances().addPerformer().addUser().addPerson().addMaidenName();
		rtti.addRequestedProcedures().addTaskInstances().addTaskType().addActivity();
		rtti.addRequestedProcedures().addReportInfo();
		rtti.addRequestedProcedures().addServiceRequest().addPatient().addAllIds().addIssuer();
		rtti.addRequestedProcedures().addServiceRequest().addPatient().addAllIds().addIdentifierType();
		rtti.addRequestedProcedures().addServiceRequest().addPatient().addPatientName();
		rtti.addRequestedProcedures().addServiceRequest().addPatient().addMaidenName();
		rtti.addRequestedProcedures().addServiceRequest().addRequestingPhysician().addName();
		rtti.addRequestedProcedures().addServiceRequest().addRequestingPhysician().addMaidenName();
		rtti.addRequestedProcedures().addAgilityReportStudies().addReport().addStudies();
		rtti.addRequestedProcedures().addAgilityReportStudies().addReport().addParticipations();
		rtti.addRequestedProcedures().addProcedurePlan().addProcedureSteps().addProducts();
		rtti.addRequestedProcedures().addProcedurePlan().addProcedureSteps().addDocuments();
		rtti.addRequestedProcedures().addModalityTypes();
		rtti.addRequestedProcedures().addRpILMDetails();
		rtti.addRequestedProcedures().addDownloadSpeedDetails();
		rtti.addRequestedProcedures().addPerformedProcedureStepLinks().addPerformedProcedureStep().addModality();

		// Desktop integration adds its own fields only while it is active, so the clause differs
		// between sessions with and without it.
		if (DesktopIntegration.isActive()) {
			DesktopIntegration.addToSelectClause(rtti);
		}

		return rtti;
	}

	/**
	 * A narrower clause than getTaskSelectClause. It has no task data, variables, action log, root
	 * responsibles or patient details, and procedure task responsibles are requested without
	 * narrowing them to users or groups.
	 */
	public static RisTaskInstanceTypeInfo getTaskSelectClauseForVerification() {
		RisTaskInstanceTypeInfo rtti = new RisTaskInstanceTypeInfo();
		rtti.addUserDecisions();
		rtti.addActivityContext().addLocalisedDisplay();
		rtti.addTaskType().addActivity().addLocalisedDisplay();
		SelectedRequestedProcedureDetail.addToSelectClause(rtti);
		rtti.addRequestedProcedures().addTaskInstances().addTaskType().addActivity();
		rtti.addRequestedProcedures().addProcedureDefinition().addPrimaryBodyPart();
		rtti.addRequestedProcedures().addPacsStudyDetails().addSeries();
		rtti.addRequestedProcedures().addTaskInstances().addPerformer().addUser();
		rtti.addRequestedProcedures().addRpILMDetails();
		rtti.addRequestedProcedures().addAgilityReportStudies();
		rtti.addRequestedProcedures().addTaskInstances().addExcludedResponsibles();
		rtti.addRequestedProcedures().addTaskInstances().addResponsibles();
		rtti.addRequestedProcedures().addServiceRequest().addRequestingPhysician().addName();
		rtti.addRequestedProcedures().addServiceRequest().addRequestingPhysician().addMaidenName();
		return rtti;
	}

	/**
	 * Requests the same procedure details as the requested-procedure branch of
	 * getTaskSelectClause, but starts from the procedure itself. It also follows each report study
	 * back to that study's procedure to fetch its patient, physician and procedure definition.
	 */
	public static RequestedProcedureTypeInfo getRequestedProcedureSelectClause() {
		RequestedProcedureTypeInfo rpti = new RequestedProcedureTypeInfo();
		rpti.addProcedureDefinition().addPrimaryBodyPart();
		rpti.addPacsStudyDetails().addSeries();
		rpti.addTaskInstances().addTaskType().addActivity();
		rpti.addTaskInstances().addResponsibles().asUserResponsibleTypeInfo().addUser();
		rpti.addTaskInstances().addResponsibles().asAssignmentGroupResponsibleTypeInfo().addAssignmentGroup();
		rpti.addTaskInstances().addExcludedResponsibles().asUserResponsibleTypeInfo().addUser();
		rpti.addTaskInstances().addExcludedResponsibles().asAssignmentGroupResponsibleTypeInfo().addAssignmentGroup();
		rpti.addTaskInstances().addPerformer().addUser().addPerson().addName();
		rpti.addTaskInstances().addPerformer().addUser().addPerson().addMaidenName();
		rpti.addReportInfo();
		rpti.addServiceRequest().addPatient().addAllIds().addIssuer();
		rpti.addServiceRequest().addPatient().addAllIds().addIdentifierType();
		rpti.addServiceRequest().addPatient().addPatientName();
		rpti.addServiceRequest().addPatient().addMaidenName();
		rpti.addServiceRequest().addRequestingPhysician().addName();
		rpti.addServiceRequest().addRequestingPhysician().addMaidenName();
		rpti.addAgilityReportStudies().addReport().addStudies();
		rpti.addAgilityReportStudies().addReport().addStudies().addRequestedProcedure().addServiceRequest().addPatient().addAllIds().addIssuer();
		rpti.addAgilityReportStudies().addReport().addStudies().addRequestedProcedure().addServiceRequest().addPatient().addAllIds().addIdentifierType();
		rpti.addAgilityReportStudies().addReport().addStudies().addRequestedProcedure().addServiceRequest().addPatient().addPatientName();
		rpti.addAgilityReportStudies().addReport().addStudies().addRequestedProcedure().addServiceRequest().addPatient().addMaidenName();
		rpti.addAgilityReportStudies().addReport().addStudies().addRequestedProcedure().addServiceRequest().addRequestingPhysician().addName();
		rpti.addAgilityReportStudies().addReport().addStudies().addRequestedProcedure().addServiceRequest().addRequestingPhysician().addMaidenName();
		rpti.addAgilityReportStudies().addReport().addStudies().addRequestedProcedure().addProcedureDefinition();
		rpti.addAgilityReportStudies().addReport().addParticipations();
		rpti.addProcedurePlan().addProcedureSteps().addProducts();
		rpti.addProcedurePlan().addProcedureSteps().addDocuments();
		rpti.addModalityTypes();
		rpti.addRpILMDetails();
		rpti.addDownloadSpeedDetails();
		rpti.addPerformedProcedureStepLinks().addPerformedProcedureStep().addModality();
		return rpti;
	}

	/**
	 * Stores the given set by reference. Passing null makes the getter fall back to
	 * getRequestedProcedures again.
	 */
	public void setSelectedRequestedProcedures(Set<RequestedProcedure> requestedProcedures) {
		this.selectedRequestedProcedures = requestedProcedures;
	}

	public Set<RequestedProcedure> getSelectedRequestedProcedures() {
		return this.selectedRequestedProcedures == null ? getRequestedProcedures() : selectedRequestedProcedures;
	}

	public abstract Set<RequestedProcedure> getRequestedProcedures();

	/**
	 * Ignores its argument unless a subclass overrides it.
	 */
	public void setRequestedProcedures(Set<RequestedProcedure> requestedProcedures) {
		// do nothing by default
	}

	public abstract boolean isAllowedForAction(QCAction action);

	public abstract boolean checkAccessControl();

	/**
	 * Returns the input unfiltered, as a new list, when PERM1 is always allowed; otherwise it
	 * keeps only the tasks the helper allows. Exceptions are recorded only when every task is
	 * removed: then each procedure of each input task gets an access-control exception. Example:
	 * three tasks with none allowed give an empty list and one exception per linked procedure. Two
	 * of three allowed give those two tasks and no exceptions for the third.
	 */
	protected Collection<TaskInstance> getFilteredTasks(Collection<TaskInstance> taskInstances) {
		List<TaskInstance> filteredTasks = new ArrayList<>(taskInstances);
		if (!AccessControlChecker.getInstance().isAlwaysAllowed("PERM1")) {
			// The helper's result is cast back to TaskInstance one element at a time.
			filteredTasks = AccessControlHelper.getAllowedTasks(Lists.newArrayList(filteredTasks), new String[] { "PERM1" })
					.stream().map(TaskInstance.class::cast).collect(Collectors.toList());
			if (filteredTasks.isEmpty()) {
				for (TaskInstance task : taskInstances) {
					for (RequestedProcedure requestedProcedure : task.getRequestedProcedures()) {
						exceptions.put(requestedProcedure,
								new RisAccessControlException(64600, "PERM1",
										com.renvorio.ris.client.workflow.error.Messages.Action_Denied_By_AccessControl));
					}
				}
			}
		}
		return filteredTasks;
	}

	/**
	 * Returns true without asking the helper when PERM1 is always allowed. Otherwise it returns
	 * the helper's verdict, and on refusal it records an access-control exception for the
	 * procedure, replacing any earlier one.
	 */
	public boolean checkAccessForRequestedProcedure(RequestedProcedure rp) {
		boolean access = true;

		if (!AccessControlChecker.getInstance().isAlwaysAllowed("PERM1")) {
			access = AccessControlHelper.checkAccessForRequestedProcedure(rp, "PERM1");
			if (!access) {
				exceptions.put(rp, new RisAccessControlException(64600, "PERM1",
						com.renvorio.ris.client.workflow.error.Messages.Action_Denied_By_AccessControl));
			}
		}
		return access;
	}

	/**
	 * Null unless set through setTaskInstance.
	 */
	protected TaskInstance taskInstance = null;

	/**
	 * Checks whether the given task is the one loaded in the text area and
	 * started by the current user.
	 * 
	 * @param taskInstance task instance
	 * @return the task id if it matches, otherwise null
	 */
	public Long executeForListArea(TaskInstance taskInstance) {
		// With no item loaded, the method returns null without inspecting anything. Otherwise the
		// loaded item's data handler applies the lambda to its task instance and returns what the
		// lambda returns.
		if (CurrentLoadedItemModel.getInstance().getLoadedItem() != null) {
			return CurrentLoadedItemModel.getInstance().getLoadedItem()
					.createDataHandler(DataHandlerFactoryBuilder.createForClass(Long.class)
							.withForTaskInstance(task -> {
								if (task.getId() == taskInstance.getId()
										&& task.isStartedByCurrentUser()) {
									// The flag is set on the loaded task before any editor
									// changes, and only on a match.
									task.putInDataMap("SKIP_CLEANUP", true);
									IReportEditor editableReportEditor = ReportingContext.getEditableReportEditor();
									// A null editor means no editable report is open. An
									// unmodified editor is left alone, so only unsaved edits are
									// discarded.
									if (editableReportEditor != null && editableReportEditor.isModified()) {
										editableReportEditor.clear();
									}
									return taskInstance.getId();
								}
								return null;
							}).build());
		}
		return null;
	}

	/**
	 * Get the initial data.
	 * 
	 * @return initial data
	 */
	public IInitialData getInitialData() {
		// A null result from the provider means no prepared data, and a fresh InitialData is used
		// instead. Either way, the REQUESTED_PROCEDURES variable is overwritten with references to
		// the currently selected procedures.
		IInitialData initialData = taskDataProvider.getInitialDataForNextTask();
		if (initialData == null) {
			initialData = new InitialData();
		}

		initialData.setVariable(WorkflowVariableNames.REQUESTED_PROCEDURES,
				toObjectReferences(getSelectedRequestedProcedures()));
		return initialData;
	}

	/**
	 * Collecting into a set means procedures that share an equal reference produce one entry. An
	 * empty input gives an empty set.
	 */
	protected Set<ObjectReference> toObjectReferences(Collection<RequestedProcedure> requestedProcedures) {
		Set<ObjectReference> objectReferences = new HashSet<>();
		for (RequestedProcedure selectedRequestedProcedure : requestedProcedures) {
			objectReferences.add(selectedRequestedProcedure.getObjectReference());
		}

		return objectReferences;
	}

	/**
	 * Returns the live map, so entries added by callers become part of this executor's state.
	 */
	public Map<RequestedProcedure, Exception> getExceptions() {
		return exceptions;
	}

	public void addException(RequestedProcedure requestedProcedure, Exception exception) {
		this.exceptions.put(requestedProcedure, exception);
	}

	public void setAction(QCAction action) {
		this.action = action;
	}

	public QCAction getAction() {
		return action;
	}

	public abstract void stopProcessing();

	public abstract void startProcessing();

	public void handleInProgressTask() {
	}

	/**
	 * Null by default, meaning no started task, unless a subclass overrides it.
	 */
	public TaskInstance getStartedTask() {
		return null;
	}

	/**
	 * Returns -1 by default to mean no cancelled task.
	 */
	public long getCancelledTask() {
		return -1;
	}

	/**
	 * Needs actionContext to be set; with a null context this call fails with a
	 * NullPointerException.
	 */
	public boolean isItemDisplayed() {
		return actionContext.isTextArea();
	}

	/**
	 * Delegates to the task data provider, which must already be set.
	 */
	protected AssignmentData getAssignmentForNextTask() {
		return taskDataProvider.getAssignmentForNextTask();
	}

	public TaskInstance getTaskInstance() {
		return taskInstance;
	}

	public void setTaskInstance(TaskInstance taskInstance) {
		this.taskInstance = taskInstance;
	}

	public boolean isAllowed() {
		return isAllowed;
	}

	public void setAllowed(boolean isAllowed) {
		this.isAllowed = isAllowed;
	}

	public ActionContext getActionContext() {
		return actionContext;
	}

	public TaskDataProvider getTaskDataProvider() {
		return taskDataProvider;
	}

	public void setTaskDataProvider(TaskDataProvider taskDataProvider) {
		this.taskDataProvider = taskDataProvider;
	}

}
