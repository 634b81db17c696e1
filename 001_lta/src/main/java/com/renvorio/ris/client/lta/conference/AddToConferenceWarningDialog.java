/*
 * Shows a warning dialog after studies are added to a conference when some of them already sit in
 * another conference session, and lets the user move those tasks into a chosen session. The
 * constructor stores the conference, the candidate sessions and the target session, then runs the
 * overridden initialize. That method builds the inherited warning content, looks up the task
 * behind each such warning, groups the tasks by the session they currently belong to, and installs
 * a session picker as the supplemental instruction. Pressing the select button starts one
 * background move per source session toward the selected row, and each move is given a callback
 * that disposes the dialog.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller.ConferenceSessionListActionController;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller.MoveTaskAction;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.datamanager.ConferenceDataManager;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view.MoveToPanel;
import com.renvorio.ris.client.lta.util.ResultFailedDetailsPanel;
import com.renvorio.ris.client.lta.util.ResultFailedDialog;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.typeinfo.ris.ConferenceSessionTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workflow.exception.StudyAlreadyInOtherConferenceSessionException;
import com.renvorio.ris.common.workflow.services.ITaskInstanceRetrievalService;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.joda.time.DateTime;

public class AddToConferenceWarningDialog extends ResultFailedDialog {
	private static final int MOVE = 11;
	/**
	 * Resolved once from the platform when the class loads and shared by every dialog instance.
	 */
	private static final ITaskInstanceRetrievalService taskService = (ITaskInstanceRetrievalService) JRisPlatform
			.getPlatform().getService(ITaskInstanceRetrievalService.class);

	/**
	 * Select clause for the task lookup in initialize, built once from a plain
	 * RisTaskInstanceTypeInfo with no extra associations.
	 */
	private static final String TASK_SELECT_CLAUSE;
	static {
		final RisTaskInstanceTypeInfo taskInstanceTypeInfo = new RisTaskInstanceTypeInfo();
		TASK_SELECT_CLAUSE = taskInstanceTypeInfo.toString();
	}

	private final Conference conference;
	private final List<ConferenceSession> sessions;
	/**
	 * Its primary key decides which row of the session table is preselected, so it must be
	 * non-null.
	 */
	private final ConferenceSession conferenceSession; // target session

	private List<Action> actions;

	public AddToConferenceWarningDialog(final Map<RequestedProcedure, Exception> warnings, final Conference conference,
			final List<ConferenceSession> sessions, final ConferenceSession conferenceSession) {
		super(HapOptionPane.MessageType.WARNING_MESSAGE);
		this.conference = conference;
		this.sessions = sessions;
		this.conferenceSession = conferenceSession;

		// The fields are assigned before this call because the overridden initialize reads
		// sessions and conferenceSession; called any earlier, it would see them as null.
		initialize("conferenceWarningDialog", Messages.AddToConferenceWarningDialog_1, //$NON-NLS-1$
				Messages.ConferenceFailedDialog_MainInstruction, "", warnings, false, ActionState.POST); //$NON-NLS-1$
	}

	/**
	 * Adds no actions of its own; the user acts through the select and cancel buttons of the move
	 * panel instead.
	 */
	@Override
	protected void addActions(final boolean addJump, final ActionState state) {

	}

	@Override
	protected void log(final String accessionNo, final Exception e) {
		// warnings are not logged
	}

	@Override
	protected ResultFailedDetailsPanel createDetailsPanel(final RequestedProcedure rp, final String failureDetail) {
		return new AddToConferenceFailedDetailsPanel(rp, failureDetail);
	}

	/**
	 * For a study already in another session, this sets error level 1 and supplies the session
	 * start date, formatted as a long date-time, as the message context before the superclass
	 * builds the detail text. The exception object itself is changed, and a null start date would
	 * fail here.
	 */
	@Override
	protected String extractExceptionDetails(final Exception t) {
		if (t instanceof StudyAlreadyInOtherConferenceSessionException) {
			final DateTime startDate = ((StudyAlreadyInOtherConferenceSessionException) t).getStartDate();
			((StudyAlreadyInOtherConferenceSessionException) t).setErrorLevel(1);
			((StudyAlreadyInOtherConferenceSessionException) t).setErrorContext(new String[] { FormatUtility
					.formatLongDateTime(startDate.toDate()) });
		}
		return super.extractExceptionDetails(t);
	}

	@Override
	protected void initialize(final String iconName, final String message, final String compositeMessage,
			final String additionalMessage, final Map<RequestedProcedure, Exception> failures,
			final boolean locationProblem, final ActionState state) {
		// The superclass builds the standard warning content first; everything after this adds the
		// session picker on top of it.
		super.initialize(iconName, message, compositeMessage, additionalMessage, failures, locationProblem, state);

		final MoveToPanel moveToPanel = new MoveToPanel();
		final ConferenceSessionListActionController.SessionTableModel sessionTableModel = new ConferenceSessionListActionController.SessionTableModel();
		sessionTableModel.setSessions(sessions);

		moveToPanel.getTaskInfoLabel().setText(""); //$NON-NLS-1$
		moveToPanel.getTitleLabel().setText(Messages.AddToConferenceWarningDialog_3);
		moveToPanel.getSessionTable().setModel(sessionTableModel);
		moveToPanel.getSessionTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Starts disabled and is enabled by the listener only while a row is selected, so the
		// select action always has a selected row to read.
		moveToPanel.getSelectButton().setEnabled(false);
		moveToPanel.getSessionTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(final ListSelectionEvent e) {
				moveToPanel.getSelectButton().setEnabled(moveToPanel.getSessionTable().getSelectedRowCount() > 0);
			}
		});

		// Collects the tasks to move, keyed by their current session id. Other warning types are
		// skipped. For each remaining procedure, the tasks of its linked study are fetched, and
		// only the one whose id equals the exception's task id is kept. For example, tasks in
		// sessions 5, 5 and 7 give {5: [t1, t2], 7: [t3]}.
		final Iterator<Map.Entry<RequestedProcedure, Exception>> itlos = failures.entrySet().iterator();
		final Map<Long, List<TaskInstance>> currentSessions = new HashMap<Long, List<TaskInstance>>();
		while (itlos.hasNext()) {

			final Map.Entry<RequestedProcedure, Exception> next = itlos.next();
			final Exception t = next.getValue();
			if (!(t instanceof StudyAlreadyInOtherConferenceSessionException)) {
				continue;
			}

			// Need to get the tasks to send as move to new session.
			// We only have the procedure so need to get the task.
			final Snapshot taskInstances = taskService.getTaskInstancesForLinkedStudy(next.getKey().getPrimaryKey(),
					TASK_SELECT_CLAUSE);
			final List<TaskInstance> thisTaskList = DataAccessService.getRootObjects(taskInstances);

			for (final TaskInstance task : thisTaskList) {
				if (((StudyAlreadyInOtherConferenceSessionException) t).getTaskId() == task.getId()) {
					final long currentSession = ((StudyAlreadyInOtherConferenceSessionException) t).getSessionId();
					List<TaskInstance> list = currentSessions.get(currentSession);
					// The first task for a session creates its list; the put below stores that
					// list, and re-putting an existing list changes nothing.
					if (list == null) {
						list = new ArrayList<TaskInstance>();
					}
					list.add(task);
					currentSessions.put(currentSession, list);
				}
			}

		}

		// Starts one MoveTaskAction per source session. Each gets that session's tasks, the
		// session in the selected row as its destination, and a reference to the source session
		// built from its id. The runnable passed in disposes the dialog.
		final ActionListener selectAction = new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				final Iterator<Map.Entry<Long, List<TaskInstance>>> sessionIter = currentSessions.entrySet().iterator();
				while (sessionIter.hasNext()) {
					final Map.Entry<Long, List<TaskInstance>> next = sessionIter.next();
					final MoveTaskAction thisAction = new MoveTaskAction(next.getValue(), sessionTableModel
							.getObjectAt(moveToPanel.getSessionTable().getSelectedRow()),
							new ObjectReference(ConferenceSessionTypeInfo.MetaData.TYPE, new LongIdentity(next.getKey())),
							new Runnable() {
								@Override
								public void run() {
									AddToConferenceWarningDialog.this.dispose();
								}
							}) {
						// The background work hands the move to
						// ConferenceDataManager.moveTasksOnAdd, using the tasks and sessions held
						// by the action.
						@Override
						protected Void doInBackground() throws Exception {
							ConferenceDataManager.getInstance().moveTasksOnAdd(taskInstances, session, fromSession);
							return null;
						}
					};
					thisAction.execute();
				}
			}
		};

		moveToPanel.getSelectButton().setText(Messages.AddToConferenceWarningDialog_4);
		moveToPanel.getSelectButton().addActionListener(selectAction);
		moveToPanel.getCancelButton().addActionListener(cancelAction);

		// Preselects the row whose session has the target session's primary key, which fires the
		// listener and enables the select button. If no row matches, nothing is selected and the
		// button stays disabled.
		int rowIndex = 0;
		for (final ConferenceSession session : sessionTableModel.getSessions()) {
			if (session.getPrimaryKey().equals(conferenceSession.getPrimaryKey())) {
				moveToPanel.getSessionTable().setRowSelectionInterval(rowIndex, rowIndex);
				break;
			}
			rowIndex++;
		}

		getModel().setSupplementalInstruction(moveToPanel);
	}
}
