/*
 * Builds the QC actions offered for a selection of requested procedures. canProceed rejects the
 * selection if any of its task instances is being processed, and willProcess accepts only
 * non-external procedures. For the remaining procedures the cached server actions are fetched once
 * and grouped by procedure id for each action identifier. QCExecutorGenerator turns them into
 * executors, CommandCreator into commands, and ActionFactory into WorkflowActions. The injected
 * converter then turns the collected actions into Swing actions.
 */
package com.renvorio.ris.client.lta.actionprovider.qc;

import com.renvorio.hap.workspace.action.Action;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.actionprovider.ActionCreatorForStudies;
import com.renvorio.ris.client.lta.qctools.executors.AbstractQCExecutor;
import com.renvorio.ris.client.lta.textarea.userdecision.action.WorkflowAction;
import com.renvorio.ris.client.platform.actioncache.ActionProviderHelper;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.actionprovider.ActionHelper;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;
import com.renvorio.ris.common.actionprovider.RequestedProcedureAction;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

class QCActionCreatorForStudies extends ActionCreatorForStudies {
  
  /**
   * When this is false, the start and segment actions are never built.
   */
  private final boolean canStartQc;
  private final QCExecutorGenerator qcExecutorGenerator;
  private final CommandCreator commandCreator;
  private final ActionFactory actionFactory;
  private final ProcessingContext processingContext;
  /**
   * This converter is the last step of toClientActions. Either static converter in ActionFactory
   * fits its type, giving flat or grouped actions.
   */
  private Function<List<com.renvorio.hap.workspace.action.Action>, List<javax.swing.Action>> actionConverter;

  public QCActionCreatorForStudies(boolean canStartQc, QCExecutorGenerator qcExecutorGenerator,
      CommandCreator commandCreator, ActionFactory actionFactory
      , ProcessingContext processingContext, ActionContext actionContext
      , Function<List<com.renvorio.hap.workspace.action.Action>, List<javax.swing.Action>> actionConverter) {
    super(actionContext);
    this.canStartQc = canStartQc;
    this.qcExecutorGenerator = qcExecutorGenerator;
    this.commandCreator = commandCreator;
    this.actionFactory = actionFactory;
    this.processingContext = processingContext;
    this.actionConverter = actionConverter;
  }
  
  @Override
  protected boolean canProceed(final List<RequestedProcedure> studies) {
    // A null or empty selection yields false before any task lookup.
    if (CollectionUtils.isEmpty(studies)) {
      return false;
    }

    // Task instances from every procedure are gathered so that one isProcessingAny call can reject
    // the whole selection.
    final List<TaskInstance> taskInstances = Lists.newArrayList();

    studies
      .forEach(rp -> taskInstances.addAll(rp.getList(RequestedProcedureTypeInfo.MetaData.TASKINSTANCES)));

    return !processingContext.isProcessingAny(taskInstances);
  }

  @Override
  protected boolean willProcess(final RequestedProcedure o) {
    return !o.isExternal();
  }

  @Override
  public List<javax.swing.Action> getActionsFromFiltered(final List<RequestedProcedure> filteredStudies) {
    // The server actions are fetched once and shared by all four generators.
    List<RequestedProcedureAction> actionsFromServer = getActionsFromServer(filteredStudies);
    return toClientActions(filteredStudies, actionsFromServer);
  }

  /**
   * The per-procedure action sets from the cache are flattened into one list. The cast requires
   * every returned action to be a RequestedProcedureAction, otherwise it throws
   * ClassCastException.
   */
  List<RequestedProcedureAction> getActionsFromServer(final List<RequestedProcedure> requestedProcedures) {
    Map<Long, Set<? extends com.renvorio.ris.common.actionprovider.Action>> actionsForStudies =
      ActionProviderHelper.instance().getMultiActions(requestedProcedures, actionContext.getCacheName());

    return actionsForStudies
      .values()
      .stream()
      .flatMap(Collection::stream)
      .map(RequestedProcedureAction.class::cast)
      .collect(Collectors.toList());
  }

  /**
   * The order of the adds fixes the order of the resulting actions: start, create, delete images,
   * segment. A generator that yields empty is simply left out. Example: with canStartQc false and
   * no delete actions on the server, only the create action remains, as long as CREATE_QC actions
   * produced executors.
   */
  List<javax.swing.Action> toClientActions(List<RequestedProcedure> requestedProcedures, List<RequestedProcedureAction> studyActions) {
    List<com.renvorio.hap.workspace.action.Action> actions = new ArrayList<>();
    if (canStartQc) 
      generateStartQCActionForStudies(requestedProcedures, studyActions).ifPresent(actions::add);
    generateCreateQCActionForStudies(requestedProcedures, studyActions).ifPresent(actions::add);
    generateQCDeleteImageActionForStudies(requestedProcedures, studyActions).ifPresent(actions::add);
    if (canStartQc) 
      generateQCSegmentActionForStudies(requestedProcedures, studyActions).ifPresent(actions::add);
    return actionConverter.apply(actions);
  }

  private Optional<WorkflowAction> generateQCSegmentActionForStudies(List<RequestedProcedure> requestedProcedures, List<RequestedProcedureAction> studyActions) {
    Collection<AbstractQCExecutor> qcSegmentExecutors = createExecutorsForSegments(requestedProcedures, studyActions);
    return commandCreator
        .createQCSegmentCommand(actionContext, qcSegmentExecutors)
        .map(actionFactory::createQcSegmentAction);
  }

  /**
   * Segments pass every matching action of a procedure, plus the shared set, to
   * addQCSegmentActions. The other kinds hand over a single action and add a returned executor.
   */
  private Collection<AbstractQCExecutor> createExecutorsForSegments(List<RequestedProcedure> requestedProcedures, List<RequestedProcedureAction> actionsForStudies) {
    Map<Long, List<RequestedProcedureAction>> actionsByStudyId = getActionsByStudyId(actionsForStudies, ActionIdentifier.QC_SEGMENT);
    Collection<AbstractQCExecutor> qcSegmentExecutors = new HashSet<>();
    actionsByStudyId.forEach((k,v) -> qcExecutorGenerator.addQCSegmentActions(actionContext, requestedProcedures, true, qcSegmentExecutors, k, v));
    return qcSegmentExecutors;
  }

  /**
   * This serves every action identifier, not only segments. Matching actions go through a set
   * first, so equal actions are grouped only once per procedure id.
   */
  private Map<Long, List<RequestedProcedureAction>> getActionsByStudyId(List<RequestedProcedureAction> studyActions, ActionIdentifier qcSegment) {
    Set<RequestedProcedureAction> qcSegmentActionSet =
        studyActions.stream()
            .filter(action -> ActionHelper.hasIdentifier(action, qcSegment))
            .collect(Collectors.toSet());
    return qcSegmentActionSet.stream()
        .collect(Collectors.groupingBy(RequestedProcedureAction::getRequestedProcedureId));
  }

  /**
   * Delete images and segment use commands that do not read the procedure list; start and create
   * pass it on so that acquisition tasks can be attached.
   */
  private Optional<WorkflowAction> generateQCDeleteImageActionForStudies(List<RequestedProcedure> requestedProcedures, List<RequestedProcedureAction> studyActions) {
    Collection<AbstractQCExecutor> qcDeleteExecutors = createExecutors(ActionIdentifier.QC_DELETE_IMAGES, requestedProcedures, studyActions);
    return commandCreator
        .createQCDeleteImageCommand(actionContext, qcDeleteExecutors)
        .map(actionFactory::createQcDeleteImageAction);
  }

  private Optional<com.renvorio.hap.workspace.action.Action> generateCreateQCActionForStudies(List<RequestedProcedure> requestedProcedures, List<RequestedProcedureAction> studyActions) {
    Collection<AbstractQCExecutor> createQCExecutors = createExecutors(ActionIdentifier.CREATE_QC, requestedProcedures, studyActions);
    return commandCreator
        .createCreateQcCommandForStudies(actionContext, requestedProcedures, createQCExecutors)
        .map(actionFactory::createCreateQcAction);
  }

  private Optional<com.renvorio.hap.workspace.action.Action> generateStartQCActionForStudies(List<RequestedProcedure> requestedProcedures, List<RequestedProcedureAction> studyActions) {
    Collection<AbstractQCExecutor> startQCExecutors = createExecutors(ActionIdentifier.START_QC, requestedProcedures, studyActions);
    return commandCreator
        .createStartQcCommandForStudies(actionContext, requestedProcedures, startQCExecutors)
        .map(actionFactory::createStartQCAction);
  }

  /**
   * Only the first matching action per procedure id is given to generateExecutor. Procedures for
   * which it returns empty contribute nothing, and the HashSet collapses equal executors.
   */
  private Collection<AbstractQCExecutor> createExecutors(ActionIdentifier qcDeleteImages, List<RequestedProcedure> requestedProcedures, List<RequestedProcedureAction> studyActions) {
    Map<Long, List<RequestedProcedureAction>> qcDeleteActionMapByRP = getActionsByStudyId(studyActions, qcDeleteImages);
    Collection<AbstractQCExecutor> qcDeleteExecutors = new HashSet<>();
    qcDeleteActionMapByRP.forEach((k,v) -> qcExecutorGenerator.
        generateExecutor(actionContext, requestedProcedures, qcDeleteExecutors, true, k, v.get(0))
        .ifPresent(qcDeleteExecutors::add));
    return qcDeleteExecutors;
  }
}
