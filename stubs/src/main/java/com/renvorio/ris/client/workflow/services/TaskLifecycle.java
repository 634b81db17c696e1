/*
 * Stand-in for the host server's task lifecycle (workflow.services): the changes of a task's state, performer and
 * responsibles that the client's task commands and actions make, done on the task the in-memory server holds.
 * Starting goes through the server's task service of the activity; pausing, assigning, resetting, ignoring,
 * completing and cancelling change the stored task here. Each operation returns the stored task as changed.
 */
package com.renvorio.ris.client.workflow.services;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.client.domainmodel.core.AssignmentGroup;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.workflow.WorkflowContext;
import com.renvorio.ris.client.workflow.model.identity.AssignmentGroupResponsible;
import com.renvorio.ris.client.workflow.model.identity.Performer;
import com.renvorio.ris.client.workflow.model.identity.Responsible;
import com.renvorio.ris.client.workflow.model.identity.UserResponsible;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.sdo.WorkflowClientSnapshotManager;
import com.renvorio.ris.common.assignment.AssignmentData;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.workflow.services.ITaskService;
import com.renvorio.ris.common.workflow.task.ITaskDataSelectClause;
import com.renvorio.ris.common.workflow.task.State;
import com.renvorio.ris.common.workflow.task.TargetedTaskData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;

public final class TaskLifecycle {

	private static final String TASK = "TaskInstance";

	private TaskLifecycle() {
	}

	/** The task as the server holds it. */
	public static TaskInstance stored(TaskInstance task) {
		TaskInstance stored = InMemoryServer.getInstance().get(TASK, task.getId());
		if (stored == null) {
			throw new IllegalStateException("The server holds no task " + task.getId());
		}
		return stored;
	}

	/** Starts (or resumes) the task for the current user through the activity's task service. */
	public static TaskInstance startOrResume(TaskInstance task, ITaskDataSelectClause selectClause) {
		TargetedTaskData target = new TargetedTaskData.Builder(task.getId(), task.getProviderCode())
				.setUpdatedData(task.getUpdatedData()).setDomainData(task.getDataMap())
				.setPerformer(WorkflowClientSnapshotManager.createSnapshot(WorkflowContext.getInstance().getCurrentPerformer()))
				.setTaskDataSelectClause(selectClause).build();
		if (InMemoryServer.getInstance().getService(ITaskService.class) == null) {
			return start(task);
		}
		ITaskService service = TaskServiceRegistry.getInstance().getService(task.getActivityName(), ITaskService.class);
		TaskActionResult result = service.startOrResume(target);
		List<TaskInstance> tasks = tasksOf(result.getTargetTasks());
		return tasks.isEmpty() ? stored(task) : tasks.get(0);
	}

	/** Starts the stored task for the current user (when the server deploys no task service). */
	private static synchronized TaskInstance start(TaskInstance task) {
		TaskInstance stored = stored(task);
		stored.getDataMap().putAll(task.getDataMap());
		stored.getDataMap().putAll(task.getUpdatedData().getValues());
		stored.set("performer", WorkflowContext.getInstance().getCurrentPerformer());
		stored.set("startDate", new Timestamp(new Date()));
		stored.set("state", State.InProgress);
		return save(stored);
	}

	/** Pauses the task: it waits again, assigned to its performer, who can resume it. */
	public static synchronized TaskInstance pause(TaskInstance task) {
		TaskInstance stored = stored(task);
		Performer performer = stored.getPerformer() != null ? stored.getPerformer() : WorkflowContext.getInstance().getCurrentPerformer();
		List<Responsible> responsibles = new ArrayList<>();
		responsibles.add(new UserResponsible(performer.getUser()));
		stored.set("responsibles", responsibles);
		stored.set("performer", performer);
		stored.set("state", State.Assigned);
		return save(stored);
	}

	/** Gives the task back unstarted to its responsibles (or to everybody when it has none). */
	public static synchronized TaskInstance reset(TaskInstance task) {
		TaskInstance stored = stored(task);
		stored.set("performer", null);
		stored.set("state", stored.getResponsibles().isEmpty() ? State.Pending : State.Assigned);
		return save(stored);
	}

	/** Assigns the waiting task; an automatic assignment leaves it unassigned. */
	public static synchronized TaskInstance assign(TaskInstance task, AssignmentData assignment) {
		TaskInstance stored = stored(task);
		List<Responsible> responsibles = responsibles(assignment);
		stored.set("responsibles", responsibles);
		if (!stored.isStarted()) {
			stored.set("performer", null);
			stored.set("state", responsibles.isEmpty() ? State.Pending : State.Assigned);
		}
		return save(stored);
	}

	/** Ends the task with the user decision taken (null: none). */
	public static synchronized TaskInstance complete(TaskInstance task, String decision) {
		TaskInstance stored = stored(task);
		stored.getDataMap().putAll(task.getDataMap());
		stored.getDataMap().putAll(task.getUpdatedData().getValues());
		if (decision != null) {
			stored.getDataMap().put("decision", decision);
		}
		stored.set("state", State.Completed);
		stored.set("completionDate", new Timestamp(new Date()));
		return save(stored);
	}

	/** Ends the task without its outcome (it is ignored). */
	public static TaskInstance ignore(TaskInstance task) {
		return complete(task, "ignore");
	}

	/** Cancels the task: it fails and is marked cancelled. */
	public static synchronized TaskInstance cancel(TaskInstance task) {
		TaskInstance stored = stored(task);
		stored.set("cancelled", Boolean.TRUE);
		stored.set("state", State.Failed);
		stored.set("completionDate", new Timestamp(new Date()));
		return save(stored);
	}

	/**
	 * Brings the client's task up to the processed one: state, performer, responsibles, priority and version, so
	 * the task's listeners hear of the change.
	 */
	public static void refresh(TaskInstance client, TaskInstance processed) {
		if (client == null || processed == null || client == processed) {
			return;
		}
		for (String property : new String[] { "performer", "responsibles", "priorityLevel", "version", "state" }) {
			client.set(property, processed.get(property));
		}
	}

	/** The responsibles an assignment names: the current user, the users of the professionals, the groups. */
	public static List<Responsible> responsibles(AssignmentData assignment) {
		List<Responsible> responsibles = new ArrayList<>();
		if (assignment == null || assignment.isAutoAssign()) {
			return responsibles;
		}
		InMemoryServer server = InMemoryServer.getInstance();
		if (assignment.isToMe()) {
			responsibles.add(new UserResponsible(WorkflowContext.getInstance().getCurrentUser()));
		}
		for (Long person : assignment.getProfessionals()) {
			for (User user : server.find("User", (User u) -> u.getPerson() != null && person.equals(u.getPerson().getPrimaryKey()))) {
				responsibles.add(new UserResponsible(user));
			}
		}
		for (Long group : assignment.getGroups()) {
			AssignmentGroup stored = server.get("AssignmentGroup", group);
			if (stored != null) {
				responsibles.add(new AssignmentGroupResponsible(stored));
			}
		}
		return responsibles;
	}

	private static TaskInstance save(TaskInstance stored) {
		stored.set("version", stored.getVersion() + 1);
		return InMemoryServer.getInstance().update(stored);
	}

	private static List<TaskInstance> tasksOf(Snapshot snapshot) {
		List<TaskInstance> tasks = new ArrayList<>();
		for (Object root : WorkflowClientSnapshotManager.getNonCachedInstance().extractList(snapshot)) {
			if (root instanceof TaskInstance) {
				tasks.add((TaskInstance) root);
			}
		}
		return tasks;
	}
}
