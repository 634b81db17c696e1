/*
 * Stand-in for the host platform's resizable dialog: components added one below the other (those added
 * as growing take the extra height), then a row of buttons for the added actions; initialize lays it out.
 */
package com.renvorio.hap.workspace.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

public class ResizableDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/** The content of the dialog, set by initialize. */
	protected JPanel panel;

	private final List<Component> components = new ArrayList<>();
	private final List<Boolean> growing = new ArrayList<>();
	private final BottomButtonPanel bottomButtonPanel = new BottomButtonPanel();

	public ResizableDialog() {
		super((Frame) activeFrame());
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(true);
	}

	private static Frame activeFrame() {
		for (Window window : Window.getWindows()) {
			if (window instanceof Frame && window.isShowing()) {
				return (Frame) window;
			}
		}
		return null;
	}

	/** Adds a component below the ones before; a growing component takes extra height. */
	public void add(Component component, boolean grow) {
		components.add(component);
		growing.add(grow);
	}

	public void add(Action action) {
		bottomButtonPanel.add(action);
	}

	public BottomButtonPanel getBottomButtonPanel() {
		return bottomButtonPanel;
	}

	public void initialize() {
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < components.size(); i++) {
			rows.append(i == 0 ? "" : ", 4dlu, ").append(growing.get(i) ? "fill:pref:grow" : "pref");
		}
		panel = new JPanel(new FormLayout("fill:pref:grow", rows.length() == 0 ? "pref" : rows.toString()));
		panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		CellConstraints cc = new CellConstraints();
		for (int i = 0; i < components.size(); i++) {
			panel.add(components.get(i), cc.xy(1, 1 + 2 * i));
		}
		JPanel content = new JPanel(new BorderLayout());
		content.add(panel, BorderLayout.CENTER);
		JPanel buttons = createBottomButtonPanel();
		buttons.setBorder(BorderFactory.createEmptyBorder(0, 8, 8, 8));
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
		if (!bottomButtonPanel.getActions().isEmpty()) {
			Component first = buttons.getComponentCount() > 0 ? findButton(buttons) : null;
			if (first instanceof JButton) {
				getRootPane().setDefaultButton((JButton) first);
			}
		}
		pack();
	}

	private static Component findButton(JPanel buttons) {
		for (Component component : buttons.getComponents()) {
			if (component instanceof JButton) {
				return component;
			}
		}
		return null;
	}

	/** The row of buttons, one per added action, right-aligned. */
	protected JPanel createBottomButtonPanel() {
		List<Action> actions = bottomButtonPanel.getActions();
		JPanel buttons = new JPanel();
		if (actions.isEmpty()) {
			return buttons;
		}
		buttons.setLayout(calculateButtonLayout(actions));
		CellConstraints cc = new CellConstraints();
		int column = 2;
		for (Action action : actions) {
			JButton button = new JButton(action);
			button.setName((String) action.getValue(Action.NAME));
			buttons.add(button, cc.xy(column, 2));
			column += 2;
		}
		return buttons;
	}

	/**
	 * A layout of two rows (a spacer row and the button row) and 2 * n columns: a growing first column,
	 * then the n buttons at the even columns with gaps between them.
	 */
	protected FormLayout calculateButtonLayout(List<Action> actions) {
		StringBuilder columns = new StringBuilder("fill:pref:grow");
		for (int i = 0; i < actions.size(); i++) {
			columns.append(i == 0 ? ", pref" : ", 4dlu, pref");
		}
		return new FormLayout(columns.toString(), "4dlu, pref");
	}

	/** Centres the dialog on the given screen area, or on the screen without one. */
	public void setLocationRelativeTo(Rectangle bounds) {
		if (bounds == null) {
			setLocationRelativeTo((Component) null);
			return;
		}
		setLocation(bounds.x + (bounds.width - getWidth()) / 2, bounds.y + (bounds.height - getHeight()) / 2);
	}
}
