package com.renvorio.ris.client.lta.textarea.cycling;

import com.renvorio.hap.cyclelist.interfaces.ICycleListChangeListner;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.platform.desktop.DesktopController;

import javax.swing.SwingUtilities;

/**
 * Sets up the text area's actions again when the cycle list changes while an item is loaded
 * (actions such as going to the next item depend on the items left).
 */
public class CycleListChangeListener implements ICycleListChangeListner {

	@Override
	public void itemsAdded() {
		update();
	}

	@Override
	public void itemsRemoved() {
		update();
	}

	@Override
	public void itemsReplaced() {
		update();
	}

	private void update() {
		SwingUtilities.invokeLater(() -> {
			if (CurrentLoadedItemModel.getInstance().getLoadedItem() == null || !DesktopController.isAssigned()) {
				return;
			}
			DiagnosticOverviewController controller = (DiagnosticOverviewController) DesktopController.getInstance()
					.getComponent(DiagnosticOverviewController.IDENTIFIER);
			if (controller != null) {
				controller.updateActionsAndBreadCrumb();
			}
		});
	}
}
