/*
 * Builds a modal reconciliation dialog with a patient summary row and three radio choices: take
 * the best match, search for a patient, or register a new patient. The caller supplies the
 * components shown under the first two choices. The labels and radio buttons are exposed through
 * getters, so outside code fills in the patient data and reads which choice was made. The bottom
 * bar adds a hidden warning row beside the action buttons, which setWarningPanel shows or hides.
 */
package com.renvorio.ris.client.lta.listarea.reconciliation.view;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.hap.workspace.view.ResizableDialog;
import com.renvorio.ris.client.lta.listarea.reconciliation.Messages;
import com.renvorio.ris.client.platform.ui.lookandfeel.NiceColors;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;

public class ReconciliationResizableDialog extends ResizableDialog {

	private static final String NAME = "ReconciliationDialogPanel";

	private final JLabel panelMessage;
	private final JPanel patientPanel;
	private final JLabel patientDescriptionLabel;
	private final JLabel patientGenderLabel;
	private final JLabel patientIDLabel;
	private final JRadioButton selBestMatchRadioButton;
	private final JRadioButton selSearchPatientRadioButton;
	private final JRadioButton selRegisterNewPatientRadioButton;

	private final JPanel bmPanel;
	private final JPanel searchPatientPanel;

	/**
	 * Not final because it is assigned only in createBottomButtonPanel, and only when the bottom
	 * button panel has at least one action; until then it stays null, which setWarningPanel checks
	 * for.
	 */
	private JPanel warningPanel;


	/**
	 * Components are added top to bottom in display order: the message, the patient summary row,
	 * then each radio button followed by the panel it controls.
	 */
	public ReconciliationResizableDialog(Component bestMatchingComponent, Component searchForPatientComponent) {

		//Dialog
		setModal(true);
		setName(NAME);

		//Bezeichnung
		panelMessage = new JLabel();
		panelMessage.setText(Messages.patient_reconciliation_message);
		panelMessage.setName("PatientReconciliationMessage");
		add(panelMessage, false);


		//Patient
		patientPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		SwingImage patientIcon = (SwingImage) IconDefaults.getImage("837_person", IconSize.SMALL);
		ImageIcon patientImageIcon = patientIcon.toJavaImageIcon();
		JLabel patientIconLabel = new JLabel(patientImageIcon);
		patientPanel.add(patientIconLabel);

		patientDescriptionLabel = new JLabel();
		patientDescriptionLabel.setName("patientDescriptionLabel");
		patientPanel.add(patientDescriptionLabel);

		patientGenderLabel = new JLabel();
		patientGenderLabel.setName("patientGenderLabel");
		patientPanel.add(patientGenderLabel);

		patientIDLabel = new JLabel();
		patientIDLabel.setName("patientIDLabel");
		patientPanel.add(patientIDLabel);
		add(patientPanel, false);


		//Selection with best match
		ButtonGroup btGroup = new ButtonGroup();
		selBestMatchRadioButton = new JRadioButton();
		selBestMatchRadioButton.setName("PatientReconciliationBestMatchRadioButton");
		selBestMatchRadioButton.setText(Messages.patient_reconciliation_best_match_message);
		btGroup.add(selBestMatchRadioButton);
		add(selBestMatchRadioButton, false);

		//Table for best match panel
		final String SIZE_X = "370dlu";
		final String SIZE_Y = "80dlu";
		CellConstraints cc = new CellConstraints();
		bmPanel = new JPanel();
		// One column at least 370dlu wide that fills and grows with the dialog, and one row whose
		// height is the smaller of the component's preferred height and 80dlu, so a tall component
		// cannot push the rest of the dialog down.
		bmPanel.setLayout(new FormLayout("fill:" + SIZE_X + ":grow", "min(pref;" + SIZE_Y + ")"));
		bmPanel.add(bestMatchingComponent, cc.xy(1,1));
		add(bmPanel, false);


		//Selection for search patients
		selSearchPatientRadioButton = new JRadioButton();
		selSearchPatientRadioButton.setName("PatientReconciliationSearchPatientRadioButton");
		selSearchPatientRadioButton.setText(Messages.patient_reconciliation_search_patient_message);
		btGroup.add(selSearchPatientRadioButton);
		add(selSearchPatientRadioButton, false);

		//Patient search
		searchPatientPanel = new JPanel();
		// Same column spec as the best-match panel, but the row may take up to 135dlu.
		searchPatientPanel.setLayout(new FormLayout("fill:" + SIZE_X + ":grow", "min(pref;135dlu)"));
		CellConstraints searchPatientCC = new CellConstraints();
		searchPatientPanel.add(searchForPatientComponent, searchPatientCC.xy(1, 1));
		add(searchPatientPanel, false);


		//Selection for new valid patient
		selRegisterNewPatientRadioButton = new JRadioButton();
		selRegisterNewPatientRadioButton.setName("PatientReconciliationRegisterNewPatientRadioButton");
		selRegisterNewPatientRadioButton.setText(Messages.patient_reconciliation_register_on_external_info_message);
		btGroup.add(selRegisterNewPatientRadioButton);
		add(selRegisterNewPatientRadioButton, false);

	}


	public JRadioButton getSelBestMatchRadioButton() {
		return selBestMatchRadioButton;
	}

	public JRadioButton getSelSearchPatientRadioButton() {
		return selSearchPatientRadioButton;
	}

	public JRadioButton getSelRegisterNewPatientRadioButton() {
		return selRegisterNewPatientRadioButton;
	}

	public JLabel getPatientDescriptionLabel() {
		return patientDescriptionLabel;
	}

	public JLabel getPatientGenderLabel() {
		return patientGenderLabel;
	}

	public JLabel getPatientIDLabel() {
		return patientIDLabel;
	}

	public JLabel getPanelMessage() {
		return panelMessage;
	}




	/**
	 * Acts only once both the inherited panel and the warning panel exist; otherwise the call is
	 * silently ignored. revalidate makes the layout recompute, so the warning row appears or
	 * disappears at once.
	 */
	public void setWarningPanel(boolean visible) {
		if(panel != null && warningPanel != null) {
			warningPanel.setVisible(visible);
			panel.revalidate();
		}
	}

	/**
	 * Reports the state last set by setWarningPanel; the panel starts hidden when it is built.
	 */
	public boolean isWarningPanelVisible() {
		return warningPanel.isVisible();
	}





	@Override
	protected JPanel createBottomButtonPanel() {
		final JPanel panel = new JPanel();
		if(getBottomButtonPanel().getActions() != null && !getBottomButtonPanel().getActions().isEmpty()) {
			panel.setLayout(calculateButtonLayout(getBottomButtonPanel().getActions()));

			//Spacer and warning panel
			CellConstraints cc = new CellConstraints();
			JSeparator spacer = new JSeparator();
			panel.add(spacer, cc.xywh(1, 1, 2 * getBottomButtonPanel().getActions().size(), 1));

			warningPanel = new JPanel();
			warningPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			SwingImage warningIcon = (SwingImage) IconDefaults.getImage("111_warning", IconSize.SMALL);
			ImageIcon warningImageIcon = warningIcon.toJavaImageIcon();
			JLabel warningIconLabel = new JLabel(warningImageIcon);
			warningPanel.add(warningIconLabel);

			JLabel warningLabel = new JLabel(Messages.patient_reconciliation_make_a_selection);
			warningLabel.setName("makeASelectionLabel");
			warningLabel.setForeground(NiceColors.NICE_CONTRAST_COLOR_1.toJavaColor());
			warningPanel.add(warningLabel);
			panel.add(warningPanel, cc.xy(1,2));
			// Hidden until setWarningPanel(true) is called.
			warningPanel.setVisible(false);

			//Buttons panel
			int column = 2;

			Iterator<Action> actions = getBottomButtonPanel().getActions().iterator();

			// The first next() cannot fail because the empty case was excluded above; the first
			// button goes in column 2, and each later one moves two columns to the right.
			Action actionFirst = actions.next();
			JButton firstButton = new JButton(actionFirst);
			// Each button is named after its action's NAME value, cast to String.
			firstButton.setName((String) actionFirst.getValue(Action.NAME));
			panel.add(firstButton, cc.xy(column, 2));

			while (actions.hasNext()) {
				column += 2;
				Action action = actions.next();
				JButton button = new JButton(action);
				button.setName((String) action.getValue(Action.NAME));
				panel.add(button, cc.xy(column, 2));
			}
		}
		return panel;
	}

}
