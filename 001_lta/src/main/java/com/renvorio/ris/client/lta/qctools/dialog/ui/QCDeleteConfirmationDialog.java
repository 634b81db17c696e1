/*
 * A confirmation dialog for deleting QC data that lists the requested procedures in a details
 * view, asks for a mandatory reason, and offers delete and cancel. The delete action passes the
 * click on only when the reason has at least five non-whitespace characters; otherwise it reveals
 * a warning label and grows the dialog. The supplemental area shows either a multi-procedure
 * options panel or a fixed text, with the reason panel below it. After the dialog closes, callers
 * read the outcome through isConfirmed, getReason, getSelectedProcedures and, if the options panel
 * was shown, getQCMultiProcedureOptions.
 */
package com.renvorio.ris.client.lta.qctools.dialog.ui;

import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.qctools.model.QCTaskType;
import com.renvorio.ris.client.lta.qctools.view.QCMultiProcedureOptions;
import com.renvorio.ris.client.lta.util.SelectedRequestedProcedureDetail;
import com.renvorio.ris.client.lta.util.SelectedRequestedProcedureDetailsController;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.apache.commons.lang3.StringUtils;

public class QCDeleteConfirmationDialog extends HapOptionPaneWrapper {
	JTextPane					reason;
	private ArrayList<Action>	actions;
	/**
	 * Action value given to DeleteAction; isConfirmed compares the clicked value against it, so it
	 * has to differ from the cancel action's value.
	 */
	private final int			deleteValue					= 7;
	/**
	 * Set only when showMultiProcedureOptions is true; otherwise getQCMultiProcedureOptions
	 * returns null.
	 */
	QCMultiProcedureOptions		multiProcedureOptions		= null;
	/**
	 * Assigned during initialize; getSelectedProcedures reads its model, so it is available only
	 * after construction.
	 */
	SelectedRequestedProcedureDetailsController	detailController	= null;
	final boolean				noSelection;

	public QCDeleteConfirmationDialog(Collection<RequestedProcedure> requestedProcedures) {
		// Uses no multi-procedure options and sets noSelection from the size, for example one
		// procedure gives true and three give false.
		this(requestedProcedures, false, requestedProcedures != null && requestedProcedures.size() <= 1);
	}

	public QCDeleteConfirmationDialog(Collection<RequestedProcedure> requestedProcedures,
		boolean showMultiProcedureOptions, boolean noSelection) {
		super(JRisPlatform.getPlatform().getParentFrame());
		this.noSelection = noSelection;
		initialize(requestedProcedures, showMultiProcedureOptions);
	}

	private void initialize(Collection<RequestedProcedure> requestedProcedures, boolean showMultiProcedureOptions) {
		this.setName("qcDeleteDialog"); //$NON-NLS-1$
		fixSize();
		actions = new ArrayList<Action>();
		this.getModel().setTitle(Messages.QCDeleteConfirmationDialog_0);
		this.getModel().setMessageType(HapOptionPane.MessageType.CONFIRMATION_MESSAGE);
		this.getModel().setMainInstruction(Messages.QCDeleteConfirmationDialog_1);

		// The two strings are joined and shown only in the branch without multi-procedure options.
		String supplement = Messages.QCDeleteConfirmationDialog_2 + Messages.QCDeleteConfirmationDialog_3;

		JPanel reasonPanel = new JPanel();
		reasonPanel.setName("reasonPanel");

		GridBagLayout gbl_reasonPanel = new GridBagLayout();
		gbl_reasonPanel.columnWidths = new int[] { 0, 0 };
		// Row 2 reserves a 153-pixel minimum height for the reason editor; row 0 holds the prompt
		// label and row 1 the hidden warning label.
		gbl_reasonPanel.rowHeights = new int[] { 0, 0, 153, 0, 0 };
		gbl_reasonPanel.columnWeights = new double[] { 1.0, 1.0E-4 };
		gbl_reasonPanel.rowWeights = new double[] { 1.0, 0.0, 1.0, 1.0, 1.0E-4 };
		reasonPanel.setLayout(gbl_reasonPanel);

		JLabel reasonLabel = new JLabel(Messages.QCDeleteConfirmationDialog_4);
		reasonLabel.setHorizontalAlignment(SwingConstants.LEFT);
		reasonLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		reasonLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		reasonLabel.setFocusable(false);
		reasonLabel.setRequestFocusEnabled(false);
		reasonLabel.setVerifyInputWhenFocusTarget(false);
		reasonLabel.setName("reasonLabel");
		GridBagConstraints gbc_reasonLabel = new GridBagConstraints();
		gbc_reasonLabel.fill = GridBagConstraints.BOTH;
		gbc_reasonLabel.gridx = 0;
		gbc_reasonLabel.gridy = 0;
		reasonPanel.add(reasonLabel, gbc_reasonLabel);

		JLabel errorLabel = new JLabel();
		errorLabel.setName("errorLabel");
		// The warning label stays hidden until showError reveals it after a failed delete attempt.
		errorLabel.setIcon(((SwingImage) IconDefaults.getImage("111_warning")).toJavaImageIcon());
		errorLabel.setForeground(UIManager.getColor("URGENT_MESSAGE_COLOR"));
		errorLabel.setVisible(false);
		errorLabel.setText(Messages.QCDeleteConfirmationDialog_6);
		errorLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
		errorLabel.setFocusable(false);
		errorLabel.setAlignmentY(Component.TOP_ALIGNMENT);
		errorLabel.setRequestFocusEnabled(false);
		errorLabel.setVerifyInputWhenFocusTarget(false);
		GridBagConstraints gbc_errorLabel = new GridBagConstraints();
		gbc_errorLabel.fill = GridBagConstraints.BOTH;
		gbc_errorLabel.gridx = 0;
		gbc_errorLabel.gridy = 1;
		reasonPanel.add(errorLabel, gbc_errorLabel);

		// Built before the reason pane exists, but DeleteAction reads the reason field only when
		// clicked, by which time it is set.
		HapOptionPaneAction delete = new DeleteAction(deleteValue, errorLabel);

		reason = new JTextPane();
		reason.setName("reasonTextPane");

		/* Make the reason textfield a mandatory field. */
		reason.putClientProperty("mandatory", true); //$NON-NLS-1$

		JScrollPane scrollPane = new JScrollPane(reason);
		GridBagConstraints gbc_reason = new GridBagConstraints();
		gbc_reason.fill = GridBagConstraints.BOTH;
		gbc_reason.gridx = 0;
		gbc_reason.gridy = 2;
		reasonPanel.add(scrollPane, gbc_reason);

		JPanel supplementPanel = new JPanel();
		GridBagLayout gbl_supplementPanel = new GridBagLayout();
		gbl_supplementPanel.columnWidths = new int[] { 0, 0 };
		gbl_supplementPanel.columnWeights = new double[] { 1.0, 1.0E-4 };
		gbl_supplementPanel.rowWeights = new double[] { 1.0, 0.0, 1.0, 1.0, 1.0E-4 };
		// Row 0 of this panel holds either the options panel or the details label, and row 1 holds
		// the reason panel.
		supplementPanel.setLayout(gbl_supplementPanel);

		if (showMultiProcedureOptions) {
			QCMultiProcedureOptions panel = createQCMultiProcedureOptions();
			GridBagConstraints gbc_panel = new GridBagConstraints();
			gbc_panel.anchor = GridBagConstraints.WEST;
			gbc_panel.fill = GridBagConstraints.BOTH;
			gbc_panel.gridx = 0;
			gbc_panel.gridy = 0;
			supplementPanel.add(panel, gbc_panel);
		} else {
			JLabel detailsLabel = new JLabel(supplement);
			detailsLabel.setName("detailsLabel"); //$NON-NLS-1$
			GridBagConstraints gbc_detailsLabel = new GridBagConstraints();
			gbc_detailsLabel.anchor = GridBagConstraints.WEST;
			gbc_detailsLabel.fill = GridBagConstraints.BOTH;
			gbc_detailsLabel.gridx = 0;
			gbc_detailsLabel.gridy = 0;
			supplementPanel.add(detailsLabel, gbc_detailsLabel);

		}

		GridBagConstraints gbc_reasonPanel = new GridBagConstraints();
		gbc_reasonPanel.anchor = GridBagConstraints.WEST;
		gbc_reasonPanel.fill = GridBagConstraints.BOTH;
		gbc_reasonPanel.gridx = 0;
		gbc_reasonPanel.gridy = 1;
		supplementPanel.add(reasonPanel, gbc_reasonPanel);

		this.getModel().setSupplementalInstruction(supplementPanel);
		// The selectable list of procedures goes into the content area; the controller is kept so
		// the selection can be read later.
		this.getModel().setContent(createSelectedProcedureDetailsController(requestedProcedures).getView());

		// Keeps the dialog at least 550 pixels wide.
		this.setMinimumSize(new Dimension(550, -1));
		// The same list is passed to getClickedActionValue in isConfirmed, so both actions must be
		// in it.
		actions.add(delete);
		actions.add(this.cancelAction);
		this.getModel().setActions(actions);

	}

	private SelectedRequestedProcedureDetailsController createSelectedProcedureDetailsController(Collection<RequestedProcedure> requestedProcedures) {
		detailController = new SelectedRequestedProcedureDetailsController(noSelection);
		detailController.setProcedures(new ArrayList<>(requestedProcedures));
		detailController.initialize();
		return detailController;
	}

	/**
	 * Gathers the procedure of each selected detail row into a HashSet, so repeated procedures
	 * collapse to one entry and an empty selection gives an empty set.
	 */
	public Set<RequestedProcedure> getSelectedProcedures() {
		Set<RequestedProcedure> selectedProcedures = new HashSet<RequestedProcedure>();
		List<SelectedRequestedProcedureDetail> selected = detailController.getModel().getSelected();
		for (SelectedRequestedProcedureDetail qcDetail : selected) {
			selectedProcedures.add(qcDetail.getProcedure());
		}

		return selectedProcedures;
    }

	/**
	 * Builds the options panel labelled with the Delete task type, removes its
	 * link-study-to-source-report option, and keeps it in the field for the getter.
	 */
	private QCMultiProcedureOptions createQCMultiProcedureOptions() {
		multiProcedureOptions = new QCMultiProcedureOptions(QCTaskType.Delete.getLabel());
		multiProcedureOptions.setVisible(true);
		multiProcedureOptions.removeLinkStudyToSourceReport();
		return multiProcedureOptions;
	}

	public QCMultiProcedureOptions getQCMultiProcedureOptions() {
		return multiProcedureOptions;
	}

	/**
	 * Returns early when the label is already visible, so repeated invalid clicks enlarge the
	 * dialog only once. The new height is the preferred height plus the label height plus 10, for
	 * example 400 + 20 + 10 = 430, while the width is kept.
	 */
	public void showError(JLabel errorLabel) {
		if (errorLabel.isVisible()) {
			return;
		}

		errorLabel.setVisible(true);

		// Increase the size of the dialog to show the error.
		this.setSize(new Dimension(this.getWidth(), (int) (this.getPreferredSize().getHeight() + errorLabel.getHeight() + 10)));
		this.validate();
		this.repaint();
	}

	/**
	 * True only when the clicked action value equals deleteValue; cancelling gives false.
	 */
	public boolean isConfirmed() {
		return getClickedActionValue(actions) == deleteValue;
	}

	/**
	 * Returns the text as typed, without trimming.
	 */
	public String getReason() {
		return reason.getText();
	}

	private class DeleteAction extends HapOptionPaneAction {

		private static final long serialVersionUID = 7170202011558270615L;
		private final JLabel errorLabel;

		public DeleteAction(final int actionValue, JLabel errorLabel) {
			super(QCDeleteConfirmationDialog.this, actionValue);
			this.errorLabel = errorLabel;

			putValue(Action.NAME, Messages.QCDeleteConfirmationDialog_5);
		}

		@Override
		public void actionPerformed(final ActionEvent e) {

			// Rejects a blank reason or one with fewer than five characters once all whitespace is
			// removed. For example "a b c d" becomes "abcd", length 4, and is rejected, while "ab
			// cde" becomes "abcde", length 5, and is accepted.
			if (StringUtils.isBlank(reason.getText()) || reason.getText().replaceAll("\\s+", "").length() < 5) { //$NON-NLS-1$ //$NON-NLS-2$
				showError(errorLabel);
			} else {
				// Hides any warning left from an earlier rejected attempt before passing the click
				// on.
				errorLabel.setVisible(false);
				super.actionPerformed(e);
			}
		}
	}
}
