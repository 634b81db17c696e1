/*
 * Offers "start print/export" and "no print/export needed" actions for selected tasks or requested
 * procedures in primary and popup categories. The selection is split into a task map keyed by id
 * and a procedure map keyed by primary key, and items currently being processed are left out. The
 * shared action helper then returns cached actions, and the potentially allowed ones give the set
 * of valid task ids. Those ids pick the tasks either from the task map or from the procedures'
 * task instance lists. The start action is offered only for one task. The no-print action is
 * offered whenever at least one valid task exists.
 */
package com.renvorio.ris.client.lta.actionprovider.printexport;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.userdecision.action.NoPrintExportNeededTaskAction;
import com.renvorio.ris.client.lta.textarea.userdecision.action.StartPrintExportTaskAction;
import com.renvorio.ris.client.lta.textarea.userdecision.command.printexport.NoPrintExportNeededCommand;
import com.renvorio.ris.client.lta.textarea.userdecision.command.printexport.StartPrintExportCommand;
import com.renvorio.ris.client.platform.actioncache.ActionProviderHelper;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;
import com.renvorio.ris.common.actionprovider.RequestedProcedureAction;
import com.renvorio.ris.common.actionprovider.TaskAction;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.Action;

public class PrintExportActionsProvider implements IModelObjectActionProvider {

    private static final ActionIdentifier IDENTIFIER = ActionIdentifier.PRINT_AND_EXPORT;

    @Override
    public void addExtraProcedureSelectClause(final RequestedProcedureTypeInfo rpti) {
        // Procedure queries load their task instances, which retrieveData and getActions later
        // read through the TASKINSTANCES metadata.
        rpti.addTaskInstances();
    }

    @Override
    public List<Action> getActions(final ActionDataProvider dataProvider, final ActionContext actionContext,
            final ActionCategory usage) {

        // Any category other than PRIMARY or POPUP gets no actions.
        if (needSkip(usage)) {
            return Collections.emptyList();
        }

        final Map<Long, TaskInstance> pkTaskMap = new HashMap<>();
        final Map<Long, RequestedProcedure> pkReqProcMap = new HashMap<>();
        // Fills both maps from the selection, skipping tasks being processed and external or busy
        // procedures.
        PrintExportActionsProvider.retrieveData(dataProvider, pkTaskMap, pkReqProcMap);
        final Set<Long> taskIdset = getValidTaskIds(actionContext, pkTaskMap, pkReqProcMap);
        if (!taskIdset.isEmpty()) {
            final Set<TaskInstance> taskSet = new HashSet<>();
            // Tasks take precedence: in a mixed selection the procedures are ignored here, just as
            // in getValidTaskIds, so the ids and the map being searched come from the same source.
            if (!pkTaskMap.isEmpty()) {
                taskSet.addAll(pkTaskMap.entrySet().stream().filter(entry -> taskIdset.contains(entry.getKey()))
                        .map(Map.Entry::getValue).collect(Collectors.toSet()));
            } else if (!pkReqProcMap.isEmpty()) {
                // For a procedure selection, each procedure's task instances are filtered to the
                // valid ids, which are the involved task ids of the allowed procedure actions.
                pkReqProcMap.values().stream().forEach(rp -> {
                    final Set<TaskInstance> tasks = ((List<TaskInstance>) rp.get(RequestedProcedureTypeInfo.MetaData.TASKINSTANCES)).stream()
                            .filter(t -> taskIdset.contains(t.getId())).collect(Collectors.toSet());
                    taskSet.addAll(tasks);
                });
            }

            final List<Action> actions;
            // Start needs exactly one task and either a text area context or a single-item
            // selection; e.g. one procedure with two valid tasks gives taskSet size 2, so only the
            // no-print action is offered.
            if ((actionContext.isTextArea() || dataProvider.getSelection().size() == 1) && taskSet.size() == 1) {
                // Capacity 2 because the no-print action is appended after the start action.
                actions = new ArrayList<>(2);
                final StartPrintExportCommand command =
                        new StartPrintExportCommand(taskSet.iterator().next(), actionContext);
                actions.add(new StartPrintExportTaskAction(command, actionContext));
            } else {
                actions = new ArrayList<>(1);
            }

            // The no-print command covers every task in taskSet, so it applies to all of them at
            // once in a multi-selection.
            final NoPrintExportNeededCommand noPrintExportNeededCommand =
                    new NoPrintExportNeededCommand(new ArrayList<>(taskSet), actionContext);
            actions.add(new NoPrintExportNeededTaskAction(noPrintExportNeededCommand));
            return actions;
        }
        return Collections.emptyList();
    }

    private static Set<Long> getValidTaskIds(final ActionContext actionContext,
            final Map<Long, TaskInstance> pkTaskMap, final Map<Long, RequestedProcedure> pkReqProcMap) {
        // For a task selection, the ids come directly from TaskAction::getTaskId of the actions
        // the cache reports as potentially allowed.
        if (!pkTaskMap.isEmpty()) {
            final Set<TaskAction> taskActions = ActionProviderHelper.instance().getMultiActions(pkTaskMap.values(),
                    actionContext.getCacheName(), PrintExportActionsProvider.IDENTIFIER);
            return taskActions.stream().filter(com.renvorio.ris.common.actionprovider.Action::isPotentiallyAllowed)
                    .map(TaskAction::getTaskId).collect(Collectors.toSet());
        }
        // Reached only when no tasks were selected; each allowed procedure action gives its
        // involved task id instead.
        if (!pkReqProcMap.isEmpty()) {
            final Set<RequestedProcedureAction> rpActions =
                    ActionProviderHelper.instance().getMultiActions(pkReqProcMap.values(), actionContext.getCacheName(),
                            // $REVIEW$ really should be a RP actionprovider IDENTIFIER
                            ActionIdentifier.PRINT_AND_EXPORT);
            return rpActions.stream().filter(com.renvorio.ris.common.actionprovider.Action::isPotentiallyAllowed)
                    .map(com.renvorio.ris.common.actionprovider.Action::getInvolvedTaskId).collect(Collectors.toSet());
        }
        // An empty or fully filtered selection gives an empty set, and getActions then returns no
        // actions.
        return Collections.emptySet();
    }

    private static void retrieveData(final ActionDataProvider dataProvider, final Map<Long, TaskInstance> pkTaskMap,
            final Map<Long, RequestedProcedure> pkReqProcMap) {
        dataProvider.getSelection().forEach(modelObject -> {
            if (modelObject instanceof TaskInstance) {
                final TaskInstance task = (TaskInstance) modelObject;
                if (!PrintExportActionsProvider.isProcessingTask(task)) {
                    pkTaskMap.put(task.getId(), task);
                }
            } else if (modelObject instanceof RequestedProcedure) {
                final RequestedProcedure rp = (RequestedProcedure) modelObject;
                // A procedure is dropped as a whole if any one of its task instances is being
                // processed, not just that task.
                if (!rp.isExternal() && ((List<TaskInstance>) rp.get(RequestedProcedureTypeInfo.MetaData.TASKINSTANCES)).stream()
                        .noneMatch(PrintExportActionsProvider::isProcessingTask)) {
                    pkReqProcMap.put(rp.getPrimaryKey(), rp);
                }
            }
        });
    }

    private static boolean needSkip(final ActionCategory usage) {
        // True for every category except PRIMARY and POPUP.
        return ActionCategory.PRIMARY != usage && ActionCategory.POPUP != usage;
    }

    private static boolean isProcessingTask(final TaskInstance task) {
        // Reflects the ProcessingContext singleton's state at the time of the call.
        return ProcessingContext.getInstance().isProcessing(task);
    }
}
