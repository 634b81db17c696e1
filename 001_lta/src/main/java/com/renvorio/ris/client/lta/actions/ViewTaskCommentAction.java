/*
 * Offers a task's comments for viewing, either as one action or as a group of per-task child
 * actions. The list constructor accepts exactly one selected object, collects its tasks, and
 * records once whether any uncancelled task has comments; that flag is the action's condition.
 * Firing with exactly one such task loads comment data if needed, opens the comment dialog, then
 * notifies and drops the finish listeners. getActions builds one child per commented task when
 * there are several.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.ext.components.actions.ActionGroup;
import com.renvorio.hap.localization.LocalizablePropertyResolver;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.SelectClause;
import com.renvorio.hap.workspace.legacy.LegacyAction;
import com.renvorio.hap.workspace.view.CollapsibleDialog;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.cycling.TaskInstanceCommentsSelectClause;
import com.renvorio.ris.client.platform.dataloading.loader.IDataLoadedCallback;
import com.renvorio.ris.client.workflow.dataloading.loader.TaskInstanceDataLoader;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.taskcomments.TaskCommentController;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Action;

@SuppressWarnings("serial")
public class ViewTaskCommentAction extends LegacyAction implements ActionGroup{
	private static final String ACTION_ID_VIEW_TASK_COMMENT = "action.viewTaskComment";
	
	/**
	 * Filled only by the constructors and not changed afterwards.
	 */
	private final List<TaskInstance> tasks = new ArrayList<TaskInstance>();
	/**
	 * Computed once at construction; it is not refreshed if tasks later gain or lose comments.
	 */
	private final XBoolean hasTaskComments = XBoolean.newInstance(false);
	/**
	 * Notification iterates over a copy-on-write snapshot, so listeners can be added meanwhile
	 * without a ConcurrentModificationException.
	 */
	private final CopyOnWriteArrayList<ActionFinishedListener> actionFinishedListeners = new CopyOnWriteArrayList<ActionFinishedListener>();

	public ViewTaskCommentAction(List<DynamicClientModelObject> dynamicObjects) {
		setId(ACTION_ID_VIEW_TASK_COMMENT);
		setLabel(Messages.OpenTaskComments);
		setIconPath("2029_Comment");
		
		// Null, empty or multi-object selections leave the task list empty and the flag false.
		// Example: a requested procedure with three tasks, one cancelled and one uncancelled with
		// comments, counts one and sets the flag true.
		if (dynamicObjects != null && dynamicObjects.size() == 1) {
			tasks.addAll(getTaskInstance(dynamicObjects.get(0)));
			hasTaskComments.set(!getTasksWithComments().isEmpty());
		}
		setCondition(hasTaskComments);
	}
	
	public ViewTaskCommentAction(final TaskInstance task) {
		this(task, Messages.OpenTaskComments, "2029_Comment");
	}
	
	/**
	 * Builds a single-task child with its own label and icon; it sets no id or condition, and its
	 * listener list starts empty.
	 */
	protected ViewTaskCommentAction(final TaskInstance task, final String label, final String icon) {
		putValue(Action.NAME, label);
		putValue(Action.LARGE_ICON_KEY, HapUIDefaults.getInstance().getIcon(icon));

		tasks.add(task);
		hasTaskComments.set(!getTasksWithComments().isEmpty());
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		List<TaskInstance> tasks = getTasksWithComments();
		// With zero commented tasks, or several (offered through getActions), the click does
		// nothing, and listeners are neither notified nor cleared.
		if (tasks.size() == 1) {
			final TaskInstance task = tasks.get(0);
			loadAdditionalData(task, new IDataLoadedCallback() {
	
				public void onDataLoaded(List<DataObject> loadedDataObjects) {
					
					// Expects the loaded list to be non-empty with the task instance as its first
					// element.
					TaskInstance loadedTaskInstance = (TaskInstance) loadedDataObjects.get(0);
					CollapsibleDialog dialog = TaskCommentController
							.createViewDialog(
									loadedTaskInstance, 
									null);
					if (dialog != null) {
						dialog.open();
					}

					// notify all registered listeners
					for (ActionFinishedListener a : actionFinishedListeners) {
						// Listeners run only after the dialog has been opened and are then
						// cleared, so each registration is notified at most once.
						a.onActionFinished();
					}					
					// remove all listeners after inform them
					actionFinishedListeners.clear();
				}
			});
		}
	}
	
	public void addActionFinishedListener(final ActionFinishedListener actionFinishedListener) {
		actionFinishedListeners.add(actionFinishedListener);
	}
	
	/**
	 * Loads the task comment data if it is not yet available and notifies
	 * the <code>callback</code> once the data is there.
	 * 
	 * @param taskInstance
	 *            already partially loaded task
	 * @param callback
	 *            to be notified after additional data has been loaded
	 */
	public void loadAdditionalData(final TaskInstance taskInstance,
			final IDataLoadedCallback callback) {
		
		// check if additional data is required
		if (taskInstance.isRemote() && taskInstance.isAvailable(RisTaskInstanceTypeInfo.MetaData.ACTIONLOGS)) {
				// Remote tasks whose action logs are already present skip loading; the callback is
				// then invoked directly, before this method returns.
				callback.onDataLoaded(Collections.singletonList((DataObject) taskInstance));
			return;
		}

		// create a data loader to load required data
		TaskInstanceDataLoader taskInstanceDataLoader = new TaskInstanceDataLoader(
					taskInstance, 
					new SelectClause(new TaskInstanceCommentsSelectClause().getTaskInstanceSelectClause()),
					callback);
		taskInstanceDataLoader.start();
	}
	
	/**
	 * Returns list of task, based on type of the input object
	 */
	protected <T extends DynamicClientModelObject> List<TaskInstance> getTaskInstance(final T o) {
		if (o instanceof TaskInstance) {
			return Collections.singletonList((TaskInstance) o);
		}
		else if (o instanceof RequestedProcedure) {
			// The procedure's task list is returned as stored; the constructor copies its elements
			// into the field.
			return o.getList("taskInstances");
		}
		
		// Any other object type contributes no tasks.
		return Collections.<TaskInstance>emptyList();
	}		

	protected List<TaskInstance> getTasksWithComments() {
		List<TaskInstance> taskList = new ArrayList<TaskInstance>();
		for (TaskInstance currentTask : tasks) {
			// Cancelled tasks are excluded even when they have comments, and the original order is
			// kept.
			if (!currentTask.isCancelled() && currentTask.hasComments()) {
				taskList.add(currentTask);
			}
		}
		
		return taskList;
	}

	@Override
	public List<Action> getActions() {
		
		List<TaskInstance> tasks = getTasksWithComments();
		if (tasks.size() > 1) {
			ArrayList<Action> actions = new ArrayList<Action>();
			for (TaskInstance currentTask : tasks) {
				// Tasks in any other state fall through the switch without a child, so the
				// returned list can be empty.
				switch (currentTask.getState()) {
				case Assigned:
				case InProgress:
				case Completed:
					// name of the action indicates: activity with responsible(s) and state
					String label = MessageFormat.format(
							"{0} ({1} - {2})", 
							currentTask.getTaskType().getActivity().getLocalisedDisplayName().getName(), 
							currentTask.getResponsibleDisplayNames(),
							LocalizablePropertyResolver.getLocalizedProperty(  currentTask.getState() ));
					
					// Labels follow "Activity (Responsibles - State)", e.g. activity X with
					// responsibles R1, R2 in progress gives "X (R1, R2 - In progress)". The icon
					// comes from the task's priority level.
					String icon = currentTask.getPriorityLevel().getIconName();
					// Each child holds only its own task, so firing it takes the single-task path;
					// listeners registered on this group are not passed on.
					actions.add(new ViewTaskCommentAction(currentTask, label, icon));
				}
			}
			
			return actions;
		}
		
		// Returns null, not an empty list, when there are zero or one commented tasks.
		return null;
	}
}
