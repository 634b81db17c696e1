/*
 * Runs one quality-control action over requested procedures held by groups of executors, in a
 * fixed order: load data, regroup the executors, vet each executor, ask about tasks the user
 * already started, report pre-check failures, start processing, and then hand over to the subclass
 * through executeAction and displayCreatedTasks. Vetting runs in nested parallel streams, so the
 * maps and sets shared with subclasses are concurrent and are emptied at the start of each run.
 * Subclasses also get helpers that reload tasks from the server and refresh the search area while
 * keeping its table state.
 */
package com.renvorio.ris.client.lta.qctools.command;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchListener;
import com.renvorio.hap.genericsearch.table.controller.GenericTableController;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.listarea.controller.GenericTableStateKeeper;
import com.renvorio.ris.client.lta.qctools.dialog.QCFailedExceptionHandler;
import com.renvorio.ris.client.lta.qctools.dialog.ui.QCOnTasksStartedByYou;
import com.renvorio.ris.client.lta.qctools.executors.AbstractBulkQCExecutor;
import com.renvorio.ris.client.lta.qctools.executors.AbstractQCExecutor;
import com.renvorio.ris.client.lta.searcharea.SearchAreaController;
import com.renvorio.ris.client.lta.util.ResultFailedDialog;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.command.Command;
import com.renvorio.ris.client.workflow.command.TaskActionContext;
import com.renvorio.ris.client.workflow.command.TaskDataProvider;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workflow.services.ITaskInstanceRetrievalService;
import com.renvorio.ris.common.workschema.ListContentType;
import com.renvorio.ris.common.workschema.QueryListType;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public abstract class QCCommand extends Command {

    /**
     * Replaced during each run by the regrouped executors, so a later run starts from the
     * regrouped list.
     */
    protected Collection<AbstractBulkQCExecutor> bulkExecutors;
    protected ActionContext actionContext;
    protected TaskDataProvider taskDataProvider;
    protected AbstractQCExecutor.QCAction action;

    /**
     * Set while processing starts from any allowed executor whose getCancelledTask is not -1, the
     * last one seen winning; clear() does not reset it.
     */
    protected long cancelledTask;

    /**
     * Pre-check failures per procedure, filled during vetting, where only the first exception per
     * procedure (matched by isSameObject) is kept; shown before the action runs.
     */
    protected final Map<RequestedProcedure, Exception> notAllowedRequestedProcedures = new ConcurrentHashMap<>();
    /**
     * Procedures of executors that passed vetting without exceptions, kept free of duplicates by
     * isSameObject and shrunk when the user excludes started tasks.
     */
    protected final Set<RequestedProcedure> selectedProcedures = ConcurrentHashMap.newKeySet();
    /**
     * Not filled in this class; anything a subclass puts here during executeAction is reported
     * after the action with the POST state.
     */
    protected final Map<RequestedProcedure, Exception> exceptions = new ConcurrentHashMap<>();
    
    /**
     * Counts executors that fail checkAccessControl; it is increased under a lock on this because
     * executors are checked on parallel threads.
     */
    protected int numberOfDeniedProcedures = 0;

    protected QCCommand(Collection<AbstractBulkQCExecutor> bulkExecutors, ActionContext actionContext, AbstractQCExecutor.QCAction action) {
        this.bulkExecutors = bulkExecutors;
        this.actionContext = actionContext;
        this.taskDataProvider = new TaskDataProvider();
        this.action = action;
    }

    /**
     * Empties the per-run state so a repeated execute does not carry procedures or failures over
     * from the last run.
     */
    private void clear() {
        selectedProcedures.clear();
        exceptions.clear();
        notAllowedRequestedProcedures.clear();
        numberOfDeniedProcedures = 0;
    }

    @Override
    protected boolean internalExecute() {
        // In the text area an action is opened first; every early return below resets the context,
        // and only the full path ends the action.
        if (actionContext.isTextArea()) {
            TaskActionContext.startAction();
        }

        clear();

        // Concurrent because it is filled from the nested parallel streams below; it maps each
        // started task to its executor so EXCLUDE can disallow it.
        Map<TaskInstance, AbstractQCExecutor> startedTasks = new ConcurrentHashMap<>();

        // The terminal forEach returns only after loadRequiredData has finished on every group, so
        // regrouping sees loaded executors.
        bulkExecutors.stream().parallel().forEach(AbstractBulkQCExecutor::loadRequiredData);
        // Each group's executors are regrouped for the action context by mapToBulkExecutors, and
        // the flattened result replaces the field.
        bulkExecutors = bulkExecutors.stream().parallel()
                .flatMap(
                        bulkExecutor -> AbstractBulkQCExecutor.mapToBulkExecutors(bulkExecutor.getExecutors(), actionContext).stream())
                .collect(Collectors.toList());

        bulkExecutors.stream().parallel().forEach(bulkExecutor -> {
            bulkExecutor.getExecutors().stream().parallel().forEach(executor -> {
                executor.setAction(action);
                
                // A denial is only counted; the executor still goes through the allowed check and
                // the exception check below.
                if (!executor.checkAccessControl()) {
                    synchronized (this) {
                        numberOfDeniedProcedures++;
                    }
                }
               
                // This flag decides which executors later steps filter in, start and count as able
                // to proceed.
                executor.setAllowed(executor.isAllowedForAction(action));
                
                // An executor with exceptions adds each of its failing procedures once and then
                // returns from this lambda only, so its started task and procedures are not
                // collected.
                if (executor.getExceptions() != null && !executor.getExceptions().isEmpty()) {
                    for (Map.Entry<RequestedProcedure, Exception> entry : executor.getExceptions().entrySet()) {
                        if (!contains(notAllowedRequestedProcedures.keySet(), entry.getKey())) {
                            notAllowedRequestedProcedures.put(entry.getKey(), entry.getValue());
                        }
                    }

                    return;
                }

                TaskInstance startedTask = executor.getStartedTask();
                if (startedTask != null) {
                    startedTasks.put(startedTask, executor);
                }

                // Goes through the synchronized add, because the look-up-then-add on the shared
                // set must not interleave across parallel executors.
                add(selectedProcedures, executor.getRequestedProcedures());
            });
        });

        // multiSelect is true when the executor count over all groups is above one, for example
        // groups of 1 and 2 executors give 3.
        QCOnTasksStartedByYou.USER_DECISION userDecision = showSomeStartedByYou(startedTasks.keySet(),
                bulkExecutors.stream().map(b -> b.getExecutors().size()).mapToInt(Integer::intValue).sum() > 1);

        switch (userDecision) {
        // Cancelling resets the context and returns true without running the action.
        case CANCEL:
            TaskActionContext.reset();
            return true;
        case EXCLUDE:
            // Each executor that owns a started task is disallowed and that task's procedures are
            // removed from the selection.
            for (Map.Entry<TaskInstance, AbstractQCExecutor> entry : startedTasks.entrySet()) {
                entry.getValue().setAllowed(false);
                remove(selectedProcedures, entry.getKey().getRequestedProcedures());
            }
            break;
        case INCLUDE:
            break;
        default:
            break;
        }

        // The handler is told whether anything can still go ahead (some executor allowed and the
        // selection not empty); if it returns false the command stops before processing.
        if (!notAllowedRequestedProcedures.isEmpty()
                && !(QCFailedExceptionHandler.handleExceptions(notAllowedRequestedProcedures,
                        bulkExecutors
                                .stream().anyMatch(b -> b.getExecutors().stream().anyMatch(AbstractQCExecutor::isAllowed))
                                && !selectedProcedures.isEmpty(),
                        action, ResultFailedDialog.ActionState.PRE))) {
            TaskActionContext.reset();
            return true;
        }

        // Stops when no executor in any group is allowed, for example after EXCLUDE removed every
        // one.
        if (bulkExecutors.stream()
                .allMatch(b -> b.getExecutors().stream().noneMatch(AbstractQCExecutor::isAllowed))) {
            TaskActionContext.reset();
            return true;
        }

        // Runs sequentially, and only for allowed executors, so processing starts on none that
        // were excluded or denied.
        bulkExecutors.forEach(b -> b.getExecutors().stream().filter(AbstractQCExecutor::isAllowed).forEach(e -> {
            if (e.getCancelledTask() != -1) {
                cancelledTask = e.getCancelledTask();
            }

            e.startProcessing();
        }));

        executeAction();

        if (actionContext.isTextArea()) {
            TaskActionContext.endAction();
        }
        
        // Post-action failures collected by the subclass are reported with false passed as the
        // flag that was true or false in the pre-check call.
        QCFailedExceptionHandler.handleExceptions(exceptions, false, action, ResultFailedDialog.ActionState.POST);
        displayCreatedTasks();

        return true;
    }

    /**
     * Compares with isSameObject rather than equals, so two instances of the same procedure match;
     * a null or empty collection gives false.
     */
    protected boolean contains(Collection<RequestedProcedure> dataObjects, RequestedProcedure requestedProcedure) {
        if (dataObjects == null || dataObjects.isEmpty()) {
            return false;
        }
        
        for (DataObject partialDataObject : dataObjects) {
            if (partialDataObject.isSameObject(requestedProcedure)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Appends each object not yet matched by isSameObject; since added objects are then found,
     * duplicates inside objects are also skipped.
     */
    private synchronized void add(Collection<RequestedProcedure> dataObjects, Collection<RequestedProcedure> objects) {
        for (RequestedProcedure object : objects) {
            boolean found = false;
            for (DataObject partialDataObject : dataObjects) {
                if (partialDataObject.isSameObject(object)) {
                    found = true;
                }
            }

            if (!found) {
                dataObjects.add(object);
            }
        }

    }

    /**
     * Removes at most one matching element per object; a null or empty target is left as it is.
     */
    private void remove(Collection<RequestedProcedure> dataObjects, Collection<RequestedProcedure> objects) {
        if (dataObjects == null || dataObjects.isEmpty()) {
            return;
        }
        
        for (RequestedProcedure object : objects) {
            DataObject toRemove = null;

            for (DataObject partialDataObject : dataObjects) {
                if (partialDataObject.isSameObject(object)) {
                    toRemove = partialDataObject;
                    break;
                }
            }

            if (toRemove != null) {
                dataObjects.remove(toRemove);
            }
        }
    }

    protected abstract void executeAction();

    protected abstract void displayCreatedTasks();

    /**
     * No dialog is shown when nothing was started or for QC_SEGMENT; both cases answer INCLUDE.
     */
    protected QCOnTasksStartedByYou.USER_DECISION showSomeStartedByYou(Set<TaskInstance> startedTasks, boolean multiSelect) {
        if (startedTasks.isEmpty()) {
            return QCOnTasksStartedByYou.USER_DECISION.INCLUDE;
        }
        
        if(AbstractQCExecutor.QCAction.QC_SEGMENT == action) {
        	return QCOnTasksStartedByYou.USER_DECISION.INCLUDE;
        }
        QCOnTasksStartedByYou dialog = new QCOnTasksStartedByYou(startedTasks, action, multiSelect);
        dialog.popup();

        return dialog.getUserDecision();
    }

    /**
     * Reloads the tasks with their requested procedures and reports whether any has more than one;
     * tasks must not be empty, since the provider code is read from the first task.
     */
    protected boolean containMultiAcquisitionTask(Collection<TaskInstance> tasks) {
        RisTaskInstanceTypeInfo info = new RisTaskInstanceTypeInfo();
        info.addRequestedProcedures();

        List<TaskInstance> reloadedTasks = getInstancesFromServer(
                tasks.stream().map(TaskInstance::getId).collect(Collectors.toList()), info,
                tasks.iterator().next().getProviderCode());

        return reloadedTasks.stream().anyMatch(task -> task.getRequestedProcedures().size() > 1);
    }

    /**
     * Fetches the retrieval service from the platform, loads the snapshot for the ids with the
     * type info's string form, and casts its root objects to task instances.
     */
    protected List<TaskInstance> getInstancesFromServer(List<Long> taskIds, RisTaskInstanceTypeInfo typeInfo,
                                                        String providerCode) {

        ITaskInstanceRetrievalService service = (ITaskInstanceRetrievalService) JRisPlatform.getPlatform()
                .getService(ITaskInstanceRetrievalService.class);

        Snapshot snapshot = service.loadTaskInstances(taskIds, typeInfo.toString(), providerCode);
        return (List<TaskInstance>) DataAccessService.getRootObjects(snapshot);
    }

    /**
     * Saves the table state, registers a one-time listener that restores it once the search
     * finishes, and only then refreshes, so the listener is in place before the search can end.
     */
    protected void refreshSearchArea() {
        SearchAreaController controller = (SearchAreaController) DesktopController.getInstance().getComponent("searcharea");
        GenericTableController tableController = controller.getSearchScreensController().getFrontController().getTableController();

        // TASKLIST when the search area shows tasks, otherwise STUDYLIST.
        QueryListType type = QueryListType.STUDYLIST;
        if(ListContentType.TASKS.equals(controller.getModel().getContentType())) {
            type = QueryListType.TASKLIST;
        }

        GenericTableStateKeeper stateKeeper = new GenericTableStateKeeper(tableController, type);
        stateKeeper.rememberState();

        controller.getSearchScreensController().getFrontController().addSearchListener(new SearchListener() {

            @Override
            public void searchStarted() {
            }

            @Override
            public void searchFinished() {
                // The finally makes sure the listener is removed even if restoring the state
                // throws.
                try {
                    stateKeeper.restoreState();
                } finally {
                    removeListener();
                }
            }

            @Override
            public void searchCancelled() {
                removeListener();
            }

            private void removeListener() {
                controller.getSearchScreensController().getFrontController().removeSearchListener(this);
            }
        });

        controller.getSearchScreensController().getFrontController().refresh();
    }

    /**
     * Used by subclasses to decide whether the search area needs refreshing after an action.
     */
    protected boolean isSearchArea() {
        return DesktopController.getInstance().isVisible("searcharea");
    }

    protected boolean isStudyManager() {
        return DesktopController.getInstance().isVisibleByTitle("Image management > Study manager");
    }
}
