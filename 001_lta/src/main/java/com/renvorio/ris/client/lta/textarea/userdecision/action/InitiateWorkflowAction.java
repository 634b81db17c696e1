package com.renvorio.ris.client.lta.textarea.userdecision.action;

import com.renvorio.hap.cyclelist.data.DisplayStrategy;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.licensing.platform.LicensingPlatform;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.ris.IAttachmentOwner;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.relatedtasks.RelatedTaskController;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.RequestedProcedureLoadedItem;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.PreferredDisplayStrategy;
import com.renvorio.ris.client.platform.ui.cycling.CycleAction;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.platform.ui.cycling.RefreshCurrentItemEvent;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.workflow.TaskInstanceMetaDataFactory;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.model.tasktype.TaskType;
import com.renvorio.ris.client.workflow.model.tasktype.TaskTypeRepository;
import com.renvorio.ris.client.workflow.sdo.ActionContextSelectClause;
import com.renvorio.ris.client.workflow.services.TaskInstanceDataExtractor;
import com.renvorio.ris.common.assignment.AssignmentData;
import com.renvorio.ris.common.reporting.AddStudiesToReading;
import com.renvorio.ris.common.workflow.task.InitialData;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;
import com.renvorio.ris.common.workschema.ListContentType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

/**
 * Creates a workflow (its first task) for requested procedures and, when asked, starts it for the
 * current user. The task variables given are copied into the initial data of the task; the task is
 * assigned to the current user when it is started, else automatically. A created task is added to
 * the related tasks of the item shown in the text area when it concerns its studies; a started one is
 * opened (in the text area when the workflow was started there, else by cycling to it). Workflows that
 * need a licence stop at the licence check when none is granted.
 */
public class InitiateWorkflowAction extends AbstractUserDecisionAction {

	private static final long serialVersionUID = 1L;

	private static final Logger log = Logger.getLogger(InitiateWorkflowAction.class);

	/** The licence each licensed workflow needs, by workflow name; other workflows need none. */
	private static final Map<String, String> WORKFLOW_LICENSES = new HashMap<>();

	static {
		WORKFLOW_LICENSES.put("Peer Learning Workflow", "PEER_LEARNING");
	}

	/** The studies the workflow is created for; a set the subclasses may narrow. */
	protected final Collection<RequestedProcedure> requestedProcedures;
	/** The task variables the caller gives; copied into the initial data on creation. */
	protected final Map<String, Object> taskVariableMap;
	/** The initial data of the task to be created. */
	protected final InitialData initialData = new InitialData();
	protected final ActionContext actionContext;

	private final String workflowName;
	private final boolean startTask;
	private boolean reloadTextArea;
	private Long selectedStudyId;
	private DisplayStrategy displayStrategy;

	/**
	 * @param requestedProcedures
	 *            the studies of the workflow
	 * @param label
	 *            the text shown
	 * @param icon
	 *            the icon of menus and buttons
	 * @param toolbarIcon
	 *            the icon of toolbar buttons
	 * @param workflowName
	 *            the workflow to create, which is also the decision
	 * @param taskVariableMap
	 *            the variables of the task to be created
	 * @param actionContext
	 *            where the action is offered
	 * @param startTask
	 *            true to start the created task for the current user
	 */
	public InitiateWorkflowAction(Collection<RequestedProcedure> requestedProcedures, String label, String icon,
			String toolbarIcon, String workflowName, Map<String, Object> taskVariableMap, ActionContext actionContext,
			boolean startTask) {
		super("workflow." + (startTask ? "start." : "create.") + workflowName, label, icon, toolbarIcon, workflowName);
		this.requestedProcedures = requestedProcedures == null ? new LinkedHashSet<>() : new LinkedHashSet<>(requestedProcedures);
		this.taskVariableMap = taskVariableMap == null ? new HashMap<>() : taskVariableMap;
		this.actionContext = actionContext;
		this.workflowName = workflowName;
		this.startTask = startTask;
	}

	/** The icon of an activity's tasks, or null when the activity is unknown. */
	protected static String iconOf(String activityName) {
		TaskType taskType = TaskTypeRepository.fromActivityName(activityName);
		return taskType == null || taskType.getActivity() == null ? null : taskType.getActivity().getIcon();
	}

	/** The workflow that is created. */
	protected String getWorkflowName() {
		return workflowName;
	}

	public boolean isStartTask() {
		return startTask;
	}

	public boolean isReloadTextArea() {
		return reloadTextArea;
	}

	/** True to reload the item shown in the text area once the workflow is created. */
	public void setReloadTextArea(boolean reloadTextArea) {
		this.reloadTextArea = reloadTextArea;
	}

	public Long getSelectedStudyId() {
		return selectedStudyId;
	}

	/** The study (requested procedure key) the started task opens on. */
	public void setSelectedStudyId(Long selectedStudyId) {
		this.selectedStudyId = selectedStudyId;
	}

	/** How the started task is shown (images, text only, comparison studies, ...). */
	public void setDisplayStrategy(DisplayStrategy displayStrategy) {
		this.displayStrategy = displayStrategy;
	}

	/** The data the created tasks are returned with: the select clause of the action's context. */
	public String getSelectClause() {
		return new ActionContextSelectClause.Builder(actionContext).build().getSelectClause();
	}

	/**
	 * Stops the action when the workflow needs a licence that the licensing platform does not grant.
	 */
	protected void checkLicenses() {
		String license = WORKFLOW_LICENSES.get(getWorkflowName());
		if (license != null && !LicensingPlatform.getPlatform().canObtainLicense(license)) {
			throw new DecisionRefusedException(Messages.bind(Messages.InitiateWorkflowAction_NotLicensed, getWorkflowName()));
		}
	}

	/** Whom the created task is assigned to: the current user when it is started, else automatically. */
	protected AssignmentData getAssignment() {
		return isStartTask() ? AssignmentData.assignToMe() : AssignmentData.autoAssign();
	}

	/** The remote call that creates the workflow for the task data. */
	protected Callable<TaskActionResult> createRemoteCallable(InvolvedTasksData involvedTasks) {
		return new InitiateWorkflowRemoteCallable(getWorkflowName(), involvedTasks, isStartTask());
	}

	/** True when the created task is added to the related tasks of the item shown. */
	protected boolean isUpdateRequiredForRelatedTasks() {
		return true;
	}

	/** True when the item shown is reloaded after creation, so that its studies show the new task. */
	protected boolean isRefreshRequiredForRequestedProcedures() {
		return false;
	}

	@Override
	protected void internalPerformAction(Object source) {
		checkLicenses();
		// Variables the action has set itself win over those it was given.
		for (Map.Entry<String, Object> entry : taskVariableMap.entrySet()) {
			if (!initialData.getVariables().containsKey(entry.getKey())) {
				initialData.setVariable(entry.getKey(), entry.getValue());
			}
		}
		if (initialData.getVariable(WorkflowVariableNames.REQUESTED_PROCEDURES) == null) {
			Set<Object> references = requestedProcedures.stream().map(DynamicClientModelObject::getObjectReference)
					.collect(Collectors.toCollection(LinkedHashSet::new));
			initialData.setVariable(WorkflowVariableNames.REQUESTED_PROCEDURES, references);
		}
		InvolvedTasksData involvedTasks = new InvolvedTasksData.Builder(getAssignment())
				.setInitialData(initialData)
				.setTaskDataSelectClause(this::getSelectClause)
				.build();
		TaskInstance task = createTask(new ArrayList<>(requestedProcedures), actionContext, getWorkflowName(),
				createRemoteCallable(involvedTasks), !isStartTask());
		if (task != null && isStartTask()) {
			if (getSelectedStudyId() != null) {
				task.setSelectedStudyId(getSelectedStudyId());
			}
			startTask(task);
		}
	}

	/**
	 * Creates the workflow through the remote call and returns its first task as held by the cache
	 * of the action context, or null when none was created. A failure of the creation is passed on.
	 *
	 * @param items
	 *            the objects the workflow is created for
	 * @param refreshDisplay
	 *            true to show the new task with the item in the text area (related tasks, reload)
	 */
	protected TaskInstance createTask(List<? extends DynamicClientModelObject> items, ActionContext actionContext,
			String workflowName, Callable<TaskActionResult> remoteCallable, boolean refreshDisplay) {
		// Every creation of a licensed workflow passes the licence check, also from subclasses that do not check first.
		checkLicenses();
		log.info("Creating the workflow " + workflowName + " for " + items.size() + " object(s)");
		TaskActionResult result;
		try {
			result = remoteCallable.call();
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("The workflow " + workflowName + " could not be created", e);
		}
		if (result == null || result.getInvolvedTasks() == null) {
			return null;
		}
		List<TaskInstance> created = TaskInstanceDataExtractor.createForCache(actionContext)
				.extractList(result.getInvolvedTasks(), IAttachmentOwner.getProviderCodeFromList(requestedProcedures));
		if (created == null || created.isEmpty()) {
			return null;
		}
		TaskInstance task = created.get(0);
		if (refreshDisplay) {
			if (isUpdateRequiredForRelatedTasks() && isItemDisplayed(new ArrayList<>(task.getRequestedProcedures()), actionContext)) {
				RelatedTaskController.getInstance().addRelatedTask(task);
			}
			if ((isRefreshRequiredForRequestedProcedures() || isReloadTextArea())
					&& CurrentLoadedItemModel.getInstance().getLoadedItem() != null) {
				AppContext.getCurrentContext().getGlobalEventBus()
						.sendEvent(new RefreshCurrentItemEvent(RisCycleListController.getInstance().getCurrentItem()));
			}
		}
		return task;
	}

	/**
	 * Opens the started task: in the text area on top of (or, for a study shown, instead of) the item
	 * shown, elsewhere by cycling to it.
	 */
	protected void startTask(TaskInstance task) {
		if (displayStrategy != null) {
			PreferredDisplayStrategy.set(displayStrategy);
		}
		if (actionContext != null && actionContext.isTextArea()) {
			LtaLoadableItem item = new LtaLoadableItem(TaskInstanceMetaDataFactory.createFromTaskInstance(task, false));
			if (CurrentLoadedItemModel.getInstance().getLoadedItem() instanceof RequestedProcedureLoadedItem) {
				replaceCurrentItemBy(item);
			} else {
				displayItemInCycleList(item);
			}
		} else {
			CycleAction.performAction(this, Collections.singletonList(task), ListContentType.TASKS, true,
					AddStudiesToReading.NONE);
		}
	}

	/** Shows the item on top of the item shown. */
	protected void displayItemInCycleList(LtaLoadableItem item) {
		RisCycleListController.getInstance().displayItem(item);
	}

	/** Shows the item instead of the item shown. */
	protected void replaceCurrentItemBy(LtaLoadableItem newItem) {
		RisCycleListController.getInstance().replaceCurrentItemBy(newItem);
	}

	/**
	 * True when one of the objects (studies or tasks) is part of the item loaded in the text area.
	 */
	public static boolean isItemDisplayed(List<? extends DynamicClientModelObject> items, ActionContext actionContext) {
		LoadedItem loadedItem = CurrentLoadedItemModel.getInstance().getLoadedItem();
		if (loadedItem == null || items == null) {
			return false;
		}
		for (DynamicClientModelObject item : items) {
			if (item instanceof RequestedProcedure) {
				Long key = ((RequestedProcedure) item).getPrimaryKey();
				for (RequestedProcedure shown : loadedItem.getRequestedProcedures()) {
					if (key != null && Objects.equals(key, shown.getPrimaryKey())) {
						return true;
					}
				}
			} else if (item instanceof TaskInstance && loadedItem.getLoadedObject() instanceof TaskInstance
					&& Objects.equals(((TaskInstance) item).getId(), ((TaskInstance) loadedItem.getLoadedObject()).getId())) {
				return true;
			}
		}
		return false;
	}
}
