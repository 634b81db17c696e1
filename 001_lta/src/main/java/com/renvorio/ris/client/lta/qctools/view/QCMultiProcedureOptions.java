/*
 * Option panel for QC operations across several procedures. It holds a warning label, an
 * explanatory text, and two checkboxes: one links the study to the source report, the other is the
 * no-verify-report-task option. The constructor builds the layout, loads the texts from the view
 * bundle, then formats the explanatory text with the QC type. The link box's listener and the
 * disable and remove methods coordinate the two checkboxes, and the warning is revealed
 * asynchronously. The panel starts hidden, so a caller has to make it visible.
 */
package com.renvorio.ris.client.lta.qctools.view;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.workflow.services.IQCTaskService;
import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import java.awt.event.ItemEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutionException;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class QCMultiProcedureOptions extends JPanel {

	private static final Logger log = Logger.getLogger(QCMultiProcedureOptions.class);

	public QCMultiProcedureOptions(final String qcType) {
		initComponents();
	
		// Must follow initComponents, because formatting reads the text that initComponentsI18n
		// has just set.
		setQCType(qcType);
	}

	/**
	 * Formats the dialog text with the given QC type. This is done after
	 * initializing the components, which set the unformatted text.
	 */
	private void setQCType(final String qcType) {
		String dialogTextString = dialogText.getText();
		// MessageFormat substitutes qcType for {0}; single quotes in the text act as quoting
		// characters and are removed.
		dialogText.setText(MessageFormat.format(dialogTextString, qcType));
	}

	public JLabel getNoOtherImagesLeftOnValidatedReportWarning() {
		return noOtherImagesLeftOnValidatedReportWarning;
	}

	public JLabel getDialogText() {
		return dialogText;
	}

	public JCheckBox getLinkStudyToSourceReport() {
		return linkStudyToSourceReport;
	}

	public JCheckBox getNoVerifyReportTaskNeeded() {
		return noVerifyReportTaskNeeded;
	}
	
	/**
	 * Leaves the link box's selection untouched, so no item event fires; the no-verify box is
	 * cleared and re-enabled directly instead.
	 */
	public void disableLinkStudyToSourceReport(final String toolTipText) {
		linkStudyToSourceReport.setEnabled(false);

		noVerifyReportTaskNeeded.setSelected(false);
		noVerifyReportTaskNeeded.setEnabled(true);
		
		linkStudyToSourceReport.setToolTipText(toolTipText);
	}
	
	public void changeLinkStudyToSourceReportText(final String text) {
		linkStudyToSourceReport.setText(text);
	}

	/**
	 * The checkbox leaves the panel but the field and its getter still refer to it; the no-verify
	 * box is reset as in disableLinkStudyToSourceReport.
	 */
	public void removeLinkStudyToSourceReport() {
		this.remove(linkStudyToSourceReport);
		noVerifyReportTaskNeeded.setSelected(false);
		noVerifyReportTaskNeeded.setEnabled(true);
	}
	
	public void checkIfNoOtherImagesLeftOnValidatedReport(final ObjectReference requestedProcedureReference) {
		
		// The service query runs on a worker thread and done() runs on the Swing event thread, so
		// the label is only changed there.
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>(){

			@Override
			protected Boolean doInBackground() {
				
				return noOtherImagesLeftOnValidatedReport(requestedProcedureReference);

			}

			@Override
			protected void done() {
				try {
					
					// Only TRUE shows the warning; FALSE or null leaves it as it is, and nothing
					// here hides it again.
					if (Boolean.TRUE.equals(get())) {
						
						noOtherImagesLeftOnValidatedReportWarning.setVisible(true);
					}

				} catch (InterruptedException ex) {
					
					// Restores the interrupt flag that catching InterruptedException cleared.
					Thread.currentThread().interrupt();
					log.error(ex);
					
				} catch (ExecutionException ex) {
					
					log.error(ex);
					
				} 
			}
			
		};
		worker.execute();
	}

	private boolean noOtherImagesLeftOnValidatedReport(
			final ObjectReference requestedProcedureReference) {
			return getQCTaskService().noOtherImagesLeftOnValidatedReport(requestedProcedureReference);
	}

	/**
	 * Fetches the service from the platform on every call rather than caching it.
	 */
	private IQCTaskService getQCTaskService() {
	    return JRisPlatform.getPlatform().getService("com.renvorio.ris.common.workflow.services.IQCTaskService", IQCTaskService.class);
    }
	
	/**
	 * Selecting the link box clears and disables the no-verify box; deselecting only re-enables it
	 * and does not restore its earlier state.
	 */
	private void linkStudyToSourceReportItemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			noVerifyReportTaskNeeded.setEnabled(false);
			noVerifyReportTaskNeeded.setSelected(false);
		} else if (e.getStateChange() == ItemEvent.DESELECTED) {
			noVerifyReportTaskNeeded.setEnabled(true);
		}
	}

	private void initComponents() {
		noOtherImagesLeftOnValidatedReportWarning = new JLabel();
		dialogText = new JLabel();
		linkStudyToSourceReport = new JCheckBox();
		noVerifyReportTaskNeeded = new JCheckBox();
		CellConstraints cc = new CellConstraints();

		//======== this ========
		setName("qcMultiProcedureOptions");
		setVisible(false);
		// A single stretching column; the rows are a fixed 24 px warning row, a line gap, then
		// rows 3, 4 and 5 for the text and the two checkboxes.
		setLayout(new FormLayout(
			new ColumnSpec[] {
				new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1)
			},
			new RowSpec[] {
				new RowSpec("fill:24px"),
				FormFactory.LINE_GAP_ROWSPEC,
				new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 1),
				new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 1),
				new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 1)
			}));

		//---- noOtherImagesLeftOnValidatedReportWarning ----
		noOtherImagesLeftOnValidatedReportWarning.setName("noOtherImagesLeftOnValidatedReportWarning");
		// Hidden until the background check returns TRUE.
		noOtherImagesLeftOnValidatedReportWarning.setVisible(false);
		noOtherImagesLeftOnValidatedReportWarning.setIcon(((SwingImage<?,?,?,?>)IconDefaults.getImage("111_warning", IconSize.MEDIUM)).toJavaImageIcon());
		add(noOtherImagesLeftOnValidatedReportWarning, cc.xy(1, 1));

		//---- dialogText ----
		dialogText.setName("dialogText");
		add(dialogText, cc.xy(1, 3));

		//---- linkStudyToSourceReport ----
		linkStudyToSourceReport.setName("linkStudyToSourceReport");
		linkStudyToSourceReport.addItemListener(this::linkStudyToSourceReportItemStateChanged);
		add(linkStudyToSourceReport, cc.xy(1, 4));

		//---- noVerifyReportTaskNeeded ----
		noVerifyReportTaskNeeded.setName("noVerifyReportTaskNeeded");
		add(noVerifyReportTaskNeeded, cc.xy(1, 5));
		
		initComponentsI18n();
		
	}
	
	private JLabel noOtherImagesLeftOnValidatedReportWarning;
	private JLabel dialogText;
	private JCheckBox linkStudyToSourceReport;
	private JCheckBox noVerifyReportTaskNeeded;

	/**
	 * Reads the same bundle as Messages, but through ResourceBundle, which throws
	 * MissingResourceException for an absent key instead of marking it as Messages.getString does.
	 */
	private void initComponentsI18n() {
		
		ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.qctools.view.messages"); //$NON-NLS-1$

		this.noOtherImagesLeftOnValidatedReportWarning.setText(bundle.getString("QcMultiProcedureOptions_noOtherImagesLeftOnValidatedReportWarning"));
		this.dialogText.setText(bundle.getString("QcMultiProcedureOptions_dialogText"));
		this.linkStudyToSourceReport.setText(bundle.getString("QcMultiProcedureOptions_linkStudyToSourceReport"));
		this.noVerifyReportTaskNeeded.setText(bundle.getString("QcMultiProcedureOptions_noVerifyReportTaskNeeded"));
	}
                     
}
