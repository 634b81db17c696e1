/*
 * Loads one patient with two studies, the second with a completed task instance, then starts the
 * peer learning pop-up actions from the search area. Each test checks that the action is refused
 * with a licence message and that the server still holds only the loaded TaskInstance, so a
 * refused action must not create a task.
 */
package com.renvorio.ris.client.lta.peerlearning;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.actionprovider.peerlearning.PeerLearningWorkflowActionProvider;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionGroup;
import com.renvorio.ris.client.platform.ui.actions.ModelObjectActionFactory;
import com.renvorio.ris.common.server.InMemoryServer;

/** Peer learning cases from the search area's pop-up menu stop at the licence check: without a licence nothing is created. */
class PeerLearningJobTest {

	/**
	 * Each "[Type#id]" section is followed by key = value lines; ref: points to another section,
	 * list: gives a list (empty when nothing follows) and enum: names an enum constant. Study 50
	 * has no task, while study 51 has task 60, which is Completed and refers back to it.
	 */
	static final String DATA = String.join("\n",
			"[PersonName#10]", "familyName = Miller", "firstName = Anna",
			"[Patient#12]", "name = ref:PersonName#10",
			"[ServiceRequest#30]", "patient = ref:Patient#12",
			"[ServiceRequest#31]", "patient = ref:Patient#12",
			"[ProcedureDefinition#40]", "code = CTCHEST", "name = CT chest",
			"[RequestedProcedure#50]", "serviceRequest = ref:ServiceRequest#30", "procedureDefinition = ref:ProcedureDefinition#40",
			"studyUID = 1.2.50", "taskInstances = list:",
			"[RequestedProcedure#51]", "serviceRequest = ref:ServiceRequest#31", "procedureDefinition = ref:ProcedureDefinition#40",
			"studyUID = 1.2.51", "taskInstances = list:ref:TaskInstance#60",
			"[TaskInstance#60]", "activityName = new case", "state = enum:com.renvorio.ris.common.workflow.task.State#Completed",
			"requestedProcedures = list:ref:RequestedProcedure#51", "");

	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
		// The data is loaded after the host has started.
		HostFixture.load(DATA);
	}

	@SuppressWarnings("unchecked")
	private static Action peerLearningAction(long study, String label) {
		RequestedProcedure procedure = InMemoryServer.getInstance().get("RequestedProcedure", study);
		List<Action> actions = ModelObjectActionFactory.getInstance().getActionsByClass(Collections.singletonList(procedure),
				ActionContext.searchArea("searcharea"), ActionCategory.POPUP, PeerLearningWorkflowActionProvider.class);
		return ((ActionGroup<Action>) actions.get(0)).getActions().stream().filter(a -> label.equals(a.getValue(Action.NAME)))
				.findFirst().orElseThrow(() -> new AssertionError(label + " not offered"));
	}

	/** Runs the action as the menu would and returns the texts of the message the user gets, after pressing OK. */
	private static List<String> refusalOf(Action action) throws Exception {
		// The OK handler is registered before the action fires. The action is posted with
		// invokeLater so a message dialog cannot hold the test thread, and the wait is bounded at
		// 10 seconds.
		var message = DialogDriver.pressWhenShown("OK");
		SwingUtilities.invokeLater(() -> action.actionPerformed(null));
		return message.get(10, TimeUnit.SECONDS);
	}

	@Test
	void creatingACaseIsRefusedWithoutALicence() throws Exception {
		// Study 50 has no task, and for it the group offers "Create new case".
		List<String> shown = refusalOf(peerLearningAction(50, "Create new case"));
		assertTrue(shown.contains("The workflow Peer Learning Workflow is not licensed."), shown.toString());
		// One TaskInstance means only the task from the loaded data, so nothing was created.
		assertEquals(1, InMemoryServer.getInstance().all("TaskInstance").size());
	}

	@Test
	void reopeningAndStartingACaseIsRefusedWithoutALicence() throws Exception {
		// Study 51, with its completed task, is offered "Reopen and start case".
		List<String> shown = refusalOf(peerLearningAction(51, "Reopen and start case"));
		assertTrue(shown.contains("The workflow Peer Learning Workflow is not licensed."), shown.toString());
		assertEquals(1, InMemoryServer.getInstance().all("TaskInstance").size());
	}
}
