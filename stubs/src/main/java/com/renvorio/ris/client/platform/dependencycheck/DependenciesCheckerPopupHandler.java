/*
 * Stand-in for the host platform's dialogs of a dependency check: without references it asks to confirm the
 * delete; with errors it shows why (and, for several objects, offers to delete those that can be); with warnings
 * only it asks to delete anyway. The check model then holds the objects to delete.
 */
package com.renvorio.ris.client.platform.dependencycheck;

import java.util.List;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.platform.display.DisplayRenders;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;

public class DependenciesCheckerPopupHandler<T extends DynamicClientModelObject> {

	private WarningItemRender itemRender;

	public WarningItemRender getItemRender() {
		if (itemRender == null) {
			itemRender = item -> DisplayRenders.full().getDisplayName(item);
		}
		return itemRender;
	}

	public void popup(DependenciesChecker<T> checker, DependenciesCheckModel<T> model) {
		checker.checkDependencies();
		List<T> toDelete = model.getSelectedNonReferencedObjects();
		toDelete.clear();
		if (!checker.getErrorResultMap().isEmpty()) {
			if (checker.getSelectedObjects().size() == 1) {
				showErrorSingle(checker, model);
			} else {
				showErrorMultip(checker, model);
				if (!checker.getCanBeDeletedList().isEmpty() && showDeleteConfirmation(checker.getCanBeDeletedList(), model,
						Messages.DeleteRemaining) == HapOptionPaneWrapper.DELETE) {
					toDelete.addAll(checker.getCanBeDeletedList());
				}
			}
		} else if (!checker.getWarningResultMap().isEmpty()) {
			if (showWarnning(checker, model) == HapOptionPaneWrapper.DELETE) {
				toDelete.addAll(checker.getSelectedObjects());
			}
		} else if (showDeleteConfirmation(checker.getSelectedObjects(), model,
				checker.getSelectedObjects().size() > 1 ? Messages.DeleteConfirmationMultiple : Messages.DeleteConfirmationSingle)
				== HapOptionPaneWrapper.DELETE) {
			toDelete.addAll(checker.getCanBeDeletedList());
		}
	}

	protected int showErrorSingle(DependenciesChecker<T> checker, DependenciesCheckModel<T> model) {
		return HapOptionPaneWrapper.onDeleteErrorSingleSelection(getItemRender().render(checker.getSelectedObjects().get(0)),
				model.getDeleteIcon(), checker.getDetailContent());
	}

	protected int showErrorMultip(DependenciesChecker<T> checker, DependenciesCheckModel<T> model) {
		return HapOptionPaneWrapper.onDeleteErrorMultipSelection(null, model.getDeleteIcon(), checker.getDetailContent());
	}

	protected int showWarnning(DependenciesChecker<T> checker, DependenciesCheckModel<T> model) {
		return HapOptionPaneWrapper.onDeleteGeneralWarning(null, model.getDeleteIcon(), checker.getDetailContent());
	}

	private int showDeleteConfirmation(List<T> objects, DependenciesCheckModel<T> model, String message) {
		DeleteItemsPanel items = new DeleteItemsPanel();
		items.setIcon(model.getDeleteIcon());
		for (T object : objects) {
			items.addNewItem(getItemRender().render(object));
		}
		return HapOptionPaneWrapper.onDeleteGeneralConfirmation(items, message, model.getDeleteIcon());
	}
}
