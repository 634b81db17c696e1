/*
 * Builds the context-menu, double-click and drag-and-drop models for a search table, and builds
 * each one only while the list area's model reports itself visible. The toolbar model is never
 * built. Each factory method reads the controller's current model at every call, so visibility is
 * checked per call and is not cached. The action list given at construction feeds both the popup
 * menu items and the double-click action.
 */
package com.renvorio.ris.client.studylist.lta.added.searchscreen;

import com.renvorio.hap.genericsearch.table.controller.GenericTableController;
import com.renvorio.ris.client.genericsearch.integration.table.selection.ContextMenuModel;
import com.renvorio.ris.client.genericsearch.integration.table.selection.DoubleClickModel;
import com.renvorio.ris.client.genericsearch.integration.table.selection.DragAndDropModel;
import com.renvorio.ris.client.genericsearch.integration.table.selection.SelectionAdapterFactory;
import com.renvorio.ris.client.genericsearch.integration.table.selection.SelectionAwareToolbarsModel;
import com.renvorio.ris.client.lta.listarea.controller.AbstractListAreaController;
import com.renvorio.ris.client.lta.listarea.model.AbstractListAreaModel;
import com.renvorio.ris.client.platform.ui.toolbar.PopupMenuController;

import java.util.List;

import javax.swing.Action;

public class ComparisonListSelectionAdaptFactory extends SelectionAdapterFactory {

	private final AbstractListAreaController listAreaController;
	/**
	 * Shared by two paths: the popup menu gets every action, and the double-click model uses only
	 * the first. Only the double-click path checks for null and empty.
	 */
	private final List<Action> actions;
	
	public ComparisonListSelectionAdaptFactory(GenericTableController gtController, AbstractListAreaController listAreaController, List<Action> actions) {
		super(gtController);
		this.listAreaController = listAreaController;
		this.actions = actions;
	}
	
	@Override
	protected ContextMenuModel createContextMenuModel(List<?> selectedItems) {
		// Stays null while the list area is hidden, so no context menu is offered for the
		// selection.
		ContextMenuModel model = null;
		
		AbstractListAreaModel listAreaModel = listAreaController.getModel();
		if( listAreaModel.isVisible() ) {
			model = new ContextMenuModel();
			// Create the popup menu components
			model.setMenuItems(new PopupMenuController().getComponents(actions));
		}
		
		return model;
	}

	@Override
	protected SelectionAwareToolbarsModel createToolbarsModel(List<?> selectedItems) {
		// No selection-aware toolbars are offered for this table.
		return null;
	}

	@Override
	protected DoubleClickModel createDoubleClickModel(List<?> selectedItems) {
		DoubleClickModel model = null;
		AbstractListAreaModel listAreaModel = listAreaController.getModel();
		
		if( listAreaModel.isVisible() && actions != null && !actions.isEmpty() ) {
			model = new DoubleClickModel();
			// Only the first action runs on double-click. For example, with actions [open,
			// remove], a double-click triggers open.
			model.setDoubleClickAction(actions.get(0));
		}
		
		return model;
	}
	
	@Override
	protected DragAndDropModel createDragAndDropModel(List<?> selectedItems) {
		DragAndDropModel model = null;
		AbstractListAreaModel listAreaModel = listAreaController.getModel();
		
		if( listAreaModel.isVisible() ) {
			// The raw cast lets the wildcard list be passed to the constructor.
			model = new DragAndDropModel((List) selectedItems);
		}
		
		return model;
	}

}
