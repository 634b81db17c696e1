/*
 * At workspace init, reads this extension's configuration ids and loads a search screen definition
 * for each one on a background SwingWorker, keeping the loading off the calling thread.
 */
package com.renvorio.ris.client.lta.searcharea;

import com.renvorio.hap.workspace.controller.AbstractWorkspaceExtension;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.ris.client.genericsearch.integration.GenericSearchIntegration;

import java.util.List;

import javax.swing.SwingWorker;

public class SearchAreaExtension extends AbstractWorkspaceExtension {



	@Override
	public void onInit(IWorkspaceController controller) {
		super.onInit(controller);
		List<String> configurations = getConfigurations();
		GenericSearchIntegration genericSearchIntegration = new GenericSearchIntegration();
		// Definitions load one after another in configuration order; the caller does not wait for
		// the worker to finish.
		SwingWorker<Void, Object> swingWorker = new SwingWorker<Void, Object>() {
			
			@Override
			protected Void doInBackground() throws Exception {
				for (String id : configurations) {
					genericSearchIntegration.loadSearchScreenDefinition(id);
				}
				
				return null;
			}
		};
		swingWorker.execute();
	}

}
