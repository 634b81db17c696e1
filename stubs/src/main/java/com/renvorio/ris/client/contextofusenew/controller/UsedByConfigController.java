/* Stand-in for the context-of-use bundle's used-by controller: the used-by model of a setting and the table editing it. */
package com.renvorio.ris.client.contextofusenew.controller;

import javax.swing.JComponent;

import com.renvorio.ris.client.contextofuse.UsedByConfigPanel;
import com.renvorio.ris.client.contextofusenew.model.UsedByConfigModel;
import com.renvorio.ris.client.domainmodel.ris.IUsedByForConfigFactory;

public class UsedByConfigController {

	protected UsedByConfigModel usedByModel;
	private JComponent view;

	public UsedByConfigController(String configLookupSequence, IUsedByForConfigFactory usedByForConfigFactory) {
		usedByModel = new UsedByConfigModel(configLookupSequence, usedByForConfigFactory);
	}

	public UsedByConfigModel getUsedByConfigModel() {
		return usedByModel;
	}

	public JComponent getView() {
		if (view == null) {
			view = new UsedByConfigPanel(usedByModel, false);
		}
		return view;
	}
}
