package com.renvorio.ris.client.lta.textarea.study;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The texts shown for a study, and a panel of label/value rows.
 */
public final class StudyFields {

	private StudyFields() {
	}

	public static String procedure(RequestedProcedure study) {
		return text(study.getProcedureDefinitionName());
	}

	/** What names the study: its procedure, else its accession number, else its study UID. */
	public static String title(RequestedProcedure study) {
		String title = procedure(study);
		if (title.isEmpty()) {
			title = accessionNumber(study);
		}
		return title.isEmpty() ? text(study.getStudyUID()) : title;
	}

	public static String date(Timestamp timestamp) {
		return timestamp == null ? "" : text(FormatUtility.formatDateTime(timestamp.getJDKDate()));
	}

	public static String accessionNumber(RequestedProcedure study) {
		return text(study.getProcedureLevelAccessionNumber());
	}

	public static String modalities(RequestedProcedure study) {
		if (study.getModalityTypes() == null) {
			return "";
		}
		return study.getModalityTypes().stream().map(modality -> text(modality.getCode())).collect(Collectors.joining(", "));
	}

	public static String text(Object value) {
		return value == null ? "" : value.toString();
	}

	/** A panel showing label/value rows, two columns. */
	public static final class FieldPanel extends JPanel {

		private static final long serialVersionUID = 1L;

		private int row;

		public FieldPanel() {
			super(new GridBagLayout());
		}

		/** Adds a row; returns the value label to be filled. */
		public JLabel addRow(String label, String name) {
			GridBagConstraints c = new GridBagConstraints();
			c.gridy = row++;
			c.gridx = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.insets = new Insets(2, 4, 2, 8);
			add(new JLabel(label + ":"), c);
			JLabel value = new JLabel();
			value.setName(name);
			c.gridx = 1;
			c.weightx = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			add(value, c);
			return value;
		}
	}
}
