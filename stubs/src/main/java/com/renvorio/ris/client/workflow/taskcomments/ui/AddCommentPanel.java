/*
 * Stand-in for the host platform's comment panel (workflow.taskcomments.ui): a labelled text area for the comment
 * given with a task action.
 */
package com.renvorio.ris.client.workflow.taskcomments.ui;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AddCommentPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JLabel label = new JLabel(Messages.AddCommentPanel_label);
	private final JTextArea text = new JTextArea(3, 30);
	private final boolean required;

	/** A required comment is marked as such in the label. */
	public AddCommentPanel(boolean required) {
		super(new BorderLayout(0, 2));
		this.required = required;
		if (required) {
			label.setText(label.getText() + " *");
		}
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setName("taskComment");
		add(label, BorderLayout.NORTH);
		add(new JScrollPane(text), BorderLayout.CENTER);
	}

	/** The comment entered; null when none was. */
	public String getTaskComment() {
		String comment = text.getText().trim();
		return comment.isEmpty() ? null : comment;
	}

	/** Scales the fonts of the panel. */
	public void setResizingFactor(double factor) {
		for (java.awt.Component component : new java.awt.Component[] { label, text }) {
			Font font = component.getFont();
			if (font != null) {
				component.setFont(font.deriveFont((float) (font.getSize2D() * factor)));
			}
		}
	}
}
