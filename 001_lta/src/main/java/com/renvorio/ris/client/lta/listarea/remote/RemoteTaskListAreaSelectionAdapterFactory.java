/*
 * Supplies selection-dependent context menu, toolbar and double-click models for a list area of
 * remote objects, and no drag and drop model. Each creator returns null for an empty selection or
 * when the list area model is not visible. Otherwise it wraps the selection, the list area's
 * domain model and two flags in a DummyActionDataProvider. It passes that provider, with the
 * shared ActionContext, to the remote variant of the matching ActionAdapter factory method.
 */
package com.renvorio.ris.client.lta.listarea.remote;

import com.renvorio.hap.genericsearch.table.controller.GenericTableController;
import com.renvorio.hap.genericsearch.table.model.GenericTableSelectionModel;
import com.renvorio.hap.genericsearch.table.view.GenericTableModel;
import com.renvorio.ris.client.genericsearch.integration.table.selection.ContextMenuModel;
import com.renvorio.ris.client.genericsearch.integration.table.selection.DoubleClickModel;
import com.renvorio.ris.client.genericsearch.integration.table.selection.DragAndDropModel;
import com.renvorio.ris.client.genericsearch.integration.table.selection.SelectionAdapterFactory;
import com.renvorio.ris.client.genericsearch.integration.table.selection.SelectionAwareToolbarsModel;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.listarea.controller.AbstractListAreaController;
import com.renvorio.ris.client.lta.listarea.controller.ActionAdapter;
import com.renvorio.ris.client.lta.listarea.controller.ListAreaSelectionAdapterFactory;
import com.renvorio.ris.client.lta.listarea.model.AbstractListAreaModel;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;

import java.util.List;

public class RemoteTaskListAreaSelectionAdapterFactory extends SelectionAdapterFactory {

	private final AbstractListAreaController listAreaController;
	/**
	 * One adapter instance is reused for every model this factory builds.
	 */
	private final ActionAdapter actionAdapter = new ActionAdapter();
	private final ActionContext actionContext;

	/**
	 * Selection adapter factory for remote object lists.
	 */
	public RemoteTaskListAreaSelectionAdapterFactory(GenericTableController gtController, ListAreaController listAreaController, ActionContext actionContext) {
		super(gtController);
		this.actionContext = actionContext;
		this.listAreaController = listAreaController;
	}
	
	/**
	 * isTableFilled counts all items in the table model, not the selection, so 5 rows with 1
	 * selected gives true; it is false only when the table has no rows.
	 */
	protected ContextMenuModel createContextMenuModel(List<?> items) {
		if (items.isEmpty()) {
			return null;
		}
		
		ContextMenuModel contextMenuModel = null;

		AbstractListAreaModel listAreaModel = listAreaController.getModel();
		// When the list area is hidden, contextMenuModel stays null and null is returned, the same
		// result as an empty selection.
		if (listAreaModel.isVisible()) {
			boolean isTableFilled = ((GenericTableModel) this.getGenericTableController().getTable().getModel()).getItems()
					.size() > 0;

			ListAreaSelectionAdapterFactory.DummyActionDataProvider dummyProvider = new ListAreaSelectionAdapterFactory.DummyActionDataProvider(listAreaController, items, listAreaModel.getDomainModel(), isTableFilled, listAreaModel.isSearchList());
			contextMenuModel = actionAdapter.createRemoteContextMenuModel(dummyProvider, actionContext);
		}

		return contextMenuModel;
	}


	@Override
	@SuppressWarnings("unchecked")
	public Object getAdapter(Object adaptable, Class adapterType) {
		GenericTableSelectionModel selectionModel = (GenericTableSelectionModel) adaptable;
		List<?> items = selectionModel.getSelectedItems(getGenericTableController().getTable());
		Object adapter = createAdapter(items, adapterType);
		return adapter;
	}

	/**
	 * Follows the same steps as createContextMenuModel but ends in createRemoteToolbarsModel.
	 */
	protected SelectionAwareToolbarsModel createToolbarsModel(List<?> items) {
		if (items.isEmpty()) {
			return null;
		}

		SelectionAwareToolbarsModel toolbarsModel = null;
		AbstractListAreaModel listAreaModel = listAreaController.getModel();
		if (listAreaModel.isVisible()) {
			boolean isTableFilled = ((GenericTableModel) this.getGenericTableController().getTable().getModel()).getItems().size() > 0;

			ListAreaSelectionAdapterFactory.DummyActionDataProvider dummyProvider = new ListAreaSelectionAdapterFactory.DummyActionDataProvider(listAreaController, items, listAreaModel.getDomainModel(), isTableFilled, listAreaModel.isSearchList());
			toolbarsModel = actionAdapter.createRemoteToolbarsModel(dummyProvider, actionContext);
		}

		return toolbarsModel;
	}

	/**
	 * Follows the same steps again but ends in createRemoteDoubleClickModel.
	 */
	protected DoubleClickModel createDoubleClickModel(List<?> items) {
		if (items.isEmpty()) {
			return null;
		}

		DoubleClickModel doubleClickModel = null;
		AbstractListAreaModel listAreaModel = listAreaController.getModel();

		if (listAreaModel.isVisible()) {
			boolean isTableFilled = ((GenericTableModel) getGenericTableController().getTable().getModel()).getItems().size() > 0;

			ListAreaSelectionAdapterFactory.DummyActionDataProvider dummyProvider = new ListAreaSelectionAdapterFactory.DummyActionDataProvider(listAreaController, items, listAreaModel.getDomainModel(), isTableFilled, listAreaModel.isSearchList());
			doubleClickModel = actionAdapter.createRemoteDoubleClickModel(dummyProvider, actionContext);
		}

		return doubleClickModel;
	}

	/**
	 * The items are ignored, so even a non-empty selection yields null.
	 */
	protected DragAndDropModel createDragAndDropModel(List<?> items) {
		return null; // Drag and drop is not supported for remote lists.
	}

}
