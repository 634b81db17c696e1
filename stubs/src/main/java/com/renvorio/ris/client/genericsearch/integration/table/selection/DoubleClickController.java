/* Stand-in for the host platform's generic search integration (DoubleClickController), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.selection;

import java.awt.event.ActionEvent;

import com.renvorio.hap.genericsearch.table.controller.ISelectionAdapterFactory;
import com.renvorio.hap.genericsearch.table.controller.ISelectionAwareController;
import com.renvorio.hap.genericsearch.table.model.GenericTableSelectionModel;

/**
 * Runs the double click action of the current selection.
 */
public class DoubleClickController implements ISelectionAwareController {

	private DoubleClickModel model;

	@Override
	public void selectionChanged(GenericTableSelectionModel selectionModel, ISelectionAdapterFactory adapterFactory) {
		this.model = (DoubleClickModel) adapterFactory.getAdapter(selectionModel, DoubleClickModel.class);
	}

	public DoubleClickModel getModel() {
		return this.model;
	}

	/**
	 * Runs the selection's double click action when there is one and it is enabled.
	 */
	public void performDoubleClick(ActionEvent event) {
		if (this.model != null && this.model.getDoubleClickAction() != null
				&& this.model.getDoubleClickAction().isEnabled()) {
			this.model.getDoubleClickAction().actionPerformed(event);
		}
	}
}
