/*
 * Creates QC tasks for selected requested procedures. executeAction shows a QC dialog, which is
 * the single-selection multi-acquisition variant when containMultiAcquisitionTask reports such a
 * task. It then narrows each allowed executor to the chosen procedures and gives every executor
 * its own TaskDataProvider holding the dialog's comment, priority, activity context and
 * assignment. Creation runs on the calling thread for the text area or when an executor handles
 * display; otherwise it runs in a SwingWorker. The dialog's values live in fields that showDialog
 * fills, so showDialog must run before executors are prepared.
 */
package com.renvorio.ris.client.lta.qctools.command;

import com.renvorio.hap.dataloading.model.BaseMetaDataAdapterFactory;
import com.renvorio.hap.dataloading.model.TaskInstanceItemMetaData;
import com.renvorio.ris.client.domainmodel.ris.IAttachmentOwner;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.qctools.dialog.QCDialogController;
import com.renvorio.ris.client.lta.qctools.dialog.QCFailedExceptionHandler;
import com.renvorio.ris.client.lta.qctools.executors.AbstractBulkQCExecutor;
import com.renvorio.ris.client.lta.qctools.executors.AbstractQCExecutor;
import com.renvorio.ris.client.lta.util.ResultFailedDialog;
import com.renvorio.ris.client.platform.dev.DevelopmentOptions;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.workflow.command.TaskActionContext;
import com.renvorio.ris.client.workflow.command.TaskDataProvider;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.model.tasktype.TaskTypeRepository;
import com.renvorio.ris.common.assignment.AssignmentData;
import com.renvorio.ris.common.workflow.task.InitialData;
import com.renvorio.ris.common.workflow.task.PriorityLevel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.SwingWorker;

public class CreateQCCommand extends QCCommand
{
    private String comment;
    private PriorityLevel priorityLevel;
    private String activityContext;
    /**
     * Set only by showDialog when the dialog closes without create, and cleared at the start of
     * each executeAction. It also blocks cycling in displayCreatedTasks.
     */
    private boolean isCancelled;
    /**
     * True when any bulk executor handles display itself. It forces the synchronous path and
     * disables cycling to the next item.
     */
    boolean displayHandled;
    /**
     * Null when built with the two-argument constructor; then the multi-acquisition check is
     * skipped and the ordinary dialog is shown.
     */
    private Collection<TaskInstance> procedureAcqTasks;
    /**
     * Tells displayCreatedTasks whether it must stop the executors itself. Only the SwingWorker
     * path sets it false, because there done() stops them.
     */
    private boolean isSynchronousAction = true;

    public boolean isCancelled()
    {
        return isCancelled;
    }
    
    public void setCancelled(boolean isCancelled)
    {
        this.isCancelled = isCancelled;
    }

    
    public CreateQCCommand(Collection<AbstractBulkQCExecutor> createBulkQCExecutors, ActionContext actionContext)
    {
        super(createBulkQCExecutors, actionContext, AbstractQCExecutor.QCAction.CREATE);
    }

    public CreateQCCommand(Collection<AbstractBulkQCExecutor> createBulkQCExecutors, ActionContext actionContext,
        Collection<TaskInstance> procedureAcqTasks) {
        this(createBulkQCExecutors, actionContext);
        this.procedureAcqTasks = procedureAcqTasks;
    }

    
    @Override
    protected void executeAction()
    {
        // Cleared first so a cancel from an earlier run on this instance does not abort this one.
        isCancelled=false;
        
        Set<RequestedProcedure> selectedRequestedProcedures = new HashSet<>();
        if (procedureAcqTasks != null && containMultiAcquisitionTask(procedureAcqTasks))
        {
            // The helper shares bulkExecutors, so its dialog can remove executors for unpicked
            // procedures from the same bulk executors this command uses next.
            final CreateQCCommand multiAcquisitionCommand = new CreateQCForMultiAcquisitionCommand(bulkExecutors, actionContext);
            selectedRequestedProcedures = multiAcquisitionCommand.showDialog(selectedProcedures);
            // The helper's dialog wrote into the helper's own fields and provider, so each value
            // is copied back here.
            isCancelled = multiAcquisitionCommand.isCancelled();
            comment = multiAcquisitionCommand.comment;
            priorityLevel = multiAcquisitionCommand.priorityLevel;
            activityContext = multiAcquisitionCommand.activityContext;
            taskDataProvider.setAssignmentForNextTask(multiAcquisitionCommand.taskDataProvider.getAssignmentForNextTask());
        }
        else
        {
            selectedRequestedProcedures = showDialog(selectedProcedures);
        }
        
        // An empty selection is handled like a cancel: the task action context is reset and
        // nothing is created.
        if(isCancelled || selectedRequestedProcedures.isEmpty())
        {
            TaskActionContext.reset();
            return;
        }
        
    	// Effectively final copy, needed because the lambdas below cannot capture the reassigned
    	// local.
    	final Set<RequestedProcedure> finalSelectedRequestedProcedures = selectedRequestedProcedures;
	    // Only allowed executors receive a selection. An executor with procedures {A, B} and a
	    // dialog selection {B, C} gets {B}.
	    bulkExecutors.forEach(b -> b.getExecutors().stream()
	    		.filter(AbstractQCExecutor::isAllowed)
	    		.forEach(e -> {
	    	    	Set<RequestedProcedure> selectedForExecutor = new HashSet<>();
	            	for (RequestedProcedure requestedProcedure : e.getRequestedProcedures())
	            	{
	            		if (contains(finalSelectedRequestedProcedures, requestedProcedure))
	            		{
	            			selectedForExecutor.add(requestedProcedure);
	            		}
	            	}
	            	e.setSelectedRequestedProcedures(selectedForExecutor);
	        	}));

	    // Read before the loop: each pass replaces the taskDataProvider field with a fresh
	    // provider, so reading the field inside the loop would return that new provider's unset
	    // assignment.
	    final AssignmentData assignment = taskDataProvider.getAssignmentForNextTask();
	    bulkExecutors.forEach(b -> b.getExecutors().forEach(e -> {
			        // Every executor, allowed or not, gets its own provider. Afterwards the field
			        // refers to the last one created.
			        taskDataProvider = new TaskDataProvider();
			        taskDataProvider.setAssignmentForNextTask(assignment);
			        final InitialData initialData = new InitialData();
			        initialData.setComment(comment);
			        initialData.setPriorityLevel(priorityLevel);
			        initialData.setActivityContext(activityContext);
			        taskDataProvider.setInitialDataForNextTask(initialData);
			        e.setTaskDataProvider(taskDataProvider);
	        }));

	    displayHandled = bulkExecutors.stream().anyMatch(AbstractBulkQCExecutor::isDisplayHandled);
	
	    if (actionContext.isTextArea() || displayHandled)
	    {
	        bulkExecutors.forEach(AbstractBulkQCExecutor::createQC);
	        // Collectors.toMap throws IllegalStateException if two bulk executors report the same
	        // key; putAll overwrites keys already in exceptions.
	        exceptions.putAll(bulkExecutors.stream()
	                .flatMap(b -> b.getExceptions().entrySet().stream())
	                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)));
	    }
	    else
	    {
	        // Marked so that displayCreatedTasks leaves stopping the executors to done().
	        isSynchronousAction = false;

	        new SwingWorker<Void, Void>()
	        {
	            @Override
	            protected Void doInBackground()
	            {
					// Bulk executors run concurrently on the common fork-join pool, started from
					// the worker thread.
					bulkExecutors.stream().parallel().forEach(AbstractBulkQCExecutor::createQCAsync);
	                return null;
	            }
	
	            @Override
	            protected void done()
	            {
	                // done() runs on the Swing event thread after doInBackground returns, by which
	                // time executeAction has long returned.
	                if (CreateQCCommand.this.isSearchArea())
	                {
	                    refreshSearchArea();
	                }
	                exceptions.putAll(bulkExecutors.stream()
	                        .flatMap(b -> b.getExceptions().entrySet().stream())
	                        .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)));
	                // Failures are reported here because the caller cannot see them: the
	                // exceptions are merged only after the background work ends.
	                QCFailedExceptionHandler.handleExceptions(exceptions, false, action, ResultFailedDialog.ActionState.POST);
			        bulkExecutors.forEach(AbstractBulkQCExecutor::stopProcessing);
	            }
	
	        }.execute();
	    }
    }

    @Override
    protected void displayCreatedTasks()
    {
        // Cycling to the next item happens only for an uncancelled text-area run where no executor
        // handled display and the development option is on.
        if (!isCancelled && actionContext.isTextArea() && !displayHandled &&
                DevelopmentOptions.getInstance().isCyclingOnTaskComplete())
        {
            removeItemAndLoadNextInCycleList();
        }

        // On the asynchronous path the executors are still working, and done() stops them later.
        if (isSynchronousAction)
        {
	        bulkExecutors.forEach(AbstractBulkQCExecutor::stopProcessing);
        }
    }
    
	private void removeItemAndLoadNextInCycleList()
	{
        // Does nothing without a current item. The adapter factory defaults to FALSE and returns
        // TRUE only for task-instance items, so only those are removed before the next item is
        // loaded.
        RisCycleListController.getInstance().getCurrentLtaLoadableItem().ifPresent(cu -> {
            boolean loadNext = cu.createMetaDataAdapter(new BaseMetaDataAdapterFactory<Boolean>(Boolean.FALSE)
            {
                @Override
                public Boolean createForTaskInstanceLoadableItem(TaskInstanceItemMetaData metaData)
                {
                    return Boolean.TRUE;
                }
            });
            if (loadNext)
            {
                removeItemAndLoadNextInCycleList(cu);
            }
        });
    }
    
	protected void removeItemAndLoadNextInCycleList(LtaLoadableItem currentUOW)
    {
        getCycleListController().removeCurrentItemAndLoadNext(currentUOW);
    }

    private RisCycleListController getCycleListController()
    {
        return RisCycleListController.getInstance();
    }
    

    /**
     * executeAction calls this form; the multi-acquisition subclass overrides it to force single
     * selection and prune executors.
     */
    protected Set<RequestedProcedure> showDialog(Set<RequestedProcedure> reqProcs) {
        return showDialog(reqProcs, false);
    }

	/**
	 * Opens the QC dialog for the given requested procedures and stores the entered
	 * comment, priority, activity context and assignment.
	 * 
	 * @param requestedProcedures the requestedProcedures
	 * @param singleSelection
	 * @return the procedures selected in the dialog, or an empty set if the dialog was cancelled
	 */
    protected Set<RequestedProcedure> showDialog(Set<RequestedProcedure> requestedProcedures, boolean singleSelection)
    {
        // The provider code picks the qc task type here and the activity context name after the
        // dialog closes.
        final String providerCode = IAttachmentOwner.getProviderCodeFromList(requestedProcedures);
        final QCDialogController dialogController = new QCDialogController(singleSelection);
        // Specify which tasktype has been selected
        dialogController.setTaskType(TaskTypeRepository.fromActivityName("qc", providerCode));
        // Specify which procedures to synchronize
        dialogController.setProcedures(new ArrayList<>(requestedProcedures));
        // Initialize (= data binding)
        dialogController.initialize();
        // Open the dialog
        dialogController.open(true);

        // Closing without create marks the command cancelled and returns an empty set, which
        // executeAction treats as an abort.
        if (!dialogController.isCreatePressed())
        {
            isCancelled=true;
            return Collections.emptySet();
        }

        comment = dialogController.getComment();
        priorityLevel = dialogController.getPriority();
        activityContext = dialogController.getQcTaskType().toActivityContext(providerCode).getName();
        // Stored in the current taskDataProvider; executeAction reads it back before giving each
        // executor a fresh provider.
        taskDataProvider.setAssignmentForNextTask(dialogController.getAssignment());

        return dialogController.getSelectedProcedures();

    }
         

}
