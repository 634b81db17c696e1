/*
 * Builds and runs a dialog in which the user picks studies from a list of requested procedures. It
 * places the view of a SelectedRequestedProcedureDetailsController inside a ResizableDialog and
 * adds Select and Cancel actions. Callers must follow a set order: optionally setResizingFactor,
 * then initialize (which creates the dialog and the select action), then setProcedures, then open.
 * Once the dialog is hidden, isSelectPressed and getSelectedProcedures give the outcome. The
 * select action re-checks its enabled state each time the details model reports a selection
 * change. showSelectStudyDialog runs the whole sequence modally and returns one procedure or null.
 */
package com.renvorio.ris.client.lta.util;

import com.renvorio.hap.ext.components.ScalableSupport;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.hap.workspace.view.ResizableDialog;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.core.JRisPlatform;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;

public class StudySelectionDialogController {
	private List<RequestedProcedure> procedures;
	private ResizableDialog dialog;

	/**
	 * Only the three-argument constructor replaces this default title.
	 */
	private String title = "Study selection";

	/**
	 * Owns both the list view and the selection model; every selection query in this class goes
	 * through its model.
	 */
	private final SelectedRequestedProcedureDetailsController details;

	public StudySelectionDialogController(String title, String singleSelectionString, String multiSelectionString) {
		this.title = title;
		details = new SelectedRequestedProcedureDetailsController(true, singleSelectionString, multiSelectionString);
	}

	public StudySelectionDialogController() {
		details = new SelectedRequestedProcedureDetailsController(true, "The selected studies:", "Select the requested procedure!");
	}

	/**
	 * Cancel hides and disposes the dialog without touching the select flag, so isSelectPressed
	 * stays false; it needs initialize to have set dialog.
	 */
	private final Action close = new AbstractAction("Cancel") {
		@Override
		public void actionPerformed(ActionEvent e) {
			dialog.setVisible(false);
			dialog.dispose();
		}
	};

	private StudySelectionAction select;

	/**
	 * Used to scale the bottom buttons, the layered-pane font and the details view;
	 * showSelectStudyDialog sets it to 1 before initialize.
	 */
	private double resizingFactor = 3d;

	public void initialize() {
		// The subclass scales every component of the standard bottom button panel with the current
		// resizing factor.
		dialog = new ResizableDialog() {
			@Override
			protected JPanel createBottomButtonPanel() {
				JPanel panel = super.createBottomButtonPanel();
				for (Component component : panel.getComponents()) {
					new ScalableSupport(component).setResizingFactor(resizingFactor);
				}
				return panel;
			}
		};
		// Index 1 exists only when the layered pane holds at least two components; its font is
		// then rescaled.
		if (dialog.getLayeredPane().getComponentCount() > 1) {
			dialog.getLayeredPane().getComponent(1)
					.setFont(ScalableSupport.derive(dialog.getLayeredPane().getComponent(1).getFont(), resizingFactor));
		}
		details.setResizingFactor(resizingFactor);

		JPanel view = details.getView();
		dialog.add(view, false);

		// Created here, not in a field initializer, because its constructor registers on the
		// details model; isSelectPressed and formatSelectAction need initialize to have run first.
		select = new StudySelectionAction();
		dialog.add(select);
		dialog.add(close);

		dialog.setName("studySelectionDialog");

		dialog.setTitle(title);

		// Called last, after the content, both actions, the name and the title are added.
		dialog.initialize();
	}

	/**
	 * With modal true, setVisible blocks until Select or Cancel hides the dialog.
	 */
	public void open(boolean modal, Rectangle bounds) {
		// open dialog
		dialog.setModal(modal);
		try {
			dialog.pack();
			dialog.setLocationRelativeTo(bounds);
		} catch (Exception e) {
			dialog.pack();
			dialog.setLocationRelativeTo((Component) null);
		}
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
	 * Maps each selected detail to its procedure in a HashSet, so duplicates collapse and the
	 * result is empty when nothing is selected.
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
	 * The details controller is re-initialized on every call, so each new list rebuilds its view.
	 */
	public void setProcedures(List<RequestedProcedure> procedures) {
		this.procedures = procedures;
		details.setProcedures(procedures);
		details.initialize();
	}

	public ResizableDialog getDialog() {
		return dialog;
	}

	public class StudySelectionAction extends AbstractAction {
		private static final long serialVersionUID = 4168375855348594279L;

		/**
		 * Set only by Select and never reset, so a reused controller keeps reporting true.
		 */
		boolean complete = false;

		public StudySelectionAction() {
			putValue(NAME, "Select");

			details.getModel().addSelectionListener(new SelectedRequestedProcedureDetailsModel.SelectedRequestedProcedureListener() {
				@Override
				public void selectionChanged() {
					enableAction();
				}
			});
		}

		/**
		 * Enabled exactly when the details model has at least one selected entry.
		 */
		private void enableAction() {
			setEnabled(!details.getModel().getSelected().isEmpty());
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			dialog.setVisible(false);
			dialog.dispose();

			complete = true;
		}
	}

	public boolean isSelectPressed() {
		return select.complete;
	}

	public void setResizingFactor(double resizingFactor) {
		this.resizingFactor = resizingFactor;
		details.setResizingFactor(resizingFactor);
	}

	/**
	 * Runs the full call order on a copy of the given collection, centred on the platform's parent
	 * frame. It returns null on Cancel; otherwise it returns whichever selected procedure the
	 * HashSet iterates first.
	 */
	public static RequestedProcedure showSelectStudyDialog(Collection<RequestedProcedure> requestedProcedures) {
		StudySelectionDialogController dialogController = new StudySelectionDialogController();
		dialogController.setResizingFactor(1);
		dialogController.initialize();
		dialogController.setProcedures(new ArrayList<RequestedProcedure>(requestedProcedures));
		Rectangle bounds = JRisPlatform.getPlatform().getParentFrame().getBounds();
		dialogController.open(true, bounds);
		if (!dialogController.isSelectPressed()) {
			return null;
		} else {
			return dialogController.getSelectedProcedures().iterator().next();
		}
	}

	/**
	 * Replaces the Select label and sets the same image as both the small and the large icon; the
	 * image must be a SwingImage.
	 */
	public void formatSelectAction(String actionName, String iconName) {
		select.putValue(Action.NAME, actionName);
		select.putValue(Action.SMALL_ICON, ((SwingImage) IconDefaults.getImage(iconName)).toJavaImageIcon());
		select.putValue(Action.LARGE_ICON_KEY, ((SwingImage) IconDefaults.getImage(iconName)).toJavaImageIcon());
	}

}
