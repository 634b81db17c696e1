/* Stand-in for the host platform's generic search integration (ContextMenuController), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.selection;

import java.awt.Component;

import javax.swing.JPopupMenu;

import com.renvorio.hap.genericsearch.table.controller.ISelectionAdapterFactory;
import com.renvorio.hap.genericsearch.table.controller.ISelectionAwareController;
import com.renvorio.hap.genericsearch.table.model.GenericTableSelectionModel;

/**
 * The context menu of a generic table, filled with the entries of the selection's context menu
 * model.
 */
public class ContextMenuController implements ISelectionAwareController {

	private final JPopupMenu view = new JPopupMenu();

	public ContextMenuController() {
		this.view.setName("contextMenu");
	}

	@Override
	public void selectionChanged(GenericTableSelectionModel selectionModel, ISelectionAdapterFactory adapterFactory) {
		ContextMenuModel model = (ContextMenuModel) adapterFactory.getAdapter(selectionModel, ContextMenuModel.class);
		this.view.removeAll();
		if (model != null) {
			for (Component item : model.getMenuItems()) {
				this.view.add(item);
			}
		}
		this.view.pack();
	}

	public JPopupMenu getView() {
		return this.view;
	}
}
