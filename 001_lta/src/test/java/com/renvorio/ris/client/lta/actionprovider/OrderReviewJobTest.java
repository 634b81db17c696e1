/*
 * Tests the two order review entries under a study's orderReviewGroup action. One creates the
 * review task and assigns it as chosen in the assign dialog; the other creates it and starts it
 * for the current user. Both tests answer the same dialog through confirm, registered before the
 * press. Both then count only the study's tasks whose activity is order review.
 */
package com.renvorio.ris.client.lta.actionprovider;

import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.action;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.actions;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.children;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.find;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.onDialog;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.press;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.server;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.study;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.tasksOf;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.ris.client.domainmodel.core.AssignmentGroup;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.assignment.AssignToDialogController;
import com.renvorio.ris.client.workflow.ui.assignment.AssignmentPanel;

/** J29: create an order review task (assigned in the dialog) or create and start it. */
class OrderReviewJobTest {

	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
	}

	/**
	 * Keeps only the order review tasks, so other tasks of the study do not change the counts.
	 */
	private static List<TaskInstance> reviews(RequestedProcedure study) {
		return tasksOf(study).stream().filter(t -> t.isActivity("order review")).collect(Collectors.toList());
	}

	/** Checks the study is ticked in the dialog, assigns the group (when named) and confirms. */
	private static void confirm(JDialog dialog, String group) {
		// The first toggle button in the dialog is taken as the study's check box, and it must
		// already be selected.
		assertTrue(find(dialog, JToggleButton.class, b -> true).isSelected(), "the study is chosen");
		// With a null group, the dialog is confirmed without adding any group.
		if (group != null) {
			AssignmentPanel panel = find(dialog, AssignmentPanel.class, p -> true);
			JList<?> available = panel.getAvailableList();
			// Each entry whose text contains the group is selected in turn, so the last match is
			// the one added.
			for (int i = 0; i < available.getModel().getSize(); i++) {
				if (String.valueOf(available.getModel().getElementAt(i)).contains(group)) {
					available.setSelectedIndex(i);
				}
			}
			panel.getAddButton().doClick();
		}
		JButton confirm = find(dialog, JButton.class, b -> b.getAction() instanceof AssignToDialogController.ConfirmAction);
		// Asserting enabled first gives a clear failure; doClick on a disabled button fires no
		// action.
		assertTrue(confirm.isEnabled(), "the dialog can be confirmed");
		confirm.doClick();
	}

	@Test
	void createOrderReviewAssignsTheNewTaskAsChosenInTheDialog() throws Exception {
		AssignmentGroup group = new AssignmentGroup();
		group.set("name", "Reviewers");
		group.set("providerCode", "RIS");
		server().create(group);
		RequestedProcedure study = study();

		onDialog("assignToDialog", dialog -> confirm(dialog, "Reviewers"));
		// The create entry is a child of orderReviewGroup, named workflow.create followed by the
		// workflow name.
		press(action(children(action(actions(ActionContext.listAreaForStudies(), ActionCategory.MORE, study), "orderReviewGroup")),
				"workflow.create.Order Review Workflow"));

		List<TaskInstance> reviews = reviews(study);
		assertEquals(1, reviews.size());
		// The new review is created but not started, and the chosen group is responsible for it.
		assertFalse(reviews.get(0).isStarted());
		assertEquals("Reviewers", reviews.get(0).getResponsibleDisplayNames());
	}

	@Test
	void createAndStartOrderReviewStartsItForMe() throws Exception {
		RequestedProcedure study = study();

		onDialog("assignToDialog", dialog -> confirm(dialog, null));
		// Same dialog with no group; the workflow.start entry must leave the new review started by
		// the current user.
		press(action(children(action(actions(ActionContext.listAreaForStudies(), ActionCategory.MORE, study), "orderReviewGroup")),
				"workflow.start.Order Review Workflow"));

		List<TaskInstance> reviews = reviews(study);
		assertEquals(1, reviews.size());
		assertTrue(reviews.get(0).isStartedByCurrentUser());
	}
}
