/*
 * Builds one "peer learning" menu group for the MORE and POPUP categories. getActions flattens the
 * selection into requested procedures, taking a task's procedures or the selected procedures
 * themselves, and drops external and remote ones. createActions then fills a shared variable map
 * (procedure references, cache keys, selection type, cache name) and calls four builders in a
 * fixed order. Each builder asks ActionProviderHelper whether its action identifier is available
 * and adds at most one action. The order matters because the create builders add entries to that
 * same map, case review works on a clone, and reopen clears it and refills it.
 */
package com.renvorio.ris.client.lta.actionprovider.peerlearning;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.hap.systemsettings.options.OptionSystemSettingUtils;
import com.renvorio.ris.client.domainmodel.ris.IAttachmentOwner;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.peerlearning.CreateAndStartPeerLearningWorkflowAction;
import com.renvorio.ris.client.lta.peerlearning.CreateNewPeerLearningWorkflowAction;
import com.renvorio.ris.client.lta.peerlearning.IWarnableAction;
import com.renvorio.ris.client.lta.peerlearning.ReopenAndStartPeerLearningWorkflowAction;
import com.renvorio.ris.client.lta.peerlearning.ReopenPeerLearningWorkflowAction;
import com.renvorio.ris.client.lta.textarea.userdecision.actionfactory.Messages;
import com.renvorio.ris.client.platform.actioncache.ActionProviderHelper;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.ActionGroup;
import com.renvorio.ris.client.platform.ui.actions.ActionUtilities;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.swing.Action;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Action provider for the peer learning workflow
 * <p>
 * This action provider handles the following actions:
 * <ul>
 *   <li>create new peer-learning case</li>
 *   <li>create and start new peer-learning case</li>
 *   <li>create case review</li>
 *   <li>reopen and start case (single selection only)</li>
 * </ul>
 * 
 *
 */
public class PeerLearningWorkflowActionProvider implements IModelObjectActionProvider
{
  /** Logger */
  static private final Logger logger = LoggerFactory.getLogger(PeerLearningWorkflowActionProvider.class);

  /**
   * Identifier of the group action that wraps every peer-learning action returned by getActions.
   */
  private static final String ACTION_ID_PEER_LEARNING_GROUP = "peerLearning";

  /**
   * Any other category makes getActions return an empty list without looking at the selection.
   */
  private final static EnumSet<ActionCategory> categories = EnumSet.of(ActionCategory.MORE, ActionCategory.POPUP);

  @SuppressWarnings("unchecked")
  @Override
  public List<Action> getActions(final ActionDataProvider dataProvider, ActionContext actionContext, ActionCategory category)
  {
    if (!categories.contains(category))
    {
      return ImmutableList.of();
    }
    final List<DynamicClientModelObject> objects = new ArrayList<>(dataProvider.getSelection());
    // Lambdas need an effectively final variable, so the type is held in an AtomicReference. It
    // starts as "requestedProcedure" and switches to "task" as soon as any selected object is a
    // TaskInstance, so a mixed selection also counts as "task".
    final AtomicReference<String> type = new AtomicReference<>("requestedProcedure");
    //get selected task RPs
    List<RequestedProcedure> requestedProcedures = objects.stream().flatMap(object -> {
      // A task contributes all of its requested procedures; any other object is cast to
      // RequestedProcedure and contributes itself. External and remote procedures are then
      // filtered out of the combined stream.
      if (object instanceof TaskInstance)
      {
        type.set("task");
        return ((TaskInstance) object).getRequestedProcedures().stream();
      }
      else
      {
        return Lists.newArrayList((RequestedProcedure) object).stream();
      }
    }).filter(rp -> !rp.isExternal() && !rp.isRemote())
    .collect(Collectors.toList());

    //get selected tasks
    List<TaskInstance> tasks = objects.stream().filter(TaskInstance.class::isInstance)
        .map((obj) -> TaskInstance.class.cast(obj))
        .collect(Collectors.toList());

    // If every procedure was filtered out, for example because all were external, no group is
    // shown at all.
    if (requestedProcedures.isEmpty())
    {
      return ImmutableList.of();
    }
    List<com.renvorio.hap.workspace.action.Action> actions = createActions(dataProvider, tasks, requestedProcedures, actionContext, type.get());
    if (actions.isEmpty())
    {
      return ImmutableList.of();
    }

    // All available actions go under a single group so they appear as one submenu; it is converted
    // to Swing actions for the caller.
    com.renvorio.hap.workspace.action.Action groupAction =
        new ActionGroup.ActionGroupImpl(ACTION_ID_PEER_LEARNING_GROUP, Messages.PeerLearningReopenWorkflowMenu,
            "2628_case-review", "2628_case-review", actions);
    return ActionUtilities.convertToSwingActions(Collections.singletonList(groupAction));
  }

  protected List<com.renvorio.hap.workspace.action.Action> createActions(final ActionDataProvider dataProvider, List<TaskInstance> tasks,
      List<RequestedProcedure> requestedProcedures, ActionContext actionContext, String type)
  {
    // This counts selected objects, not procedures: one task holding three procedures still counts
    // as a single selection.
    boolean singleSelect = dataProvider.getSelection().size() == 1;
    String providerCode = null;
    Set<DynamicClientModelObject> selections = new HashSet<>();
    Set<Long> ids;
    // The type decides what is sent to ActionProviderHelper and stored as cache keys: task IDs and
    // tasks for "task", and procedure primary keys and procedures otherwise.
    if (type.equals("task"))
    {
      ids = tasks.stream().map(TaskInstance::getId).collect(Collectors.toSet());
      providerCode = TaskInstance.getProviderCodeFromList(tasks);
      selections.addAll(tasks);
    }
    else
    {
      ids = requestedProcedures.stream().map(RequestedProcedure::getPrimaryKey).collect(Collectors.toSet());
      providerCode = IAttachmentOwner.getProviderCodeFromList(requestedProcedures);
      selections.addAll(requestedProcedures);
    }

    // The object references always come from the filtered procedures, whichever type was selected.
    Set<ObjectReference> ors = requestedProcedures.stream().map(RequestedProcedure::getObjectReference).collect(Collectors.toSet());

    List<com.renvorio.hap.workspace.action.Action> actions = new ArrayList<>();
    HashMap<String, Object> variableMap = new HashMap<>();
    variableMap.put(WorkflowVariableNames.REQUESTED_PROCEDURES.toString(), ors);
    variableMap.put("CACHED_KEY", Lists.newArrayList(ids));
    variableMap.put("CACHED_TYPE", type);
    variableMap.put("CACHE_NAME", actionContext.getCacheName());

    // The four builders share variableMap, and reopen must run last because it clears that map;
    // the builders before it read and extend it first.
    actions.addAll(createNewCaseAction(dataProvider, actionContext, requestedProcedures, selections, type, providerCode, variableMap, singleSelect));
    actions.addAll(createStartNewCaseAction(requestedProcedures, actionContext, selections, type, providerCode, variableMap, singleSelect));
    actions.addAll(createCaseReviewAction(dataProvider, actionContext, requestedProcedures, selections, type, providerCode, variableMap, singleSelect));
    actions.addAll(createReOpenAction(requestedProcedures, actionContext, selections, type, providerCode, variableMap, ors, singleSelect));

    return actions;
  }

  private List<com.renvorio.hap.workspace.action.Action> createNewCaseAction(final ActionDataProvider dataProvider, ActionContext actionContext,
      List<RequestedProcedure> requestedProcedures, Set<? extends DynamicClientModelObject> selections, String type, String providerCode,
      HashMap<String, Object> variableMap, boolean singleSelect)
  {
    List<com.renvorio.hap.workspace.action.Action> actions = new ArrayList<>();
    Set<?> createNewCaseActions =
        ActionProviderHelper.instance().getMultiActions(selections, actionContext.getCacheName(), ActionIdentifier.CREATE_NEW_CASE);

    // This system setting hides the create action even when the helper reports it as available.
    boolean shouldHide = OptionSystemSettingUtils.getSystemSettingBooleanValue("hideCreateCaseEnabled");
    if (!createNewCaseActions.isEmpty() && !shouldHide)
    {
      // This writes CREATE_NEW_CASE into the shared map, so the later builders also see it.
      variableMap.put(WorkflowVariableNames.CREATE_NEW_CASE.toString(), true);
      CreateNewPeerLearningWorkflowAction action = new CreateNewPeerLearningWorkflowAction(dataProvider, variableMap, actionContext, requestedProcedures);
      setStudySelectionNeeded(action, singleSelect, type, requestedProcedures);
      actions.add(action);
    }
    return actions;
  }

  private List<com.renvorio.hap.workspace.action.Action> createStartNewCaseAction(List<RequestedProcedure> requestedProcedures,
      ActionContext actionContext, Set<? extends DynamicClientModelObject> selections,
      String type, String providerCode, HashMap<String, Object> variableMap, boolean singleSelect)
  {
    List<com.renvorio.hap.workspace.action.Action> actions = new ArrayList<>();
    Set<?> createNewAndStartingCaseActions =
        ActionProviderHelper.instance().getMultiActions(selections, actionContext.getCacheName(), ActionIdentifier.START_NEW_CASE);
    
    if (!createNewAndStartingCaseActions.isEmpty())
    {
      // This sets the same key as createNewCaseAction, so the entry is present if either of the
      // two create actions is available.
      variableMap.put(WorkflowVariableNames.CREATE_NEW_CASE.toString(), true);
      CreateAndStartPeerLearningWorkflowAction action = new CreateAndStartPeerLearningWorkflowAction(variableMap, actionContext, requestedProcedures);
      setStudySelectionNeeded(action, singleSelect, type, requestedProcedures);
      actions.add(action);
    }
    return actions;
  }

  private List<com.renvorio.hap.workspace.action.Action> createCaseReviewAction(final ActionDataProvider dataProvider, ActionContext actionContext,
      List<RequestedProcedure> requestedProcedures, Set<? extends DynamicClientModelObject> selections, String type, String providerCode,
      HashMap<String, Object> variableMap, boolean singleSelect)
  {
    List<com.renvorio.hap.workspace.action.Action> actions = new ArrayList<>();
    Set<?> reOpenCaseActions =
        ActionProviderHelper.instance().getMultiActions(selections, actionContext.getCacheName(), ActionIdentifier.CREATE_CASE_REVIEW);

    boolean shouldHide = OptionSystemSettingUtils.getSystemSettingBooleanValue("hideCreateCaseReviewEnabled");
    if (!reOpenCaseActions.isEmpty() && !shouldHide)
    {
      // The shallow clone keeps REOPEN_CASE and CREATE_CASE_REVIEW_OPTION out of the shared map.
      // It still carries every entry already present, including CREATE_NEW_CASE set to true if a
      // create builder ran, and it shares the same reference set.
      HashMap<String, Object> reopenVariableMap = (HashMap<String, Object>) variableMap.clone();
      reopenVariableMap.put(WorkflowVariableNames.REOPEN_CASE.toString(), true);
      reopenVariableMap.put(WorkflowVariableNames.CREATE_CASE_REVIEW_OPTION.toString(), true);
      ReopenPeerLearningWorkflowAction action = new ReopenPeerLearningWorkflowAction(dataProvider, reopenVariableMap, actionContext, requestedProcedures);
      setStudySelectionNeeded(action, singleSelect, type, requestedProcedures);
      actions.add(action);
    }
    return actions;
  }

  private List<com.renvorio.hap.workspace.action.Action> createReOpenAction(List<RequestedProcedure> requestedProcedures,
      ActionContext actionContext, Set<? extends DynamicClientModelObject> selections, String type, String providerCode,
      HashMap<String, Object> variableMap, Set<ObjectReference> ors, boolean singleSelect)
  {
    List<com.renvorio.hap.workspace.action.Action> actions = new ArrayList<>();

    // Reopen-and-start is offered only when exactly one object is selected.
    if (singleSelect)
    {
      Set<?> startReOpenCaseActions =
          ActionProviderHelper.instance().getMultiActions(selections, actionContext.getCacheName(), ActionIdentifier.REOPEN_CASE);

      if (!startReOpenCaseActions.isEmpty())
      {
        // Clearing drops the cache keys, type, cache name and CREATE_NEW_CASE, leaving only the
        // procedure references and REOPEN_CASE. This is the same map object that was handed to the
        // create actions built earlier.
        variableMap.clear();
        variableMap.put(WorkflowVariableNames.REQUESTED_PROCEDURES.toString(), ors);
        variableMap.put(WorkflowVariableNames.REOPEN_CASE.toString(), true);

        actions.add(new ReopenAndStartPeerLearningWorkflowAction(variableMap,
            actionContext, requestedProcedures));
      }
    }
    return actions;
  }

  private void setStudySelectionNeeded(IWarnableAction action, Boolean singleSelect, String type, List<RequestedProcedure> requestedProcedures)
  {
    // Example: one selected task with two procedures makes the user choose a study. One selected
    // procedure, or two selected tasks, does not.
    if (type.equals("task") && singleSelect && requestedProcedures.size() > 1)
    {
      action.setStudySelectionNeeded();
    }
  }
}
