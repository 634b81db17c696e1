/*
 * Tests the actions that open a new reading for the current user: start a reading from the study
 * list, and correct or unsign a signed report from the text area. The settings are made before
 * HostFixture.start, which starts the host only on its first call in the JVM. Signed studies come
 * from reported. Results are counted with startedReadings.
 */
package com.renvorio.ris.client.lta.actionprovider;

import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.action;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.actions;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.names;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.press;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.server;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.study;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.task;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.tasksOf;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.reporting.ReportStudy;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.WorkflowContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workflow.task.State;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;

/** J30: start a reading, correct a signed report or unsign it; each starts a new reading task for the current user. */
class StartReadingCorrectUnsignJobTest {

	@BeforeAll
	static void start() throws Exception {
		HostSettings.set("ris.config.Options.system.settings.unsignReport", "true");
		// The sample data gives the sign-off test a stored task 60 to fetch.
		HostSettings.set("ris.data", "../run/sample.ris");
		HostFixture.start();
	}

	/** A stored study with a signed report (its reading task completed). */
	private static RequestedProcedure reported() {
		// Links a newly stored, empty ReportResult to a new study through a ReportStudy and saves
		// the study. It then adds a completed reading and reads the study back from the server by
		// its key.
		RequestedProcedure study = study();
		ReportStudy link = new ReportStudy();
		link.set("report", server().create(new ReportResult()));
		study.set("agilityReportStudies", new ArrayList<>(Arrays.asList(link)));
		server().update(study);
		task("reading", State.Completed, study);
		return server().get("RequestedProcedure", study.getPrimaryKey());
	}

	/** The readings of the study that the current user has started. */
	private static List<TaskInstance> startedReadings(RequestedProcedure study) {
		// A reading counts only when isStartedByCurrentUser holds. The tests expect the completed
		// reading from reported not to count, so one match means one new reading.
		return tasksOf(study).stream().filter(t -> t.isReading() && t.isStartedByCurrentUser()).collect(Collectors.toList());
	}

	/** The README's example: the sample's reading task, once started for me, can be signed off in the text area. */
	@Test
	void theSampleReadingStartedByMeOffersSignOff() throws Exception {
		// Task 60 is set in progress with the current performer and saved; the actions are asked
		// for on the object update returns.
		TaskInstance reading = server().get("TaskInstance", 60L);
		reading.set("state", State.InProgress);
		reading.set("performer", WorkflowContext.getInstance().getCurrentPerformer());

		assertTrue(names(actions(ActionContext.textArea(), ActionCategory.PRIMARY, server().update(reading))).contains("reading.signoff"));
	}

	@Test
	void startReadingStartsANewReadingOfTheStudyForMe() throws Exception {
		RequestedProcedure study = study();

		press(action(actions(ActionContext.listAreaForStudies(), ActionCategory.PRIMARY, study), "workflow.start.Reading Workflow"));

		assertEquals(1, startedReadings(study).size());
	}

	@Test
	void correctReportReopensTheSignedReportInANewReading() throws Exception {
		RequestedProcedure study = reported();
		// A fresh study from reported holds only its completed reading, so index 0 is the signed
		// task.
		TaskInstance signed = tasksOf(study).get(0);

		// Correct Report is checked in both contexts: it is absent in the list area and pressed
		// from the text area.
		assertFalse(names(actions(ActionContext.listArea(), ActionCategory.MORE, signed)).contains("workflow.start.Correct Report Workflow"),
				"only offered in the text area");
		press(action(actions(ActionContext.textArea(), ActionCategory.MORE, signed), "workflow.start.Correct Report Workflow"));

		List<TaskInstance> started = startedReadings(study);
		assertEquals(1, started.size());
		// A correction leaves the unsign variable unset, which sets it apart from the unsign case
		// below.
		assertNull(started.get(0).getVariable(WorkflowVariableNames.UNSIGN_REPORT));
	}

	@Test
	void unsignReportStartsAReadingMarkedAsUnsigning() throws Exception {
		RequestedProcedure study = reported();

		// Unsign is asked for on the study itself rather than on its task.
		press(action(actions(ActionContext.textArea(), ActionCategory.MORE, study), "workflow.start.Unsign Report Workflow"));

		List<TaskInstance> started = startedReadings(study);
		assertEquals(1, started.size());
		// Boolean.TRUE.equals passes only for exactly TRUE and is false when the variable is null.
		assertTrue(Boolean.TRUE.equals(started.get(0).getVariable(WorkflowVariableNames.UNSIGN_REPORT)));
	}
}
