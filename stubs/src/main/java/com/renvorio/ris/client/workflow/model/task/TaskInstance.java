/*
 * Stand-in for the host platform's task instance (workflow.model.task): one task of a workflow on one or more
 * requested procedures, with its type (activity), state, performer, responsibles, priority, workflow variables,
 * user decisions and action logs, held in memory as a property map. The questions about the current user
 * (started by me, pending for me, can I start or resume it) are answered for WorkflowContext's performer.
 *
 * A paused task keeps its last performer and is assigned to them (state Assigned); that performer can resume it.
 */
package com.renvorio.ris.client.workflow.model.task;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.rcp.ListModel;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedurePlanStep;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.workflow.WorkflowContext;
import com.renvorio.ris.client.workflow.model.activity.Activity;
import com.renvorio.ris.client.workflow.model.identity.Performer;
import com.renvorio.ris.client.workflow.model.identity.Responsible;
import com.renvorio.ris.client.workflow.model.process.ProcessInstance;
import com.renvorio.ris.client.workflow.model.task.log.TaskInstanceCommentLog;
import com.renvorio.ris.client.workflow.model.task.log.TaskInstanceCreateLog;
import com.renvorio.ris.client.workflow.model.tasktype.TaskType;
import com.renvorio.ris.client.workflow.model.tasktype.TaskTypeRepository;
import com.renvorio.ris.client.workflow.model.userdecision.TaskUserDecision;
import com.renvorio.ris.common.workflow.task.PriorityLevel;
import com.renvorio.ris.common.workflow.task.State;
import com.renvorio.ris.common.workflow.task.UpdatedData;

public class TaskInstance extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	/** The select clause of a task as the lists and actions read it. */
	public static final String DEFAULT_SELECT_CLAUSE = "taskType.activity,activityContext,state,priorityLevel,performer,"
			+ "responsibles,requestedProcedures,creationDate,version,processInstance";

	/** Activities whose tasks edit a report. */
	private static final Set<String> REPORT_EDITING_ACTIVITIES = new LinkedHashSet<>(
			java.util.Arrays.asList("reading", "addendum reading", "correction", "approval", "report approval",
					"transcribe dictation"));

	/** Activities of the peer learning workflow. */
	private static final Set<String> PEER_LEARNING_ACTIVITIES = new LinkedHashSet<>(
			java.util.Arrays.asList("new case", "case review"));

	private transient List<ITaskInstanceStateListener> stateListeners;
	private transient List<ITaskInstanceResponsibleListener> responsibleListeners;

	public TaskInstance() {
		super(typeOf(TaskInstance.class));
	}

	/** True when the list holds the task (the same stored task). */
	public static boolean contains(List<TaskInstance> tasks, TaskInstance task) {
		return tasks != null && tasks.stream().anyMatch(t -> t == task || t.isSameObject(task));
	}

	/** The provider code of a list of tasks: the one of its first task (null for an empty list). */
	public static String getProviderCodeFromList(Collection<TaskInstance> tasks) {
		return tasks == null || tasks.isEmpty() ? null : tasks.iterator().next().getProviderCode();
	}

	public long getId() {
		Long key = getPrimaryKey();
		return key == null ? 0L : key;
	}

	public void setIdentity(LongIdentity identity) {
		set("primaryKey", identity);
	}

	public int getVersion() {
		return getInt("version");
	}

	/** The task type: the one held, else the one of the task's activity. */
	public TaskType getTaskType() {
		TaskType type = value("taskType");
		if (type == null && getString("activityName") != null) {
			type = TaskTypeRepository.fromActivityName(getString("activityName"), getProviderCode());
			set("taskType", type);
		}
		return type;
	}

	public String getActivityName() {
		String name = getString("activityName");
		if (name != null) {
			return name;
		}
		TaskType type = value("taskType");
		Activity activity = type == null ? null : type.getActivity();
		return activity == null ? null : activity.getName();
	}

	public boolean isActivity(String activityName) {
		return activityName != null && activityName.equalsIgnoreCase(getActivityName());
	}

	public boolean isReading() {
		return isActivity("reading");
	}

	public boolean isDiscussion() {
		return isActivity("discussion");
	}

	public boolean isRetake() {
		return isActivity("retake");
	}

	public boolean isQCSegment() {
		return isActivity("qc-segment");
	}

	public boolean isPeerLearningWorkflow() {
		return getActivityName() != null && PEER_LEARNING_ACTIVITIES.contains(getActivityName().toLowerCase());
	}

	public boolean isUsedForReportEditing() {
		return getActivityName() != null && REPORT_EDITING_ACTIVITIES.contains(getActivityName().toLowerCase());
	}

	public ActivityContext getActivityContext() {
		return value("activityContext");
	}

	public String getLocalisedDisplayName() {
		TaskType type = getTaskType();
		return type == null ? null : type.getLabel();
	}

	public State getState() {
		return value("state");
	}

	public PriorityLevel getPriorityLevel() {
		return value("priorityLevel");
	}

	public void setPriorityLevel(PriorityLevel priorityLevel) {
		set("priorityLevel", priorityLevel);
	}

	/** Tells the priority listeners of a changed priority. */
	public void firePriorityChanged(PriorityLevel oldPriority, PriorityLevel newPriority) {
		propertyChanged("priorityLevel", oldPriority, newPriority);
	}

	public Timestamp getCreationDate() {
		return value("creationDate");
	}

	public ProcessInstance getProcessInstance() {
		return value("processInstance");
	}

	@SuppressWarnings("unchecked")
	public List<RequestedProcedure> getRequestedProcedureList() {
		return getList("requestedProcedures");
	}

	public Set<RequestedProcedure> getRequestedProcedures() {
		return new LinkedHashSet<>(getRequestedProcedureList());
	}

	public RequestedProcedurePlanStep getRequestedProcedurePlanStep() {
		return value("requestedProcedurePlanStep");
	}

	/** True when the plan step of the task carries a warning. */
	public boolean hasWarningForCurrentTask() {
		RequestedProcedurePlanStep step = getRequestedProcedurePlanStep();
		return step != null && step.getWarning() != null && !step.getWarning().trim().isEmpty();
	}

	public TaskConferenceSessionLink getTaskConferenceSessionLink() {
		return value("taskConferenceSessionLink");
	}

	public String getConferenceCode() {
		return getString("conferenceCode");
	}

	public Boolean getConferenceAnonymize() {
		return getBoolean("conferenceAnonymize");
	}

	/** The workflow variables of the task. */
	@SuppressWarnings("unchecked")
	public Map<String, Object> getDataMap() {
		Map<String, Object> map = (Map<String, Object>) get("data");
		if (map == null) {
			map = new HashMap<>();
			set("data", map);
		}
		return map;
	}

	public boolean hasVariable(String name) {
		return getDataMap().containsKey(name);
	}

	public Object getVariable(String name) {
		return getDataMap().get(name);
	}

	/** Sets a workflow variable of the task; a null value removes it. */
	public void setVariable(String name, Object value) {
		if (value == null) {
			getDataMap().remove(name);
		} else {
			getDataMap().put(name, value);
		}
	}

	public void putInDataMap(String name, Object value) {
		getDataMap().put(name, value);
	}

	/** The client's changes to the task that go with its next action. */
	public UpdatedData getUpdatedData() {
		UpdatedData data = value("updatedData");
		if (data == null) {
			data = new UpdatedData();
			set("updatedData", data);
		}
		return data;
	}

	public ListModel<TaskUserDecision> getUserDecisions() {
		return getListModel("userDecisions");
	}

	// ---------------------------------------------------------------- who

	/** The user working on (or who last worked on) the task; null when nobody has. */
	public Performer getPerformer() {
		return value("performer");
	}

	public boolean isPerformer(Performer performer) {
		Performer mine = getPerformer();
		return mine != null && mine.isSame(performer);
	}

	public ListModel<Responsible> getResponsibles() {
		return getListModel("responsibles");
	}

	/** The display names of the responsibles, comma separated. */
	public String getResponsibleDisplayNames() {
		return getResponsibles().stream().map(Responsible::getDisplayName).filter(Objects::nonNull)
				.collect(Collectors.joining(", "));
	}

	private boolean isResponsible(Performer performer) {
		User user = performer == null ? null : performer.getUser();
		return getResponsibles().stream().anyMatch(r -> r.includes(user));
	}

	// ---------------------------------------------------------------- state

	public boolean isStarted() {
		return getState() == State.InProgress;
	}

	public boolean hasEnded() {
		return getState() == State.Completed || getState() == State.Failed || isCancelled();
	}

	public boolean isCancelled() {
		return getBoolean("cancelled");
	}

	public boolean isStartedByCurrentUser() {
		return isStarted() && isPerformer(current());
	}

	public boolean isStartedByOtherUser() {
		return isStarted() && getPerformer() != null && !isPerformer(current());
	}

	private boolean isWaiting() {
		return getState() == State.Pending || getState() == State.Assigned;
	}

	/** Waiting to be worked on, and assigned to the current user. */
	public boolean isPendingForCurrentUser() {
		return isWaiting() && isResponsible(current());
	}

	/** Waiting to be worked on, and assigned to others only. */
	public boolean isPendingForOtherUser() {
		return isWaiting() && !getResponsibles().isEmpty() && !isResponsible(current());
	}

	/** The performer may start the task: it waits and is unassigned or assigned to them. */
	public boolean canStart(Performer performer) {
		return isWaiting() && (getResponsibles().isEmpty() || isResponsible(performer))
				&& (!isPaused() || isPerformer(performer));
	}

	/** The performer may resume the task: they paused it. */
	public boolean canResume(Performer performer) {
		return isWaiting() && isPaused() && isPerformer(performer);
	}

	/** Paused: waiting, with a performer who worked on it before. */
	public boolean isPaused() {
		return isWaiting() && getPerformer() != null;
	}

	private static Performer current() {
		return WorkflowContext.getInstance().getCurrentPerformer();
	}

	// ---------------------------------------------------------------- logs

	@SuppressWarnings("unchecked")
	public List<TaskInstanceCreateLog> getCreateLogs() {
		return getList("createLogs");
	}

	/** The comments made on the task after its creation. */
	@SuppressWarnings("unchecked")
	public List<TaskInstanceCommentLog> getCommentLogs() {
		return getList("commentLogs");
	}

	public boolean hasComments() {
		return !getCommentLogs().isEmpty() || getCreateLogs().stream().anyMatch(log -> !log.getCommentLogs().isEmpty());
	}

	// ---------------------------------------------------------------- client side settings

	/** Whether the task is opened for editing when it is cycled to. */
	public void setEditWhenCycling(boolean edit) {
		set("editWhenCycling", edit);
	}

	/** The study of the task to show first. */
	public void setSelectedStudyId(Long studyId) {
		set("selectedStudyId", studyId);
	}

	// ---------------------------------------------------------------- listeners

	public synchronized void addStateListener(ITaskInstanceStateListener listener) {
		if (stateListeners == null) {
			stateListeners = new CopyOnWriteArrayList<>();
		}
		stateListeners.add(listener);
	}

	public synchronized void addResponsibleListener(ITaskInstanceResponsibleListener listener) {
		if (responsibleListeners == null) {
			responsibleListeners = new CopyOnWriteArrayList<>();
		}
		responsibleListeners.add(listener);
	}

	public synchronized void removeStateListener(ITaskInstanceStateListener listener) {
		if (stateListeners != null) {
			stateListeners.remove(listener);
		}
	}

	public synchronized void removeResponsibleListener(ITaskInstanceResponsibleListener listener) {
		if (responsibleListeners != null) {
			responsibleListeners.remove(listener);
		}
	}

	@Override
	protected void propertyChanged(String propertyName, Object oldValue, Object newValue) {
		super.propertyChanged(propertyName, oldValue, newValue);
		if ("state".equals(propertyName) && stateListeners != null && oldValue != newValue) {
			for (ITaskInstanceStateListener listener : stateListeners) {
				listener.stateChanged(this, (State) oldValue, (State) newValue);
			}
		} else if ("responsibles".equals(propertyName) && responsibleListeners != null) {
			for (ITaskInstanceResponsibleListener listener : responsibleListeners) {
				listener.responsiblesChanged();
			}
		}
	}
}
