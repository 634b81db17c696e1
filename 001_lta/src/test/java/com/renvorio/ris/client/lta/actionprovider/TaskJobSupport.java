package com.renvorio.ris.client.lta.actionprovider;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import com.renvorio.hap.ext.components.actions.ActionGroup;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.ServiceRequest;
import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.ActionUtilities;
import com.renvorio.ris.client.platform.ui.actions.ModelObjectActionFactory;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.client.workflow.WorkflowContext;
import com.renvorio.ris.client.workflow.command.TaskActionContext;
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

	/** A stored study (requested procedure) of a new patient, without tasks. */
	public static RequestedProcedure study() {
		RequestedProcedure procedure = new RequestedProcedure();
		procedure.set("providerCode", "RIS");
		procedure.set("studyUID", "1.2.840.99." + (++studies));
		ServiceRequest order = new ServiceRequest();
		order.set("patient", new Patient());
		procedure.set("serviceRequest", order);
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

	/** The actions of an action group (a menu button's entries). */
	public static List<Action> children(Action group) {
		assertTrue(group instanceof ActionGroup, group.getValue(Action.NAME) + " is no group");
		return ActionUtilities.convertToSwingActions(((ActionGroup<?>) group).getActions());
	}

	/**
	 * Lets the handler work the dialog of that name once it shows (on the Swing thread), while the test's thread
	 * waits in a modal dialog's action; the dialog is closed afterwards, also when the handler fails.
	 */
	public static void onDialog(String name, Consumer<JDialog> handler) {
		Thread thread = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing() && name.equals(window.getName())) {
						SwingUtilities.invokeLater(() -> {
							try {
								handler.accept((JDialog) window);
							} finally {
								window.dispose();
							}
						});
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "dialog-" + name);
		thread.setDaemon(true);
		thread.start();
	}

	/** The first component of the type inside the container that the condition accepts. */
	public static <T extends Component> T find(Container container, Class<T> type, Predicate<T> condition) {
		return DialogDriver.find(container, type, condition);
	}

	/** Presses the action on the Swing thread, as a button would. */
	public static void press(Action action) throws Exception {
		HostFixture.onEdt(() -> action.actionPerformed(new ActionEvent(action, ActionEvent.ACTION_PERFORMED, "press")));
	}

	/** The value once the supplier gives one (not null); fails after 10 seconds. */
	public static <T> T await(Supplier<T> supplier) throws Exception {
		for (int i = 0; i < 200; i++) {
			HostFixture.onEdt(() -> { });
			T value = supplier.get();
			if (value != null) {
				return value;
			}
			Thread.sleep(50);
		}
		return fail("nothing came");
	}

	/** The stored task once the condition holds and the task action has ended; fails after 10 seconds. */
	public static TaskInstance await(TaskInstance task, Predicate<TaskInstance> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			HostFixture.onEdt(() -> { });
			TaskInstance stored = stored(task);
			if (condition.test(stored) && Boolean.TRUE.equals(TaskActionContext.idle().get())) {
				return stored;
			}
			Thread.sleep(50);
		}
		TaskInstance stored = stored(task);
		return fail("task " + task.getId() + " did not change as expected: state " + stored.getState() + ", data " + stored.getDataMap());
	}
}
