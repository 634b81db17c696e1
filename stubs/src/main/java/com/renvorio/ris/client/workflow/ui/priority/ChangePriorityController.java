/*
 * Stand-in for the host platform's priority chooser (workflow.ui.priority): a labelled combo box of the task
 * priorities; its model's result is the chosen priority.
 */
package com.renvorio.ris.client.workflow.ui.priority;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workflow.task.PriorityLevel;

public class ChangePriorityController {

	/** The priority choice. */
	public static class Model extends DefaultComboBoxModel<PriorityLevel> {

		private static final long serialVersionUID = 1L;

		Model() {
			super(PriorityLevel.values());
		}

		public PriorityLevel getResult() {
			return (PriorityLevel) getSelectedItem();
		}
	}

	private final Model model = new Model();
	private final JPanel view = new JPanel(new BorderLayout(4, 0));

	/** With a default the medium priority is chosen at first, else none until set from tasks. */
	public ChangePriorityController(boolean withDefault) {
		model.setSelectedItem(withDefault ? PriorityLevel.Medium : null);
		JComboBox<PriorityLevel> combo = new JComboBox<>(model);
		combo.setName("priority");
		view.add(new JLabel(Messages.ChangePriority_label), BorderLayout.WEST);
		view.add(combo, BorderLayout.CENTER);
	}

	public JComponent getView() {
		return view;
	}

	public Model getModel() {
		return model;
	}

	/** Chooses the highest priority of the tasks. */
	public void setPriorityLevelFromTasks(List<TaskInstance> tasks) {
		PriorityLevel highest = null;
		for (TaskInstance task : tasks) {
			PriorityLevel level = task.getPriorityLevel();
			if (level != null && (highest == null || level.ordinal() > highest.ordinal())) {
				highest = level;
			}
		}
		if (highest != null) {
			model.setSelectedItem(highest);
		}
	}
}
