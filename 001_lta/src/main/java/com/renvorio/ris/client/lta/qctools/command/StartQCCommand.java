/*
 * Starts QC tasks for the selected procedures. executeAction may first hand off to a
 * multi-acquisition procedure picker, then may show a QC start dialog in single- or
 * multi-selection mode that narrows each allowed executor to the chosen procedures. Every executor
 * then gets a fresh task data provider that assigns the next task to the current user with the
 * default QC activity context, each bulk executor creates its QC tasks into qcTasks, and their
 * exceptions are gathered. displayCreatedTasks opens the created tasks, either as one item in the
 * text area's cycle list or through a cycle action over all tasks, and stops every bulk executor's
 * processing.
 */
package com.renvorio.ris.client.lta.qctools.command;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.dataloading.model.BaseMetaDataAdapterFactory;
import com.renvorio.hap.dataloading.model.TaskInstanceItemMetaData;
import com.renvorio.ris.client.domainmodel.ris.IAttachmentOwner;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.qctools.dialog.QCStartDialogController;
import com.renvorio.ris.client.lta.qctools.executors.AbstractBulkQCExecutor;
import com.renvorio.ris.client.lta.qctools.executors.AbstractQCExecutor;
import com.renvorio.ris.client.lta.qctools.executors.IBulkCreateQCMultiProcedureExecutor;
import com.renvorio.ris.client.lta.qctools.executors.ICreateQCMultiProcedureExecutor;
import com.renvorio.ris.client.lta.qctools.model.QCTaskModel;
import com.renvorio.ris.client.lta.qctools.model.QCTaskType;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.handler.factory.DataHandlerFactoryBuilder;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.cycling.CycleAction;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.workflow.CurrentOptions;
import com.renvorio.ris.client.workflow.TaskInstanceMetaDataFactory;
import com.renvorio.ris.client.workflow.command.TaskActionContext;
import com.renvorio.ris.client.workflow.command.TaskDataProvider;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.model.tasktype.TaskTypeRepository;
import com.renvorio.ris.common.assignment.AssignmentData;
import com.renvorio.ris.common.workflow.task.InitialData;
import com.renvorio.ris.common.workschema.ListContentType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

public class StartQCCommand extends QCCommand {

	private static final Logger logger = Logger.getLogger(StartQCCommand.class);
    /**
     * Created QC tasks collect here; as a hash set, a task returned twice is kept once, and
     * iteration order is unspecified, which matters where displayCreatedTasks takes the first
     * element.
     */
    Collection<TaskInstance> qcTasks = new HashSet<>();

    // Set of procedureAcquisition tasks related to the same exam.
    private Collection<TaskInstance> procedureAcqTasks;

    public StartQCCommand(Collection<AbstractBulkQCExecutor> startBulkQCExecutors, ActionContext actionContext,
                          AbstractQCExecutor.QCAction qcAction) {
        super(startBulkQCExecutors, actionContext, qcAction);
    }

    public StartQCCommand(Collection<AbstractBulkQCExecutor> startBulkQCExecutors, ActionContext actionContext) {
        this(startBulkQCExecutors, actionContext, AbstractQCExecutor.QCAction.START);
    }

    /**
     * procedureAcqTasks stays null unless this constructor is used, and only then does
     * executeAction check for a multi-acquisition task.
     */
    public StartQCCommand(Collection<AbstractBulkQCExecutor> startBulkQCExecutors, ActionContext actionContext,
                          Collection<TaskInstance> procedureAcqTasks) {
        this(startBulkQCExecutors, actionContext, AbstractQCExecutor.QCAction.START);
        this.procedureAcqTasks = procedureAcqTasks;
    }

    @Override
    protected void executeAction() {
        // If the procedure acquisition tasks contain a multi-acquisition task,
        // let the user select the procedure(s) to execute QC against first
        // and stop if that selection is cancelled or empty.

        if (procedureAcqTasks != null && containMultiAcquisitionTask(procedureAcqTasks)) {
            // The helper is built over the same bulkExecutors collection and action context; only
            // its skip check is used here, not its own executeAction.
            StartQCForMultiAcquisitionCommand startQCForMultiAcquisitionCommand = new StartQCForMultiAcquisitionCommand(bulkExecutors, actionContext);
            if (startQCForMultiAcquisitionCommand.needSkipExecutionAction())
                return;
        }

        // Example: three procedures in the text area with a multi-procedure executor take the
        // single-selection dialog, and three outside the text area take the multi-selection
        // dialog. One procedure shows a dialog only if an executor is multi-procedure and either
        // the context is the text area or not every multi-procedure executor is
        // requested-procedure based. With none selected, no dialog appears.
        boolean needsSingleSelection = needsSingleSelection();
        if (needsSingleSelection) {
            if (!selectRequestedProceduresToStart(true))
                return;
        } else {
            boolean needsMultiSelection = needsMultiSelection();
            if (needsMultiSelection) {
                if (!selectRequestedProceduresToStart(false))
                    return;
            }
        }

        QCTaskType qcTaskType = getDefaultQCTaskType();
        // The activity context name is computed once and shared by every executor's initial data;
        // a null task type leaves it null.
        String defaultActivityContext = qcTaskType == null ? null : qcTaskType.toActivityContext(null).getName();

        bulkExecutors.forEach(b -> b.getExecutors().forEach(e -> {
            // Each executor gets its own provider, so the assignment and initial data below are
            // per executor; the field ends up holding the last one created.
            this.taskDataProvider = new TaskDataProvider();

            AssignmentData assignmentData = AssignmentData.assignToMe();

            this.taskDataProvider.setAssignmentForNextTask(assignmentData);
            InitialData initialData = new InitialData();
            initialData.setPriorityLevel(null);
            initialData.setActivityContext(defaultActivityContext);

            this.taskDataProvider.setInitialDataForNextTask(initialData);
            e.setTaskDataProvider(taskDataProvider);
        }));

        // createQC runs on each bulk executor in turn, and the tasks from all of them are merged
        // into qcTasks.
        this.qcTasks.addAll(bulkExecutors.stream().flatMap(b -> b.createQC().stream()).collect(Collectors.toList()));
        // With no merge function given, Collectors.toMap throws IllegalStateException if two bulk
        // executors report exceptions under the same key.
        exceptions.putAll(bulkExecutors.stream().flatMap(e -> e.getExceptions().entrySet().stream()).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)));
    }

    /**
     * Select one or more requested procedures to perform a QC task against
     *
     * @param singleSelection whether only a single procedure may be selected
     * @return true if the selection was done and there is at least one procedure selected
     */
    private boolean selectRequestedProceduresToStart(boolean singleSelection) {
        Set<RequestedProcedure> selectedRequestedProcedures = showDialog(selectedProcedures, singleSelection);
        // A cancelled dialog also yields an empty set, so cancel and an empty choice both reset
        // the task action context and abort the start.
        if (selectedRequestedProcedures.isEmpty()) {
            TaskActionContext.reset();
            return false;
        }
        bulkExecutors.forEach(b -> {
            // Only allowed executors get a new selection; each receives the subset of its own
            // requested procedures that the user picked, which may be empty.
            b.getExecutors().stream().filter(AbstractQCExecutor::isAllowed).forEach(e -> {
                Set<RequestedProcedure> selectedForExecutor = new HashSet<>();
                for (RequestedProcedure requestedProcedure : e.getRequestedProcedures()) {
                    if (contains(selectedRequestedProcedures, requestedProcedure))
                        selectedForExecutor.add(requestedProcedure);
                }
                e.setSelectedRequestedProcedures(selectedForExecutor);
            });
        });
        return true;
    }

    private boolean needsSingleSelection() {
        return selectedProcedures.size() > 1 && actionContext.isTextArea() && isMultiProcedure();
    }

    private boolean needsMultiSelection() {
        return selectedProcedures.size() > 1 || needsMultiSelectionForSingleProcedure();
    }

    private boolean needsMultiSelectionForSingleProcedure() {
        return selectedProcedures.size() == 1 && isMultiProcedure() &&
                (actionContext.isTextArea() || !isRequestedProcedureBased());
    }

    /**
     * True if any executor inside a multi-procedure bulk executor reports itself multi-procedure;
     * executors of other bulk executors are ignored.
     */
    private boolean isMultiProcedure() {
        return bulkExecutors.stream()
                .filter(IBulkCreateQCMultiProcedureExecutor.class::isInstance)
                .map(AbstractBulkQCExecutor.class::cast)
                .flatMap(b -> b.getExecutors().stream()).filter(ICreateQCMultiProcedureExecutor.class::isInstance)
                .map(ICreateQCMultiProcedureExecutor.class::cast)
                .anyMatch(ICreateQCMultiProcedureExecutor::isMultiProcedure);
    }

    /**
     * Uses allMatch, so with no multi-procedure executors at all the result is true.
     */
    private boolean isRequestedProcedureBased() {
        return bulkExecutors.stream()
                .filter(IBulkCreateQCMultiProcedureExecutor.class::isInstance)
                .map(AbstractBulkQCExecutor.class::cast)
                .flatMap(b -> b.getExecutors().stream()).filter(ICreateQCMultiProcedureExecutor.class::isInstance)
                .map(ICreateQCMultiProcedureExecutor.class::cast)
                .allMatch(ICreateQCMultiProcedureExecutor::isRequestedProcedureBased);
    }

    protected void displayItemInCycleList(LtaLoadableItem item) {
        RisCycleListController.getInstance().displayItem(item);
    }

	protected void replaceCurrentItemInCycleList(LtaLoadableItem qcItem) {
		RisCycleListController.getInstance().replaceCurrentItem(qcItem, true);
	}

	@Override
	protected void displayCreatedTasks() {
		// With nothing created, processing is stopped and nothing is displayed.
		if (qcTasks.isEmpty()) {
			bulkExecutors.forEach(AbstractBulkQCExecutor::stopProcessing);
			return;
		}
		if (actionContext.isTextArea()) {
			// The text area path requires a current cycle-list item and throws
			// NullPointerException when there is none.
			LtaLoadableItem currentItem = RisCycleListController.getInstance().getCurrentLtaLoadableItem()
				.orElseThrow(NullPointerException::new);
			// Only one QC task is shown here; when several were created, which one is taken
			// depends on hash set iteration order.
			TaskInstance qcTask = this.qcTasks.iterator().next();
			LtaLoadableItem qcItem = new LtaLoadableItem(TaskInstanceMetaDataFactory.createFromTaskInstance(qcTask, true));
			qcItem.registerData("FORCE_RELOAD", true);
			// The lambda covers a current item that is not a task instance by displaying the QC
			// item, while the overridden method handles task instance items.
			currentItem.createMetaDataAdapter(new BaseMetaDataAdapterFactory<Void>(metaData -> {
				displayItemInCycleList(qcItem);
				return null;
			}) {
				@Override
				public Void createForTaskInstanceLoadableItem(TaskInstanceItemMetaData metaData) {
					if (metaData.getTaskInstanceId() == cancelledTask) {
						// Replace currently loaded item in the cycle list
						// if it is the cancelled task
						replaceCurrentItemInCycleList(qcItem);
					}
					else {
						displayItemInCycleList(qcItem);
					}
					return null;
				}
			});
		} else {
			logger.info("Completing Task and created " + this.qcTasks.size() + " QC Task(s)");
			// Study UIDs of all procedures covered by the created tasks, used to decide whether
			// the currently loaded task shares a study with them.
			Set<String> studyUIDS = this.qcTasks.stream()
					.flatMap(t -> t.getRequestedProcedures().stream())
					.map(RequestedProcedure::getStudyUID).collect(Collectors.toSet());
			LoadedItem loadedItem = CurrentLoadedItemModel.getInstance().getLoadedItem();
			if (loadedItem != null) {
				// Only a loaded task instance is examined; if any of its procedures' study UIDs
				// overlap the QC tasks' studies, SKIP_CLEANUP is set on its loadable item.
				// Example: QC studies {S1, S2} and loaded studies {S2} overlap, so the flag is
				// set.
				loadedItem.createDataHandler(DataHandlerFactoryBuilder.create()
						.withForTaskInstance(taskInstance -> {
							Set<String> requestedProceduresInTA = taskInstance.getRequestedProcedures().stream()
									.map(RequestedProcedure::getStudyUID).collect(Collectors.toSet());
							if (!Collections.disjoint(studyUIDS, requestedProceduresInTA)) {
								loadedItem.getLoadableItem().registerData("SKIP_CLEANUP", Boolean.TRUE);
							}
							return null;
						}).build());


            }
			// All created tasks are passed as a task list along with the current auto-merge
			// strategy.
			CycleAction.performAction(this, new ArrayList<>(this.qcTasks), ListContentType.TASKS, true,
					CurrentOptions.getAutoMergeStrategy());
		}
		// Reached after either display branch, so processing stops whether or not tasks were
		// shown.
		bulkExecutors.forEach(AbstractBulkQCExecutor::stopProcessing);
	}

    /**
     * Return the first QC task type whose permission is potentially allowed.
     * Otherwise return FixMerge task type.
     * @return QCTaskType
     */
    protected QCTaskType getDefaultQCTaskType()
    {
        Optional<QCTaskType> o = QCTaskModel.allTaskTypes.stream().filter(t -> AccessControlChecker.getInstance().isPotentiallyAllowed(t.getPermission())).findFirst();
        return o.isPresent() ? o.get() : QCTaskType.FixMerge;
    }

    private Set<RequestedProcedure> showDialog(Set<RequestedProcedure> requestedProcedures, boolean singleSelection) {
        // The provider code derived from the procedures selects which qc task type the dialog is
        // set up with.
        String providerCode = IAttachmentOwner.getProviderCodeFromList(requestedProcedures);

        QCStartDialogController dialogController = new QCStartDialogController(singleSelection);
        dialogController.setTaskType(TaskTypeRepository.fromActivityName("qc", providerCode));
        dialogController.setProcedures(new ArrayList<>(requestedProcedures));
        dialogController.initialize();
        dialogController.open(true);

        // Any close without pressing create returns an empty set, which the caller treats as a
        // cancel.
        if (!dialogController.isCreatePressed()) return Collections.emptySet();

        return dialogController.getSelectedProcedures();
    }
}
