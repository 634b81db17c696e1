/*
 * Builds a confirmation dialog for cancelling a discussion task, showing the first task's icon and
 * text and a comment area marked as required. Each text edit passes the trimmed comment to the
 * shared CancelDiscussionTasksModel and enables or disables the OK action. initialize calls
 * cancelModel.createActions before any listener can fire, because that call stores this dialog in
 * the model and sets the first OK state. setEnableOkAction then reaches the OK action through that
 * stored reference.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view;

import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.workflow.error.TaskInstanceInfo;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.lang.StringUtils;

/**
 * {@link HapOptionPaneWrapper} for canceling discussion tasks
 *
 */
public class CancelDiscussionTasksDialog extends HapOptionPaneWrapper {

	/**
	 * Shared with the model side: it stores the comment text and decides whether OK is enabled,
	 * through the dialog it was handed in createActions.
	 */
	private final CancelDiscussionTasksModel cancelModel;
	private final JTextArea textArea;

	public CancelDiscussionTasksDialog(final Frame owner, final CancelDiscussionTasksModel model) {
		super(owner);
		this.cancelModel = model;
		// Created before initialize because buildCommentPane and the focus listener both use this
		// field; 3 rows and 0 columns leave the width to the layout.
		this.textArea = new JTextArea(3, 0);
		this.textArea.setName("commentTextArea");
		initialize();
	}

	private void initialize() {
		setName("cancelMWLTaskDialog");
		// Must run before the comment listener is attached: createActions sets the model's dialog
		// reference and starts OK disabled when the comment is mandatory.
		getModel().setActions(cancelModel.createActions(this));
		getModel().setMessageType(HapOptionPane.MessageType.CONFIRMATION_MESSAGE);
		getModel().setMainInstruction("Cancel tasks");
		getModel().setContent(buildTaskPanel());
		getModel().setSupplementalInstruction(buildCommentPane());

		// Focus goes to the comment area once the window opens, so the user can type the required
		// comment straight away.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(final WindowEvent e) {
				textArea.requestFocus();
			}
		});
	}

	private JPanel buildCommentPane() {
		JPanel commentPane = new JPanel(new BorderLayout());
		commentPane.add(buildComment(), BorderLayout.NORTH);
		textArea.getDocument().addDocumentListener(new TADocumentListener());

		JScrollPane scrollPane = new JScrollPane(textArea);
		commentPane.add(scrollPane, BorderLayout.CENTER);
		return commentPane;
	}

	/**
	 * Build panel with label 'Comment (required)' where warning image has size 16x16
	 *
	 * @return panel containing comment label
	 */
	private JComponent buildComment() {
		JPanel labelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
		StringBuilder builder = new StringBuilder("<html>"); //$NON-NLS-1$
		builder.append("Comment");
		builder.append(' ');
		builder.append('(');
		// The image is cast to SwingImage so it can supply a URL for the HTML img tag built below.
		final SwingImage img = (SwingImage) (Object) IconDefaults.getImage("111_warning"); //$NON-NLS-1$
		// The URL's external form goes into the img src, so the label's HTML rendering loads the
		// warning icon scaled to 16x16 inside the text.
		final String src = img.toURL().toExternalForm();
		builder.append("<img src=\"");//$NON-NLS-1$
		builder.append(src);
		builder.append("\" width=16 height=16></img>"); //$NON-NLS-1$
		builder.append(' ');
		builder.append("required");
		builder.append(')');
		builder.append("</html>"); //$NON-NLS-1$

		labelPane.add(new JLabel(builder.toString()));
		
		return labelPane;
	}

	/**
	 * Build panel for names and icons of canceled task
	 *
	 * @return panel with label from buildLabel() method
	 */
	private JPanel buildTaskPanel() {
		JPanel taskPane = new JPanel(new BorderLayout());
		taskPane.add(buildLabel(), BorderLayout.CENTER);
		return taskPane;
	}

	/**
	 * Build label for names and icons of canceled task
	 *
	 * @return label with patients and tasks information
	 */
	private JLabel buildLabel() {
		// Uses the first task instance from the model; getTaskInstance returns null for an empty
		// list, so the model must hold at least one task.
		SwingImage image = (SwingImage) (Object) IconDefaults.getImage(cancelModel.getTaskInstance().getTaskType().getActivity().getIcon());
		JLabel label = new JLabel(TaskInstanceInfo.getText(cancelModel.getTaskInstance()));
		label.setIcon(image.toJavaImageIcon());
		label.setName("taskAndPatientLabel"); //$NON-NLS-1$
		return label;
	}

	private class TADocumentListener implements DocumentListener {
		@Override
		public void insertUpdate(final DocumentEvent e) {
			manageUpdate();
		}

		@Override
		public void removeUpdate(final DocumentEvent e) {
			manageUpdate();
		}

		/**
		 * Only attribute changes arrive here; text edits come through insertUpdate and
		 * removeUpdate, which cover every change to the comment.
		 */
		@Override
		public void changedUpdate(final DocumentEvent e) {
			// nothing to do
		}

		private void manageUpdate() {
			String docText = textArea.getText();
			cancelModel.setMandatoryComment(docText);
			// OK is enabled when the comment is optional or the text is not blank; for example, a
			// mandatory comment of "   " keeps OK disabled, while "ok" enables it.
			cancelModel.setEnableOkAction((!cancelModel.isCommentMandatory()) || (!StringUtils.isBlank(docText)));
		}
	}
}
