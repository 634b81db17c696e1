/*
 * A modal warning dialog that lists the requested procedures of a set of task instances and asks
 * how a QC action should treat them. In multi-select mode it offers include, exclude and cancel;
 * otherwise it offers include and cancel. The include label and the supplemental text depend on
 * the action. getUserDecision maps the clicked action value back to a USER_DECISION after popup
 * has shown the dialog.
 */
package com.renvorio.ris.client.lta.qctools.dialog.ui;

import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.qctools.executors.AbstractQCExecutor;
import com.renvorio.ris.client.lta.util.RequestedProceduresDetailsPanel;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Action;

public class QCOnTasksStartedByYou extends HapOptionPaneWrapper {

	private List<Action> actions;

	/**
	 * The numbers are the action values handed to createAction, and getUserDecision compares the
	 * clicked value against them.
	 */
	public static enum USER_DECISION {
		INCLUDE(9), EXCLUDE(10), CANCEL(11);

		private int value;

		private USER_DECISION(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public QCOnTasksStartedByYou(Set<TaskInstance> taskInstances, AbstractQCExecutor.QCAction action, boolean multiSelect) {
		super(null);
		initialize(taskInstances, action, multiSelect);
	}

	private void initialize(Set<TaskInstance> taskInstances, AbstractQCExecutor.QCAction action, boolean multiSelect) {
		setName("qcStartedByYou"); //$NON-NLS-1$
		getModel().setMessageType(HapOptionPane.MessageType.WARNING_MESSAGE);
		getModel().setTitle(Messages.QCOnTasksStartedByYou_0);
		String mainInstruction = Messages.QCOnTasksStartedByYou_7;
		getModel().setMainInstruction(mainInstruction);

		// Procedures from all tasks are merged into one set, so a procedure shared by several
		// tasks is listed once, as judged by RequestedProcedure's equals.
		Set<RequestedProcedure> requestedProcedures = new HashSet<RequestedProcedure>();
		for (TaskInstance task : taskInstances) {
			requestedProcedures.addAll(task.getRequestedProcedures());
		}
		RequestedProceduresDetailsPanel panel = new RequestedProceduresDetailsPanel(requestedProcedures);
		getModel().setContent(panel);

		String supplString;
		// The default include label applies in multi-select mode; in single-select mode CREATE,
		// START and DELETE_ALL_IMAGES use their own label, and other actions leave both the label
		// and the supplemental text empty.
		String includeAction = Messages.QCOnTasksStartedByYou_12;
		switch (action) {
		case CREATE:
			supplString = Messages.QCOnTasksStartedByYou_9;
			if (!multiSelect) {
				includeAction = Messages.QCOnTasksStartedByYou_15;
			}
			break;
		case START:
			supplString = Messages.QCOnTasksStartedByYou_10;
			if (!multiSelect) {
				includeAction = Messages.QCOnTasksStartedByYou_16;
			}
			break;
		case DELETE_ALL_IMAGES:
			supplString = Messages.QCOnTasksStartedByYou_11;
			if (!multiSelect) {
				includeAction = Messages.QCOnTasksStartedByYou_17;
			}
			break;
		default:
			supplString = "";
			includeAction = "";
		}
		getModel().setSupplementalInstruction(supplString);

		if (multiSelect) {
			this.actions = new ArrayList<Action>(3);
			this.actions.add(createAction(USER_DECISION.INCLUDE.getValue(), includeAction));
			this.actions.add(createAction(USER_DECISION.EXCLUDE.getValue(), Messages.QCOnTasksStartedByYou_18));
			this.actions.add(cancelAction);
		} else {
			this.actions = new ArrayList<Action>(2);
			Action performQCAction = createAction(USER_DECISION.INCLUDE.getValue(), includeAction);
			this.actions.add(performQCAction);
			this.actions.add(cancelAction);
		}

		getModel().setActions(this.actions);
	}

	/**
	 * Clicking exclude gives 10 and returns EXCLUDE; cancel, closing the window or any value other
	 * than 9 or 10 returns CANCEL.
	 */
	public USER_DECISION getUserDecision() {
		int clickedActionValue = getClickedActionValue(this.actions);
		if (clickedActionValue == USER_DECISION.INCLUDE.getValue()) {
			return USER_DECISION.INCLUDE;
		} else if (clickedActionValue == USER_DECISION.EXCLUDE.getValue()){
			return USER_DECISION.EXCLUDE;
		} else {
			return USER_DECISION.CANCEL;
		}
	}

	@Override
	public void popup() {
		setModel(getModel());
		setModal(true);
		setResizable(false);
		setVisible(true);
	}
}
