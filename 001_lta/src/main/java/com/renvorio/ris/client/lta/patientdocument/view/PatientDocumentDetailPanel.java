/*
 * Shows a document's name above a one-line HTML summary of its level, procedure, accession number
 * and file format. setModel stores the model through SetupPanel and rebuilds the summary, while
 * the no-argument constructor shows placeholders until a model is set. The name label is exposed
 * through getNameLabel under @Bind("name").
 */
package com.renvorio.ris.client.lta.patientdocument.view;

import com.renvorio.hap.base.types.Color;
import com.renvorio.hap.uct.wizard.view.SetupPanel;
import com.renvorio.hap.uct.wizard.view.annotations.Bind;
import com.renvorio.ris.client.domainmodel.ris.Attachment;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedureAttachment;
import com.renvorio.ris.client.lta.patientdocument.Messages;
import com.renvorio.ris.client.lta.patientdocument.model.PatientDocumentDetailModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class PatientDocumentDetailPanel extends
		SetupPanel<PatientDocumentDetailModel> {

	private static final long serialVersionUID = -4952674067109027261L;
	/**
	 * The summary puts " | " between fields and ": " between label and value, and shows " - " for
	 * an empty value. For example: label, ": ", level, " | ", label, ": ", format.
	 */
	private static final String SEPARATOR_FIELD = " | ";
	private static final String SEPARATOR_VALUE = ": ";
	private static final String EMPTY_VALUE = " - ";
	/**
	 * Encoded into a font tag that colours each field label, not its value.
	 */
	private static final Color FONT_COLOR = new Color(107, 168, 222);

	public PatientDocumentDetailPanel(PatientDocumentDetailModel model) {
		initComponents();
		setModel(model);

	}

	public PatientDocumentDetailPanel() {
		initComponents();
		showEmptyDetail();
	}

	@Override
	public void setModel(PatientDocumentDetailModel model) {
		super.setModel(model);
		updateDetail();
	}

	/**
	 * Only level and format appear, each with the " - " placeholder.
	 */
	private void showEmptyDetail() {
		String fontColor = "<font color=\"" + FONT_COLOR.encode() + "\">";
		StringBuilder sb = new StringBuilder();
		sb.append("<html>");
		sb.append(fontColor).append(Messages.detailLevel).append(SEPARATOR_VALUE)
				.append("</font>").append(EMPTY_VALUE).append(SEPARATOR_FIELD);
		sb.append(fontColor).append(Messages.detailFormat).append(SEPARATOR_VALUE)
				.append("</font>").append(EMPTY_VALUE);
		sb.append("</html>");
		detailLabel.setText(sb.toString());
	}

	private void updateDetail() {
		String fontColor = "<font color=\"" + FONT_COLOR.encode() + "\">";
		StringBuilder sb = new StringBuilder();

		sb.append("<html>");
		// Requires a model whose attachment definition has at least one clinical object, because
		// getLevel reads the first one.
		sb.append(fontColor).append(Messages.detailLevel).append(SEPARATOR_VALUE)
				.append("</font>").append(model.getLevel())
				.append(SEPARATOR_FIELD);

		Attachment att = getModel().getAttachment();
		// Procedure and accession number are added only for a RequestedProcedureAttachment, giving
		// four fields instead of two; format always comes last, with no trailing separator.
		if ((Object) att instanceof RequestedProcedureAttachment) {
			RequestedProcedure rp = ((RequestedProcedureAttachment) (Object) att)
					.getRequestedProcedure();
			sb.append(fontColor)
					.append(Messages.detailProcedure)
					.append(SEPARATOR_VALUE)
					.append("</font>")
					.append(rp.getProcedureDefinitionName())
					.append(SEPARATOR_FIELD);

			sb.append(fontColor).append(Messages.detailAccessionNr)
					.append(SEPARATOR_VALUE).append("</font>")
					.append(rp.getProcedureLevelAccessionNumber())
					.append(SEPARATOR_FIELD);
		}

		sb.append(fontColor).append(Messages.detailFormat).append(SEPARATOR_VALUE)
				.append("</font>").append(getModel().getAttachment().getFileFormat());
		sb.append("</html>");
		detailLabel.setText(sb.toString());
	}

	@Bind("name")
	public JLabel getNameLabel() {
		return nameLabel;
	}

	/**
	 * Everything sits in headerPanel at the top: the name in 18-point Tahoma, the HTML summary
	 * below it and a coloured separator underneath.
	 */
	private void initComponents() {
		headerPanel = new JPanel();
		nameLabel = new JLabel();
		detailLabel = new JLabel();
		separator1 = new JSeparator();

		setPreferredSize(new Dimension(300, 300));
		setName("this");
		setLayout(new BorderLayout(5, 5));

		// ======== headerPanel ========
		{
			headerPanel.setPreferredSize(new Dimension(200, 60));
			headerPanel.setName("headerPanel");
			headerPanel.setLayout(new BorderLayout());

			// ---- nameLabel ----
			nameLabel.setMinimumSize(new Dimension(50, 20));
			nameLabel.setPreferredSize(new Dimension(50, 20));
			nameLabel.setFont(new Font("Tahoma", Font.PLAIN, 18));
			nameLabel.setName("nameLabel");
			headerPanel.add(nameLabel, BorderLayout.NORTH);

			// ---- detailLabel ----
			detailLabel.setName("detailLabel");
			headerPanel.add(detailLabel, BorderLayout.CENTER);

			// ---- separator1 ----
			separator1.setForeground(new java.awt.Color(70, 123, 172));
			separator1.setName("separator1");
			headerPanel.add(separator1, BorderLayout.SOUTH);
		}
		add(headerPanel, BorderLayout.NORTH);
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY
	// //GEN-BEGIN:variables
	private JPanel headerPanel;
	private JLabel nameLabel;
	private JLabel detailLabel;
	private JSeparator separator1;
	// JFormDesigner - End of variables declaration //GEN-END:variables

}
