/*
 * Copies the requested procedures at construction. invoke then builds a dialog that lists one line
 * per procedure, with execute and cancel buttons. The execute button, the cancel button and the
 * window close button each go through finish, which disposes the dialog and fires the executeJob
 * property with the outcome. cancel() disposes the dialog without firing. The dialog field holds
 * the open dialog and goes back to null once it is disposed.
 */
package com.renvorio.ris.client.lta.textarea.reporting.editors.view;

import com.renvorio.agility.studyexport.data.ExportDataType;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.util.DateFormatUtils;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

/**
 * Stands for the study export of the report editor: opens the print and export dialog for the data
 * (the studies) and tells its listeners whether the print or export job was executed (property
 * "executeJob": TRUE when the user started it, FALSE when the dialog was cancelled or closed).
 */
public class StudyExportActionProxy {

	private static final Logger log = Logger.getLogger(StudyExportActionProxy.class);

	/** The property told to the listeners. */
	public static final String PROPERTY_EXECUTE_JOB = "executeJob"; //$NON-NLS-1$

	private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
	private final ExportDataType dataType;
	private final List<RequestedProcedure> requestedProcedures;
	private final ActionContext actionContext;
	/**
	 * Null until invoke opens a dialog, and null again after it is disposed; each invoke replaces
	 * it with a new dialog.
	 */
	private JDialog dialog;

	public StudyExportActionProxy(ExportDataType dataType, List<RequestedProcedure> requestedProcedures, ActionContext actionContext) {
		this.dataType = dataType;
		// Copied so later changes to the caller's list do not change what is listed; a null list
		// throws here.
		this.requestedProcedures = new ArrayList<>(requestedProcedures);
		this.actionContext = actionContext;
	}

	public void addListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	public void removeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}

	/** Opens the print and export dialog of the studies. */
	public void invoke() {
		log.info("Print and export of " + requestedProcedures.size() + " " + dataType + " from " + actionContext);
		dialog = new JDialog(JRisPlatform.getPlatform().getParentFrame(), Messages.StudyExportActionProxy_Title);
		dialog.setName("studyExport"); //$NON-NLS-1$
		// The close button does not dispose the dialog by itself; the window listener routes it
		// through finish, so the listeners hear FALSE.
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent e) {
				finish(false);
			}
		});

		List<String> studies = new ArrayList<>();
		for (RequestedProcedure requestedProcedure : requestedProcedures) {
			studies.add(describe(requestedProcedure));
		}
		JPanel content = new JPanel(new BorderLayout(8, 8));
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		content.add(new JLabel(Messages.StudyExportActionProxy_Studies), BorderLayout.NORTH);
		content.add(new JScrollPane(new JList<>(studies.toArray(new String[0]))), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton execute = new JButton(Messages.StudyExportActionProxy_Execute);
		execute.setName("execute"); //$NON-NLS-1$
		execute.addActionListener(e -> finish(true));
		JButton cancel = new JButton(Messages.StudyExportActionProxy_Cancel);
		cancel.setName("cancel"); //$NON-NLS-1$
		cancel.addActionListener(e -> finish(false));
		buttons.add(execute);
		buttons.add(cancel);
		content.add(buttons, BorderLayout.SOUTH);
		dialog.setContentPane(content);
		dialog.pack();
		dialog.setLocationRelativeTo(dialog.getOwner());
		dialog.setVisible(true);
	}

	/** Closes the dialog without telling the listeners (the task it was opened for is gone). */
	public void cancel() {
		if (dialog != null) {
			dialog.dispose();
			dialog = null;
		}
	}

	private void finish(boolean executed) {
		// The dialog is disposed before the listeners are told, so a listener already sees it
		// closed and the field null.
		cancel();
		log.info("Print and export " + (executed ? "executed" : "cancelled"));
		// With a null old value, PropertyChangeSupport fires every time, even when the same
		// outcome is reported twice in a row.
		changes.firePropertyChange(PROPERTY_EXECUTE_JOB, null, Boolean.valueOf(executed));
	}

	private static String describe(RequestedProcedure requestedProcedure) {
		StringBuilder text = new StringBuilder();
		// Joins whichever parts are not null with " - ", for example "CT Head - A123 - " followed
		// by the formatted date. When all three parts are null, the primary key is shown instead.
		if (requestedProcedure.getProcedureDefinitionName() != null) {
			text.append(requestedProcedure.getProcedureDefinitionName());
		}
		if (requestedProcedure.getProcedureLevelAccessionNumber() != null) {
			text.append(" - ").append(requestedProcedure.getProcedureLevelAccessionNumber()); //$NON-NLS-1$
		}
		if (requestedProcedure.getDateTime() != null) {
			text.append(" - ").append(DateFormatUtils.formatTimestamp(requestedProcedure.getDateTime())); //$NON-NLS-1$
		}
		// If the primary key is also null, String.valueOf shows the text "null".
		return text.length() == 0 ? String.valueOf(requestedProcedure.getPrimaryKey()) : text.toString();
	}
}
