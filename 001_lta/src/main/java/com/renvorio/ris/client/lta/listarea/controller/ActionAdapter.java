package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.ext.components.actions.ActionSeparator;
import com.renvorio.hap.ext.components.actions.adapter.MenuActionAdapter;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.workspace.components.toolbar.ToolbarModel;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.genericsearch.integration.table.selection.ContextMenuModel;
import com.renvorio.ris.client.genericsearch.integration.table.selection.DoubleClick;
import com.renvorio.ris.client.genericsearch.integration.table.selection.DoubleClickModel;
import com.renvorio.ris.client.genericsearch.integration.table.selection.DragAndDropModel;
import com.renvorio.ris.client.genericsearch.integration.table.selection.ModelObject;
import com.renvorio.ris.client.genericsearch.integration.table.selection.SelectionAwareToolbarsModel;
import com.renvorio.ris.client.genericsearch.integration.table.selection.Study;
import com.renvorio.ris.client.genericsearch.integration.table.selection.Task;
import com.renvorio.ris.client.lta.listarea.controller.actionsmodel.ActionCategoryEntry;
import com.renvorio.ris.client.lta.listarea.controller.actionsmodel.ActionsModelProvider;
import com.renvorio.ris.client.lta.listarea.controller.actionsmodel.ContextActionsModel;
import com.renvorio.ris.client.lta.listarea.controller.actionsmodel.ContextActionsModelFactory;
import com.renvorio.ris.client.lta.listarea.controller.actionsmodel.DoubleClickModelFactory;
import com.renvorio.ris.client.lta.listarea.controller.actionsmodel.ToolbarModelFactory;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.ModelObjectActionFactory;
import com.renvorio.ris.client.platform.ui.actions.ModelObjectRemoteActionFactory;
import com.renvorio.ris.client.workflow.WorkflowContext;
import com.renvorio.ris.client.workflow.model.identity.Performer;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.model.tasktype.TaskType;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.workschema.ListContentType;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adapts the model objects for getting the required actions.
 */
public class ActionAdapter {

	/**
	 * Logs each built toolbar model and each collected action map at info level.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(ActionAdapter.class);

	private final ModelObjectActionFactory modelObjectActionFactory = ModelObjectActionFactory.getInstance();

	private final ModelObjectRemoteActionFactory modelObjectRemoteActionFactory = ModelObjectRemoteActionFactory.getInstance();

	private final ToolbarModelFactory toolbarModelFactory = new ToolbarModelFactory();

	private final ContextActionsModelFactory contextActionsModelFactory = new ContextActionsModelFactory();

	private final DoubleClickModelFactory doubleClickModelFactory = new DoubleClickModelFactory();

	private final RelatedTasksToolbarAdapter relatedTasksToolbarAdapter;

	private final WorkflowContext workflowContext = WorkflowContext.getInstance();

	public ActionAdapter() {
		this.relatedTasksToolbarAdapter = new RelatedTasksToolbarAdapter();
	}

	/**
	 * The drag-and-drop model carries the whole selection, unlike the menu, toolbar and
	 * double-click models, which look at the first or only selected object.
	 */
	public DragAndDropModel createDragAndDropModel(ActionDataProvider actionDataProvider) {
		List<DynamicClientModelObject> selection = actionDataProvider.getSelection();
		DragAndDropModel dragAndDropModel = new DragAndDropModel(selection);
		return dragAndDropModel;
	}

	/**
	 * Creates the context menu for the {@link ModelObjectActionProvider}'s
	 * getActions provided actions of the selected {@link ModelObject}
	 * 
	 * @return the model of the context menu
	 */
	public ContextMenuModel createContextMenuModel(ActionDataProvider actionDataProvider, ActionContext actionContext) {
		// Local and remote variants share the model building and differ only in which action
		// factory fills the map.
		Map<String, List<ActionCategoryEntry>> mapOfActions = getActions(actionDataProvider, actionContext);
		return createContextMenuModel(actionDataProvider, actionContext, mapOfActions);
	}

	public ContextMenuModel createRemoteContextMenuModel(ActionDataProvider actionDataProvider, ActionContext actionContext) {
		Map<String, List<ActionCategoryEntry>> mapOfActions = getRemoteActions(actionDataProvider, actionContext);
		return createContextMenuModel(actionDataProvider, actionContext, mapOfActions);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private ContextMenuModel createContextMenuModel(ActionDataProvider actionDataProvider, ActionContext actionContext,
			Map<String, List<ActionCategoryEntry>> mapOfActions) {
		List<Object> contextActionsAndSubMenus;
		List<DynamicClientModelObject> selection = actionDataProvider.getSelection();
		// Only the first selected object picks the context-menu layout. A null or empty selection
		// gives a menu with no items.
		if (selection != null && !selection.isEmpty()) {
			ModelObject modelObject = ActionsModelProvider.getInstance().getModelObject(selection.get(0));
			ContextActionsModel contextActionsModel = contextActionsModelFactory.createModel(modelObject, mapOfActions);
			contextActionsAndSubMenus = new ArrayList<>(contextActionsModel.getActionsOrSubmenus());
		} else {
			contextActionsAndSubMenus = new ArrayList<>();
		}

		List<Component> components = new ArrayList<>();
		// The raw cast is needed because MenuActionAdapter returns an untyped list. Null entries
		// are dropped so the menu holds only real components.
		for (JComponent jComponent : (List<JComponent>) (List) new MenuActionAdapter().getComponents(contextActionsAndSubMenus)) {
			if (jComponent != null) {
				components.add(jComponent);
			}
		}

		ContextMenuModel model = new ContextMenuModel();
		model.setMenuItems(components);
		return model;
	}

	/**
	 * Creates a doubleClickModel
	 * 
	 * @return the model with to the selected model object matching the
	 *         doubleClick action
	 */
	public DoubleClickModel createDoubleClickModel(ActionDataProvider actionDataProvider, ActionContext actionContext) {
		Map<String, List<ActionCategoryEntry>> mapOfActions = getActions(actionDataProvider, actionContext);
		return createDoubleClickModel(actionDataProvider, actionContext, mapOfActions);
	}

	public DoubleClickModel createRemoteDoubleClickModel(ActionDataProvider actionDataProvider, ActionContext actionContext) {
		Map<String, List<ActionCategoryEntry>> mapOfActions = getRemoteActions(actionDataProvider, actionContext);
		return createDoubleClickModel(actionDataProvider, actionContext, mapOfActions);
	}

	private DoubleClickModel createDoubleClickModel(ActionDataProvider actionDataProvider, ActionContext actionContext,
			Map<String, List<ActionCategoryEntry>> mapOfActions) {
		// getSelection() must not return null here. Exactly one selected object gets a
		// double-click action; zero or several give an empty model.
		List<DynamicClientModelObject> selected = actionDataProvider.getSelection();
		if (selected.size() == 1) {
			DynamicClientModelObject dynamicClientModelObject = actionDataProvider.getSelection().get(0);
			ModelObject modelObject = ActionsModelProvider.getInstance().getModelObject(dynamicClientModelObject);
			if (dynamicClientModelObject instanceof RequestedProcedure) {
				RequestedProcedure requestedProcedure = (RequestedProcedure) dynamicClientModelObject;
				TaskType startOrResumeTask = null;
				// For a requested procedure the model object is treated as a Study, because its
				// default double-click action is needed when the task choice is ambiguous.
				Study study = (Study) modelObject;

				// These task instances carry the responsibles, excluded responsibles and performer
				// names added by addCreateDoubleClickModelProcedureSelectClause.
				@SuppressWarnings("unchecked") List<TaskInstance> taskInstances =
						(List<TaskInstance>) requestedProcedure.get(RequestedProcedureTypeInfo.MetaData.TASKINSTANCES);
				for (TaskInstance taskInstance : taskInstances) {
					Performer currentPerformer = workflowContext.getCurrentPerformer();
					// A task is a candidate if the current performer can start or resume it, or if
					// it was started by the current user.
					boolean canStartOrResume = taskInstance.canStart(currentPerformer) || taskInstance.canResume(currentPerformer)
							|| taskInstance.isStartedByCurrentUser();
					// Use the first task that can be started or resumed
					if (startOrResumeTask == null && canStartOrResume) {
						// Only whether this is non-null matters below: it marks that one candidate
						// has already been seen.
						startOrResumeTask = taskInstance.getTaskType();
					} else if (canStartOrResume) {
						// We found a conflicting task that is already started
						// or can be resumed
						// we can not decide which is the double click task
						// perform the default double click action on the study
						ModelObject defaultDoubleClickActionModel = new ModelObject();
						// With two or more candidates, for example one startable and one resumable
						// task, the model holds only the study's default double-click action.
						defaultDoubleClickActionModel.setDoubleClick(new DoubleClick());
						defaultDoubleClickActionModel.getDoubleClick().getAction().add(study.getDoubleClick().getDefault());
						return doubleClickModelFactory.createModel(defaultDoubleClickActionModel, mapOfActions);
					}
				}
			}

			// With no candidate or one candidate, the study's full double-click model applies. A
			// null model object gives an empty model.
			if (modelObject != null) {
				return doubleClickModelFactory.createModel(modelObject, mapOfActions);
			}
		}
		return new DoubleClickModel();

	}

	/**
	 * Creates a compatible toolbar actions map from the {@link ModelObject} and
	 * the actions
	 * 
	 * @param dynamicClientModelObject
	 *            the selected modelObject to consider for the toolbar action
	 *            model
	 * @return the toolbar action model based on the given parameters
	 */
	private Map<String, ToolbarModel> createToolbarActionModel(DynamicClientModelObject dynamicClientModelObject,
			Map<String, List<ActionCategoryEntry>> mapOfActions) {
		// Only tasks and requested procedures have toolbars. Any other selected type gets an empty
		// map.
		if (dynamicClientModelObject instanceof TaskInstance) {
			Task task = ActionsModelProvider.getInstance().getTask((TaskInstance) dynamicClientModelObject);
			return toolbarModelFactory.createModel(task, mapOfActions);
		} else if (dynamicClientModelObject instanceof RequestedProcedure) {
			Study study = ActionsModelProvider.getInstance().getStudy((RequestedProcedure) dynamicClientModelObject);
			return toolbarModelFactory.createModel(study, mapOfActions);
		}

		return new LinkedHashMap<>();
	}

	/**
	 * Handles the case if no study has been selected for any reason, the
	 * toolbarActionModel should be created based on the singular study model
	 * static toolbar which is defined in the {@link ToolbarModelFactory}
	 * 
	 * @param mapOfActions
	 *            map full of actions from all Action providers
	 * @return the toolbarActionModel based on the model with all available
	 *         toolbar actions
	 */
	private Map<String, ToolbarModel> createNoSelectionToolbarActionModelStudies(Map<String, List<ActionCategoryEntry>> mapOfActions) {
		Study studyModelObject = ActionsModelProvider.getInstance().getStudy(null);
		return toolbarModelFactory.createModel(studyModelObject, mapOfActions);
	}

	/**
	 * Handles the case if no Task has been selected for any reason. The toolbar
	 * should be created based on the singular task model static toolbar
	 * 
	 * @param mapOfActions
	 *            map full of actions from all action providers
	 * @return the toolbarActionModel with the model available single task
	 *         toolbar actions
	 */
	private Map<String, ToolbarModel> createNoSelectionToolbarActionModelTasks(Map<String, List<ActionCategoryEntry>> mapOfActions) {
		Task cacheModelObject = ActionsModelProvider.getInstance().getTask(null);
		return toolbarModelFactory.createModel(cacheModelObject, mapOfActions);
	}

	/**
	 * Create a {@link Map} of action and their toolbar {@link ToolbarModel},
	 * based on the actions providers provided actions.
	 * 
	 * @return A {@link SelectionAwareToolbarsModel} containing the toolbar
	 *         models
	 */
	public SelectionAwareToolbarsModel createToolbarsModel(ActionDataProvider actionDataProvider, ActionContext actionContext) {
		Map<String, List<ActionCategoryEntry>> mapOfActions = getActions(actionDataProvider, actionContext);
		return createToolbarsModel(actionDataProvider, actionContext, mapOfActions);
	}

	public SelectionAwareToolbarsModel createRemoteToolbarsModel(ActionDataProvider actionDataProvider, ActionContext actionContext) {
		Map<String, List<ActionCategoryEntry>> mapOfActions = getRemoteActions(actionDataProvider, actionContext);
		return createToolbarsModel(actionDataProvider, actionContext, mapOfActions);
	}

	private SelectionAwareToolbarsModel createToolbarsModel(ActionDataProvider actionDataProvider, ActionContext actionContext,
			Map<String, List<ActionCategoryEntry>> mapOfActions) {
		LOGGER.info("createToolbarsModel(actionDataProvider='{}', actionContext='{}')", actionDataProvider, actionContext);

		SelectionAwareToolbarsModel toolbarsModel = new SelectionAwareToolbarsModel();
		List<DynamicClientModelObject> selection = actionDataProvider.getSelection();
		if (selection != null && !selection.isEmpty()) {
			// The first selected object decides which toolbars are shown.
			Map<String, ToolbarModel> toolbarActionModel = createToolbarActionModel(selection.get(0), mapOfActions);
			toolbarsModel.getMapOfToolbars().putAll(toolbarActionModel);
			// The related-tasks toolbar is adapted only after the selection's toolbars are in the
			// map, and only in study or procedure lists on the technologist desktop.
			if (isStudyList(actionDataProvider) && DesktopId.TECHNOLOGIST_DESKTOP.equals(DesktopId.getCurrent())) {
				relatedTasksToolbarAdapter.adapt(toolbarsModel);
			}
		} else {
			// A list has one content type, so at most one of these branches adds toolbars. Other
			// list types leave the map empty.
			if (isTaskList(actionDataProvider)) {
				toolbarsModel.getMapOfToolbars().putAll(createNoSelectionToolbarActionModelTasks(mapOfActions));
			}
			if (isStudyList(actionDataProvider)) {
				toolbarsModel.getMapOfToolbars().putAll(createNoSelectionToolbarActionModelStudies(mapOfActions));
			}
		}
		return toolbarsModel;
	}

	private boolean isStudyList(ActionDataProvider actionDataProvider) {
		// Procedure lists count as study lists. getCurrentList() must not be null.
		return ListContentType.STUDIES.equals(actionDataProvider.getCurrentList().getListContentType())
				|| ListContentType.PROCEDURES.equals(actionDataProvider.getCurrentList().getListContentType());
	}

	private boolean isTaskList(ActionDataProvider actionDataProvider) {
		return ListContentType.TASKS.equals(actionDataProvider.getCurrentList().getListContentType());
	}

	/**
	 * Provides Actions from all {@link ModelObjectActionProvider}
	 * 
	 * @param actionContext
	 * @return a {@link Map} containing a pairs of unique action identifiers
	 *         together with their {@link ActionCategoryEntry}.
	 */
	private Map<String, List<ActionCategoryEntry>> getActions(ActionDataProvider actionDataProvider, ActionContext actionContext) {
		Map<ActionCategory, Set<Action>> mapOfActionsByCategory = new HashMap<>();
		// Keyed by action identifier. An action offered in several categories gets one entry per
		// category. For example, "print" in POPUP and PRIMARY gives a list of two entries.
		Map<String, List<ActionCategoryEntry>> mapOfActionCategoryEntries = new HashMap<>();

		for (ActionCategory actionCategory : ActionCategory.values()) {
			List<Action> actions = modelObjectActionFactory.getActions(actionDataProvider, actionContext, actionCategory);
			// This set is used only for the log, so duplicate actions collapse there and their
			// order is lost.
			mapOfActionsByCategory.put(actionCategory, new HashSet<>(actions));
			for (Action action : actions) {
				String actionIdentifier = (String) action.getValue("identifier");
				// All actions without an identifier, separators included, share the entry list
				// under the empty key.
				if (actionIdentifier == null) {
					actionIdentifier = "";
				}

				if (mapOfActionCategoryEntries.get(actionIdentifier) == null) {
					mapOfActionCategoryEntries.put(actionIdentifier, new ArrayList<>());
				}
				mapOfActionCategoryEntries.get(actionIdentifier).add(new ActionCategoryEntry(action, actionCategory));
			}
		}

		LOGGER.info("The Action Provider '{}' with ActionContext '{}', provided the following actions for each category\n {}",
				actionDataProvider.getClass().getSimpleName(), actionContext.getCacheName(), toStringMapOfActionsByCategory(
						mapOfActionsByCategory));

		return mapOfActionCategoryEntries;
	}

	/**
	 * Provides Actions from all {@link ModelObjectRemoteActionProvider}
	 * 
	 * @param actionContext
	 * @return a {@link Map} containing a pairs of unique action identifiers
	 *         together with their {@link ActionCategoryEntry}.
	 */
	private Map<String, List<ActionCategoryEntry>> getRemoteActions(ActionDataProvider actionDataProvider, ActionContext actionContext) {
		// Same grouping as getActions but fed by the remote factory; changes to one should be
		// mirrored in the other.
		Map<ActionCategory, Set<Action>> mapOfActionsByCategory = new HashMap<>();
		Map<String, List<ActionCategoryEntry>> mapOfActionCategoryEntries = new HashMap<>();

		for (ActionCategory actionCategory : ActionCategory.values()) {
			List<Action> actions = modelObjectRemoteActionFactory.getActions(actionDataProvider, actionContext, actionCategory);
			mapOfActionsByCategory.put(actionCategory, new HashSet<>(actions));
			for (Action action : actions) {
				String actionIdentifier = (String) action.getValue("identifier");
				if (actionIdentifier == null) {
					actionIdentifier = "";
				}

				if (mapOfActionCategoryEntries.get(actionIdentifier) == null) {
					mapOfActionCategoryEntries.put(actionIdentifier, new ArrayList<>());
				}
				mapOfActionCategoryEntries.get(actionIdentifier).add(new ActionCategoryEntry(action, actionCategory));
			}
		}

		LOGGER.info("The Action Provider '{}' with ActionContext '{}', provided the following actions for each category\n {}",
				actionDataProvider.getClass().getSimpleName(), actionContext.getCacheName(), toStringMapOfActionsByCategory(
						mapOfActionsByCategory));

		return mapOfActionCategoryEntries;
	}

	/**
	 * generates a toString for a List of {@link Action}s
	 * 
	 * @param mapOfActionsByCategory
	 * @return Example String "POPUP: [action1, action2, action3] PRIMARY: [] "
	 */
	private String toStringMapOfActionsByCategory(Map<ActionCategory, Set<Action>> mapOfActionsByCategory) {
		StringBuilder stringBuilder = new StringBuilder();
		// Categories come out in HashMap order, not enum order. A category with no actions prints
		// as "[]".
		for (ActionCategory actionCategory : mapOfActionsByCategory.keySet()) {
			stringBuilder.append(actionCategory.name()).append(": [");
			Iterator<Action> iterator = mapOfActionsByCategory.get(actionCategory).iterator();
			while (iterator.hasNext()) {
				Action action = iterator.next();
				Object identifier = action.getValue("identifier");
				String idString = null;
				if (identifier == null) {
					// Separators have no identifier, so they get a readable name instead of a
					// class name.
					if (action instanceof ActionSeparator) {
						idString = "ActionSeparator";
					} else {
						idString = action.getClass().getName() + "(id=null)";
					}
				} else {
					idString = identifier.toString();
				}
				stringBuilder.append(idString);
				// The comma goes only between identifiers, never after the last one.
				if (iterator.hasNext()) {
					stringBuilder.append(", ");
				}
			}
			stringBuilder.append("] ");
		}
		return stringBuilder.toString();
	}

	/**
	 * adds extra information to the following basic content: the responsibles,
	 * excluded responsibles and performer names of all task instances
	 */
	public void addCreateDoubleClickModelProcedureSelectClause(RequestedProcedureTypeInfo requestedProcedureTypeInfo) {
		requestedProcedureTypeInfo.addTaskInstances().addResponsibles();
		requestedProcedureTypeInfo.addTaskInstances().addPerformer().addUser().addPerson().addName();
		requestedProcedureTypeInfo.addTaskInstances().addPerformer().addUser().addPerson().addMaidenName();
		requestedProcedureTypeInfo.addTaskInstances().addExcludedResponsibles();
	}
}
