/*
 * Turns selected studies or tasks into discussion tasks for one conference session, started either
 * as a menu action or through the image-area integration call display. The constructors label the
 * action and keep the selection; actionPerformed loads upcoming sessions off the event thread and
 * shows the dialog, which fills the comment, session and conference fields. It then builds one
 * task request per chosen procedure. createTasks sends the requests through the peer-learning
 * service or the batch service and sorts failures into errors and warnings. It then reports
 * through the callback and dialogs, may lock the session, and refreshes the list area.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.agility.imagearea.conference.integration.AddToConferenceCallback;
import com.renvorio.agility.imagearea.conference.integration.IAddToConferenceAction;
import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.help.server.HelpContextPublisher;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.hap.workspace.legacy.LegacyAction;
import com.renvorio.ris.client.domainmodel.core.AssignmentGroup;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.listarea.controller.SessionNavigationController;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.platform.help.HelpContextGroup;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.sdo.ActionContextSelectClause;
import com.renvorio.ris.client.workflow.services.TextAreaActionExecutor;
import com.renvorio.ris.common.assignment.AssignmentData;
import com.renvorio.ris.common.services.IBatchDiscussionTaskCreation;
import com.renvorio.ris.common.services.IConferenceService;
import com.renvorio.ris.common.services.IRequestedProcedureAndTaskRetrieveService;
import com.renvorio.ris.common.typeinfo.ris.ConferenceSessionTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.workflow.exception.StudyAlreadyInOtherConferenceSessionException;
import com.renvorio.ris.common.workflow.services.IPeerLearningTaskService;
import com.renvorio.ris.common.workflow.task.ITaskDataSelectClause;
import com.renvorio.ris.common.workflow.task.InitialData;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.TargetedTaskData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;
import com.renvorio.ris.common.workflow.task.TaskActionsResult;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;
import com.google.common.collect.Iterators;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.SwingWorker;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fields written by showDialog (comment, conferenceSession, conference, dialogController) are read
 * later by createTasks and its follow-up worker, so a run must pass through the dialog before
 * those steps execute.
 */
public class AddToConferenceAction extends LegacyAction implements IAddToConferenceAction {

	private static final long serialVersionUID = 1L;
	
	private static final Logger logger = LoggerFactory.getLogger(AddToConferenceAction.class);

	/**
	 * Only RequestedProcedure and TaskInstance entries matter here; getSelectedProcedures and
	 * getTasks skip every other type.
	 */
	private List<DynamicClientModelObject> selection;
	/**
	 * Null for the "more" entry, in which case no sessions are preloaded; showDialog overwrites it
	 * with the conference picked in the dialog.
	 */
	private Conference conference;
	/**
	 * Set only when the dialog's Add button was pressed, and attached unchanged to every created
	 * task.
	 */
	private String comment;
	/**
	 * Chosen in the dialog; its primary key drives the remaining-capacity check, the lock request
	 * and the optimistic-lock bump.
	 */
	private ConferenceSession conferenceSession;

	/**
	 * Holds the dialog's chosen procedures; the batch path may replace it with freshly retrieved
	 * copies, which done() then searches to map failed keys back to procedures.
	 */
	private Set<RequestedProcedure> selectedProcedures = new HashSet<RequestedProcedure>();
	private AddToConferenceCallback callback = null;
	/**
	 * Passed to the dialog controller before initialize; 1 leaves the dialog unscaled.
	 */
	private double resizingFactor = 1;
	/**
	 * Stays null until setBounds or display supplies it; showDialog otherwise falls back to the
	 * parent frame's bounds and keeps them for later runs.
	 */
	private Rectangle bounds;

	/**
	 * Set only when the selection is exactly one TaskInstance; the peer-learning path in
	 * createTasks reads its id, provider code and data.
	 */
	private TaskInstance previousTask = null;
	private boolean isPeerLearningAction = false;

	private final transient ActionContext actionContext;

	/**
	 * Looked up once when the action is built and shared by all background workers of this
	 * instance.
	 */
	private final IConferenceService conferenceService = (IConferenceService) JRisPlatform.getPlatform()
			.getService(IConferenceService.class);

	public static final String NEXT_VALID_SESSIONS_SELECTCLAUSE;
	public static final String RECENT_SESSIONS_SELECTCLAUSE;
	public static final String REQUESTED_PROCEDURE_SELECT_CLAUSE;
	/**
	 * Each add call names one related path to load with the object; the string form of each type
	 * info is what the service calls receive as their select clause.
	 */
	static
	{
		ConferenceSessionTypeInfo validTypeInfo = new ConferenceSessionTypeInfo();
		validTypeInfo.addSchedule();
		validTypeInfo.addPresenter().addPerson().addName();
		validTypeInfo.addPresenter().addPerson().addMaidenName();
		// Loads session schedules plus the presenter's name and maiden name for the
		// upcoming-sessions list in the dialog.
		NEXT_VALID_SESSIONS_SELECTCLAUSE = validTypeInfo.toString();
		
		ConferenceSessionTypeInfo recentTypeInfo = new ConferenceSessionTypeInfo();
		// No paths are added, so recent sessions come back with only what the bare type info
		// selects; manualIncreaseOptimisticLockIfNeed only compares primary keys.
		RECENT_SESSIONS_SELECTCLAUSE = recentTypeInfo.toString();
		
		RequestedProcedureTypeInfo requestedProcedureTypeInfo = new RequestedProcedureTypeInfo();
		requestedProcedureTypeInfo.addServiceRequest();
		requestedProcedureTypeInfo.addServiceRequest().addPatient();
		requestedProcedureTypeInfo.addServiceRequest().addPatient().addAllIds();
		requestedProcedureTypeInfo.addServiceRequest().addPatient().addAllIds().addIdentifierType();
		requestedProcedureTypeInfo.addServiceRequest().addPatient().addAllIds().addIssuer();
		requestedProcedureTypeInfo.addServiceRequest().addPatient().addPatientName();
		requestedProcedureTypeInfo.addServiceRequest().addPatient().addMaidenName();
		requestedProcedureTypeInfo.addProcedurePlan();
		requestedProcedureTypeInfo.addDepartment();
		requestedProcedureTypeInfo.addProcedureDefinition();
		requestedProcedureTypeInfo.addOriginalProcedureCode();
		requestedProcedureTypeInfo.addServiceRequest().addRequestingDepartment();
		requestedProcedureTypeInfo.addServiceRequest().addRequestingPhysician();
		requestedProcedureTypeInfo.addServiceRequest().addRequestingPhysician().addName();
		requestedProcedureTypeInfo.addTaskInstances();
		requestedProcedureTypeInfo.addTaskInstances().addPerformer().addUser().addPerson().addName();
		requestedProcedureTypeInfo.addTaskInstances().addPerformer().addUser().addPerson().addMaidenName();
		requestedProcedureTypeInfo.addTaskInstances().addResponsibles();
		// Used by refreshRequestedProcedures to reload procedures with patient identifiers,
		// requester and task performers after a failed batch.
		REQUESTED_PROCEDURE_SELECT_CLAUSE = requestedProcedureTypeInfo.toString();
	}

	/**
	 * Same as the four-argument constructor, but marks the action so createTasks hands off from
	 * the previous task instead of creating a batch.
	 */
	public AddToConferenceAction(List<DynamicClientModelObject> selection,
			Conference conference, ActionContext actionContext, int index, boolean inPeerLearningWorkflow) {
		this(selection, conference, actionContext, index);
		isPeerLearningAction = inPeerLearningWorkflow;
	}

	public AddToConferenceAction(List<DynamicClientModelObject> selection,
			Conference conference, ActionContext actionContext, int index) {
		super();
		
		this.actionContext = actionContext;
		
		// A single selected task is remembered so the peer-learning handoff can target it; any
		// other selection leaves previousTask null.
		if (selection != null && selection.size() == 1
				&& selection.get(0) instanceof TaskInstance) {
			previousTask = (TaskInstance) selection.get(0);
		}
		this.conference = conference;
		this.selection = selection;
		
		// A concrete conference gives an indexed identifier, e.g. index 2 yields
		// "addToConference.2", named after the conference; without one the action becomes the
		// generic "more" entry.
		if (conference != null) {
			putValue("identifier",
					"addToConference." + index);
			putValue("Name", conference
					.getLocalisedLabel().getName());
		} else {
			putValue("identifier", "conferencesGroup");
			putValue("Name",
					Messages.ConferenceActionProvider_AddToConferenceMore);
		}

		putValue(
				"SmallIcon",
				HapUIDefaults.getInstance().getIcon(
						"2508_invite-others"));
		putValue(
				"SwingLargeIconKey",
				HapUIDefaults.getInstance().getIcon(
						"2508_invite-others",
						IconSize.MEDIUM));
		setIconPath("2508_invite-others");
	}

	public AddToConferenceAction(List<DynamicClientModelObject> selection,
			Conference conference, ActionContext actionContext, int index, Rectangle bounds) {
		this(selection, conference, actionContext, index);
		this.bounds = bounds;
	}

	/**
	 * Starts with an empty list in the text-area context, so setSelection or display must provide
	 * the studies before the action runs.
	 */
	public AddToConferenceAction(Conference conference, int index) {
		this(new ArrayList<DynamicClientModelObject>(), conference,
				ActionContext.textArea(), index);
	}

	@Override
	public String getConferenceCode() {
		return conference.getCode();
	}

	@Override
	public String getConferenceName() {
		return conference.getLocalisedLabel().getName();
	}

	@Override
	public void display(Set<String> studyUids, AddToConferenceCallback callback,
			double resizingFactor, Window window) {
		// Replaces the selection with the active studies whose UIDs were requested, then runs the
		// same flow as a menu click.
		logger.info("display dialog for studies with uids = " + studyUids);
		setSelection(getActiveStudies(studyUids));
		// No requested UID matched an active study, so the caller gets a RuntimeException instead
		// of an empty dialog.
		if (getSelection().isEmpty()) {
			logger.info("no matching active studies found.");
			throw new RuntimeException(Messages.AddToConferenceAction_0);
		}
		setResizingFactor(resizingFactor);
		setCallback(callback);
		// Bounds already set by the caller win over the screen bounds of the given window.
		if (this.bounds == null) setBounds(window.getGraphicsConfiguration().getBounds());
		actionPerformed(null);
	};

	/**
	 * Keeps the order of the overview's active studies; UIDs with no active study are silently
	 * dropped, e.g. three UIDs with one match yield a one-element list.
	 */
	private List<DynamicClientModelObject> getActiveStudies(
			Set<String> studyUids) {
		List<DynamicClientModelObject> studies = new ArrayList<DynamicClientModelObject>(
				studyUids.size());

		DiagnosticOverviewController diagnosticOverviewController = (DiagnosticOverviewController) DesktopController
				.getInstance().getComponent("diagnostic.overview");

		List<RequestedProcedure> activeStudies = diagnosticOverviewController
				.getModel().getActiveStudies();

		if (CollectionUtils.isEmpty(activeStudies)) {
			// An immutable empty list, which display turns into the exception above.
			return Collections.emptyList();
		}

		addStudies(activeStudies, studyUids, studies);

		return studies;
	}

	private void addStudies(List<RequestedProcedure> activeStudies,
			Set<String> studyUids, List<DynamicClientModelObject> studies) {
		activeStudies.forEach(rp -> addToStudiesIfNeeded(rp, studyUids, studies));
	}

	/**
	 * Declared as Void and returning null, yet used only as a statement in the forEach lambda.
	 */
	private Void addToStudiesIfNeeded(RequestedProcedure rp, Set<String> studyUids, List<DynamicClientModelObject> studies) {
		if (studyUids.contains(rp.getStudyUID())) {
			studies.add(rp);
		}
		return null;
	}

	/**
	 * The event argument is not read, which lets display call this with null.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		new SwingWorker<List<ConferenceSession>, Void>() {
			@Override
			protected final List<ConferenceSession> doInBackground()
					throws Exception {
				// The service is asked for at most 20 upcoming sessions; with no conference the
				// dialog receives null as its session list.
				if (conference != null) {
					Snapshot sessionsSnapshot = conferenceService.getNextValidConferenceSessions(
							conference.getObjectReference(), NEXT_VALID_SESSIONS_SELECTCLAUSE, 20);
					return DataAccessService.getRootObjects(sessionsSnapshot);
				}
				return null;
			};

			@Override
			protected void done() {
				try {
					List<ConferenceSession> sessions = get();
					// The dialog's help context is pushed only for the time the dialog is open and
					// rolled back right after it closes.
					HelpContextPublisher
							.getInstance()
							.push(HelpContextGroup.RIS_CONTEXT_GROUP,
									"alldesktops.dialog.addToConference");
					// The dialog's results are read right after open returns, so this relies on
					// the dialog blocking until it is closed.
					selectedProcedures = showDialog(getSelectedProcedures(),
							sessions);
					HelpContextPublisher.getInstance().rollBack(
							HelpContextGroup.RIS_CONTEXT_GROUP);
					// An empty set means Cancel was pressed or nothing was chosen, and no service
					// call follows.
					if (selectedProcedures.isEmpty())
						return;

					// A null count means the session sets no limit. With 3 places left and 5
					// procedures chosen, only the message is shown and nothing is created; with 5
					// left and 5 chosen the tasks are created and the session is flagged for
					// locking.
					Integer remainCnt = conferenceService.getRemainingTaskCntCanAssignToSession(conferenceSession.getPrimaryKey());
					if (!Objects.isNull(remainCnt)
							&& remainCnt < selectedProcedures.size()) {

						HapOptionPaneWrapper.onAssignTaskNumExceedRemainCntForSession(remainCnt);

					} else {
						Set<InvolvedTasksData> involvedTasks = new HashSet<InvolvedTasksData>(
								selectedProcedures.size());
						// One request per procedure, each carrying a single procedure reference
						// plus the shared conference, session and comment.
						for (RequestedProcedure rp : selectedProcedures) {
							InitialData initialData = new InitialData();
							initialData.setVariable(
									WorkflowVariableNames.REQUESTED_PROCEDURES,
									Collections.singleton(rp.getObjectReference()));
							initialData.setVariable(
									WorkflowVariableNames.CONFERENCE,
									conference.getObjectReference());
							initialData.setVariable(
									WorkflowVariableNames.CONFERENCE_SESSION,
									conferenceSession.getObjectReference());
							initialData.setComment(comment);
							
							// The presenter decides the assignment: a User assigns to that user's
							// person, an AssignmentGroup to the group, anything else, including
							// null, falls back to automatic assignment.
							DynamicClientModelObject presenter = conferenceSession.getPresenterObj(conference);
							AssignmentData assignment;
							if (presenter instanceof User) {
								assignment = AssignmentData.assignToProfessional(((User) presenter).getPerson().getPrimaryKey());
							} else if (presenter instanceof AssignmentGroup) {
								assignment = AssignmentData.assignToGroup(((AssignmentGroup) presenter).getId());
							} else {
								assignment = AssignmentData.autoAssign();
							}

							InvolvedTasksData involvedTask = new InvolvedTasksData.Builder(assignment)
									.setInitialData(initialData)
									.setTaskDataSelectClause(() -> TaskInstance.DEFAULT_SELECT_CLAUSE)
								    .build();
							involvedTasks.add(involvedTask);
						}
						
						// The lock flag is true only when this batch exactly fills the remaining
						// capacity.
						createTasks(involvedTasks, Objects.nonNull(remainCnt) && remainCnt == selectedProcedures.size());
					}
				} catch (InterruptedException | ExecutionException e) {
					throw new RuntimeException(e);
				}
			}

		}.execute();
	}

	/**
	 * The service call runs in the background; result handling, dialogs and refreshes run in
	 * done() on the event thread.
	 */
	private void createTasks(final Set<InvolvedTasksData> involvedTasks, final boolean needLockSession) {
		new SwingWorker<TaskActionsResult, Void>() {

			@Override
			protected TaskActionsResult doInBackground() throws Exception {
				// The peer-learning service receives only the first request returned by the set's
				// iterator, together with the previous task as the targeted task.
				if (isPeerLearningAction) {
					ITaskDataSelectClause taskDataSelectClause = new ActionContextSelectClause.Builder(actionContext).build();
					TargetedTaskData targetTask = new TargetedTaskData.Builder(previousTask.getId(), previousTask.getProviderCode())
							.setUpdatedData(previousTask.getUpdatedData())
							.setDomainData(previousTask.getDataMap())
							.setTaskDataSelectClause(taskDataSelectClause)
							.build();
					
					IPeerLearningTaskService service = (IPeerLearningTaskService) JRisPlatform.getPlatform().getService(IPeerLearningTaskService.class);
					TaskActionResult singleResult = service.addToConference(targetTask, involvedTasks.iterator().next());
					
					TaskActionsResult result = new TaskActionsResult();
					result.addResult(singleResult);
					return result;
					
				} else {
					// The batch service reports failures per procedure primary key rather than
					// throwing.
					IBatchDiscussionTaskCreation service = (IBatchDiscussionTaskCreation) JRisPlatform.getPlatform().getService(IBatchDiscussionTaskCreation.class);
					TaskActionsResult result = service.createDiscussionTasks(involvedTasks);
					if (!result.getExceptions().isEmpty()) {
						// Procedures are reloaded only when the diagnostic overview or search area
						// is visible, so the error dialogs show current data there.
						if (DesktopController.getInstance().isVisible("diagnostic.overview") || DesktopController.getInstance().isVisible("searcharea")) {
							selectedProcedures = refreshRequestedProcedures(selectedProcedures);
						}
					}
					return result;
				}
			}
			
			@Override
			protected void done() {
				try {
					TaskActionsResult result = get();
					
					// Keys are procedure primary keys; each is matched against selectedProcedures
					// to find the procedure to report.
					Map<Long, Exception> failedRequestedProcedures = result.getExceptions();
					Map<RequestedProcedure, Exception> exceptions = new HashMap<RequestedProcedure, Exception>(failedRequestedProcedures.size());
					Map<RequestedProcedure, Exception> warnings = new HashMap<RequestedProcedure, Exception>(failedRequestedProcedures.size());
					if (!failedRequestedProcedures.isEmpty()) {
						Iterator<Map.Entry<Long, Exception>> iterator = failedRequestedProcedures.entrySet().iterator();
						while (iterator.hasNext()) {
							Map.Entry<Long, Exception> entry = iterator.next();
							// Guava's find throws NoSuchElementException when no procedure in the
							// set has the key.
							RequestedProcedure rp = Iterators.find(selectedProcedures.iterator(),
									requestedProcedure -> requestedProcedure.getPrimaryKey().equals(entry.getKey()));
							Exception exception = entry.getValue();
							// Only this exception type can be sorted into warnings. Entries of any
							// other type are reported as errors.
							if(exception instanceof StudyAlreadyInOtherConferenceSessionException) {
								// error level 1 is reported as a warning
								if (1 == ((StudyAlreadyInOtherConferenceSessionException) exception).getErrorLevel()) {
									logger.warn("[Add to conference] {} {}", rp.getPrimaryKey(), exception.getLocalizedMessage());
									warnings.put(rp, exception);
									continue;
								}
							}
								
							// Any exception not handled as a level-1 warning above lands here.
							logger.error("[Add to conference] {} {}", rp.getPrimaryKey(), exception.getLocalizedMessage());
							exceptions.put(rp, exception);
						}
					}
					// For every created task the callback gets the study UID of the task's first
					// procedure and the new task id.
					if (callback != null) {
						Set<TaskActionResult> results = result.getResults();
						for (TaskActionResult actionResult : results) {
							TaskInstance taskInstance = DataAccessService.getRootObject(actionResult.getInvolvedTasks());
							callback.onEnd(taskInstance.getRequestedProcedures().iterator().next().getStudyUID(), taskInstance.getId());
						}
					}
					
					// Errors are shown before warnings; the failed dialog's confirmation decides
					// whether the optimistic-lock step runs.
					boolean withoutException = handleConferenceExceptions(exceptions);
					// The warning dialog receives the sessions loaded for the selection dialog, or
					// an empty list when no dialog was shown.
					handleConferenceWarnings(warnings, conference, dialogController != null ? dialogController.getSessions() : new ArrayList<ConferenceSession>());
					
					if (withoutException && null != conferenceSession) {
						manualIncreaseOptimisticLockIfNeed();
					}
					
					// The session is locked only if the selection filled it and no error or level-1
					// warning came back. Any error or warning leaves it unlocked.
					if (needLockSession && conferenceSession != null && warnings.isEmpty() && exceptions.isEmpty()) {
						// Requests the lock on the chosen session with the flags true and false,
						// leaving it unavailable for further additions as the exact-fill check
						// above implies.
						conferenceService.lockOrUnlockSession(conferenceSession.getPrimaryKey(), true, false);
					}
					
					// After a peer-learning handoff the text area reloads its current content with
					// no pending actions.
					if (isPeerLearningAction) {
						TextAreaActionExecutor.getInstance().executeActionAndLoadCurrent(
								Collections.emptyList(), null, null);
					}
					
					// The list area, when it shows a list, is refreshed after every run, whatever the outcome.
					ListAreaController listareaController = (ListAreaController) DesktopController.getInstance().
					        getComponent("newlistarea");
					// The search controller is null when the list area shows no list, and then
					// nothing is refreshed.
					SearchScreenController ssc = listareaController.getSearchScreenController();
					if (ssc != null) {
						ssc.refresh();
					}
                    
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				} catch (ExecutionException e) {
					throw new RuntimeException(e);
				}
			}
			
		}.execute();
	}
	
	/**
	 * Reloads all given procedures in one retrieval by primary key with the richer select clause;
	 * procedures the service does not return are missing from the new set.
	 */
	private Set<RequestedProcedure> refreshRequestedProcedures(Set<RequestedProcedure> requestedProcedures) {
	    IRequestedProcedureAndTaskRetrieveService rpService = (IRequestedProcedureAndTaskRetrieveService) JRisPlatform.getPlatform().
	            getService(IRequestedProcedureAndTaskRetrieveService.class);
	    Set<Long> keys = requestedProcedures.stream().map(RequestedProcedure::getPrimaryKey).collect(Collectors.toSet());
	    Snapshot s = rpService.retrieveRequestedProcedures(keys, REQUESTED_PROCEDURE_SELECT_CLAUSE);
	    return DataAccessService.getRootObjects(s).stream().map(RequestedProcedure.class::cast).collect(Collectors.toSet());
	}

	/**
	 * Loads the conference's recent sessions in the background, then on the event thread compares
	 * the first open one with the chosen session and bumps the optimistic lock of the chosen
	 * session only when they differ or none is open.
	 */
	private void manualIncreaseOptimisticLockIfNeed() {
		new SwingWorker<List<ConferenceSession>, Void>() {
			@Override
			protected List<ConferenceSession> doInBackground() throws Exception {
				Snapshot sessionsSnapshot = conferenceService.getRecentConferenceSessions(conference.getObjectReference(),
						RECENT_SESSIONS_SELECTCLAUSE);
				return DataAccessService.getRootObjects(sessionsSnapshot);
			}

			@Override
			protected void done() {
				try {
					List<ConferenceSession> sessions = get();
					ConferenceSession firstOpenSession = SessionNavigationController.getFirstOpenSession("",
							sessions, false);
					if ((firstOpenSession != null)
							&& !firstOpenSession.getPrimaryKey().equals(conferenceSession.getPrimaryKey())) {
						conferenceService.manualIncreaseOptimisticLock(conferenceSession.getPrimaryKey());
					}
				}
				catch (InterruptedException | ExecutionException e) {
					throw new RuntimeException(e);
				}
			}
		}.execute();
	}
	
	/**
	 * Returns true when there are no errors; otherwise every error is sent to the callback and the
	 * result is the failed dialog's confirmation.
	 */
	private boolean handleConferenceExceptions(Map<RequestedProcedure, Exception> exceptions) {
		if (exceptions != null && !exceptions.isEmpty()) {
			if (callback != null) {
				Iterator<Map.Entry<RequestedProcedure, Exception>> iterator = exceptions.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<RequestedProcedure, Exception> exceptionEntry = iterator.next();
					callback.onException(exceptionEntry.getKey().getStudyUID(), exceptionEntry.getValue());
				}
			}
			AddToConferenceFailedDialog addToConferenceDialog = new AddToConferenceFailedDialog(exceptions);
			addToConferenceDialog.popup();
			return addToConferenceDialog.isConfirmed();
		}
		
		return true;
	}
	
	/**
	 * Warnings also go to the callback; the dialog additionally gets the conference, the session
	 * list and the chosen session.
	 */
	private void handleConferenceWarnings(Map<RequestedProcedure, Exception> warnings, Conference conference,
			List<ConferenceSession> sessions) {
		if (warnings != null && !warnings.isEmpty()) {
			if (callback != null) {
				Iterator<Map.Entry<RequestedProcedure, Exception>> iterator = warnings.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<RequestedProcedure, Exception> exceptionEntry = iterator.next();
					callback.onException(exceptionEntry.getKey().getStudyUID(), exceptionEntry.getValue());
				}
			}
			AddToConferenceWarningDialog addToConferenceDialog = new AddToConferenceWarningDialog(warnings, conference,
					sessions, conferenceSession);
			addToConferenceDialog.popup();
		}
	}
	
	/**
	 * Maps each procedure to its object reference; the set drops duplicate references.
	 */
	protected Set<ObjectReference> toObjectReferences(
			Collection<RequestedProcedure> requestedProcedures) {
		Set<ObjectReference> objectReferences = new HashSet<ObjectReference>();
		for (RequestedProcedure selectedRequestedProcedure : requestedProcedures) {
			objectReferences.add(selectedRequestedProcedure.getObjectReference());
		}
		return objectReferences;
	}

	/**
	 * Null until the first showDialog call; createTasks checks it before asking for the session
	 * list.
	 */
	private AddToConferenceDialogController dialogController = null;

	/**
	 * Builds a fresh controller on each call, so the session list seen by createTasks always
	 * belongs to the latest dialog.
	 */
	private Set<RequestedProcedure> showDialog(
			Set<RequestedProcedure> requestedProcedures,
			List<ConferenceSession> sessions) {
		dialogController = new AddToConferenceDialogController(conference, sessions);
		dialogController.setResizingFactor(resizingFactor);
		dialogController.initialize();
		// Selected tasks and the procedures derived from the selection are both handed in, so the
		// dialog can show where each procedure came from.
		List<TaskInstance> tasks = new ArrayList<TaskInstance>(getTasks());
		dialogController.setSelectedTasks(tasks);
		dialogController.setProcedures(new ArrayList<RequestedProcedure>(
				requestedProcedures));
		// The parent frame's bounds are stored in the field, so later runs reuse them.
		if (this.bounds == null) this.bounds = JRisPlatform.getPlatform().getParentFrame().getBounds();
		dialogController.open(true, bounds);

		// Cancelling returns an immutable empty set and leaves comment, session and conference
		// unchanged.
		if (!dialogController.isAddPressed())
			return Collections.emptySet();

		comment = dialogController.getComment();
		conferenceSession = dialogController.getConferenceSession();
		conference = dialogController.getConference();
		return dialogController.getSelectedProcedures();
	}

	/**
	 * Merges directly selected procedures with those of selected tasks; a procedure reached both
	 * ways is kept once when the two objects are equal.
	 */
	private Set<RequestedProcedure> getSelectedProcedures() {
		Set<RequestedProcedure> procedures = new HashSet<RequestedProcedure>();

		for (DynamicClientModelObject selected : getSelection()) {
			if (selected instanceof RequestedProcedure)
				procedures.add((RequestedProcedure) selected);
			if (selected instanceof TaskInstance)
				procedures.addAll(((TaskInstance) selected)
						.getRequestedProcedures());
		}
		return procedures;
	}

	/**
	 * Collects only the TaskInstance entries; the caller copies them into a list for the dialog.
	 */
	private Set<TaskInstance> getTasks() {
		Set<TaskInstance> tasks = new HashSet<TaskInstance>();

		for (DynamicClientModelObject selected : getSelection()) {
			DynamicClientModelObject target = selected;
			if (target instanceof TaskInstance)
				tasks.add((TaskInstance) target);
		}
		return tasks;
	}

	/**
	 * Set a factor to scale the dialog window.
	 * 
	 * @param resizingFactor
	 */
	public void setResizingFactor(double resizingFactor) {
		logger.info("setting resizing factor = {}", resizingFactor);
		this.resizingFactor = resizingFactor;
	}

	public void setCallback(AddToConferenceCallback callback) {
		this.callback = callback;
	}

	/**
	 * Setting this before display or a menu click stops both the window-bounds and the
	 * parent-frame fallbacks.
	 */
	public void setBounds(Rectangle bounds) {
		logger.info("setting bounds = {}", bounds);
		this.bounds = bounds;
	}

	public List<DynamicClientModelObject> getSelection() {
		return selection;
	}

	/**
	 * display uses this to replace the constructor's selection with the matched active studies.
	 */
	public void setSelection(List<DynamicClientModelObject> selection) {
		this.selection = selection;
	}
}
