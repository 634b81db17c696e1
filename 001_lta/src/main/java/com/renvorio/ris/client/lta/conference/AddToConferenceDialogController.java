/*
 * Builds and shows a resizable dialog where the user picks a conference, a session and requested
 * procedures, and may add a comment; the getters read those choices back. The constructor creates
 * the details controller, then the session choice panel, then the add action, then the conference
 * panel, because the action registers on the details model and the conference panel receives both
 * the session panel and the action. initialize() creates the dialog itself, so it must run before
 * open(), close() or getDialog() is used. After the dialog closes, isAddPressed() reports whether
 * the add action or the cancel action ended it.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.hap.ext.components.ScalableSupport;
import com.renvorio.hap.workspace.view.ResizableDialog;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.lta.util.SelectedRequestedProcedureDetail;
import com.renvorio.ris.client.lta.util.SelectedRequestedProcedureDetailsController;
import com.renvorio.ris.client.lta.util.SelectedRequestedProcedureDetailsModel;
import com.renvorio.ris.client.platform.deidentification.DeIdentificationStrategyHelper;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.taskcomments.ui.AddCommentPanel;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;

public class AddToConferenceDialogController {
	private List<RequestedProcedure> procedures;
	private ResizableDialog dialog;
	private List<ConferenceSession> sessions;
	private List<TaskInstance> tasks;

	
	/**
	 * Holds the procedure list and its selection model; the add action listens to this model and
	 * re-evaluates its enabled state on each selection change.
	 */
	private final SelectedRequestedProcedureDetailsController details;
	private final ConferenceSessionChoicePanel conferenceSessionChoice;
	private final AddCommentPanel comment;
	private final AddToConferencePanel conferencePanel;
	

	/**
	 * The sessions list is stored before the action is built because the action's constructor
	 * reads it to set its first enabled state.
	 */
	public AddToConferenceDialogController(Conference conference, List<ConferenceSession> sessions) {
		this.sessions = sessions;
		details = new SelectedRequestedProcedureDetailsController(false, "", "");
		conferenceSessionChoice = new ConferenceSessionChoicePanel(sessions);
		add = new AddToConferenceSessionAction();
		conferencePanel = new AddToConferencePanel(conference, conferenceSessionChoice, add );
		comment = new AddCommentPanel(false);

	}

	/**
	 * Cancel hides and disposes the dialog but leaves the add action's complete flag false, so
	 * isAddPressed() returns false afterwards.
	 */
	private final Action close = new AbstractAction(Messages.AddToConferenceDialogController_Cancel) {

		public void actionPerformed(ActionEvent e) {
			dialog.setVisible(false);
			dialog.dispose();
		}
	};

	/**
	 * Action to initiate the add of selected reports to conference sessions
	 */
	private final AddToConferenceSessionAction add;

	/**
	 * Defaults to 1 (no scaling); it has to be set through setResizingFactor() before
	 * initialize(), because the panels and buttons read it only there.
	 */
	private double resizingFactor = 1;
	
	public void initialize() {
		dialog = new ResizableDialog(){
			@Override
			protected JPanel createBottomButtonPanel() {
				JPanel panel = super.createBottomButtonPanel();
				// Each component in the dialog's bottom button panel is scaled by the factor as
				// the panel is built.
				for(Component component:panel.getComponents()) {
					 new ScalableSupport(component).setResizingFactor(resizingFactor);
				}
				return panel;
			}
		};
		conferencePanel.setResizingFactor(resizingFactor);
		comment.setResizingFactor(resizingFactor);
		conferenceSessionChoice.setResizingFactor(resizingFactor);
		// The guard skips scaling when the layered pane is empty; otherwise only its topmost
		// component's font is derived with the factor.
		if(dialog.getLayeredPane().getComponentCount()>0){
			int topLayerIndex = dialog.getLayeredPane().getComponentCount()-1;
			dialog.getLayeredPane().getComponent(topLayerIndex).setFont(ScalableSupport.derive(dialog.getLayeredPane().getComponent(topLayerIndex).getFont(), resizingFactor));
		}

		details.setResizingFactor(resizingFactor);
		// Panels are added top to bottom in this order: conference, procedure details, session
		// choice, comment.
		dialog.add(conferencePanel, false);
		JPanel view = details.getView();
		dialog.add(view, false);
		dialog.add(conferenceSessionChoice, false);
		dialog.add(comment, false);
		dialog.add(add);
		dialog.add(close);
		dialog.setName("addToConferenceDialog");
		dialog.setTitle(Messages.AddToConferenceDialogController_title);

		dialog.initialize();

	}
	/**
	 * With modal true, Swing's setVisible(true) blocks until the dialog is hidden, so
	 * isAddPressed() and the getters can be read right after open() returns.
	 */
	public	void open(boolean modal,  Rectangle bounds){
		
		dialog.setModal(modal);
		try{
			dialog.pack();
			dialog.setLocationRelativeTo(bounds);
			
		}catch(Exception e){
			dialog.pack();
			dialog.setLocationRelativeTo((Component) null);
			
		}	
		dialog.setVisible(true);
		
	}
		public void close(){
		dialog.setVisible(false);
		dialog.dispose();
		
	}
		
		public List<RequestedProcedure> getProcedures() {
			return procedures;
		}

		
		/**
		 * Duplicates collapse in the HashSet and order is lost; an empty selection gives an empty
		 * set, never null.
		 */
		public Set<RequestedProcedure> getSelectedProcedures() {
			Set<RequestedProcedure> selectedProcedures = new HashSet<RequestedProcedure>();
			List<SelectedRequestedProcedureDetail> selected = details.getModel().getSelected();
			for (SelectedRequestedProcedureDetail qcDetail : selected) {
				selectedProcedures.add(qcDetail.getProcedure());
			}
			return selectedProcedures;
		}
	
	/**
	 * Sets the requested procedures to be added to conference session
	 */
	  public void setProcedures(List<RequestedProcedure> procedures) {
		this.procedures = procedures;

		// The de-identification decision uses the tasks stored by setSelectedTasks(); tasks set
		// after this call do not affect it, and if none were set the helper receives null.
		details.setProcedures(procedures, DeIdentificationStrategyHelper.needDeIdentificationForTask(tasks));
		details.initialize();
	}

	public ResizableDialog getDialog() {
		return dialog;
	}

	/**
	 * Swing action for adding requested procedures to a conference session
	 */
	
    public class AddToConferenceSessionAction extends AbstractAction {

		private static final long serialVersionUID = 4168375855348594279L;
		
		/**
		 * Becomes true only when the add action runs, and nothing here resets it.
		 */
		boolean complete =false;

		public AddToConferenceSessionAction() {
			putValue(AbstractAction.NAME, Messages.AddToConferenceDialogController_Add);

			// The first enabled state depends only on whether sessions exist; enableAction() later
			// recomputes it from the selection.
			setEnabled(sessions != null && !sessions.isEmpty());

            details.getModel().addSelectionListener(new SelectedRequestedProcedureDetailsModel.SelectedRequestedProcedureListener() {
				public void selectionChanged() {
					enableAction();
				}
			});
		}
        /**
         * enable action when a conference, a session and at least one requested procedure are selected. 
         */
		public void enableAction() {
			// Example: two procedures selected and a conference chosen but no session selected
			// gives getConferenceSession() null, so the action is disabled.
			setEnabled(!details.getModel().getSelected().isEmpty()  && getConferenceSession()!=null 
					&&	getConference()!=null);
		}

		
		/**
		 * The controller's list is changed in place, so the list passed to the constructor and the
		 * one returned by getSessions() change with it; a null argument leaves it empty.
		 */
		public void updateSessionList(List<ConferenceSession> newSessions) {
			if (sessions == null) {
				sessions = new ArrayList<ConferenceSession>();
			} else {
				sessions.clear();
			}
			if (newSessions != null) {
				sessions.addAll(newSessions);
			}		
		}

		/**
		 * The dialog is hidden and disposed before complete is set.
		 */
		public void actionPerformed(ActionEvent e) {
			dialog.setVisible(false);
			dialog.dispose();
			complete = true;	
		}
	}
	

	public boolean isAddPressed() {

		return add.complete;
	}
	
	/**
     * Returns the selected conference session to which report is to be added
     */
	public ConferenceSession getConferenceSession() {
		return conferenceSessionChoice.getSelectedSession();
	}

	/**
	 * Returns the selected conference or null if not selected
	 */
	public Conference getConference() {
		return conferencePanel.getConference();
	}
	/**
	 * Returns the comment entered
	 */

	public String getComment() {
		
		return comment.getTaskComment();
	}
	
	public	List<ConferenceSession> getSessions(){
		return sessions;
	}
	/**
	 * Only the details controller gets the new factor at once; the other panels and buttons
	 * receive it in initialize().
	 */
	public void setResizingFactor(double resizingFactor) {
		this.resizingFactor=resizingFactor;
		details.setResizingFactor(resizingFactor);
	}
	/**
	 * Sets selected task from which report is selected
	 */
	public void setSelectedTasks(List<TaskInstance> tasks) {
		this.tasks = tasks;
	}
}
