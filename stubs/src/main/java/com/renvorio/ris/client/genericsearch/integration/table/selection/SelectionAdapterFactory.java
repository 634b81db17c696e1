/* Stand-in for the host platform's generic search integration (SelectionAdapterFactory), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.selection;

import java.util.List;

import com.renvorio.hap.genericsearch.table.controller.GenericTableController;
import com.renvorio.hap.genericsearch.table.controller.ISelectionAdapterFactory;
import com.renvorio.hap.genericsearch.table.model.GenericTableSelectionModel;

/**
 * Makes the context menu, double click, drag and drop and toolbar models for the selection of one
 * generic table.
 */
public abstract class SelectionAdapterFactory implements ISelectionAdapterFactory {

	private final GenericTableController genericTableController;

	public SelectionAdapterFactory(GenericTableController genericTableController) {
		this.genericTableController = genericTableController;
	}

	public GenericTableController getGenericTableController() {
		return this.genericTableController;
	}

	/**
	 * @return the model of the given type for the items selected in this factory's table, or null
	 */
	@Override
	public Object getAdapter(Object adaptableObject, @SuppressWarnings("rawtypes") Class adapterType) {
		if (!(adaptableObject instanceof GenericTableSelectionModel)) {
			return null;
		}
		List<?> items = ((GenericTableSelectionModel) adaptableObject).getSelectedItems(this.genericTableController.getTable());
		return createAdapter(items, adapterType);
	}

	protected Object createAdapter(List<?> items, @SuppressWarnings("rawtypes") Class adapterType) {
		if (ContextMenuModel.class.equals(adapterType)) {
			return createContextMenuModel(items);
		}
		if (DoubleClickModel.class.equals(adapterType)) {
			return createDoubleClickModel(items);
		}
		if (DragAndDropModel.class.equals(adapterType)) {
			return createDragAndDropModel(items);
		}
		if (SelectionAwareToolbarsModel.class.equals(adapterType)) {
			return createToolbarsModel(items);
		}
		return null;
	}

	protected abstract ContextMenuModel createContextMenuModel(List<?> selectedItems);

	protected abstract DoubleClickModel createDoubleClickModel(List<?> selectedItems);

	protected abstract DragAndDropModel createDragAndDropModel(List<?> selectedItems);

	protected abstract SelectionAwareToolbarsModel createToolbarsModel(List<?> selectedItems);
}
