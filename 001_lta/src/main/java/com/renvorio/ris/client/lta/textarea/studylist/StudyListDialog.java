package com.renvorio.ris.client.lta.textarea.studylist;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 * A study list shown in its own window on one of the viewer screens. Studies opened from it are
 * shown on that screen.
 */
public class StudyListDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final Integer sourceWindowNumber;

	public StudyListDialog(Window owner, Integer sourceWindowNumber, JComponent studyList) {
		super(owner, Messages.StudyListDialog_Title, ModalityType.MODELESS);
		this.sourceWindowNumber = sourceWindowNumber;
		setName("StudyListDialog" + (sourceWindowNumber == null ? "" : sourceWindowNumber));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(studyList, BorderLayout.CENTER);
		setSize(600, 400);
		setLocationRelativeTo(owner);
	}

	/** The screen the list belongs to (null when it belongs to none). */
	public Integer getSourceWindowNumber() {
		return sourceWindowNumber;
	}
}
