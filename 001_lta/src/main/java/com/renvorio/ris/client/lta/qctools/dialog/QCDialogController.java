/*
 * Builds and runs the Swing dialog that collects the settings for a new QC task on one or more
 * requested procedures. Callers use a fixed order: setProcedures sorts the list and loads it into
 * the details controller, then initialize builds the dialog, then open shows it. After the dialog
 * closes, the caller reads isCreatePressed and the getters for QC type, comment, priority and
 * assignment. The static autoAssign flag is shared by all instances. It is set by open and
 * ExpandCollapseAction, and read by CreateQCTaskAction and getAssignment. A collapsed or missing
 * assignment pane means automatic assignment.
 */
package com.renvorio.ris.client.lta.qctools.dialog;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.hap.workspace.view.ResizableDialog;
import com.renvorio.ris.client.domainmodel.ris.IAttachmentOwner;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.actions.ICollapseAction;
import com.renvorio.ris.client.lta.dialog.ui.assignment.AssignmentOptionsPanel;
import com.renvorio.ris.client.lta.qctools.dialog.ui.action.QCActionController;
import com.renvorio.ris.client.lta.qctools.model.QCTaskType;
import com.renvorio.ris.client.lta.util.SelectedRequestedProcedureDetail;
import com.renvorio.ris.client.lta.util.SelectedRequestedProcedureDetailsController;
import com.renvorio.ris.client.lta.util.SelectedRequestedProcedureDetailsModel;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.help.HelpWindow;
import com.renvorio.ris.client.platform.help.UCTJDialogHelper;
import com.renvorio.ris.client.workflow.model.tasktype.TaskType;
import com.renvorio.ris.client.workflow.model.tasktype.TaskTypeRepository;
import com.renvorio.ris.client.workflow.taskcomments.ui.AddCommentPanel;
import com.renvorio.ris.client.workflow.ui.assignment.AssignmentController;
import com.renvorio.ris.client.workflow.ui.priority.ChangePriorityController;
import com.renvorio.ris.common.assignment.AssignmentData;
import com.renvorio.ris.common.workflow.task.PriorityLevel;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.jdesktop.swingx.JXCollapsiblePane;

public class QCDialogController {

	/**
	 * Set by setProcedures and sorted in place there, so the caller's own list is reordered too.
	 */
	private List<RequestedProcedure> procedures;
	/**
	 * Null until initialize runs, so open, close and getDialog all need initialize first.
	 */
	protected ResizableDialog dialog;
	protected SelectedRequestedProcedureDetailsController details;
	private AssignmentOptionsPanel options;
	/**
	 * Created only when PERM5 is potentially allowed; open and getAssignment treat a null pane as
	 * automatic assignment.
	 */
	private JXCollapsiblePane pane;
	private final AssignmentController assignment = new AssignmentController();
	private final QCActionController whataction = new QCActionController();
	private final AddCommentPanel comment = new AddCommentPanel(false);
	/**
	 * Stays null without PERM7, in which case getPriority returns null.
	 */
	private ChangePriorityController priority;
	protected TaskType taskType;

	/**
	 * Hides and disposes the dialog without setting create.complete, so isCreatePressed reports
	 * false after a cancel.
	 */
	protected final Action close = new AbstractAction(Messages.QCDialogController_Cancel) {
		@Override
		public void actionPerformed(ActionEvent e) {
			dialog.setVisible(false);
			dialog.dispose();
		}
	};

	/**
	 * Built by initialize; isCreatePressed reads its complete flag.
	 */
	protected CreateQCTaskAction create;

	public QCDialogController() {
		this(false);
	}

	/**
	 * The details controller gets the single-selection mode together with the labels for one study
	 * and for several studies.
	 */
	public QCDialogController(boolean singleSelection) {
		details = new SelectedRequestedProcedureDetailsController(singleSelection, Messages.QCDetailsController_Qctask_for_study, Messages.QCDetailsController_Qctask_for_multiple_studies);
	}

	/**
	 * Reads procedures to get the provider code, so setProcedures should run first. setTaskType
	 * must also run first to replace the default "qc" task type.
	 */
	public void initialize() {
		if (taskType == null) {
			taskType = TaskTypeRepository.fromActivityName("qc", null);
		}
		dialog = new ResizableDialog();
		dialog.add(details.getView(), false);
		JPanel contentPane = (JPanel) dialog.getContentPane();
		UCTJDialogHelper.attachHelpEvent(contentPane, "qc.create.task.alldesktops.dialog");
		// Created before the assignment panel is added; its constructor already registers on the
		// assignee list model and on the details selection model.
		create = new CreateQCTaskAction();

		AccessControlChecker acreg = AccessControlChecker.getInstance();
		if (acreg.isPotentiallyAllowed("PERM5")) {
			options = new AssignmentOptionsPanel(new ExpandCollapseAction(), new ExpandCollapseAction());
			assignment.setSingle(true);
            // The provider code comes from the procedure list set earlier, which limits which
            // assignees the assignment controller offers.
            assignment.setProviderCode(IAttachmentOwner.getProviderCodeFromList(procedures));
			assignment.setTaskType(taskType);
			pane = new JXCollapsiblePane();
			pane.setAnimated(false);
			pane.add(assignment.getView());
			options.setCollapsiblePane(pane);
			dialog.add(options, false);
			dialog.add(pane, true);
			// Lets the create action react to "collapsed" property changes by re-checking whether
			// it can be enabled.
			pane.addPropertyChangeListener(create);
		}

		dialog.add(whataction.getView(), false);
		dialog.add(comment, false);
		if (acreg.isPotentiallyAllowed("PERM7")) {
			priority = new ChangePriorityController(true);
			dialog.add(priority.getView(), false);
		}
		dialog.add(create);
		dialog.add(close);
		dialog.setName("createQCTaskDialog");
		dialog.setTitle(Messages.QCDialogController_Create_qc_task_title);
		dialog.setResizable(false);
		dialog.initialize();
	}

	/**
	 * Every opening resets the pane to collapsed. Animation is switched off for this reset so the
	 * pane does not visibly fold, then switched back on for the user's own toggling.
	 */
	public void open(boolean modal) {
		if (pane != null) {
			pane.setAnimated(false);
			pane.setCollapsed(true);
			pane.setAnimated(true);
		}
		dialog.setModal(modal);
		// Centers on the current workspace window. Any failure along that chain (missing service,
		// no current controller, a failed cast) falls back to packing and centering on the desktop
		// frame.
		try {
			IWorkspaceController controller = (IWorkspaceController) JRisPlatform.getPlatform().getService(IWorkspaceController.class);
			JFrame parent = (JFrame) controller.getCurrentController().getForm().getWindow().getWrappedObject();
			dialog.setLocationRelativeTo(parent.getBounds());
		} catch (Exception e) {
			dialog.pack();
			dialog.setLocationRelativeTo(DesktopController.getInstance().getFrameController().getView());
		}
        // Resynchronizes the shared flag with the pane state just set, so each opening starts in
        // automatic assignment.
        autoAssign = pane == null || pane.isCollapsed();
		HelpWindow.forceHide();
		dialog.setVisible(true);
	}

	public void close() {
		dialog.setVisible(false);
		dialog.dispose();
	}

	public List<RequestedProcedure> getProcedures() {
		return procedures;
	}

    /**
     * Collects the checked rows into a set, so duplicate procedures collapse into one and the list
     * order is lost.
     */
    public Set<RequestedProcedure> getSelectedProcedures() {
	    Set<RequestedProcedure> selectedProcedures = new HashSet<>();
	    List<SelectedRequestedProcedureDetail> selected = details.getModel().getSelected();
	    for (SelectedRequestedProcedureDetail qcDetail : selected) {
            selectedProcedures.add(qcDetail.getProcedure());
        }
        return selectedProcedures;
    }

	public void setProcedures(List<RequestedProcedure> procedures) {
		this.procedures = procedures;
		// Sorted by procedure definition name before the details controller receives the list, so
		// rows appear in that order.
		Collections.sort(procedures, Comparator.comparing(RequestedProcedure::getProcedureDefinitionName));
		details.setProcedures(procedures);
        details.initialize();

        // Preselection only applies with more than one row. For example, with three procedures of
        // which one is a master study, only that one is checked.
        if (details.getModel().getDetails().size() > 1) {
            for (SelectedRequestedProcedureDetail detail : details.getModel().getDetails()) {
                if (detail.getProcedure().isMasterStudy()) {
                    detail.setSelected(true);
                }
            }
	    }
	}

	public void setTaskType(TaskType type) {
		taskType = type;
	}

	public ResizableDialog getDialog() {
		return dialog;
	}

	public AssignmentController getAssignmentController() {
		return assignment;
	}

	/**
	 * Static, so one dialog's expand or collapse choice is visible to every other instance until
	 * open resets it.
	 */
	private static boolean autoAssign = true;

	/**
	 * The options panel receives two instances, one per direction; setCollapsed fixes each
	 * instance's target state.
	 */
	public static class ExpandCollapseAction extends AbstractAction implements ICollapseAction {

		private static final long serialVersionUID = -7891840999355233820L;

		private JXCollapsiblePane pane;
		private boolean collapsed;

		@Override
		public void actionPerformed(ActionEvent e) {
			if (pane != null) {
				pane.setCollapsed(collapsed);
				pane.firePropertyChange("collapsed", collapsed, collapsed);
				// A collapsed pane means automatic assignment; getAssignment and the create action
				// read this flag.
				autoAssign = collapsed;
			}
		}

		public void setPane(JXCollapsiblePane pane) {
			this.pane = pane;
		}

		public void setCollapsed(boolean collapsed) {
			this.collapsed = collapsed;
			if (pane != null) {
				pane.firePropertyChange("collapsed", collapsed, collapsed);
			}
		}

	}

	/**
	 * Enabled only when the assignee condition holds and at least one procedure is checked.
	 * Pressing it closes the dialog and marks completion.
	 */
	public class CreateQCTaskAction extends AbstractAction implements ListDataListener, PropertyChangeListener {

		private static final long serialVersionUID = 4168375855348594279L;

		/**
		 * Read by isCreatePressed once the dialog has closed.
		 */
		boolean complete = false;
		/**
		 * Caches the last assignee check, so the selection listener can combine it with the
		 * current row selection.
		 */
		boolean assigneeSelected = true;

		public CreateQCTaskAction() {
			putValue(NAME, Messages.QCDialogController_Create_qc_task_button);
			putValue(SMALL_ICON, ((SwingImage) (Object) IconDefaults.getImage("2198_qc-task")).toJavaImageIcon());
			putValue(LARGE_ICON_KEY, ((SwingImage) (Object) IconDefaults.getImage("2415_qc-task-toolbar")).toJavaImageIcon());
			// The initial state considers only the assignee side; the first selection change
			// brings in the checked rows.
			setEnabled(autoAssign || !assignment.getModel().getAssigned().isEmpty());
			assignment.getView().getAssigneesList().getModel().addListDataListener(this);
			details.getModel().addSelectionListener(new SelectedRequestedProcedureDetailsModel.SelectedRequestedProcedureListener() {
				@Override
				public void selectionChanged() {
					setEnabled(assigneeSelected && details.getModel().getSelected().size() > 0);
				}
			});
		}

		private void enableAction(boolean assigneeSelected) {
			this.assigneeSelected = assigneeSelected;
			setEnabled(assigneeSelected && !details.getModel().getSelected().isEmpty());
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getPropertyName().equals("collapsed")) {
				// A new value of true (collapsed, so automatic assignment) or a non-empty assignee
				// list satisfies the assignee check. For example, an expanded pane with zero
				// assignees disables the action.
				enableAction((Boolean) evt.getNewValue() || !assignment.getModel().getAssigned().isEmpty());
			}
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			dialog.setVisible(false);
			dialog.dispose();
			// Set after disposal; callers read it only once the dialog has been hidden.
			complete = true;
		}

		@Override
		public void contentsChanged(ListDataEvent e) {
			// Uses the shared autoAssign flag rather than the event contents to decide whether an
			// empty assignee list is acceptable.
			enableAction(autoAssign || !assignment.getModel().getAssigned().isEmpty());
		}

		/**
		 * Additions and removals are ignored; only contentsChanged updates the enabled state.
		 */
		@Override
		public void intervalAdded(ListDataEvent e) {
		}

		@Override
		public void intervalRemoved(ListDataEvent e) {
		}

	}

	public boolean isCreatePressed() {
		return create.complete;
	}

	public QCTaskType getQcTaskType() {
		// Casts the selected item of the action combo model to QCTaskType.
		return (QCTaskType) whataction.getModel().getSelectedItem();
	}

	public String getComment() {
		return comment.getTaskComment();
	}

	public PriorityLevel getPriority() {
		return priority == null ? null : priority.getModel().getResult();
	}

	public AssignmentData getAssignment() {
		// With the pane expanded, the explicit assignee result is returned; otherwise automatic
		// assignment is requested.
		if (!autoAssign) {
			return assignment.getAssignedResult();
		}
		return AssignmentData.autoAssign();
	}

}
