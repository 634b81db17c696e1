/*
 * Stand-in for the host server's workflow engine over the in-memory server: tasks are "TaskInstance" records
 * (activityName, state, priorityLevel, comment, activityContext (an "ActivityContext" record: name, activityName), data =
 * the workflow variables, requestedProcedures,
 * responsibles, performer, creation/start/completion dates); each requested procedure lists its tasks in
 * taskInstances. Used by the task services of this package.
 */
package com.renvorio.ris.common.server.services;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.common.assignment.AssignmentData;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.AssignmentGroupResponsibleTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.PerformerTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.UserResponsibleTypeInfo;
import com.renvorio.ris.common.workflow.task.IInitialData;
import com.renvorio.ris.common.workflow.task.ITaskDataSelectClause;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.PriorityLevel;
import com.renvorio.ris.common.workflow.task.State;
import com.renvorio.ris.common.workflow.task.TargetedTaskData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;

final class TaskEngine extends ServiceSupport {

	static final Type TASK = RisTaskInstanceTypeInfo.MetaData.TYPE;
	static final Type PROCEDURE = RequestedProcedureTypeInfo.MetaData.TYPE;

	private TaskEngine() {
	}

	/** Creates a task of the activity as the involved task data describe it; started by the current user when asked. */
	static synchronized DataObject createTask(String activityName, InvolvedTasksData involved, boolean start) {
		IInitialData initial = involved.getInitialData();
		DataObject task = newObject(TASK);
		task.set(RisTaskInstanceTypeInfo.MetaData.ACTIVITYNAME, activityName);
		task.set(RisTaskInstanceTypeInfo.MetaData.CREATIONDATE, now());
		Map<String, Object> variables = new LinkedHashMap<>();
		if (initial != null) {
			variables.putAll(initial.getVariables());
			task.set(RisTaskInstanceTypeInfo.MetaData.COMMENT, initial.getComment());
			task.set(RisTaskInstanceTypeInfo.MetaData.ACTIVITYCONTEXT, activityContext(activityName, initial.getActivityContext()));
			task.set(RisTaskInstanceTypeInfo.MetaData.PRIORITYLEVEL,
					initial.getPriorityLevel() == null ? PriorityLevel.Medium : initial.getPriorityLevel());
		} else {
			task.set(RisTaskInstanceTypeInfo.MetaData.PRIORITYLEVEL, PriorityLevel.Medium);
		}
		task.set(RisTaskInstanceTypeInfo.MetaData.DATA, variables);
		List<DataObject> procedures = procedures(variables.get(WorkflowVariableNames.REQUESTED_PROCEDURES));
		task.set(RisTaskInstanceTypeInfo.MetaData.REQUESTEDPROCEDURES, procedures);
		if (!procedures.isEmpty()) {
			task.set(RisTaskInstanceTypeInfo.MetaData.PROVIDERCODE, procedures.get(0).get("providerCode"));
		}
		task.set(RisTaskInstanceTypeInfo.MetaData.RESPONSIBLES, responsibles(involved.getAssignment()));
		task.set(RisTaskInstanceTypeInfo.MetaData.STATE, State.Assigned);
		if (start) {
			setStarted(task);
		}
		DataObject stored = server().create(task);
		for (DataObject procedure : procedures) {
			DataObject current = get(PROCEDURE, key(procedure));
			list(current, RequestedProcedureTypeInfo.MetaData.TASKINSTANCES).add(stored);
			server().update(current);
		}
		return get(TASK, key(stored));
	}

	/** The stored activity context of that name of the activity ("ActivityContext" record, made on first use); null for none. */
	static synchronized DataObject activityContext(String activityName, String name) {
		if (name == null) {
			return null;
		}
		List<DataObject> known = server().find("ActivityContext",
				c -> name.equals(c.get("name")) && (c.get("activityName") == null || c.get("activityName").equals(activityName)));
		if (!known.isEmpty()) {
			return known.get(0);
		}
		DataObject context = newObject(com.renvorio.hap.sdo.helper.TypeHelper.INSTANCE.getType("ActivityContext"));
		context.set("name", name);
		context.set("activityName", activityName);
		return server().create(context);
	}

	/** The stored task a task action targets, with the client's changes (variables, data) applied and stored. */
	static synchronized DataObject target(TargetedTaskData target) {
		DataObject task = get(TASK, target.getTaskId());
		if (task == null) {
			throw new IllegalArgumentException("There is no task " + target.getTaskId());
		}
		Map<String, Object> variables = variables(task);
		if (target.getDomainData() != null) {
			variables.putAll(target.getDomainData());
		}
		if (target.getUpdatedData() != null) {
			variables.putAll(target.getUpdatedData().getValues());
		}
		task.set(RisTaskInstanceTypeInfo.MetaData.DATA, variables);
		if (target.getPerformer() != null) {
			DataObject performer = root(target.getPerformer());
			if (performer != null) {
				task.set(RisTaskInstanceTypeInfo.MetaData.PERFORMER, performer(performer));
			}
		}
		return server().update(task);
	}

	/** Stores the task as started (in progress) by the current user. */
	static DataObject start(DataObject task) {
		setStarted(task);
		return server().update(task);
	}

	static DataObject setState(DataObject task, State state) {
		task.set(RisTaskInstanceTypeInfo.MetaData.STATE, state);
		if (state == State.Completed || state == State.Failed) {
			task.set(RisTaskInstanceTypeInfo.MetaData.COMPLETIONDATE, now());
		}
		return server().update(task);
	}

	/** Hands the task back to be done later by the given assignment: not started, no performer. */
	static DataObject release(DataObject task, AssignmentData assignment) {
		task.set(RisTaskInstanceTypeInfo.MetaData.STATE, State.Assigned);
		task.set(RisTaskInstanceTypeInfo.MetaData.PERFORMER, null);
		if (assignment != null) {
			task.set(RisTaskInstanceTypeInfo.MetaData.RESPONSIBLES, responsibles(assignment));
		}
		return server().update(task);
	}

	private static void setStarted(DataObject task) {
		task.set(RisTaskInstanceTypeInfo.MetaData.STATE, State.InProgress);
		task.set(RisTaskInstanceTypeInfo.MetaData.STARTDATE, now());
		task.set(RisTaskInstanceTypeInfo.MetaData.PERFORMER, performer(currentUser()));
	}

	private static DataObject performer(DataObject userOrPerformer) {
		if (PerformerTypeInfo.MetaData.TYPE.equals(userOrPerformer.getType())) {
			return userOrPerformer;
		}
		DataObject performer = newObject(PerformerTypeInfo.MetaData.TYPE);
		performer.set(PerformerTypeInfo.MetaData.USER, userOrPerformer);
		performer.set(PerformerTypeInfo.MetaData.STARTDATE, now());
		return performer;
	}

	/** The responsibles of an assignment: the current user, the professionals' users and the groups. */
	static List<DataObject> responsibles(AssignmentData assignment) {
		List<DataObject> responsibles = new ArrayList<>();
		if (assignment == null || assignment.isAutoAssign()) {
			return responsibles;
		}
		List<DataObject> users = new ArrayList<>();
		if (assignment.isToMe()) {
			users.add(currentUser());
		}
		for (Long person : assignment.getProfessionals()) {
			users.addAll(server().find(USER, u -> same(person, key(value(u, "person")))));
		}
		for (DataObject user : users) {
			DataObject responsible = newObject(UserResponsibleTypeInfo.MetaData.TYPE);
			responsible.set(UserResponsibleTypeInfo.MetaData.USER, user);
			responsibles.add(responsible);
		}
		for (Long group : assignment.getGroups()) {
			DataObject groupObject = server().get("AssignmentGroup", group);
			if (groupObject != null) {
				DataObject responsible = newObject(AssignmentGroupResponsibleTypeInfo.MetaData.TYPE);
				responsible.set(AssignmentGroupResponsibleTypeInfo.MetaData.ASSIGNMENTGROUP, groupObject);
				responsibles.add(responsible);
			}
		}
		return responsibles;
	}

	/** The stored requested procedures of a variable value (object references, data objects, ids, or collections of them). */
	static List<DataObject> procedures(Object value) {
		List<DataObject> procedures = new ArrayList<>();
		if (value instanceof Collection) {
			for (Object one : (Collection<?>) value) {
				procedures.addAll(procedures(one));
			}
		} else if (value != null) {
			Long id = value instanceof ObjectReference ? key((ObjectReference) value)
					: value instanceof DataObject ? key((DataObject) value) : QueryListService.number(value);
			DataObject procedure = get(PROCEDURE, id);
			if (procedure != null) {
				procedures.add(procedure);
			}
		}
		return procedures;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> variables(DataObject task) {
		Object data = task.get(RisTaskInstanceTypeInfo.MetaData.DATA);
		return data instanceof Map ? new LinkedHashMap<>((Map<String, Object>) data) : new LinkedHashMap<>();
	}

	static String activity(DataObject task) {
		return (String) task.get(RisTaskInstanceTypeInfo.MetaData.ACTIVITYNAME);
	}

	static State state(DataObject task) {
		return (State) task.get(RisTaskInstanceTypeInfo.MetaData.STATE);
	}

	static boolean isOpen(DataObject task) {
		State state = state(task);
		return state != State.Completed && state != State.Failed;
	}

	/** The tasks of the requested procedure. */
	static List<DataObject> tasksOf(DataObject procedure) {
		List<DataObject> tasks = new ArrayList<>();
		for (Object task : values(procedure, RequestedProcedureTypeInfo.MetaData.TASKINSTANCES)) {
			if (task instanceof DataObject) {
				tasks.add((DataObject) task);
			}
		}
		return tasks;
	}

	static List<DataObject> proceduresOf(DataObject task) {
		List<DataObject> procedures = new ArrayList<>();
		for (Object procedure : values(task, RisTaskInstanceTypeInfo.MetaData.REQUESTEDPROCEDURES)) {
			if (procedure instanceof DataObject) {
				procedures.add((DataObject) procedure);
			}
		}
		return procedures;
	}

	static String clause(ITaskDataSelectClause selectClause) {
		return selectClause == null ? "" : selectClause.getSelectClause();
	}

	static Snapshot tasks(ITaskDataSelectClause selectClause, List<DataObject> tasks) {
		return snapshot(clause(selectClause), tasks);
	}

	/** The result of an action on a task that created others. */
	static TaskActionResult result(DataObject target, ITaskDataSelectClause targetClause, List<DataObject> involved,
			ITaskDataSelectClause involvedClause) {
		List<DataObject> targets = new ArrayList<>();
		if (target != null) {
			targets.add(get(TASK, key(target)));
		}
		List<DataObject> created = new ArrayList<>();
		for (DataObject task : involved) {
			created.add(get(TASK, key(task)));
		}
		return new TaskActionResult(tasks(targetClause, targets), tasks(involvedClause, created));
	}

	static Timestamp now() {
		return new Timestamp(new Date());
	}
}
