/* Stand-in for the host platform's generic search (SelectionController), written from its callers. */
package com.renvorio.hap.genericsearch.table.controller;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import com.renvorio.hap.genericsearch.table.controller.support.ISelectClauseProvider;
import com.renvorio.hap.genericsearch.table.controller.support.SelectionLazyLoaderConfig;
import com.renvorio.hap.genericsearch.table.model.GenericTableSelectionModel;
import com.renvorio.ris.client.genericsearch.integration.table.selection.lazyloading.ICachableSelectionLazyDataLoader;

/**
 * Tells the selection aware controllers of a generic table about each selection change. With a
 * selection lazy data loader, the selected rows are loaded and the controllers are told again when
 * the load is done.
 */
public class SelectionController {

	private static final Logger log = Logger.getLogger(SelectionController.class);

	private final GenericTableController tableController;
	private final List<ISelectionAwareController> controllers = new ArrayList<>();
	private ISelectionAdapterFactory adapterFactory;
	private ISelectClauseProvider selectClauseProvider;

	public SelectionController(GenericTableController tableController) {
		this.tableController = tableController;
	}

	public GenericTableSelectionModel getModel() {
		return (GenericTableSelectionModel) this.tableController.getTable().getSelectionModel();
	}

	public void setAdapterFactory(ISelectionAdapterFactory adapterFactory) {
		this.adapterFactory = adapterFactory;
		update();
	}

	public void setSelectClauseProvider(ISelectClauseProvider selectClauseProvider) {
		this.selectClauseProvider = selectClauseProvider;
	}

	public ISelectClauseProvider getSelectClauseProvider() {
		return this.selectClauseProvider;
	}

	public void addController(ISelectionAwareController controller) {
		this.controllers.add(controller);
		if (this.adapterFactory != null && this.tableController.isViewCreated()) {
			controller.selectionChanged(getModel(), this.adapterFactory);
		}
	}

	public List<ISelectionAwareController> getChildControllers() {
		return this.controllers;
	}

	/**
	 * Passes the current selection to all controllers, and starts loading the selected rows.
	 */
	public void update() {
		if (this.adapterFactory == null || !this.tableController.isViewCreated()) {
			return;
		}
		notifyControllers();
		ICachableSelectionLazyDataLoader<?> loader = this.tableController.getSelectionLazyDataLoader();
		List<Object> selected = this.tableController.getSelectedItems();
		if (loader == null || selected.isEmpty() || !SelectionLazyLoaderConfig.getInstance().isLazyLoaderEnable()) {
			return;
		}
		loader.cancelRetrievingTask();
		CompletableFuture<List<?>> loading = loader.retrieveObjects(selected, this.tableController.getTableModel().getItems(),
				this.tableController::getValueCache, this.tableController.calculateSelectClause());
		loading.whenComplete((loaded, failure) -> SwingUtilities.invokeLater(() -> {
			if (failure != null) {
				log.debug("Loading the selected rows ended: " + failure);
			} else if (selected.equals(this.tableController.getSelectedItems())) {
				notifyControllers();
			}
		}));
	}

	private void notifyControllers() {
		GenericTableSelectionModel model = getModel();
		for (ISelectionAwareController controller : new ArrayList<>(this.controllers)) {
			controller.selectionChanged(model, this.adapterFactory);
		}
	}
}
