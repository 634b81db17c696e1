package com.renvorio.ris.client.lta.conference;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.assignment.AssignmentData;
import com.renvorio.ris.common.services.IBatchDiscussionTaskCreation;
import com.renvorio.ris.common.workflow.task.InitialData;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.TaskActionsResult;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSchedule;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.ConferenceSetupModel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.datamanager.ConferenceDataManager;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.server.InMemoryServer;

/**
 * The data the conference job tests share: a patient with two studies (RequestedProcedure#50, #51) in the in-memory server,
 * the signed-in user as a professional, and a conference that user presents, administers and attends with a session a day
 * from ten minutes ago on (the first one is running).
 */
public final class ConferenceData {

	static final String DATA = String.join("\n",
			"[PersonName#10]", "familyName = Miller", "firstName = Anna",
			"[PatientID#11]", "code = P-1001",
			"[Patient#12]", "name = ref:PersonName#10", "patientIds = list:ref:PatientID#11",
			"[PersonName#14]", "familyName = House", "firstName = Greg",
			"[Professional#15]", "name = ref:PersonName#14",
			"[ServiceRequest#30]", "patient = ref:Patient#12",
			"[ProcedureDefinition#40]", "code = CTCHEST", "name = CT chest",
			"[RequestedProcedure#50]", "serviceRequest = ref:ServiceRequest#30", "procedureDefinition = ref:ProcedureDefinition#40",
			"accessionNumber = A-5001", "providerCode = RIS", "studyUID = 1.2.3.50",
			"[ProcedureDefinition#41]", "code = MRHEAD", "name = MR head",
			"[RequestedProcedure#51]", "serviceRequest = ref:ServiceRequest#30", "procedureDefinition = ref:ProcedureDefinition#41",
			"accessionNumber = A-5002", "providerCode = RIS", "studyUID = 1.2.3.51", "");

	private ConferenceData() {
	}

	/** Loads the patient and study and makes the signed-in user the professional House. */
	public static void load() throws Exception {
		HostFixture.load(DATA);
		User me = JRisPlatform.getPlatform().getSession().getUser();
		me.set("person", InMemoryServer.getInstance().get("Professional", 15));
		InMemoryServer.getInstance().update(me);
	}

	/** Stores a conference presented, administered and attended by the signed-in user, as the conference set-up saves it. */
	public static Conference conference(String code, String name) {
		User me = JRisPlatform.getPlatform().getSession().getUser();
		Conference conference = new Conference();
		conference.setCode(code);
		conference.setLabel(name);
		conference.getLocalisableLabel().setName(name);
		conference.setPresenter(me);
		conference.getAdministrators().add(me);
		conference.getParticipants().add(me.getPerson());
		ConferenceSchedule schedule = new ConferenceSchedule();
		schedule.setFromDate(new Timestamp(new DateTime().minusMinutes(10).toDate()));
		schedule.setDurationMins(60);
		schedule.setRepeatPeriod(Days.ONE);
		schedule.setContinuing(Days.days(3));
		schedule.setConference(conference);
		conference.getSchedules().add(schedule);
		return ConferenceDataManager.getInstance().saveOrUpdate(conference, new ConferenceSetupModel());
	}

	/** The conference's sessions, the earliest first. */
	public static List<ConferenceSession> sessions(Conference conference) {
		List<ConferenceSession> sessions = InMemoryServer.getInstance().find("ConferenceSession",
				(ConferenceSession s) -> s.getConference().isSameObject(conference));
		sessions.sort(Comparator.comparing(ConferenceSession::getStartDateTime));
		return sessions;
	}

	/** Puts the study on the session's list for discussion by the session's presenter, as adding it to the conference does. */
	public static TaskInstance discuss(RequestedProcedure study, Conference conference, ConferenceSession session) {
		InitialData initialData = new InitialData();
		initialData.setVariable(WorkflowVariableNames.REQUESTED_PROCEDURES, Collections.singleton(study.getObjectReference()));
		initialData.setVariable(WorkflowVariableNames.CONFERENCE, conference.getObjectReference());
		initialData.setVariable(WorkflowVariableNames.CONFERENCE_SESSION, session.getObjectReference());
		User me = JRisPlatform.getPlatform().getSession().getUser();
		InvolvedTasksData discussion = new InvolvedTasksData.Builder(AssignmentData.assignToProfessional(me.getPerson().getPrimaryKey()))
				.setInitialData(initialData).setTaskDataSelectClause(() -> TaskInstance.DEFAULT_SELECT_CLAUSE).build();
		TaskActionsResult result = JRisPlatform.getPlatform().getService(IBatchDiscussionTaskCreation.class)
				.createDiscussionTasks(Collections.singleton(discussion));
		return DataAccessService.getRootObject(result.getResults().iterator().next().getInvolvedTasks());
	}
}
