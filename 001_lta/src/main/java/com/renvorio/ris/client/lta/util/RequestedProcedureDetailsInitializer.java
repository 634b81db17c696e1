/*
 * Fills a caller-supplied panel with two cells in row 0: a study icon in column 0 and, in column
 * 1, a read-only wrapped text area describing one requested procedure. RequestedProcedureAppender
 * supplies the description as HTML-like text, which is flattened to plain text before display. The
 * panel must use a GridBagLayout, since GridBagConstraints are passed to add.
 * RequestedProcedureDetailsPanel sets that layout, creates the text area and calls initialize
 * once.
 */
package com.renvorio.ris.client.lta.util;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;
import com.renvorio.ris.client.workflow.error.RequestedProcedureAppender;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * initialize a requested procedure details panel
 */
public class RequestedProcedureDetailsInitializer {
	/** The requested procedure */
	private RequestedProcedure procedure;

	public RequestedProcedureDetailsInitializer(RequestedProcedure requestedProcedure) {
		this.procedure = requestedProcedure;		
	}
	
	/** Initialize the panel */
	public void initialize(JPanel panel, JTextArea jDetail) {
	
		JLabel studyDetailsIcon = new JLabel(
				((SwingImage)IconDefaults.getImage("2134_study", IconSize.MEDIUM)).toJavaImageIcon()); //$NON-NLS-1$
		studyDetailsIcon.setName("studyDetailsIcon");
                
		// The procedure, its patient and its service request must be non-null. A missing procedure
		// date or birth date is passed on as null.
		Patient patient = procedure.getPatient();
		String studyText = RequestedProcedureAppender.getText( procedure.getProcedureDefinitionName(), procedure.getServiceRequest().getRequestingPhysician(),
				 procedure.getDateTime() != null ?  procedure.getDateTime().getJDKDate() : null, FormatUtility.getDisplayName(patient), patient.getDateOfBirth() != null ? patient.getDateOfBirth().getJDKDate() : null, patient, "");
		
		// replace <br> with a newline
		String formatedText = studyText.replace("<br>", "\n"); //$NON-NLS-1$ //$NON-NLS-2$
		
		// remove all the html tags
		formatedText = formatedText.replaceAll("\\<.*?\\>", ""); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Line breaks are converted before tags are stripped, so "<b>CT</b><br>Dr X" becomes
		// "CT\nDr X". In the reverse order the <br> would be removed and the lines would run
		// together. The pattern is non-greedy, so it removes each tag separately rather than
		// everything from the first "<" to the last ">".
		jDetail.setText(formatedText);
		// The primary key makes the component name unique when several procedures are stacked in
		// one list.
		jDetail.setName("studyDetails" + procedure.getPrimaryKey());
		jDetail.setOpaque(false);
		jDetail.setWrapStyleWord(true);
		jDetail.setLineWrap(true);	
		jDetail.setEditable(false);
		
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.ipady = 0;
		// Anchoring the icon to NORTH keeps it at the top of its cell when the text wraps over
		// several lines.
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		panel.add(studyDetailsIcon, gridBagConstraints);
			
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.ipady = 0;
		// With weightx and fill BOTH, the text column takes all extra width. The icon column has
		// no weight and stays at its preferred size.
		gridBagConstraints.weightx = 2.0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		panel.add(jDetail,gridBagConstraints);
		
	}
	
}
