/*
 * Builds the QC actions offered for a selection of workflow task instances. getActionsFromFiltered
 * fetches the server's action sets for the tasks once, flattens them to TaskAction, and
 * toClientActions runs four generators over that shared list (start QC, create QC, delete images,
 * segment). Each generator picks the actions with one identifier and groups them by their first
 * requested procedure id. It turns each group into executors through QCExecutorGenerator, wraps
 * them in a command from CommandCreator and then in an action from ActionFactory. canProceed
 * withholds actions while ProcessingContext reports any selected task as being processed.
 */
package com.renvorio.ris.client.lta.actionprovider.qc;

import com.renvorio.hap.workspace.action.Action;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.actionprovider.ActionCreatorForTasks;
import com.renvorio.ris.client.lta.qctools.executors.AbstractQCExecutor;
import com.renvorio.ris.client.lta.textarea.userdecision.action.WorkflowAction;
import com.renvorio.ris.client.platform.actioncache.ActionProviderHelper;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.actionprovider.ActionHelper;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;
import com.renvorio.ris.common.actionprovider.TaskAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Action creator for {@link TaskInstance}
 */
class QCActionCreatorForTaskInstance extends ActionCreatorForTasks {
    /**
     * When false, the start-QC and segment actions are not built; create-QC and delete-images
     * actions are still generated.
     */
    private final boolean canStartQc;
    private final QCExecutorGenerator qcExecutorGenerator;
    private final CommandCreator commandCreator;
    private final ActionFactory actionFactory;
    private final ProcessingContext processingContext;
    /**
     * Converts the collected workspace actions into the Swing actions returned to the caller; for
     * example ActionFactory::toGroupedSwingActions as wired by QCActionProvider.
     */
    private Function<List<Action>, List<javax.swing.Action>> actionConverter;

    public QCActionCreatorForTaskInstance(boolean canStartQc, QCExecutorGenerator qcExecutorGenerator, CommandCreator commandCreator,
                                          ActionFactory actionFactory, ProcessingContext processingContext, ActionContext actionContext,
                                          Function<List<Action>, List<javax.swing.Action>> actionConverter) {
        super(actionContext);
        this.canStartQc = canStartQc;
        this.qcExecutorGenerator = qcExecutorGenerator;
        this.commandCreator = commandCreator;
        this.actionFactory = actionFactory;
        this.processingContext = processingContext;
        this.actionConverter = actionConverter;
    }


    @Override
    protected boolean canProceed(List<TaskInstance> taskInstances) {
        // Returns false as soon as ProcessingContext reports any one of the given tasks as being
        // processed, so a partly busy selection gets no QC actions.
        return !processingContext.isProcessingAny(taskInstances);
    }

    @Override
    protected List<javax.swing.Action> getActionsFromFiltered(List<TaskInstance> filteredTasks) {
        // The server is queried once here, and the same list feeds every generator in
        // toClientActions.
        List<TaskAction> actionsFromServer = getActionsFromServer(filteredTasks);
        return toClientActions(filteredTasks, actionsFromServer);
    }


    private List<TaskAction> getActionsFromServer(List<TaskInstance> taskInstances) {


        // The map's Long keys are not used; only the action sets under them are kept.
        Map<Long, Set<? extends com.renvorio.ris.common.actionprovider.Action>> actionsForTasks =
                ActionProviderHelper.instance().getMultiActions(taskInstances, actionContext.getCacheName());

        // Each element is cast to TaskAction, so a set holding any other Action subtype fails here
        // with a ClassCastException.
        return actionsForTasks.values().stream()
                .flatMap(Set::stream)
                .map(TaskAction.class::cast)
                .collect(Collectors.toList());
    }


    private List<javax.swing.Action> toClientActions(List<TaskInstance> taskInstances, List<TaskAction> taskActions) {
        // Procedures from all tasks are concatenated without removing duplicates; lookups in
        // QCExecutorGenerator take the first procedure whose primary key matches, so a repeated
        // procedure does not add executors.
        List<RequestedProcedure> requestedProcedures = taskInstances.stream().map(TaskInstance::getRequestedProcedures)
                .flatMap(Collection::stream).collect(Collectors.toList());

        List<Action> actions = new ArrayList<>();

        // The order of these calls sets the order of the resulting actions: start, create, delete
        // images, segment. A generator returning empty simply leaves its slot out.
        if(canStartQc) {
            generateStartQCActionForTasks(taskInstances, requestedProcedures, taskActions).ifPresent(actions::add);
        }
        generateCreateQCActionForTasks(taskInstances, requestedProcedures, taskActions).ifPresent(actions::add);
        generateQCDeleteImagesActionForTasks(requestedProcedures, taskActions).ifPresent(actions::add);


        if(canStartQc) {
            generateQCSegmentActionForTasks(requestedProcedures, taskActions).ifPresent(actions::add);
        }

        return actionConverter.apply(actions);
    }


    private Optional<Action> generateStartQCActionForTasks(List<TaskInstance> tasks,
                                                           List<RequestedProcedure> requestedProcedures,
                                                           List<TaskAction> taskActions) {
        // Actions carrying START_QC, keyed by the first requested procedure id of each action.
        Map<Long, List<TaskAction>> startQCActionMapByLinkedRp = getTaskActionsByStudyId(taskActions, ActionIdentifier.START_QC);
        Collection<AbstractQCExecutor> startQCExecutors = createExecutors(startQCActionMapByLinkedRp, requestedProcedures);


        // Stays empty when the command creator yields no command, in which case no start-QC action
        // is added.
        return commandCreator.createStartQcCommandForTasks(actionContext, tasks, startQCExecutors)
                .map(actionFactory::createStartQCAction);
    }

    private Optional<Action> generateCreateQCActionForTasks(List<TaskInstance> tasks,
                                                            List<RequestedProcedure> requestedProcedures,
                                                            List<TaskAction> taskActions) {
        Map<Long, List<TaskAction>> createQCActionMapByRP = getTaskActionsByStudyId(taskActions, ActionIdentifier.CREATE_QC);
        Collection<AbstractQCExecutor> createQCExecutors = createExecutors(createQCActionMapByRP, requestedProcedures);

        return commandCreator.createCreateQcCommand(actionContext, tasks, createQCExecutors, false)
                .map(actionFactory::createCreateQcAction);
    }

    /**
     * The procedure list is the same flattened list of requested procedures passed to the other
     * generators.
     */
    private Optional<WorkflowAction> generateQCDeleteImagesActionForTasks(List<RequestedProcedure> studies,
                                                                          List<TaskAction> taskActions) {


        Map<Long, List<TaskAction>> qcDeleteActionMapByRP = getTaskActionsByStudyId(taskActions, ActionIdentifier.QC_DELETE_IMAGES);
        Collection<AbstractQCExecutor> qcDeleteExecutors = createExecutors(qcDeleteActionMapByRP, studies);

        return commandCreator.createQCDeleteImageCommand(actionContext, qcDeleteExecutors)
                .map(actionFactory::createQcDeleteImageAction);
    }

    private Optional<WorkflowAction> generateQCSegmentActionForTasks(List<RequestedProcedure> requestedProcedures,
                                                                     List<TaskAction> taskActions) {
        Map<Long, List<TaskAction>> qcSegmentActionMapByRP = getTaskActionsByStudyId(taskActions, ActionIdentifier.QC_SEGMENT);
        // Unlike createExecutors, the segment path passes every action of a group, so one
        // procedure can yield several segment executors.
        Collection<AbstractQCExecutor> qcSegmentExecutors = createExecutorsForQcSegement(requestedProcedures, qcSegmentActionMapByRP);

        return commandCreator.createQCSegmentCommand(actionContext, qcSegmentExecutors)
                .map(actionFactory::createQcSegmentAction);
    }


    /**
     * For each procedure key only the first action of its group is used. The set being filled is
     * handed to the generator, which reads it to skip a create-task executor for a reading task
     * already covered. The generator does not add to it itself.
     */
    private Collection<AbstractQCExecutor> createExecutors(Map<Long, List<TaskAction>> startQCActionMapByLinkedRp, List<RequestedProcedure> requestedProcedures) {
        Collection<AbstractQCExecutor> startQCExecutors = new HashSet<>();
        startQCActionMapByLinkedRp.forEach((k, v) -> {
            qcExecutorGenerator.generateExecutor(actionContext, requestedProcedures, startQCExecutors, false, k, v.get(0))
                    .ifPresent(startQCExecutors::add);
        });
        return startQCExecutors;
    }

    private Collection<AbstractQCExecutor> createExecutorsForQcSegement(List<RequestedProcedure> requestedProcedures,
                                                                        Map<Long, List<TaskAction>> qcSegmentActionMapByRP) {
        Collection<AbstractQCExecutor> qcSegmentExecutors = new HashSet<>();
        qcSegmentActionMapByRP.forEach((k, v) -> {
            qcExecutorGenerator.addQCSegmentActions(actionContext, requestedProcedures, false, qcSegmentExecutors, k, v);
        });
        return qcSegmentExecutors;
    }

    private Map<Long, List<TaskAction>> getTaskActionsByStudyId(List<TaskAction> taskActions,
                                                                ActionIdentifier actionIdentifier) {
        // Collecting into a Set first drops actions that are equal, and the group lists then
        // follow set iteration order. So the "first" action picked in createExecutors is not tied
        // to the server's order.
        Set<TaskAction> startQCActionSet = taskActions.stream()
                .filter(action -> ActionHelper.hasIdentifier(action, actionIdentifier))
                .collect(Collectors.toSet());

        // Groups by the first id the action's requested-procedure-id iterator returns; an action
        // with no ids throws NoSuchElementException. Example: A on procedure 5, B on 5, C on 7
        // gives {5:[A,B], 7:[C]}.
        return startQCActionSet.stream().collect(Collectors.groupingBy(taskAction -> taskAction.getRequestedProcedureIds().iterator().next()));
    }

}
