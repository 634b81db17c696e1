/*
 * Deletes all images of the procedures the user confirms. After the base vetting, a dialog picks
 * procedures and a reason, and the batch study delete service is then called on a SwingWorker
 * background thread. Outside the text area, procedures whose study is in view are not sent and are
 * reported as exceptions. In the text area the current cycle-list item is removed before the
 * deletion runs and reloaded through QCDeleteBackToCurrentHandler when it finishes. When done,
 * labels, activities and possibly the search area are refreshed, failures are shown, and every
 * executor is stopped.
 */
package com.renvorio.ris.client.lta.qctools.command;

import com.renvorio.hap.dataloading.model.BaseMetaDataAdapterFactory;
import com.renvorio.hap.dataloading.model.TaskInstanceItemMetaData;
import com.renvorio.hap.jboss.client.platform.services.JndiServiceManager;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.controller.ActivitiesOverviewsController;
import com.renvorio.ris.client.lta.listarea.labels.LabelsWorkspaceComponent;
import com.renvorio.ris.client.lta.qctools.dialog.QCFailedExceptionHandler;
import com.renvorio.ris.client.lta.qctools.dialog.ui.QCDeleteConfirmationDialog;
import com.renvorio.ris.client.lta.qctools.executors.AbstractBulkQCExecutor;
import com.renvorio.ris.client.lta.qctools.executors.AbstractQCExecutor;
import com.renvorio.ris.client.lta.textarea.controller.QCDeleteBackToCurrentHandler;
import com.renvorio.ris.client.lta.textarea.reporting.ReportingContext;
import com.renvorio.ris.client.lta.textarea.reporting.editors.IReportEditor;
import com.renvorio.ris.client.lta.textarea.study.StudyDisplayUpdater;
import com.renvorio.ris.client.lta.util.ResultFailedDialog;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.workflow.command.TaskActionContext;
import com.renvorio.ris.client.workflow.services.TextAreaActionExecutor;
import com.renvorio.ris.common.services.IBatchStudyDeleteService;
import com.renvorio.ris.common.workflow.model.task.ActivityName;
import com.renvorio.ris.common.workflow.task.StudyDeleteResult;
import com.google.common.collect.Iterators;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class QCDeleteImagesCommand extends QCCommand {
    
	private static final Logger logger = Logger.getLogger(QCDeleteImagesCommand.class);
	
    /**
     * Set only when the dialog is confirmed; sent to the delete service with the ids.
     */
    private String reason;

    public QCDeleteImagesCommand(Collection<AbstractBulkQCExecutor> deleteImagesBulkExecutors, ActionContext actionContext) {
        super(deleteImagesBulkExecutors, actionContext, AbstractQCExecutor.QCAction.DELETE_ALL_IMAGES);
    }

    /**
     * Returns an empty set, and stops every executor and resets the context, when the dialog is
     * cancelled or nothing is picked; otherwise it narrows each allowed executor to the picked
     * procedures.
     */
    private Set<RequestedProcedure> selectRequestedProceduresToDelete() {
        QCDeleteConfirmationDialog dialog = new QCDeleteConfirmationDialog(selectedProcedures);
        dialog.popup();

        Set<RequestedProcedure> selectedRequestedProcedures = dialog.getSelectedProcedures();

        if (!dialog.isConfirmed() || selectedRequestedProcedures.isEmpty()) {
            bulkExecutors.forEach(AbstractBulkQCExecutor::stopProcessing);

            TaskActionContext.reset();
            return Collections.emptySet();
        }

        reason = dialog.getReason();
        
        logger.info(reason);
        
        bulkExecutors.forEach(b -> b.getExecutors().stream().filter(AbstractQCExecutor::isAllowed)
                .forEach(e -> setSelectedRequestedProcedures(selectedRequestedProcedures, e)));

        return selectedRequestedProcedures;
    }

    /**
     * Keeps the executor's procedures that match a picked one by isSameObject, so matching does
     * not depend on instance identity.
     */
    private void setSelectedRequestedProcedures(Set<RequestedProcedure> selectedRequestedProcedures, AbstractQCExecutor executor) {
        Set<RequestedProcedure> selectedForExecutor = new HashSet<>();

        for (RequestedProcedure requestedProcedure : executor.getRequestedProcedures()) {
            if (contains(selectedRequestedProcedures, requestedProcedure)) {
                selectedForExecutor.add(requestedProcedure);
            }
        }

        executor.setSelectedRequestedProcedures(selectedForExecutor);
    }

    @Override
    protected void executeAction() {
        Set<RequestedProcedure> requestedProcedures = selectRequestedProceduresToDelete();

        if (requestedProcedures.isEmpty()) {
            return;
        }

        List<LtaLoadableItem> items = new ArrayList<>();
        // Holds only the primary keys actually sent to the service; procedures held back as in
        // view are not included.
        Set<Long> requestedProcedureIds = new HashSet<>(requestedProcedures.size());
        IBatchStudyDeleteService studyDeleteService = (IBatchStudyDeleteService)JRisPlatform.getPlatform().getService(IBatchStudyDeleteService.class);

        // Captured before the current item is removed below, so the reload handler can go back to
        // them; both are null outside the text area.
        LtaLoadableItem currentItem = actionContext.isTextArea() ? getCycleListController().getCurrentLtaLoadableItem().orElse(null) : null;
        LtaLoadableItem displayedItem = actionContext.isTextArea() ? getCycleListController().getLtaLoadableItemDisplayed().orElse(null) : null;
        Map<RequestedProcedure, Exception> inViewRequestedProcedures = new HashMap<>();

        for (RequestedProcedure requestedProcedure : requestedProcedures) {
            // Outside the text area a procedure whose study is in view is held back and reported
            // with the service failures.
            if (!actionContext.isTextArea() && StudyDisplayUpdater.getInstance().isAvailable(requestedProcedure.getStudyUID())) {
            	logger.warn("[QC Delete Images] action will not performed for following study as the study is current in view : "+requestedProcedure.getStudyUID());
                inViewRequestedProcedures.put(requestedProcedure, new QCDeleteImagesOnStudyInViewException(requestedProcedure.getStudyUID()));
            } else {
                requestedProcedureIds.add(requestedProcedure.getPrimaryKey());
            }
        }

        // The editable report editor, if there is one, has its task reset before the deletion
        // starts.
        IReportEditor editableReportEditor = ReportingContext.getEditableReportEditor();

        if (editableReportEditor != null) {
            editableReportEditor.taskReset();
        }

        SwingWorker<StudyDeleteResult, Void> action = new SwingWorker<StudyDeleteResult, Void>() {
            @Override
            protected StudyDeleteResult doInBackground() throws Exception {
                try {
                    // deleting can take a while, let's increase timeout
                    JndiServiceManager.setInvocationTimeOut(studyDeleteService, 30, TimeUnit.MINUTES);
                    return studyDeleteService.deleteStudies(requestedProcedureIds, reason);
                } finally {
                    JndiServiceManager.clearInvocationTimeOut(studyDeleteService);
                }
            }

            @Override
            protected void done() {
                // done runs on the Swing event thread; these refreshes happen whether the deletion
                // succeeded or failed.
                LabelsWorkspaceComponent.getInstance().labelsMayHaveChanged();
                ActivitiesOverviewsController.getInstance().reloadCompositeData();

                if(isSearchArea() || isStudyManager()) {
                    refreshSearchArea();
                }

                Throwable backgroundException = null;
                try {

                    // get rethrows a failure from the background call as ExecutionException,
                    // handled below.
                    StudyDeleteResult result = get();
                    Map<Long, Exception> failedRequestedProcedures = result.getExceptionMap();
                    Map<RequestedProcedure, Exception> exceptions =
                            new HashMap<>(inViewRequestedProcedures.size() + failedRequestedProcedures.size());

                    if(!failedRequestedProcedures.isEmpty())
                    {
	                    for (Map.Entry<Long, Exception> entry : failedRequestedProcedures.entrySet()) {
	                        // Maps a failing primary key back to its procedure; Iterators.find
	                        // throws NoSuchElementException if no sent procedure has that key.
	                        RequestedProcedure rp = Iterators.find(requestedProcedures.iterator(),
	                                requestedProcedure -> requestedProcedure.getPrimaryKey().equals(entry.getKey()));
	                        logger.error("[QC Delete Images] "+rp.getPrimaryKey(),entry.getValue());
	                        exceptions.put(rp, entry.getValue());
	                    }
                    }
                    
                    // Added after the service failures, so an in-view entry would replace one for
                    // the same procedure key.
                    exceptions.putAll(inViewRequestedProcedures);

                    QCFailedExceptionHandler.handleExceptions(exceptions, false, AbstractQCExecutor.QCAction.DELETE_ALL_IMAGES, ResultFailedDialog.ActionState.POST);

                    // Executors are stopped here when get() returned a result.
                    bulkExecutors.forEach(AbstractBulkQCExecutor::stopProcessing);

                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                } catch (ExecutionException e) {
                    // The cause is kept and rethrown only after finally, so the text-area reload
                    // still happens first.
                    backgroundException = e.getCause();
                    bulkExecutors.forEach(AbstractBulkQCExecutor::stopProcessing);
                } finally {
                    if(actionContext.isTextArea()) {
                        // The handler is built from the first picked procedure, the captured
                        // items, and the items list filled when the worker was registered.
                        QCDeleteBackToCurrentHandler loadHandler = new QCDeleteBackToCurrentHandler(requestedProcedures.iterator().next(), currentItem, displayedItem);
                        loadHandler.setItems(items);
                        TextAreaActionExecutor.getInstance().removeAndLoad(currentItem, this, loadHandler);
                   }
                }

                if (backgroundException != null) {
                    throw new RuntimeException(backgroundException);
                }
            }
        };

        // In the text area the worker is registered with the text area executor before it starts,
        // and the current item is removed so the next one loads.
        if (actionContext.isTextArea()) {
            items.addAll(TextAreaActionExecutor.getInstance().addAction(currentItem, Collections.emptyList(), action));
            removeCurrentItemAndLoadNext();
        }

        // execute returns at once, so executeAction ends before the deletion does; results are
        // reported from done with a local map, not the inherited exceptions field.
        action.execute();
    }

    /**
     * Removes the current item only when the adapter identifies it as a task instance item.
     */
    private void removeCurrentItemAndLoadNext() {
        getCycleListController().getCurrentLtaLoadableItem().ifPresent(currentItem -> {
            if (isTaskInstance(currentItem)) {
                getCycleListController().removeCurrentItemAndLoadNext(currentItem);
            }
        });
    }

    /**
     * The adapter answers false for other kinds of item; for task instance items it answers true
     * and, as a side effect, marks reading tasks as ignored.
     */
    private boolean isTaskInstance(LtaLoadableItem currentItem) {
        return (boolean) currentItem.createMetaDataAdapter(new BaseMetaDataAdapterFactory<Boolean>(false) {
            @Override
            public Boolean createForTaskInstanceLoadableItem(TaskInstanceItemMetaData metaData) {
                if (ActivityName.isReadingTask(metaData.getActivityName().toString())) {
                    metaData.setIgnored();
                }

                return true;
            }
        });
    }


    @Override
    protected void displayCreatedTasks() {
        // nothing to display, deleting images creates no tasks
    }

    private RisCycleListController getCycleListController() {
        return RisCycleListController.getInstance();
    }
}
