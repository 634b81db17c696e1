/*
 * Creates peer learning workflow cases, one per selected study reference, then either starts the
 * single created task or cycles through all created tasks. The IWarnableAction setters set flags
 * and seed failed studies that internalPerformAction reads, so they must be called before the
 * action runs. The run goes in this order: license check, an optional warning for a lone
 * procedure, copying task variables into initial data, and dropping studies already known to have
 * a case. Next come an optional study-selection dialog, one createTask call per reference with
 * failures collected, and a summary dialog.
 */
package com.renvorio.ris.client.lta.peerlearning;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.hap.workspace.model.HapOptionPaneModel;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.userdecision.action.InitiateWorkflowAction;
import com.renvorio.ris.client.lta.util.StudySelectionDialogController;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.PreferredDisplayStrategy;
import com.renvorio.ris.client.platform.ui.cycling.CycleAction;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.model.tasktype.TaskTypeRepository;
import com.renvorio.ris.common.accesscontrol.service.RisAccessControlException;
import com.renvorio.ris.common.assignment.AssignmentData;
import com.renvorio.ris.common.reporting.AddStudiesToReading;
import com.renvorio.ris.common.workflow.exception.ProcessInstanceCreationException;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;
import com.renvorio.ris.common.workschema.ListContentType;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.Action;

public class CreateAndStartPeerLearningWorkflowAction extends InitiateWorkflowAction implements IWarnableAction {

	private static final long serialVersionUID = 9034422687999508381L;
	private boolean studySelectionNeeded = false;
	private boolean warningNeeded = false;
	/**
	 * Study references to create cases for. A null value means creation was aborted in the
	 * selection dialog.
	 */
	Set<ObjectReference> selectedRPReferences;

    /**
     * Maps each failed procedure to the message shown in the details panel. It is filled by
     * setFailedStudies, by the pre-check for multiple procedures, and by creation exceptions, and
     * keeps its entries across calls on the same instance.
     */
    Map<RequestedProcedure, String> failedProcedures = new HashMap<>();

	public CreateAndStartPeerLearningWorkflowAction(HashMap<String, Object> taskVariableMap,
			ActionContext actionContext, Collection<RequestedProcedure> requestedProcedures) {

		// The "new case" activity icon is used for both icon arguments.
		super(
				requestedProcedures,
				Messages.PeerLearningWorkflowAction_CreateAndStart,
				TaskTypeRepository.fromActivityName("new case").getActivity().getIcon(),
				TaskTypeRepository.fromActivityName("new case").getActivity().getIcon(),
				"Peer Learning Workflow",
				taskVariableMap,
				actionContext,
				true);
		setReloadTextArea(true);
		// With exactly one procedure, its key becomes the selected study id, which is later handed
		// to the started task.
		if (requestedProcedures != null && requestedProcedures.size() == 1) {
			setSelectedStudyId(((LongIdentity)requestedProcedures.iterator().next().getIdentity()).getPrimaryKey());
		}

	}

	/**
	 * Every creation call uses a CreatePeerLearningRemoteCallable built from that reference's
	 * involved tasks.
	 */
	protected Callable<TaskActionResult> createRemoteCallable(InvolvedTasksData involvedTasks) {
		return new CreatePeerLearningRemoteCallable(involvedTasks);
	}

	/**
	 * Returns null unless the select button was pressed. Otherwise it returns only the first
	 * selected procedure, even if several were selected.
	 */
	private RequestedProcedure showDialog(
			Collection<RequestedProcedure> requestedProcedures) {
        StudySelectionDialogController dialogController =  new StudySelectionDialogController(Messages.StartNewCase_Title, "", //$NON-NLS-1$
            Messages.StudySelection_Create);
        dialogController.setResizingFactor(1.0);
        dialogController.initialize();
        dialogController.formatSelectAction(Messages.PeerLearningWorkflowAction_CreateAndStart, "2627_new-case");
        dialogController.setProcedures(new ArrayList<>(requestedProcedures));
        Rectangle bounds = JRisPlatform.getPlatform().getParentFrame().getBounds();
        dialogController.open(true, bounds);
        if (!dialogController.isSelectPressed()) {
            return null;
        }
        return dialogController.getSelectedProcedures().iterator().next();
	}

	protected String getWorkflowName() {
		return "Peer Learning Workflow";
	}

	@Override
	public void setStudySelectionNeeded() {
		studySelectionNeeded = true;
	}


	@Override
	public void internalPerformAction(Object source) {

        checkLicenses();

        // Only a single-procedure request can get this warning. The Cancel choice
        // aborts before anything is created.
        if (requestedProcedures.size() == 1 && warningNeeded(requestedProcedures.iterator().next().getPrimaryKey())) {
            // Only CANCEL aborts; any other clicked value continues to case creation.
            HapOptionPaneWrapper instance = new HapOptionPaneWrapper(null);
            List<Action> actions = new ArrayList<Action>();
            actions.add(instance.createAction(HapOptionPaneWrapper.OK, Messages.CreateAnyway));
            actions.add(instance.createAction(HapOptionPaneWrapper.CANCEL, Messages.Cancel));
            instance.getModel().setActions(actions);
            instance.getModel().setMessageType(HapOptionPane.MessageType.WARNING_MESSAGE);
            instance.getModel().setMainInstruction(Messages.WarningOtherWorkflowExists);
            instance.getModel().setContent(Messages.CreateAnywayQuestion);
            instance.popup();
            if (HapOptionPaneWrapper.CANCEL == instance.getClickedActionValue(actions)) {
                return;
            }
        }

        // Lets a failed study reference be mapped back to its procedure. Collectors.toMap throws
        // IllegalStateException if two procedures share an object reference.
        Map<ObjectReference, RequestedProcedure> studiesByRefs = requestedProcedures.stream().collect(Collectors.toMap(RequestedProcedure::getObjectReference, Function.identity()));

		// Task variables are copied in first, so REQUESTED_PROCEDURES below comes from the
		// caller's map. When it is absent, an empty set is used and no case is created unless the
		// selection dialog supplies one.
		for (Map.Entry<String, Object> entry : taskVariableMap.entrySet()) {
			initialData.setVariable(entry.getKey(), entry.getValue());
		}
        selectedRPReferences =
            Optional.ofNullable(
                (Set<ObjectReference>) initialData.getVariable(WorkflowVariableNames.REQUESTED_PROCEDURES))
                .orElse(new HashSet<>());

        // Only for several procedures. Procedures that already have a case are removed from both
        // the procedure collection and the reference set and recorded as CaseAlreadyCreated.
        // Example: three procedures, two already created, leaves one reference. If none are left,
        // an information dialog lists the failures and the creation loop is skipped.
        if (requestedProcedures.size() > 1) {
            Collection<RequestedProcedure> failedRps = getFailedRequestedProcedure(requestedProcedures);
            requestedProcedures.removeAll(failedRps);
            selectedRPReferences.removeAll(failedRps.stream().map(failedRp -> ((RequestedProcedure)failedRp).getObjectReference()).collect(Collectors.toSet()));
            failedRps.forEach(rp -> failedProcedures.put(rp, Messages.CaseAlreadyCreated));
            if (selectedRPReferences.isEmpty() && !failedProcedures.isEmpty()) {
                HapOptionPaneModel hopm = new HapOptionPaneModel();
                hopm.setMainInstruction(Messages.CasesFailed);
                hopm.setContent(new PeerLearningProcedureDetailsPanel(failedProcedures));
                hopm.setMessageType(HapOptionPane.MessageType.INFORMATION_MESSAGE);
                HapOptionPane.DefaultHapOptionPaneAction ok = new HapOptionPane.DefaultHapOptionPaneAction();
                ok.putValue(Action.NAME, Messages.OK);
                hopm.getActions().add(ok);
                HapOptionPane.showMessageDialog(JRisPlatform.getPlatform().getParentFrame(), hopm);
            }
        }

		// The dialog replaces the references with the single chosen study. Dismissing it sets
		// null, which skips all creation below.
		if (studySelectionNeeded && !requestedProcedures.isEmpty()) {
			RequestedProcedure selectedStudy = showDialog(requestedProcedures);
			if (selectedStudy != null) {
				selectedRPReferences = Collections.singleton(selectedStudy.getObjectReference());
			} else {
				// Abort workflow creation
				selectedRPReferences = null;
			}
		}

		boolean startTask = isStartTask();
		List<DynamicClientModelObject> createdTasks = new ArrayList<>();
		int noOfSuccessfulProcedures = 0;
		if ((selectedRPReferences != null) && !selectedRPReferences.isEmpty()) {

			for (ObjectReference studyRef : selectedRPReferences) {
				// Each pass overwrites the variable with one reference, so each case covers one
				// study. The whole procedure collection is still passed to createTask.
				initialData.setVariable(WorkflowVariableNames.REQUESTED_PROCEDURES, Collections.singleton(studyRef));

				InvolvedTasksData involvedTasks = new InvolvedTasksData.Builder(AssignmentData.assignToMe())
						.setInitialData(initialData)
						.setTaskDataSelectClause(this::getSelectClause)
						.build();
				try {
					// The last argument is the negation of startTask.
					TaskInstance taskInstance = createTask(new ArrayList<RequestedProcedure>(requestedProcedures), actionContext, getWorkflowName(), createRemoteCallable(involvedTasks), !startTask);
					if (taskInstance != null) {
						createdTasks.add(taskInstance);
						noOfSuccessfulProcedures++;
					}
				} catch (RisAccessControlException e) {
					throw e;
				} catch (Exception e) {
					// Only the "case already created" reason maps to CaseAlreadyCreated. Every
					// other exception, or a missing reason, becomes TechnicalError. The message is
					// prefixed with "- ".
					String failureReason = e instanceof ProcessInstanceCreationException
							? (String) ((ProcessInstanceCreationException) e).getAdditionalInfo().get("CREATION_FAILURE_REASON_KEY")
							: null;
					String message = "case already created".equals(failureReason) ? Messages.CaseAlreadyCreated : Messages.TechnicalError;
					failedProcedures.put(studiesByRefs.get(studyRef), "- " + message);
				}
			}

			// The summary is skipped only for exactly one success with no failures. Example: two
			// created and one failed gives "2 " + CasesCreated + " " + CasesFailed plus the
			// details panel. Zero or one success uses the singular CaseCreated, since the count is
			// not above 1.
			if (!isSingleTaskSuccessful(failedProcedures, noOfSuccessfulProcedures)) {
				boolean someFailed = failedProcedures.size() > 0;
				HapOptionPaneModel hopm = new HapOptionPaneModel();
				hopm.setMainInstruction(
						noOfSuccessfulProcedures + " "
						+ (noOfSuccessfulProcedures > 1 ? Messages.CasesCreated : Messages.CaseCreated)
						+ (someFailed ? (" " + Messages.CasesFailed) : ""));
				hopm.setContent(someFailed ? new PeerLearningProcedureDetailsPanel(failedProcedures) : null);
				hopm.setMessageType(HapOptionPane.MessageType.INFORMATION_MESSAGE);

				HapOptionPane.DefaultHapOptionPaneAction ok = new HapOptionPane.DefaultHapOptionPaneAction();
				ok.putValue(Action.NAME,  Messages.OK);
				hopm.getActions().add(ok);
				HapOptionPane.showMessageDialog(JRisPlatform.getPlatform().getParentFrame(), hopm);
			}
            // A single success starts that task directly, carrying over the selected study id.
            // Otherwise, when starting is requested, display preferences are reset and the created
            // tasks are cycled.
            if (isSingleTaskSuccessful(failedProcedures, noOfSuccessfulProcedures)) {
                TaskInstance task = (TaskInstance)createdTasks.get(0);
                if (startTask) {
                    if (getSelectedStudyId() != null) {
                        task.setSelectedStudyId(getSelectedStudyId());
                    }
                    startTask(task);
                }
            } else if (startTask) {
                PreferredDisplayStrategy.reset();
                CycleAction.performAction(source, createdTasks,
                    ListContentType.TASKS, true, AddStudiesToReading.NONE);
            }
		}
	}

	/**
	 * True only when exactly one case was created and no failure is recorded. Failures seeded by
	 * setFailedStudies also count.
	 */
	private boolean isSingleTaskSuccessful(Map<RequestedProcedure, String> failedProcedures, int noOfSuccessfulProcedures) {
		return ((failedProcedures.isEmpty() && noOfSuccessfulProcedures == 1));
	}

	@Override
	public void setWarningNeeded() {
		warningNeeded = true;
	}

	@Override
	public void setFailedStudies(Collection<RequestedProcedure> studies){
		for(RequestedProcedure study : studies) {
			failedProcedures.put(study, Messages.CaseAlreadyCreated);
		}

	}
}
