package com.renvorio.ris.client.lta.actionprovider;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.Action;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.ModelObjectActionFactory;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.client.workflow.WorkflowContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.workflow.task.State;

/**
 * What the task action job tests share: studies and tasks stored in the in-memory server, the actions the
 * declared action providers hand out for them, pressing an action and waiting for the server to change.
 */
public final class TaskJobSupport {

	private static int studies;

	private TaskJobSupport() {
	}

	public static InMemoryServer server() {
		return InMemoryServer.getInstance();
	}

	/** A stored study (requested procedure) without tasks. */
	public static RequestedProcedure study() {
		RequestedProcedure procedure = new RequestedProcedure();
		procedure.set("providerCode", "RIS");
		procedure.set("studyUID", "1.2.840.99." + (++studies));
		return server().create(procedure);
	}

	/** A stored task of the activity on the study, started by the current user when its state is InProgress. */
	public static TaskInstance task(String activity, State state, RequestedProcedure study) {
		TaskInstance task = new TaskInstance();
		task.set("activityName", activity);
		task.set("state", state);
		task.set("providerCode", "RIS");
		task.set("requestedProcedures", new ArrayList<>(Arrays.asList(study)));
		if (state == State.InProgress) {
			task.set("performer", WorkflowContext.getInstance().getCurrentPerformer());
		}
		task = server().create(task);
		RequestedProcedure stored = server().get("RequestedProcedure", study.getPrimaryKey());
		List<Object> tasks = new ArrayList<>(stored.getList("taskInstances"));
		tasks.add(task);
		stored.set("taskInstances", tasks);
		server().update(stored);
		return stored(task);
	}

	public static TaskInstance stored(TaskInstance task) {
		return server().get("TaskInstance", task.getId());
	}

	/** The tasks the server holds on the study. */
	public static List<TaskInstance> tasksOf(RequestedProcedure study) {
		return server().find("TaskInstance", (TaskInstance t) -> t.getRequestedProcedureList().stream()
				.anyMatch(p -> study.getPrimaryKey().equals(p.getPrimaryKey())));
	}

	/** The actions the declared providers offer for the selection in that context and place. */
	public static List<Action> actions(ActionContext context, ActionCategory category, DynamicClientModelObject... selection) {
		List<DynamicClientModelObject> selected = Arrays.asList(selection);
		return ModelObjectActionFactory.getInstance().getActions(new ActionDataProvider<DynamicClientModelObject>() {
			@Override
			public List<DynamicClientModelObject> getSelection() {
				return selected;
			}

			@Override
			public ISearchList getCurrentList() {
				return null;
			}
		}, context, category);
	}

	/** The offered action of that identifier (or label); fails when none is offered. */
	public static Action action(List<Action> actions, String idOrLabel) {
		return actions.stream().filter(a -> idOrLabel.equals(a.getValue("identifier")) || idOrLabel.equals(a.getValue(Action.NAME)))
				.findFirst().orElseGet(() -> fail(idOrLabel + " is not offered; offered: " + names(actions)));
	}

	public static List<Object> names(List<Action> actions) {
		return actions.stream().map(a -> a.getValue("identifier") != null ? a.getValue("identifier") : a.getValue(Action.NAME))
				.collect(Collectors.toList());
	}

	/** Presses the action on the Swing thread, as a button would. */
	public static void press(Action action) throws Exception {
		HostFixture.onEdt(() -> action.actionPerformed(new ActionEvent(action, ActionEvent.ACTION_PERFORMED, "press")));
	}

	/** The stored task once the condition holds; fails after 10 seconds. */
	public static TaskInstance await(TaskInstance task, Predicate<TaskInstance> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			TaskInstance stored = stored(task);
			if (condition.test(stored)) {
				return stored;
			}
			HostFixture.onEdt(() -> { });
			Thread.sleep(50);
		}
		TaskInstance stored = stored(task);
		return fail("task " + task.getId() + " did not change as expected: state " + stored.getState() + ", data " + stored.getDataMap());
	}
}
