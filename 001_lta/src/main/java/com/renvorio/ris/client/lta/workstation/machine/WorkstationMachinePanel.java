/*
 * Swing panel that lets the user either inherit the lock and logoff timing from the workstation
 * group or pick custom values. distributeOptions loads the controller's values into two radio
 * buttons and two combo boxes. collectOptions writes them back, storing 0 for both keys when the
 * group setting is chosen. The radio buttons share a ButtonGroup, and their listeners enable or
 * disable the combos. initComponents runs in the constructor and creates every field the other
 * methods touch.
 */
package com.renvorio.ris.client.lta.workstation.machine;

import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.systemsettings.core.IOptionValue;
import com.renvorio.hap.systemsettings.core.LockWorkStationTime;
import com.renvorio.hap.systemsettings.core.LogOffWorkStationTime;
import com.renvorio.hap.ui.swing.JGroupLabel;
import com.renvorio.ris.client.setup.options.common.component.OptionCombox;
import com.renvorio.ris.client.setup.options.framework.controller.IOptionPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The real implementation of the workstation machine option panel.
 */
public class WorkstationMachinePanel extends JPanel implements IOptionPanel {
	/**
	 * Owns the config items; the panel reads and writes values only through this controller.
	 */
	private final WorkstationMachineOptionController machineOptionController;
	public WorkstationMachinePanel(WorkstationMachineOptionController controller) {
		this.machineOptionController = controller;
		// Every component field stays null until this call has run.
		initComponents();
	}

	private void useWorkstationGroupSettingRadioBtnActionPerformed(ActionEvent e) {
		enableCustomSettingsforLockAndUnlock(false);
		// Both combos go back to their first entry. Their values are not stored, because
		// collectOptions writes 0 in group mode whatever is selected.
		lockoutWorkstationMinutesComboBox.setSelectedIndex(0);
		logoffWorkstationHoursComboBox.setSelectedIndex(0);

	}

	private void useCustomSettingRadioBtnActionPerformed(ActionEvent e) {
		// Keeps the current combo selections and only enables them.
		enableCustomSettingsforLockAndUnlock(true);

	}

	public void distributeOptions(Map<String, ExtendedConfigItem<?>> itemsMap) {
		// Only the lock-minutes value picks the mode: if it is null (enterprise level) or 0, group
		// mode is shown whatever the logoff value is.
		Object lockMinutesValue = machineOptionController
				.getNonSystemOptionValue(WorkstationMachineOptionController.OPTIONS_SYSTEM_SETTINGS_LOCKWORKSTATIONMINUTES);
		if (lockMinutesValue == null
				|| Long.valueOf(WorkstationMachineOptionController.NULL_LONG_VALUE).equals(lockMinutesValue)) {
			useWorkstationGroupSettingRadioBtn.setSelected(true);
			enableCustomSettingsforLockAndUnlock(false);
			lockoutWorkstationMinutesComboBox.setSelectedIndex(0);
			logoffWorkstationHoursComboBox.setSelectedIndex(0);
		} else {
			useCustomSettingRadioBtn.setSelected(true);
			enableCustomSettingsforLockAndUnlock(true);
			// The custom branch reads the raw values through getOptionValue and casts them to
			// Long. toLockWorkStationTime then maps the number to the enum constant to select.
			lockoutWorkstationMinutesComboBox.setSelectedItem(LockWorkStationTime.toLockWorkStationTime(((Long) machineOptionController.getOptionValue(WorkstationMachineOptionController.OPTIONS_SYSTEM_SETTINGS_LOCKWORKSTATIONMINUTES)).longValue()));
			logoffWorkstationHoursComboBox.setSelectedItem(LogOffWorkStationTime.toLogOffWorkStationTime(((Long) machineOptionController.getOptionValue(WorkstationMachineOptionController.OPTIONS_SYSTEM_SETTINGS_LOGOFFWORKSTATIONHOURS)).longValue()));
		}
	}

	public void collectOptions() {

		// Group mode stores the 0 marker in both keys and ignores the combo selections.
		if (useWorkstationGroupSettingRadioBtn.isSelected()) {
			machineOptionController.setOptionValue(WorkstationMachineOptionController.OPTIONS_SYSTEM_SETTINGS_LOCKWORKSTATIONMINUTES, WorkstationMachineOptionController.NULL_LONG_VALUE);//0 : inherit from group
			machineOptionController.setOptionValue(WorkstationMachineOptionController.OPTIONS_SYSTEM_SETTINGS_LOGOFFWORKSTATIONHOURS, WorkstationMachineOptionController.NULL_LONG_VALUE);//0 : inherit from group
		} else {
			// The selected constant's getValue is turned into text and parsed back with
			// Long.valueOf, so its string form must be a decimal long.
			machineOptionController.setOptionValue(WorkstationMachineOptionController.OPTIONS_SYSTEM_SETTINGS_LOCKWORKSTATIONMINUTES, Long.valueOf(((LockWorkStationTime) lockoutWorkstationMinutesComboBox.getSelectedItem()).getValue().toString()));
			machineOptionController.setOptionValue(WorkstationMachineOptionController.OPTIONS_SYSTEM_SETTINGS_LOGOFFWORKSTATIONHOURS,Long.valueOf(((LogOffWorkStationTime) logoffWorkstationHoursComboBox.getSelectedItem()).getValue().toString()));
		}
	}
	private void enableCustomSettingsforLockAndUnlock(boolean isEnable) {
		// Both combos are always enabled or disabled together.
		lockoutWorkstationMinutesComboBox.setEnabled(isEnable);
		logoffWorkstationHoursComboBox.setEnabled(isEnable);
		
	}
	
	@SuppressWarnings("unchecked")
	private void initComponents() {

		// JFormDesigner - Component initialization - DO NOT MODIFY//GEN-BEGIN:initComponents
		ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.workstation.machine.messagesjfd");
		lockAndUnlockGroupTitleLabel = new JGroupLabel();
		useWorkstationGroupSettingRadioBtn = new JRadioButton();
		useCustomSettingRadioBtn = new JRadioButton();
		enableLockingLabel = new JLabel();
		// Each combo holds every constant of its enum, in values() order, so index 0 used by the
		// resets is the first constant.
		lockoutWorkstationMinutesComboBox = new OptionCombox((IOptionValue[])LockWorkStationTime.values());
		enableLogoffLabel = new JLabel();
		logoffWorkstationHoursComboBox = new OptionCombox((IOptionValue[])LogOffWorkStationTime.values());
		afterLockoutLabel = new JLabel();

		//======== this ========
		setLayout(new GridBagLayout());
		((GridBagLayout)getLayout()).columnWidths = new int[] {39, 0, 35, 229, 62, 61, 0};
		((GridBagLayout)getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0, 0, 0};
		((GridBagLayout)getLayout()).columnWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};
		((GridBagLayout)getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

		//---- lockAndUnlockGroupTitleLabel ----
		lockAndUnlockGroupTitleLabel.setText(bundle.getString("lockAndUnlockGroupTitleLabel.text"));
		// The group title spans six columns across row 0.
		add(lockAndUnlockGroupTitleLabel, new GridBagConstraints(0, 0, 6, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 5, 0), 0, 0));

		//---- useWorkstationGroupSettingRadioBtn ----
		useWorkstationGroupSettingRadioBtn.setText(bundle.getString("useWorkstationGroupSettingRadioBtn.text"));
		useWorkstationGroupSettingRadioBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				useWorkstationGroupSettingRadioBtnActionPerformed(e);
			}
		});
		add(useWorkstationGroupSettingRadioBtn, new GridBagConstraints(1, 1, 3, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 5, 5), 0, 0));

		//---- useCustomSettingRadioBtn ----
		useCustomSettingRadioBtn.setText(bundle.getString("useCustomSettingRadioBtn.text"));
		useCustomSettingRadioBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				useCustomSettingRadioBtnActionPerformed(e);
			}
		});
		add(useCustomSettingRadioBtn, new GridBagConstraints(1, 2, 3, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 5, 5), 0, 0));

		//---- enableLockingLabel ----
		enableLockingLabel.setText(bundle.getString("enableLockingLabel.text"));
		// Labels sit in column 3 and combos in column 4, on rows 3 and 4. afterLockoutLabel
		// follows the logoff combo in column 5.
		add(enableLockingLabel, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 5, 5), 0, 0));
		add(lockoutWorkstationMinutesComboBox, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 5, 5), 0, 0));

		//---- enableLogoffLabel ----
		enableLogoffLabel.setText(bundle.getString("enableLogoffLabel.text"));
		add(enableLogoffLabel, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 5, 5), 0, 0));
		add(logoffWorkstationHoursComboBox, new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 5, 5), 0, 0));

		//---- afterLockoutLabel ----
		afterLockoutLabel.setText(bundle.getString("afterLockoutLabel.text"));
		add(afterLockoutLabel, new GridBagConstraints(5, 4, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 5, 0), 0, 0));

		//---- LockoutWorkstationRadioBtnGroup ----
		ButtonGroup LockoutWorkstationRadioBtnGroup = new ButtonGroup();
		// The ButtonGroup allows only one of the two radio buttons to be selected at a time.
		LockoutWorkstationRadioBtnGroup.add(useWorkstationGroupSettingRadioBtn);
		LockoutWorkstationRadioBtnGroup.add(useCustomSettingRadioBtn);
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY//GEN-BEGIN:variables
	private JGroupLabel lockAndUnlockGroupTitleLabel;
	private JRadioButton useWorkstationGroupSettingRadioBtn;
	private JRadioButton useCustomSettingRadioBtn;
	private JLabel enableLockingLabel;
	/**
	 * Raw combo holding enum constants; collectOptions casts the selected item back to
	 * LockWorkStationTime.
	 */
	private JComboBox lockoutWorkstationMinutesComboBox;
	private JLabel enableLogoffLabel;
	private JComboBox logoffWorkstationHoursComboBox;
	private JLabel afterLockoutLabel;
	// JFormDesigner - End of variables declaration  //GEN-END:variables

}
