/*
 * Opens the workstation settings dialog for a given workstation code and decodes the button code
 * the dialog returns. openForCurrentDesktop builds and initializes a WorkstationOptionModel keyed
 * by that code and passes it to startSetting. startSetting wraps the model in an OptionMainPanel,
 * sets which level controls show, and shows it over the platform's parent frame at 700 by 800.
 * Callers then test the returned int with the two check methods.
 */
package com.renvorio.ris.client.lta.workstation.controller;

import com.renvorio.hap.systemsettings.options.OptionsMainKey;
import com.renvorio.ris.client.lta.workstation.cache.Messages;
import com.renvorio.ris.client.lta.workstation.model.WorkstationOptionModel;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.setup.options.framework.model.OptionsModel;
import com.renvorio.ris.client.setup.options.framework.view.OptionMainPanel;

import java.awt.Dimension;

import javax.swing.JFrame;

/**
 * This is the controller for the Workstation detail form.
 * 
 */
public class WorkstationSetupController {

	/**
	 * Each press code is its own bit, so one reply can carry several; a reply of 6 (4 | 2) makes
	 * both check methods return true, while 1 matches neither.
	 */
	public static final int SAVE_BUTTON_PRESS = 4;
	public static final int SAVEANDCLOSE_BUTTON_PRESS = 2;
	public static final int CANCEL_BUTTON_PRESS = 1;
	public static final int NO_PRESS = 0;

	/**
	 * @param dialogReply - Option panel return value.
	 * @return true if save button has been pressed. 
	 */
	public static boolean checkSaveButtonClick(int dialogReply) {
		// Masks off the other bits, so 5 gives true and 2 gives false.
		return ((dialogReply & SAVE_BUTTON_PRESS) == SAVE_BUTTON_PRESS);
	}
	
	/**
	 * @param dialogReply - Option panel return value.
	 * @return true if save and close button has been pressed. 
	 */
	public static boolean checkSaveAndCloseButtonClick(int dialogReply) {
		return ((dialogReply & SAVEANDCLOSE_BUTTON_PRESS) == SAVEANDCLOSE_BUTTON_PRESS);
	}

	public static int openForCurrentDesktop(String workstationCode) {
		OptionsModel model = new WorkstationOptionModel(OptionsMainKey.getOptionsMainKey(workstationCode),
				"Workstation");
		// The model is initialized here, before startSetting builds a panel on it.
		model.initModel();
		
		// The flags enable the level combo, disable the instance-level combo, hide the level panel
		// and show the top panel.
		return startSetting(model, true, false, false, true);
	}

	private static int startSetting(OptionsModel model, boolean bottomLevelEnable, boolean bottomLevelInstEnable,
			boolean bottomLevelDisplay, boolean topLevelDisplay) {
		OptionMainPanel mainPanel = new OptionMainPanel(model);
		// manualInit runs before the level and top sub-panels are fetched and configured below.
		mainPanel.manualInit();
		mainPanel.getPnlConfigOptionLevel().setLevelComboxEnable(bottomLevelEnable, bottomLevelInstEnable);
		mainPanel.getPnlConfigOptionLevel().setVisible(bottomLevelDisplay);
		mainPanel.getPnlConfigOptionDialogTop().setVisible(topLevelDisplay);
		JFrame parentOwner = JRisPlatform.getPlatform().getParentFrame();
		// The int from showDialog is passed back unchanged for the caller to decode with the check
		// methods.
		int button = mainPanel.showDialog(parentOwner,
				Messages.WorkstationDetailController_2,
				new Dimension(700, 800));
		return button;
	}
}
