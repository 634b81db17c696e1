/*
 * Creates one peer learning workflow per chosen requested procedure, then tells the user how many
 * were created and which failed. internalPerformAction copies the task variables into initialData.
 * For a single flagged procedure it first asks the user to confirm; otherwise it drops procedures
 * the sibling check rejects. showDialog then opens an assign-to dialog whose performAction hook
 * calls createPeerLearningTasks and clears cached actions. failedProcedures is shared state:
 * setFailedStudies, the validation step and creation failures all add to it, and the summary
 * dialog reads it.
 */
package com.renvorio.ris.client.lta.peerlearning;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.hap.workspace.model.HapOptionPaneModel;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.domainmodel.ris.IAttachmentOwner;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.userdecision.action.InitiateWorkflowAction;
import com.renvorio.ris.client.platform.actioncache.ActionProviderCache;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.model.tasktype.TaskType;
import com.renvorio.ris.client.workflow.model.tasktype.TaskTypeRepository;
import com.renvorio.ris.common.assignment.AssignmentData;
import com.renvorio.ris.common.workflow.exception.ProcessInstanceCreationException;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.PriorityLevel;
import com.renvorio.ris.common.workflow.task.TaskActionResult;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.Action;

public class CreatePeerLearningWorkflowAction extends InitiateWorkflowAction implements IWarnableAction {

	private static final long serialVersionUID = 3401740295869235410L;
	/**
	 * Set through setStudySelectionNeeded. When true, the studies picked in the dialog replace the
	 * procedure set before creation.
	 */
	private boolean studySelectionNeeded = false;
	private boolean warningNeeded = false;
	/**
	 * The default text is always overwritten by the constructor's message argument.
	 */
	private String label = Messages.CreatePLWorkflow;
	protected TaskType taskType;
	ActionDataProvider dataProvider;
	String icon;

	/**
	 * Maps each procedure that was not created to the reason text shown in the summary panel.
	 */
	Map<RequestedProcedure, String> failedProcedures = new HashMap<RequestedProcedure, String>();

	/**
	 * Keys into taskVariableMap read by clearActionProviderCache. CACHE_NAME selects the cache
	 * instance, CACHED_KEY holds the list of ids to clear, and CACHED_TYPE is passed along with
	 * each clear.
	 */
	public static final String CACHE_NAME = "CACHE_NAME";
	public static final String CACHED_KEY = "CACHED_KEY";
	public static final String CACHED_TYPE = "CACHED_TYPE";

	public CreatePeerLearningWorkflowAction(ActionDataProvider dataProvider, HashMap<String, Object> taskVariableMap, ActionContext actionContext,
			Collection<RequestedProcedure> studies, String message, String icon, String activityName) {
		super(studies, message, icon, icon, "Peer Learning Workflow", taskVariableMap, actionContext, false);
		this.icon = icon;
		this.label = message;
		this.taskType = TaskTypeRepository.fromActivityName(activityName);
		this.dataProvider = dataProvider;
		// With exactly one study, its primary key is preselected. The identity must be a
		// LongIdentity, or the cast throws ClassCastException.
		if (studies.size()==1) {
			setSelectedStudyId(((LongIdentity) studies.iterator().next().getIdentity()).getPrimaryKey());
		}
	}

	/**
	 * Hook that supplies the callable run for each study in createPeerLearningTasks. Subclasses
	 * can override it to call a different remote service.
	 */
	protected Callable<TaskActionResult> createRemoteCallable(InvolvedTasksData involvedTasks) {
		return new CreatePeerLearningRemoteCallable(involvedTasks);
	}

	protected String getWorkflowName() {
		return "Peer Learning Workflow";
	}

	public void setStudySelectionNeeded() {
		this.studySelectionNeeded = true;
	}

	@Override
	public void internalPerformAction(Object source) {

		checkLicenses();

		// Every task variable is copied into initialData before the empty check, so each workflow
		// created later starts with them.
		for (Map.Entry<String, Object> entry : taskVariableMap.entrySet())
			initialData.setVariable(entry.getKey(), entry.getValue());

		if(requestedProcedures.isEmpty())
			return;

		// A single procedure that the interface's sibling check flags gets a warning popup first.
		// The dialog opens only if the user picks the OK action (Create anyway); Cancel ends the
		// action.
		if((requestedProcedures.size() == 1) && warningNeeded(requestedProcedures.iterator().next().getPrimaryKey())){
			HapOptionPaneWrapper instance = new HapOptionPaneWrapper(null);
			List<Action> actions = new ArrayList<Action>();
			actions.add(instance.createAction(HapOptionPaneWrapper.OK,Messages.CreateAnyway));
			actions.add(instance.createAction(HapOptionPaneWrapper.CANCEL,Messages.Cancel));
			instance.getModel().setActions(actions);
			instance.getModel().setMessageType(HapOptionPane.MessageType.WARNING_MESSAGE);
			instance.getModel().setMainInstruction(Messages.WarningOtherWorkflowExists);
			instance.getModel().setContent(Messages.CreateAnywayQuestion);
			instance.popup();

			if (HapOptionPaneWrapper.OK == instance.getClickedActionValue(actions)) {
				showDialog(requestedProcedures, studySelectionNeeded);
			}
		}else
		{   
			//Validating again in multirp action
			Collection<RequestedProcedure> failedRps = getFailedRequestedProcedure(requestedProcedures);
			// This mutates the requestedProcedures field. Removed procedures are recorded with
			// CaseAlreadyCreated, so they appear in the summary even though no creation is
			// attempted for them.
			requestedProcedures.removeAll(failedRps);
			failedRps.forEach(rp -> failedProcedures.put(rp, Messages.CaseAlreadyCreated));
			showDialog(requestedProcedures, studySelectionNeeded);
		}

	}

	private void showDialog(Collection<RequestedProcedure> requestedProcedures, boolean studySelectionNeeded) {
		AssignToDialogWithStudySelectionController dialogController =
				new AssignToDialogWithStudySelectionController(label, icon, taskType, requestedProcedures, studySelectionNeeded){
			// The controller's hook runs the actual creation with the comment, priority and
			// assignment entered in the dialog.
			@Override
			protected void performAction() {
				// Reads the outer field, not the method parameter of the same name.
				if(CreatePeerLearningWorkflowAction.this.studySelectionNeeded) {
					this.requestedProcedures = this.getSelectedStudies();
				}
				createPeerLearningTasks(this.requestedProcedures, this.getComment(),
						this.getPriority(), this.getAssignment());
				// Runs after creation, so the cached action entries listed under CACHED_KEY are
				// dropped once the workflows exist.
				clearActionProviderCache();
			}

		};
		dialogController.setProcedures((Set<RequestedProcedure>) requestedProcedures);
		dialogController.setProviderCode(IAttachmentOwner.getProviderCodeFromList(requestedProcedures)); 
		dialogController.initialize();
		dialogController.open(true);
	}

	private void clearActionProviderCache() {
		// If CACHED_KEY is absent, computeIfAbsent stores an empty list in taskVariableMap and
		// nothing is cleared.
		List<String> uids = (List<String>)taskVariableMap.computeIfAbsent(CACHED_KEY, key -> new ArrayList<String>());
		uids.stream().forEach(id -> ActionProviderCache.getInstance(((String)taskVariableMap.get(CACHE_NAME))).clearActionCacheByID(id, null, (String) taskVariableMap.get(CACHED_TYPE)));
	}

	protected void createPeerLearningTasks(Collection<RequestedProcedure> selectedStudies, String comment, PriorityLevel priority,
			AssignmentData assignment) {

		// Collectors.toMap throws IllegalStateException if two studies share an object reference.
		Map<ObjectReference, RequestedProcedure> studiesByRefs = selectedStudies.stream()
				.collect(Collectors.toMap(DynamicClientModelObject::getObjectReference, Function.identity()));
		Set<ObjectReference> studyRefs = studiesByRefs.keySet();
		List<DynamicClientModelObject> createdTasks = new ArrayList<>();
		int noOfSuccessfulProcedures = 0;

		// With no studies nothing is created, but the summary still shows, because zero successes
		// never counts as a single success.
		if (!studyRefs.isEmpty())
		{
			Set<RequestedProcedure> refreshStudies = new HashSet<RequestedProcedure>();
			// Selected procedures and task instances are marked as processing around the creation
			// loop; the matching stop calls come after the loop.
			for(Object item : dataProvider.getSelection())
			{
				if(item instanceof RequestedProcedure)
				{
					refreshStudies.add((RequestedProcedure)item);
				}
				if(item instanceof TaskInstance)
				{
					ProcessingContext.getInstance().startProcessing((TaskInstance)item);
				}
			}
			if(!refreshStudies.isEmpty())
			{
				ProcessingContext.getInstance().startProcessingRequestedProcedures(new ArrayList<DynamicClientModelObject>(refreshStudies));                            	
			}
			// An empty or null comment and a null priority leave whatever initialData already
			// holds.
			if (comment != null && comment.length() > 0)
				initialData.setComment(comment);
			if (priority != null)
				initialData.setPriorityLevel(priority);

			// initialData is reused, and REQUESTED_PROCEDURES is overwritten on each pass. Each
			// InvolvedTasksData therefore carries exactly one study reference, and three studies
			// mean three createTask calls.
			for (ObjectReference studyRef : studyRefs) {
				initialData.setVariable(WorkflowVariableNames.REQUESTED_PROCEDURES, Collections.singleton(studyRef));
				InvolvedTasksData involvedTasks = new InvolvedTasksData.Builder(assignment)
						.setInitialData(initialData)
						.setTaskDataSelectClause(this::getSelectClause)
						.build();
				try {

					TaskInstance taskInstance = 
							createTask(new ArrayList<DynamicClientModelObject>(requestedProcedures), actionContext, getWorkflowName(), createRemoteCallable(involvedTasks), !isStartTask());
					// A null result counts neither as a success nor as a failure.
					if (taskInstance != null) {
						createdTasks.add(taskInstance);
						noOfSuccessfulProcedures++;
					}
				} catch (ProcessInstanceCreationException e) {
					// Only the reason "case already created" maps to CaseAlreadyCreated; any other
					// reason, including a missing one, becomes TechnicalError. Entries made here
					// get a "- " prefix.
					String failureReason = (String) e.getAdditionalInfo().get("CREATION_FAILURE_REASON_KEY");
					String message = "case already created".equals(failureReason) ?
							Messages.CaseAlreadyCreated : Messages.TechnicalError;
							failedProcedures.put(studiesByRefs.get(studyRef), "- " + message);
				}
			}

			for(Object item : dataProvider.getSelection())
			{
				if(item instanceof TaskInstance)
				{
					ProcessingContext.getInstance().stopProcessing((TaskInstance)item, (TaskInstance)item, null);
				}
			}

			refreshStudies.stream().forEach(st -> ProcessingContext.getInstance().stopProcessing(st, st, null));
		}
		
		// The summary is skipped only when exactly one workflow was created and nothing failed.
		// For example, 1 success plus 1 failure shows "1 " + CaseCreated + " " + CasesFailed, with
		// the details panel below.
		if(!isSingleTaskSuccessful(failedProcedures, noOfSuccessfulProcedures)) {
			boolean someFailed = failedProcedures.size() > 0;
			HapOptionPaneModel hopm = new HapOptionPaneModel();
			// Only counts above 1 use CasesCreated; 0 and 1 both use CaseCreated.
			hopm.setMainInstruction(noOfSuccessfulProcedures + " " + (noOfSuccessfulProcedures > 1 ? Messages.CasesCreated : Messages.CaseCreated)
					+ (someFailed ? (" " + Messages.CasesFailed) : ""));
			hopm.setContent(someFailed ? new PeerLearningProcedureDetailsPanel(failedProcedures) : null);
			hopm.setMessageType(HapOptionPane.MessageType.INFORMATION_MESSAGE);
			HapOptionPane.DefaultHapOptionPaneAction ok = new HapOptionPane.DefaultHapOptionPaneAction();
			ok.putValue(Action.NAME, "OK");
			hopm.getActions().add(ok);

			HapOptionPane.showMessageDialog(JRisPlatform.getPlatform().getParentFrame(), hopm);
		}
	}

	private boolean isSingleTaskSuccessful(Map<RequestedProcedure, String> failedProcedures, int noOfSuccessfulProcedures) {
		return failedProcedures.isEmpty() && (noOfSuccessfulProcedures == 1);
	}

	@Override
	public void setWarningNeeded() {
		this.warningNeeded = true;
	}

	/**
	 * These entries use the reason text without the "- " prefix that creation failures get.
	 */
	@Override
	public void setFailedStudies(Collection<RequestedProcedure> studies) {
		for(RequestedProcedure study : studies) {
			failedProcedures.put(study, Messages.CaseAlreadyCreated);
		}
	}

}
