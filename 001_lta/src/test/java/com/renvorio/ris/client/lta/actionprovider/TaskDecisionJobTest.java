/*
 * Tests the text-area decisions that end reading and report approval tasks: sign-off, sign-off
 * later to approval, no report needed and remove report. It also tests when a decision is
 * withheld: for a paused task, without a permission, or for correction. Each test stores a fresh
 * study and task, then presses an action found by name or one that UserDecisionRegistry returns
 * for a single decision. It then waits through await for the stored task's state and checks its
 * decision variables and the tasks that follow on the study.
 */
package com.renvorio.ris.client.lta.actionprovider;

import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.action;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.actions;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.await;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.names;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.press;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.server;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.stored;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.study;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.task;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.tasksOf;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.Action;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.userdecision.UserDecisionRegistry;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;
import com.renvorio.ris.common.workflow.task.State;

/** J24: the decisions that end a reading, addendum or approval task, taken in the text area. */
class TaskDecisionJobTest {

	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
	}

	@Test
	void signOffCompletesTheReadingTaskWithTheSignedReport() throws Exception {
		RequestedProcedure study = study();
		// The task is InProgress; the paused-task test shows that an Assigned task is offered none
		// of these decisions.
		TaskInstance reading = task("reading", State.InProgress, study);

		press(action(actions(ActionContext.textArea(), ActionCategory.PRIMARY, reading), "reading.signoff"));

		// The completion may come after the press, so await polls until the state is Completed and
		// returns the task to check.
		TaskInstance done = await(reading, t -> t.getState() == State.Completed);
		assertEquals("signoff", done.getVariable("decision"));
		assertEquals(Boolean.TRUE, done.getVariable("reportSigned"));
		// The study still holds only the reading, so sign-off starts no follow-up task.
		assertEquals(1, tasksOf(study).size(), "nothing follows a signed-off report");
	}

	@Test
	void signOffLaterDecisionHandsTheReportOnToApproval() throws Exception {
		RequestedProcedure study = study();
		TaskInstance reading = task("reading", State.InProgress, study);

		// The registry is asked for the approval decision alone; exactly one action is expected,
		// and it is pressed as a Swing Action through the cast.
		List<com.renvorio.hap.workspace.action.Action> decisions = UserDecisionRegistry.getInstance().getActions(reading,
				Collections.singletonList("approval"), ActionContext.textArea(), ActionCategory.PRIMARY);
		assertEquals(1, decisions.size());
		press((Action) decisions.get(0));

		TaskInstance done = await(reading, t -> t.getState() == State.Completed);
		assertEquals("approval", done.getVariable("decision"));
		// Each other task of the study becomes activity/started-or-ended, so a waiting approval
		// reads report approval/false.
		List<String> following = tasksOf(study).stream().filter(t -> t.getId() != reading.getId())
				.map(t -> t.getActivityName() + "/" + (t.isStarted() || t.hasEnded())).collect(Collectors.toList());
		assertEquals(Collections.singletonList("report approval/false"), following, "a waiting approval task follows");
	}

	@Test
	void approvalSignOffCompletesTheApprovalTask() throws Exception {
		TaskInstance approval = task("report approval", State.InProgress, study());

		press(action(actions(ActionContext.textArea(), ActionCategory.PRIMARY, approval), "approval.signoff"));

		assertEquals("signoff", await(approval, t -> t.getState() == State.Completed).getVariable("decision"));
	}

	@Test
	void noReportNeededCompletesTheReadingTask() throws Exception {
		RequestedProcedure study = study();
		TaskInstance reading = task("reading", State.InProgress, study);

		press(action(actions(ActionContext.textArea(), ActionCategory.PRIMARY, reading), "task.no_report_needed"));

		TaskInstance done = await(reading, t -> t.getState() == State.Completed);
		// No report needed completes the task with decision noReport and, as with sign-off, adds
		// no task to the study.
		assertEquals("noReport", done.getVariable("decision"));
		assertEquals(1, tasksOf(study).size());
		// Asked again for the completed task, the text area no longer offers no report needed.
		assertFalse(names(actions(ActionContext.textArea(), ActionCategory.PRIMARY, done)).contains("task.no_report_needed"),
				"an ended task is decided no more");
	}

	@Test
	void aPausedTaskIsDecidedOnlyOnceResumed() throws Exception {
		TaskInstance paused = task("reading", State.InProgress, study());
		// Saved as Assigned after being in progress, this stands for a paused task; stored reads
		// it back before the actions are asked for.
		paused.set("state", State.Assigned);
		server().update(paused);

		List<Object> offered = names(actions(ActionContext.textArea(), ActionCategory.PRIMARY, stored(paused)));
		// disjoint holds when none of the decision names is offered; the message prints what was
		// offered.
		assertTrue(Collections.disjoint(offered, Arrays.asList("reading.signoff", "reading.approval", "task.no_report_needed")),
				offered.toString());
	}

	@Test
	void removeReportSendsTheApprovalBackToReading() throws Exception {
		RequestedProcedure study = study();
		TaskInstance approval = task("report approval", State.InProgress, study);

		press(action(actions(ActionContext.textArea(), ActionCategory.MORE, approval), "report.remove"));

		// Remove report fails the approval with reason reportRemove instead of completing it. A
		// new reading that has neither started nor ended must then exist on the study.
		assertEquals("reportRemove", await(approval, t -> t.getState() == State.Failed).getVariable("reason"));
		assertTrue(tasksOf(study).stream().anyMatch(t -> t.isReading() && !t.isStarted() && !t.hasEnded()));
	}

	@Test
	void toCorrectionIsNotOfferedWithoutTheLicence() throws Exception {
		TaskInstance reading = task("reading", State.InProgress, study());

		// The correction decision must be missing both from the offered action names and from the
		// registry's answer for that decision.
		List<Action> offered = actions(ActionContext.textArea(), ActionCategory.PRIMARY, reading);
		assertFalse(names(offered).contains("reading.correction"), names(offered).toString());
		assertTrue(UserDecisionRegistry.getInstance().getActions(reading, Collections.singletonList("correction"),
				ActionContext.textArea(), ActionCategory.PRIMARY).isEmpty());
	}

	@Test
	void signOffDecisionIsOfferedOnceAndOnlyWithTheSignOffRight() throws Exception {
		TaskInstance reading = task("reading", State.InProgress, study());
		// With every permission, the registry gives exactly one sign-off action.
		assertEquals(1, UserDecisionRegistry.getInstance().getActions(reading, Collections.singletonList("signoff"),
				ActionContext.textArea(), ActionCategory.PRIMARY).size());
		// A fresh task is taken before the permissions are narrowed.
		reading = task("reading", State.InProgress, study());
		// Permissions become every action identifier except SIGN_OFF, joined by commas, the same
		// form HostFixture uses for features.
		HostSettings.set("ris.permissions", Arrays.stream(ActionIdentifier.values()).filter(i -> i != ActionIdentifier.SIGN_OFF)
				.map(Enum::name).collect(Collectors.joining(",")));
		try {
			assertTrue(UserDecisionRegistry.getInstance().getActions(reading, Collections.singletonList("signoff"),
					ActionContext.textArea(), ActionCategory.PRIMARY).isEmpty());
		} finally {
			// Restored to * in finally so a failing assertion does not leave the later tests,
			// which share the host, without permissions.
			HostSettings.set("ris.permissions", "*");
		}
	}
}
