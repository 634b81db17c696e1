/*
 * Stand-in for the host platform's option pane: a dialog built from an option pane model, with the
 * message type's icon (or the model's), the main instruction in bold, the content, the supplemental
 * instruction, the foldable details and one button per action. showMessageDialog shows it modally and returns when it closes.
 */
package com.renvorio.hap.workspace.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import com.renvorio.hap.ext.components.NamedIcon;
import com.renvorio.hap.workspace.model.HapOptionPaneModel;

public class HapOptionPane extends JDialog {

	private static final long serialVersionUID = 1L;

	/** The kinds of message, each with its icon (a blank placeholder) and a default title. */
	public enum MessageType {
		INFORMATION_MESSAGE("Information"), WARNING_MESSAGE("Warning"), ERROR_MESSAGE("Error"), CONFIRMATION_MESSAGE("Confirmation");

		private final String title;

		MessageType(String title) {
			this.title = title;
		}

		public Icon getIcon() {
			return NamedIcon.blank(name().toLowerCase(), 32);
		}

		public String getTitle() {
			return title;
		}
	}

	/** A button action of the pane: it does its work in innerActionPerformed, then the pane closes. */
	public abstract static class HapOptionPaneAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private boolean executed;

		@Override
		public final void actionPerformed(ActionEvent e) {
			executed = true;
			innerActionPerformed(e);
			if (e != null && e.getSource() instanceof Component) {
				Window window = SwingUtilities.getWindowAncestor((Component) e.getSource());
				if (window instanceof HapOptionPane) {
					window.setVisible(false);
					window.dispose();
				}
			}
		}

		public abstract void innerActionPerformed(ActionEvent e);

		/** Whether the action was chosen. */
		public boolean isExecuted() {
			return executed;
		}
	}

	/** A button action that only closes the pane; isExecuted tells whether it was chosen. */
	public static class DefaultHapOptionPaneAction extends HapOptionPaneAction {

		private static final long serialVersionUID = 1L;

		@Override
		public void innerActionPerformed(ActionEvent e) {
		}
	}

	private HapOptionPaneModel model;

	public HapOptionPane(Frame owner) {
		super(owner);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	public HapOptionPane(Dialog owner) {
		super(owner);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/** Keeps the pane at the size its content gives it: the user cannot resize it. */
	public void fixSize() {
		setResizable(false);
	}

	public HapOptionPaneModel getModel() {
		return model;
	}

	public void setModel(HapOptionPaneModel model) {
		this.model = model;
		setTitle(model.getTitle() != null ? model.getTitle() : model.getMessageType().getTitle());

		JPanel text = new JPanel();
		text.setLayout(new BoxLayout(text, BoxLayout.Y_AXIS));
		addPart(text, model.getMainInstruction(), true);
		addPart(text, model.getContent(), false);
		addPart(text, model.getSupplementalInstruction(), false);
		addDetails(text, model);

		Icon icon = model.getContentIcon() != null ? model.getContentIcon() : model.getMessageType().getIcon();
		JLabel iconLabel = new JLabel(icon);
		iconLabel.setVerticalAlignment(JLabel.TOP);
		iconLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 12));

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton first = null;
		for (Action action : model.getActions()) {
			JButton button = new JButton(action);
			button.setName((String) action.getValue(Action.NAME));
			buttons.add(button);
			if (first == null) {
				first = button;
			}
		}

		JPanel pane = new JPanel(new BorderLayout());
		pane.setBorder(BorderFactory.createEmptyBorder(12, 12, 8, 12));
		pane.add(iconLabel, BorderLayout.WEST);
		pane.add(text, BorderLayout.CENTER);
		pane.add(buttons, BorderLayout.SOUTH);
		setContentPane(pane);
		if (first != null) {
			getRootPane().setDefaultButton(first);
		}
		pack();
		setLocationRelativeTo(getOwner());
	}

	private static void addPart(JPanel text, Object part, boolean bold) {
		if (part == null) {
			return;
		}
		JComponent component;
		if (part instanceof JComponent) {
			component = (JComponent) part;
		} else {
			String value = String.valueOf(part);
			JLabel label = new JLabel(value.startsWith("<html>") ? value : "<html>" + value.replace("\n", "<br>") + "</html>");
			if (bold) {
				label.setFont(label.getFont().deriveFont(Font.BOLD));
			}
			component = label;
		}
		component.setAlignmentX(Component.LEFT_ALIGNMENT);
		if (text.getComponentCount() > 0) {
			text.add(Box.createVerticalStrut(8));
		}
		text.add(component);
	}

	/** The model's details, folded away below a toggle that unfolds them. */
	private void addDetails(JPanel text, HapOptionPaneModel model) {
		if (model.getDetailsContent() == null) {
			return;
		}
		JPanel details = new JPanel(new BorderLayout());
		addPart(details, model.getDetailsContent(), false);
		details.setVisible(false);
		String collapsed = model.getDetailsTitleCollapsed() != null ? model.getDetailsTitleCollapsed() : "Details";
		String expanded = model.getDetailsTitleExpanded() != null ? model.getDetailsTitleExpanded() : collapsed;
		JButton toggle = new JButton(collapsed);
		toggle.setName("detailsToggle");
		toggle.setBorderPainted(false);
		toggle.setContentAreaFilled(false);
		toggle.addActionListener(e -> {
			details.setVisible(!details.isVisible());
			toggle.setText(details.isVisible() ? expanded : collapsed);
			pack();
		});
		toggle.setAlignmentX(Component.LEFT_ALIGNMENT);
		text.add(Box.createVerticalStrut(8));
		text.add(toggle);
		details.setAlignmentX(Component.LEFT_ALIGNMENT);
		text.add(details);
	}

	/** Shows the model in a modal pane over the parent's window; returns when the pane is closed. */
	public static void showMessageDialog(Component parent, HapOptionPaneModel model) {
		Window window = parent == null ? null
				: parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
		HapOptionPane pane = window instanceof Dialog ? new HapOptionPane((Dialog) window) : new HapOptionPane((Frame) (window instanceof Frame ? window : null));
		pane.setModel(model);
		pane.setModal(true);
		pane.setVisible(true);
	}
}
