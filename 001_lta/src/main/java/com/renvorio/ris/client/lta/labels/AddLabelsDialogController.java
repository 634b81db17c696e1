/*
 * Drives a Swing dialog in which the user confirms a set of requested procedures and, optionally,
 * chooses labels to add or remove. The constructor builds the procedure details controller and the
 * OK and Cancel actions. When showLabelsPanel is set, it also builds an AddLabelsPanel that shares
 * the OK action. initialize lays everything out and open sizes and shows the dialog.
 * setSelectedTasks must come before setProcedures, because the de-identification check reads
 * tasks, and setProcedures should come before initialize so the instruction text can tell one
 * procedure from several.
 */
package com.renvorio.ris.client.lta.labels;

import com.renvorio.hap.ext.components.ScalableSupport;
import com.renvorio.hap.workspace.view.ResizableDialog;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.util.SelectedRequestedProcedureDetail;
import com.renvorio.ris.client.lta.util.SelectedRequestedProcedureDetailsController;
import com.renvorio.ris.client.platform.deidentification.DeIdentificationStrategyHelper;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workschema.QueryListRepresentative;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AddLabelsDialogController {

	private static final long ROW_HEIGHT = 20L;
	private static final long ROW_GAP = 10L;
	private static final long SIDE_MARGIN = 50L;

	private final SelectedRequestedProcedureDetailsController details;
	/**
	 * Null until initialize runs; both actions dereference it, so they must not fire before then.
	 */
	private ResizableDialog dialog;
	private final Action close;
	private final AddLabelsAction add;
	private final JLabel instructionLabel;
	
	/**
	 * Font scale applied to the label, the details view, the buttons and the labels panel; 1.0
	 * leaves sizes unchanged.
	 */
	private double resizingFactor = 1.0;

	private List<RequestedProcedure> procedures;
	private List<TaskInstance> tasks;
	private AddLabelsPanel addLabelsPanel;

	public AddLabelsDialogController(boolean allowLabelRemoval, List<QueryListRepresentative> assignedLabels,
			boolean showLabelsPanel, boolean noSelection) {
		details = new SelectedRequestedProcedureDetailsController(noSelection);
		close = new AbstractAction(Messages.Cancel) {
			public void actionPerformed(ActionEvent e) {
				dialog.setVisible(false);
				dialog.dispose();
			}
		};
		add = new AddLabelsAction(Messages.OK);
		
		instructionLabel = new JLabel();
		instructionLabel.setName("instructionLabel");

		if (showLabelsPanel) {
			// Removal is offered only when labels are already assigned; with an empty list the
			// panel works in add-only mode. assignedLabels is not read at all when the labels
			// panel is not shown.
			boolean removalIsPossible = allowLabelRemoval && !assignedLabels.isEmpty();
			
			addLabelsPanel = new AddLabelsPanel(removalIsPossible, assignedLabels, add);
		}
	}

	public void initialize() {
		dialog = new ResizableDialog() {
											
			@Override
			protected JPanel createBottomButtonPanel() {
				JPanel buttonPanel = super.createBottomButtonPanel();
				
				for (Component component : buttonPanel.getComponents()) {
					// Reads the field when the button panel is built, so a factor set before that
					// point also scales the OK and Cancel buttons.
					new ScalableSupport(component).setResizingFactor(resizingFactor);
				}
				
				return buttonPanel;
			}
		};
		
		JPanel panel = new JPanel();
		// Three columns, a fill column (-1) between two 50 px margins. Five rows: instruction, a
		// 10 px gap, the details view filling the rest, an empty 20 px spacer, and the labels row,
		// which collapses to 0 when there is no panel.
		panel.setLayout(new TableLayout(new double[][] {
				{ SIDE_MARGIN, -1, SIDE_MARGIN },
				{ ROW_HEIGHT, ROW_GAP, -1, ROW_HEIGHT, addLabelsPanel != null ? ROW_HEIGHT : 0 } }));

		initializeInstructionLabel();
		
		// The instruction spans all three columns, while the details view stays in the middle one.
		panel.add(instructionLabel, new TableLayoutConstraints(0, 0, 2, 0, TableLayout.FULL, TableLayout.FULL));

		details.setResizingFactor(resizingFactor);
		panel.add(details.getView(), new TableLayoutConstraints(1, 2, 1, 2, TableLayout.FULL, TableLayout.FULL));
		
		if (addLabelsPanel != null) {
			addLabelsPanel.setResizingFactor(resizingFactor);
			panel.add(addLabelsPanel, new TableLayoutConstraints(0, 4, 2, 4, TableLayout.FULL, TableLayout.FULL));			
		}
		
		dialog.add(panel, false);
		dialog.add(add);
		dialog.add(close);
		dialog.setName("labelsDialog");
		dialog.setTitle(Messages.AddToLabelDialogController_Title);
		dialog.setResizable(false);
		dialog.initialize();
	}

	public void open(boolean modal, Rectangle bounds) {
		// Caps the details view at half the target height, e.g. 400 px for bounds 800 px high.
		details.setMaxHeight(bounds.height / 2);

		dialog.setModal(modal);
		
		try {
			dialog.pack();
			dialog.setLocationRelativeTo(bounds);
			if (addLabelsPanel != null) {
				addLabelsPanel.setFocusOnSuggestionBox();
			}
		} catch (Exception e) {
			dialog.pack();
			dialog.setLocationRelativeTo((Component) null);
		}

		// For a modal dialog this call blocks until the dialog is hidden, so callers can read
		// isAddPressed and the selections right after open.
		dialog.setVisible(true);
	}
	
	public void close() {
		dialog.setVisible(false);
		dialog.dispose();
	}
	
	public void setResizingFactor(double resizingFactor) {
		this.resizingFactor = resizingFactor;
		
		details.setResizingFactor(resizingFactor);
		
		// Before initialize the label font is scaled by initializeInstructionLabel instead.
		if (dialog != null) {
			instructionLabel.setFont(ScalableSupport.derive(instructionLabel.getFont(), resizingFactor));
		}
		
		if (addLabelsPanel != null) {
			addLabelsPanel.setResizingFactor(resizingFactor);
		}
	}
	
	public boolean isAddPressed() {
		return add.complete;
	}

	public void setProcedures(List<RequestedProcedure> procedures) {
		this.procedures = procedures;
		details.setProcedures(procedures, DeIdentificationStrategyHelper.needDeIdentificationForTask(tasks));
		details.initialize(Optional.of(31), Optional.empty());
	}

	/**
	 * Collecting into a set merges repeated procedures, and the order of the details list is lost.
	 */
	public Set<RequestedProcedure> getSelectedProcedures() {
		Set<RequestedProcedure> selectedProcedures = new HashSet<>();
		List<SelectedRequestedProcedureDetail> selected = details.getModel().getSelected();
		for (SelectedRequestedProcedureDetail qcDetail : selected) {
			selectedProcedures.add(qcDetail.getProcedure());
		}
		return selectedProcedures;
	}

	public void setSelectedTasks(List<TaskInstance> tasks) {
		this.tasks = tasks;
	}

	public List<QueryListRepresentative> getSelectedLabels() {
		return addLabelsPanel != null ? addLabelsPanel.getSelectedLabels() : Collections.emptyList();
	}
	
	private boolean isLabelsPanelSelectionAcceptable() {
		// Without a labels panel the label condition always holds, so OK depends only on the
		// procedure selection.
		return addLabelsPanel == null ? true : addLabelsPanel.isSelectionAcceptable();
	}
	
	private void initializeInstructionLabel() {
		String instructionText = "";
		
		if (addLabelsPanel != null) {
			// The multi-procedure text is used only for more than one procedure; a null or
			// single-entry list gets the single text.
			instructionText = procedures != null && procedures.size() > 1 ? Messages.InstructionsMulti : Messages.InstructionsSingle;
		}
		else {
			instructionText = Messages.InstructionsSpecificLabel;
		}
		
		instructionLabel.setText("<html><b>" + instructionText + "</b></html>");
		instructionLabel.setFont(ScalableSupport.derive(instructionLabel.getFont(), resizingFactor));
	}

	public class AddLabelsAction extends AbstractAction {
		private static final long serialVersionUID = 4168375855348594279L;
		/**
		 * Set only by the OK action; Cancel leaves it false.
		 */
		boolean complete = false;

		public AddLabelsAction(String name) {
			putValue(Action.NAME, name);
			setEnabled(true);
			// Needs details to exist, so this action must be built after the details controller;
			// every selection change re-evaluates the enabled state.
			details.getModel().addSelectionListener(this::enableAction);
		}

		public void enableAction() {
			// Enabled only when at least one procedure is selected and the labels panel accepts
			// its current selection.
			setEnabled(!details.getModel().getSelected().isEmpty() && isLabelsPanelSelectionAcceptable());
		}

		public void actionPerformed(ActionEvent e) {
			dialog.setVisible(false);
			dialog.dispose();
			complete = true;
		}
	}
}
