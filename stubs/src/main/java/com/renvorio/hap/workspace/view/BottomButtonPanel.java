/* Stand-in for the host platform's bottom button row of its dialogs: one button per added action, right-aligned. */
package com.renvorio.hap.workspace.view;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

public class BottomButtonPanel {

	private final List<Action> actions = new ArrayList<>();
	private final JPanel view = new JPanel(new FlowLayout(FlowLayout.RIGHT));

	public void add(Action action) {
		actions.add(action);
		JButton button = new JButton(action);
		button.setName((String) action.getValue(Action.NAME));
		view.add(button);
		view.revalidate();
	}

	public List<Action> getActions() {
		return actions;
	}

	public JPanel getView() {
		return view;
	}
}
