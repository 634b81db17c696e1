/*
 * Tests assigning tasks from the list area: assign-to-me on one task, assign to a stored group
 * through the dialog, and assign-to-me on a study that holds two kinds of task. Each test builds
 * its own study and tasks through TaskJobSupport. It presses the action found by name among those
 * offered for the context and category, then checks the task read back through stored.
 */
package com.renvorio.ris.client.lta.actionprovider;

import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.action;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.actions;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.children;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.find;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.onDialog;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.press;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.server;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.stored;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.study;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.task;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.ris.client.domainmodel.core.AssignmentGroup;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.listarea.controller.ActionAdapter;
import com.renvorio.ris.client.lta.listarea.controller.ListAreaSelectionAdapterFactory.DummyActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.assignment.AssignToDialogController;
import com.renvorio.ris.client.workflow.ui.assignment.AssignmentPanel;
import com.renvorio.ris.common.workflow.task.State;

/** J26: assign waiting tasks to the current user or, through the assign dialog, to others. */
class AssignmentJobTest {

	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
	}

	@Test
	void assignToMeGivesTheWaitingTaskToTheCurrentUser() throws Exception {
		// A pending reading has no holder yet; assign-to-me must move it to Assigned and make it
		// pending for the current user.
		TaskInstance reading = task("reading", State.Pending, study());

		press(action(actions(ActionContext.listArea(), ActionCategory.MORE, reading), "assignToMe"));

		TaskInstance assigned = stored(reading);
		assertEquals(State.Assigned, assigned.getState());
		assertTrue(assigned.isPendingForCurrentUser());
	}

	@Test
	void assignHandsTheTaskToTheGroupChosenInTheDialog() throws Exception {
		// The group is created on the server before the dialog opens, so the group is there when
		// the dialog lists the available entries.
		AssignmentGroup group = new AssignmentGroup();
		group.set("name", "Night shift");
		group.set("providerCode", "RIS");
		server().create(group);
		TaskInstance reading = task("reading", State.Pending, study());

		// The handler is registered before the action is pressed, because pressing opens the
		// dialog the handler answers. Each entry containing the group name is selected in turn, so
		// the last match stays selected when Add is clicked; then the confirm button is clicked.
		onDialog("assignToDialog", dialog -> {
			AssignmentPanel panel = find(dialog, AssignmentPanel.class, p -> true);
			JList<?> available = panel.getAvailableList();
			for (int i = 0; i < available.getModel().getSize(); i++) {
				if (String.valueOf(available.getModel().getElementAt(i)).contains("Night shift")) {
					available.setSelectedIndex(i);
				}
			}
			panel.getAddButton().doClick();
			find(dialog, JButton.class, b -> b.getAction() instanceof AssignToDialogController.ConfirmAction)
					.doClick();
		});
		// For a selection of only this task, the context menu built by ActionAdapter must list an
		// entry named assign before the action itself is pressed.
		assertTrue(new ActionAdapter().createContextMenuModel(new DummyActionDataProvider(null, Arrays.asList(reading), null, true, false),
				ActionContext.listArea()).getMenuItems().stream().anyMatch(item -> "assign".equals(item.getName())), "the list's menu offers Assign...");
		press(action(actions(ActionContext.listArea(), ActionCategory.MORE, reading), "assign"));

		TaskInstance assigned = stored(reading);
		assertEquals(State.Assigned, assigned.getState());
		assertEquals("Night shift", assigned.getResponsibleDisplayNames());
		// Once handed to a group, the task is not pending for the current user, unlike the
		// assign-to-me case.
		assertTrue(!assigned.isPendingForCurrentUser());
	}

	@Test
	void assignToMeOnAStudyOffersOneEntryPerKindOfTask() throws Exception {
		RequestedProcedure study = study();
		TaskInstance reading = task("reading", State.Pending, study);
		TaskInstance review = task("order review", State.Pending, study);

		// For a study, the action is asked for with the study read back from the server, and it
		// carries child entries; two tasks of different activities give two entries.
		Action assignToMe = action(actions(ActionContext.listAreaForStudies(), ActionCategory.MORE,
				server().get("RequestedProcedure", study.getPrimaryKey())), "assignToMe");
		List<Action> entries = children(assignToMe);
		assertEquals(2, entries.size());
		// Takes the child whose name contains reading, ignoring case; get throws if none matches.
		press(entries.stream().filter(a -> String.valueOf(a.getValue(Action.NAME)).toLowerCase().contains("reading"))
				.findFirst().get());

		// Only the reading is taken while the review stays Pending, so each entry acts on its own
		// kind of task only.
		assertTrue(stored(reading).isPendingForCurrentUser());
		assertEquals(State.Pending, stored(review).getState());
	}
}
