/*
 * Edits a conference's schedules and sessions and routes each change either to the server or only
 * to the in-memory setup model. When the model is in EDIT mode, changes go through the
 * ConferenceDataManager singleton, often inside background tasks whose success handlers add the
 * returned sessions to the model and call refreshTableModels. In any other mode, sessions are
 * generated or removed locally and the model's schedule, reset and excluded lists are updated.
 * Subclasses supply the view and the current selection through the abstract getters, and the
 * controller reads that selection for each action. Deletions in EDIT mode first run a dependency
 * check, and only the objects the check leaves unreferenced are removed.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.mvp.DefaultSwingController;
import com.renvorio.hap.ext.mvp.util.Task;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSchedule;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.ConferenceSetupModel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller.EditConferenceController.ConferenceModel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.datamanager.ConferenceDataManager;
import com.renvorio.ris.client.platform.dependencycheck.DependenciesCheckModel;
import com.renvorio.ris.client.platform.dependencycheck.ReferencingObjectsInfo;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.platform.tools.Functions;
import com.renvorio.ris.common.conference.IConferenceSession;
import com.renvorio.ris.common.model.DependenciesCheckType;
import com.renvorio.ris.common.typeinfo.ris.ConferenceSessionTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;

import org.apache.log4j.Logger;
import org.joda.time.Days;
import org.joda.time.Weeks;
import org.joda.time.base.BaseSingleFieldPeriod;

@DefaultSwingController(SwingEditConferenceDetailsController.class)
public abstract class EditConferenceDetailsController implements 
		DependenciesCheckModel<ConferenceSession> {
	
	private final static Logger log = Logger.getLogger(EditConferenceDetailsController.class);
	
	private static final Icon ICON = ((SwingImage) IconDefaults.getImage(
			"211_device", IconSize.MEDIUM)).toJavaImageIcon(); //$NON-NLS-1$

	/**
	 * Path from a task instance through its conference-session link to the session, as a string.
	 * The session delete check uses it to find tasks that point at a session.
	 */
	private static final String SESSION_TASK_PATH;
	static {
		RisTaskInstanceTypeInfo taskInfo = new RisTaskInstanceTypeInfo();
		taskInfo.addTaskConferenceSessionLink().addConferenceSession();
		SESSION_TASK_PATH = taskInfo.toString();
	}
	
	/**
	 * Same path as SESSION_TASK_PATH, extended one step to the session's schedule. The schedule
	 * delete check uses it to find tasks tied to a schedule.
	 */
	private static final String SCHEDULE_TASK_PATH;
	static {
		RisTaskInstanceTypeInfo staskInfo = new RisTaskInstanceTypeInfo();
		staskInfo.addTaskConferenceSessionLink().addConferenceSession().addSchedule();
		SCHEDULE_TASK_PATH = staskInfo.toString();
	}
	
	protected final ConferenceSetupModel model;
	
	/**
	 * Collection returned to the session dependency checker as this controller's
	 * getSelectedNonReferencedObjects, so doDeleteSession deletes whatever this list holds after
	 * the check.
	 */
	private final List<ConferenceSession> sessions = Lists.newArrayList();
	
	protected EditScheduleDetailController scheduleDetailController;
	
	protected EditSessionDetailController sessionDetailController;
	
	protected AdminSelectorController adminSelectorController;
	
	protected ParticipantSelectorController participantSelectorController;

	/**
	 * Orders sessions by the natural order of the key that EditConferenceController.SessionOrder
	 * extracts from each session.
	 */
	Ordering<IConferenceSession> ordering = Ordering.natural().onResultOf(new EditConferenceController.SessionOrder());
	
	/**
	 * Snapshot written by record at the start of doEditSchedule. The comparison methods and revert
	 * read it, so they are only meaningful after record has run for the schedule being edited.
	 */
	private ConferenceSchedule originalSchedule;
	
	abstract public JPanel getView();
	
	public abstract void updateDisplay();
	
	protected abstract ConferenceSchedule getSelectedSchedule();
	
	protected abstract List<ConferenceSchedule> getSelectedSchedules();
	
	protected abstract ConferenceSession getSelectedSession();
	
	protected abstract List<ConferenceSession> getSelectedSessions();
	

	
	/**
	 * Empty hook that the background tasks call after adding fetched sessions, so subclasses can
	 * redraw their tables.
	 */
	protected void refreshTableModels(){
		
	}
	
	EditConferenceDetailsController(ConferenceSetupModel model) {
		this.model = model;
	}
	
	/**
	 * Opens an empty schedule dialog and acts only when it returns a validated schedule. In EDIT
	 * mode the schedule is created on the server. Otherwise sessions are generated locally and the
	 * schedule is appended to the model.
	 */
	protected void doNewSchedule() {
		scheduleDetailController = new EditScheduleDetailController();
		scheduleDetailController.doEdit();
		ConferenceSchedule schedule = scheduleDetailController.getEditedConferenceSchedule();
		if (schedule != null && scheduleDetailController.isValidated()) {
			if (model.getCurrentModel() == ConferenceModel.EDIT) {
				new CreateScheduleTasks(schedule).execute();
			} else {
				List<ConferenceSession> sessions = ConferenceDataManager.getInstance().generateConferenceSessions(schedule);
				model.addSessions(sessions);
				model.getSchedules().add(schedule);
			}
		}
	}
	
	protected void doEditSchedule() {
		// The snapshot must be taken before the dialog opens, because the selected schedule object
		// itself is handed to the dialog and may be modified in place.
		record(getSelectedSchedule());
		scheduleDetailController = new EditScheduleDetailController(getSelectedSchedule());
		scheduleDetailController.doEdit();
		ConferenceSchedule schedule = scheduleDetailController.getEditedConferenceSchedule();
		if (schedule != null) {
			// No timing field changed, so nothing is rescheduled or regenerated.
			if (isConferenceUnChanged(schedule)) {
				return;
			}
			if (model.getCurrentModel() == ConferenceModel.EDIT) {
				// A pure extension of the continuing period takes the rescheduling path without
				// asking the user to confirm anything.
				if (isNoAffectionConferenceChanged(schedule)) {
					model.removeExcludedSessionsBySchedule(schedule);
						new ReScheduleTasks(schedule).execute();
				} else {
					// Other changes prompt for confirmation only if the schedule still has open
					// tasks on the server. Declining restores the recorded timing fields onto the
					// same schedule object.
					if(ConferenceDataManager.getInstance().
							isScheduleHasOpenTasks(Functions.ClientObjectToID.INSTANCE.apply(schedule))){
						int action = HapOptionPaneWrapper.onRescheduleConfirmation(schedule.getDescription(), Messages.EditConferenceDetailsController_1,null,Messages.EditConferenceDetailsController_2);
						// user confirmed the reschedule despite open tasks
						if(action == 7){
							model.removeExcludedSessionsBySchedule(schedule);
							new ReScheduleTasks(schedule).execute();
						} else{
							revert(schedule);
						}
					}else{
						model.removeExcludedSessionsBySchedule(schedule);
						new ReScheduleTasks(schedule).execute();
					}
				}
			} else {
				// Local mode: the old generated sessions are dropped and regenerated from the new
				// settings, and the schedule is recorded as reset in the model.
				model.removeRelatedSessions(schedule);
				schedule.getSessions().clear();
				List<ConferenceSession> sessions = ConferenceDataManager.getInstance().generateConferenceSessions(schedule);
				model.addSessions(sessions);
				model.removeExcludedSessionsBySchedule(schedule);
				model.getResetdSchedules().add(schedule);
			}
		}
	}

	/**
	 * Keeps a copy of the schedule's timing settings so that an edit can be compared or reverted.
	 */
	private void record(ConferenceSchedule conferenceSchedule) {
		// A fresh object holds only the seven timing fields copied here; identity, sessions and
		// conference are not recorded.
		originalSchedule = new ConferenceSchedule();
		originalSchedule.setContinuing(conferenceSchedule.getContinuing());
		originalSchedule.setDurationMins(conferenceSchedule.getDurationMins());
		originalSchedule.setRepeatPeriod(conferenceSchedule.getRepeatPeriod());
		originalSchedule.setSpecifiedDays(conferenceSchedule.getSpecifiedDaysList());
		originalSchedule.setTillDate(conferenceSchedule.getTillDate());
		originalSchedule.setFromDate(conferenceSchedule.getFromDate());
		originalSchedule.setUsingTillDate(conferenceSchedule.isUsingTillDate());
	}

	/**
	 * Writes the recorded timing fields back onto the given object, undoing an in-place edit made
	 * by the schedule dialog.
	 */
	private void revert(ConferenceSchedule schedule) {
		schedule.setContinuing(originalSchedule.getContinuing());
		schedule.setDurationMins(originalSchedule.getDurationMins());
		schedule.setRepeatPeriod(originalSchedule.getRepeatPeriod());
		schedule.setSpecifiedDays(originalSchedule.getSpecifiedDaysList());
		schedule.setTillDate(originalSchedule.getTillDate());
		schedule.setFromDate(originalSchedule.getFromDate());
		schedule.setUsingTillDate(originalSchedule.isUsingTillDate());
	}
	
	private boolean isConferenceUnChanged(ConferenceSchedule newSchedule){
		// Calls equals on the original's from date and repeat period, so both must be non-null.
		// Duration is compared as a primitive, and the end condition is delegated to
		// isSameEndDate.
		return originalSchedule.getFromDate().equals(newSchedule.getFromDate()) &&
				originalSchedule.getRepeatPeriod().equals(newSchedule.getRepeatPeriod()) &&
				originalSchedule.getDurationMins() == (newSchedule.getDurationMins()) &&
				isSameSpecifiedDays(originalSchedule.getSpecifiedDaysList(), newSchedule.getSpecifiedDaysList()) &&
				isSameEndDate(originalSchedule,newSchedule);
	}
	
	private boolean isSameEndDate(ConferenceSchedule original, ConferenceSchedule compared) {
		// Equal when both schedules end on the same till date, or when neither uses a till date
		// and both continuing periods are equal. If one uses a till date and the other does not,
		// the result is false.
		return isSameTillDate(original, compared) || isSameContinuing(original, compared);
	}
	
	private boolean isSameTillDate(ConferenceSchedule original, ConferenceSchedule compared) {
		return original.isUsingTillDate() && 
				compared.isUsingTillDate() && 
				original.getTillDate().equals(compared.getTillDate());
	}
	
	private boolean isSameContinuing(ConferenceSchedule original, ConferenceSchedule compared) {
		return !original.isUsingTillDate() && 
				!compared.isUsingTillDate() &&
				original.getContinuing().equals(compared.getContinuing());
	}
	
	/**
	 * Returns true when the only change to the schedule is a longer continuing period.
	 */
	private boolean isNoAffectionConferenceChanged(ConferenceSchedule newSchedule) {
		// This holds only when neither schedule uses a till date, so the continuing period alone
		// sets the end.
		boolean basic = originalSchedule.getFromDate().equals(newSchedule.getFromDate()) &&
				originalSchedule.getRepeatPeriod().equals(newSchedule.getRepeatPeriod()) &&
				originalSchedule.getDurationMins() == (newSchedule.getDurationMins()) &&
				isSameSpecifiedDays(originalSchedule.getSpecifiedDaysList(), newSchedule.getSpecifiedDaysList()) &&
				originalSchedule.isUsingTillDate() == newSchedule.isUsingTillDate() &&
				!newSchedule.isUsingTillDate();
		if (!basic) {
			return false;
		} else {
			if (originalSchedule.getContinuing() == null || newSchedule.getContinuing() == null) {
				return false;
			}
			// Days and Weeks are turned into a common count of days so that periods of different
			// kinds can be compared.
			int originalDays = getTotalDays(originalSchedule.getContinuing());
			int newDays = getTotalDays(newSchedule.getContinuing());
			// Zero stands for a period type that getTotalDays does not handle, so such changes are
			// never treated as a simple extension.
			if (originalDays == 0 || newDays == 0) {
				return false;
			}
			return newDays > originalDays;
		}
	}

	/**
	 * Returns the number of days for Days, weeks times seven for Weeks (3 weeks gives 21), and 0
	 * for any other single-field period.
	 */
	private int getTotalDays(BaseSingleFieldPeriod continuing) {
		if (continuing instanceof Days) {
			return ((Days) continuing).getDays();
		} else if (continuing instanceof Weeks) {
			return ((Weeks) continuing).getWeeks() * 7;
		} else {
			return 0;
		}
		
	}

	/**
	 * Null lists are never treated as equal, even when both are null. Lists with the same elements
	 * in a different order also count as different.
	 */
	private boolean isSameSpecifiedDays(List<Integer> list1, List<Integer> list2) {
		if (list1 == null || list2 == null) {
			return false;
		}
		if (list1.size() != list2.size()) {
			return false;
		}
		for (int i = 0;i < list1.size();i++) {
			if (list1.get(i) != (list2.get(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * In EDIT mode the selected schedules first go through a dependency check against tasks
	 * reached via SCHEDULE_TASK_PATH, using a separate check model that gathers the deletable
	 * schedules. In other modes every selected schedule is removed locally without any check.
	 */
	protected void doDeleteSchedule() {
		List<ConferenceSchedule> schedules = getSelectedSchedules();
		if (model.getCurrentModel() == ConferenceModel.EDIT) {
			
			ConferenceSessionTypeInfo csti = new ConferenceSessionTypeInfo();
			csti.addConference();
			csti.addSchedule();
			
			ReferencingObjectsInfo stepInfo = new ReferencingObjectsInfo (RisTaskInstanceTypeInfo.MetaData.TYPE,
					SCHEDULE_TASK_PATH, csti.toString(),DependenciesCheckType.WARNWITHDETAILEDRESULT, Messages.EditConferenceDetailsController_4);
			
			ScheduleDependenciesCheckModel smodel = new ScheduleDependenciesCheckModel();
        	
        	ConferenceSessionDependenciesChecker<ConferenceSchedule> dependenciesChecker = new ConferenceSessionDependenciesChecker<ConferenceSchedule>(schedules,smodel);
        	dependenciesChecker.addReferencedTableInfo(stepInfo);
        	
        	dependenciesChecker.registerProcessor(stepInfo, new ScheduleTaskDependenciesCheckProcessor<ConferenceSchedule>());
        		                   
            dependenciesChecker.show();
            // only schedules left unreferenced after the check are deleted
            if(smodel.getSelectedNonReferencedObjects().size() > 0){
            	new DeleteScheduleTasks(smodel.getSelectedNonReferencedObjects()).execute();
            	removeScheduleOnClient(smodel.getSelectedNonReferencedObjects());
            }
		} else {
			removeScheduleOnClient(schedules);
		}
	}

	/**
	 * For each schedule, its generated sessions and its excluded-session entries are cleared from
	 * the model before the schedules themselves are removed from the schedule list.
	 */
	private void removeScheduleOnClient(List<ConferenceSchedule> schedules) {
		for (ConferenceSchedule schedule : schedules) {
			model.removeRelatedSessions(schedule);
			model.removeExcludedSessionsBySchedule(schedule);
		}

		model.getSchedules().removeAll(schedules);
	}

	protected void doDuplicateSchedule() {
		// The dialog gets a clone, so the selected schedule stays unchanged. From there on the
		// flow matches doNewSchedule.
		scheduleDetailController = new EditScheduleDetailController(getSelectedSchedule().clone());
		scheduleDetailController.doEdit();
		ConferenceSchedule schedule = scheduleDetailController.getEditedConferenceSchedule();
		log.info("after duplicate, the schedule is " + schedule);
		if (schedule != null && scheduleDetailController.isValidated()) {
			if (model.getCurrentModel() == ConferenceModel.EDIT) {
				new CreateScheduleTasks(schedule).execute();
			} else {
				List<ConferenceSession> sessions = ConferenceDataManager.getInstance().generateConferenceSessions(schedule);
				model.addSessions(sessions);
				model.getSchedules().add(schedule);
			}
		}
	}

	protected void doRescheduleSession() {
		// The clone taken before editing keeps the session's original values, so it can be
		// recorded as an excluded occurrence in local mode.
		ConferenceSession excludedSession = getSelectedSession().clone();
		// A session with no schedule is edited in place. A scheduled session is edited on a clone
		// so that the original is still available to pass to the data manager next to the edited
		// copy.
		ConferenceSession forEdit = getSelectedSession().getSchedule() == null ? getSelectedSession() : getSelectedSession().clone();
		
		sessionDetailController = new EditSessionDetailController(forEdit);
		sessionDetailController.doEdit();
		
		ConferenceSession session = sessionDetailController.getEditedConferenceSession();
		if (session == null) {
			return;
		}
		if (model.getCurrentModel() == ConferenceModel.EDIT) {
			ConferenceSession savedSession ;
			// Unscheduled sessions are rescheduled from the edited copy alone. Scheduled ones send
			// both the original and the edited session.
			if(getSelectedSession().getSchedule() == null){
				savedSession = ConferenceDataManager.getInstance().rescheduleConferenceSession(session);
			} else{
				savedSession = ConferenceDataManager.getInstance().rescheduleConferenceSession(getSelectedSession(), session);
			}
			// The selected session in the model is swapped for the session the server returned,
			// and the model is then adjusted.
			model.replace(getSelectedSession(), savedSession);
			model.adjust();
		} else {
			// Only sessions generated from a schedule are remembered as excluded, which keeps the
			// old occurrence from returning.
			if (excludedSession.getRefConferenceSchedule() != null) {
				model.getExcludedSessions().add(excludedSession);
			}
			model.replace(getSelectedSession(), session);
			model.adjust();
		}
	}
		
	protected void doAddSession() {
		sessionDetailController = new EditSessionDetailController();
		sessionDetailController.doEdit();
		
		ConferenceSession session = sessionDetailController.getEditedConferenceSession();
		// A cancelled dialog, or a session without an end date, adds nothing.
		if (session == null || session.getEndDate() == null) {
			return;
		}
		if (model.getCurrentModel() == ConferenceModel.EDIT) {
			// In EDIT mode the session is created on the server first, and the server's result is
			// what gets added to the model.
			session = ConferenceDataManager.getInstance().createConferenceSession(session, model.getConference());
		}
		model.addSessions(Lists.newArrayList(session));
	}
	
	protected void doDeleteSession() {
		
		List<ConferenceSession> sessions = getSelectedSessions();
		if (model.getCurrentModel() == ConferenceModel.EDIT) {
			
			ConferenceSessionTypeInfo csti = new ConferenceSessionTypeInfo();
			csti.addConference();
			csti.addSchedule();
			
			// Both checks follow the same task path. The first produces a detailed warning, while
			// the second reports an error with a general result and is the one handled by the
			// ongoing-task processor.
			ReferencingObjectsInfo stepInfo = new ReferencingObjectsInfo (RisTaskInstanceTypeInfo.MetaData.TYPE,
					SESSION_TASK_PATH, csti.toString(),DependenciesCheckType.WARNWITHDETAILEDRESULT, Messages.EditConferenceDetailsController_0);
			
			ReferencingObjectsInfo ongoingTaskInfo = new ReferencingObjectsInfo (RisTaskInstanceTypeInfo.MetaData.TYPE,
					SESSION_TASK_PATH, csti.toString(),DependenciesCheckType.ERRORWITHGENERALRESULT, Messages.EditConferenceDetailsController_3);
			
        	// This controller is passed in as the check model, so the sessions it reports through
        	// getSelectedNonReferencedObjects are what gets deleted.
        	ConferenceSessionDependenciesChecker<ConferenceSession> dependenciesChecker = new ConferenceSessionDependenciesChecker<ConferenceSession>(sessions,this);
        	dependenciesChecker.addReferencedTableInfo(stepInfo).addReferencedTableInfo(ongoingTaskInfo);
        	
        	dependenciesChecker.registerProcessor(ongoingTaskInfo, new ConferenceSessionTaskDependenciesCheckProcessor<ConferenceSession>());
        		                   
            dependenciesChecker.show();
			// Sessions are removed from the model before the server delete starts, and this runs
			// even if the resulting list is empty.
			model.removeSessions(getSelectedNonReferencedObjects());
			if(getSelectedNonReferencedObjects().size()  > 0){
				new DeleteSessionTasks(getSelectedNonReferencedObjects()).execute();
			}
		} else {
			// scheduled sessions are remembered as excluded so they are not regenerated
			for (ConferenceSession session : sessions) {
				if (session.getSchedule() != null) {
					model.getExcludedSessions().add(session.clone());
				}
			}
			model.removeSessions(getSelectedSessions());
		}
	}

	/**
	 * Selector controllers are created fresh for each action and given the shared setup model.
	 */
	protected void doSelectAdministrators() {
		adminSelectorController = new AdminSelectorController(model);
		adminSelectorController.doSelect();
	}

	protected void doSelectParticipants() {
		participantSelectorController = new ParticipantSelectorController(model);
		participantSelectorController.doSelect();
	}		
	
    /**
     * Deletes the given sessions on the server in the background. There is no result and nothing
     * is done when it succeeds.
     */
    class DeleteSessionTasks extends Task<List<ConferenceSession>, Void> {
		
    	private final List<ConferenceSession> sessions ;
    	
		public DeleteSessionTasks(List<ConferenceSession> sessions) {
			this.sessions = sessions;
		}

		@Override
		protected void succeeded(List<ConferenceSession> result) {
		}

		@Override
		protected List<ConferenceSession> doInBackground()
				throws Exception {
			ConferenceDataManager.getInstance().deleteConferenceSessions(sessions);
			return null;
		}

	}
    
    /**
     * Deletes the given schedules on the server in the background. The client-side removal is done
     * separately by the caller.
     */
    class DeleteScheduleTasks extends Task<List<ConferenceSchedule>, Void> {
		
    	private final List<ConferenceSchedule> schedules ;
    	
		public DeleteScheduleTasks(List<ConferenceSchedule> schedules) {
			this.schedules = schedules;
		}

		@Override
		protected void succeeded(List<ConferenceSchedule> result) {
		}

		@Override
		protected List<ConferenceSchedule> doInBackground()
				throws Exception {
			ConferenceDataManager.getInstance().deleteConferenceSchedules(schedules);
			return null;
		}

	}

    /**
     * Reschedules a schedule on the server. The background step drops the old sessions, and the
     * success handler adds the regenerated ones to the model.
     */
    class ReScheduleTasks extends Task<List<ConferenceSession>, Void> {
		
    	private final ConferenceSchedule schedule ;
    	
		public ReScheduleTasks(ConferenceSchedule schedule) {
			this.schedule = schedule;
		}

		@Override
		protected void succeeded(List<ConferenceSession> result) {
			model.addSessions(result);
			refreshTableModels();
		}

		@Override
		protected List<ConferenceSession> doInBackground() throws Exception {
			
			model.removeRelatedSessions(schedule);
			schedule.getSessions().clear();
			// The server returns a new optimistic lock value, and it is stored on the schedule so
			// that later updates carry the current version.
			int optimisticLock = ConferenceDataManager.getInstance().rescheduleConference(schedule);
			schedule.setOptimisticLock(optimisticLock);
			List<ConferenceSession> sessions = ConferenceDataManager.getInstance().getConferenceSessionsBySchedule(schedule);
			
			// Sessions fetched from the server are linked back to this schedule and its conference
			// before they reach the model.
			for (ConferenceSession session : sessions) {
				session.setSchedule(schedule);
				session.setConference(schedule.getConference());
			}
			return sessions;
		}
	}
    
    /**
     * Creates a schedule on the server for the model's conference and fetches the sessions
     * generated for it. The new schedule is added to the model's schedule list from the background
     * step.
     */
    class CreateScheduleTasks extends Task<List<ConferenceSession>, Void> {
		
    	private final ConferenceSchedule schedule ;
    	
		public CreateScheduleTasks(ConferenceSchedule schedule) {
			this.schedule = schedule;
		}

		@Override
		protected void succeeded(List<ConferenceSession> result) {
			model.addSessions(result);
			refreshTableModels();
		}

		@Override
		protected List<ConferenceSession> doInBackground() throws Exception {
			
			ConferenceSchedule newSchedule = ConferenceDataManager.getInstance().createConferenceSchedule(model.getConference(), schedule);	
			// The server's schedule is given an empty session list, and the fetched sessions are
			// then linked to it one by one.
			newSchedule.setSessions(Lists.<ConferenceSession>newArrayList());
			List<ConferenceSession> sessions = ConferenceDataManager.getInstance().getConferenceSessionsBySchedule(newSchedule);
			for (ConferenceSession session : sessions) {
				session.setSchedule(newSchedule);
				session.setConference(model.getConference());
			}
			model.getSchedules().add(newSchedule);
			return sessions;
		}
	}
    
    /**
     * Check model for schedule deletion. It is needed because this controller's own check model
     * holds sessions. It starts empty and its list is read after the checker has been shown.
     */
    class ScheduleDependenciesCheckModel implements DependenciesCheckModel<ConferenceSchedule>{

    	private final List<ConferenceSchedule> schedules ;

    	public ScheduleDependenciesCheckModel() {
    		schedules = Lists.<ConferenceSchedule>newArrayList();
    	}
		@Override
		public List<ConferenceSchedule> getSelectedNonReferencedObjects() {
			return schedules;
		}

		@Override
		public Icon getDeleteIcon() {
			return null;
		}

    }
    
	@Override
	public List<ConferenceSession> getSelectedNonReferencedObjects() {
		return this.sessions;
	}

	@Override
	public Icon getDeleteIcon() {
		// Icon used for the session delete dialog. The schedule check model returns null instead.
		return ICON;
	}
    
}
