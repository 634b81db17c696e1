/*
 * Stacks one retake task panel per task, each followed by a separator, down a grid column inside a
 * vertically scrolling pane whose preferred size is clamped.
 */
package com.renvorio.ris.client.lta.retake;

import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

@SuppressWarnings("serial")
public class RetakeTasksInfoPanel extends JScrollPane {
	public RetakeTasksInfoPanel(List<TaskInstance> retakeTasks) {
		super(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		JPanel pane = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0);

		pane.setName("retakeTasksDetails"); //$NON-NLS-1$

		for (TaskInstance task : retakeTasks) {

			// A fresh RetakeTaskInfoPanel is made per task, since an instance keeps the creator
			// and comment of the first task it was used for.
			pane.add(new RetakeTaskInfoPanel().getPanel(task), constraints);
			constraints.gridy++;
			pane.add(new JSeparator(), constraints);
			constraints.gridy++;
			setViewportView(pane);
		}
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension preferredSize = super.getPreferredSize();
		// Caps the preferred height at 500 pixels and raises the width to at least 300.
		preferredSize.height = Math.min(preferredSize.height, 500);
		preferredSize.width = Math.max(preferredSize.width, 300);
		return preferredSize;
	}
}
