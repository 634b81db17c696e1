/* Stand-in for the host platform's dependency check of the set-up (configuration) screens: it asks the user through its popup handler and fills its check model. */
package com.renvorio.ris.client.platform.dependencycheck;

import java.util.List;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;

public class UCTDependenciesChecker<T extends DynamicClientModelObject> extends DependenciesChecker<T> {

	private final DependenciesCheckModel<T> model;
	private DependenciesCheckerPopupHandler<T> popupHandler = new DependenciesCheckerPopupHandler<>();

	public UCTDependenciesChecker(List<T> selectedObjects, DependenciesCheckModel<T> model) {
		super(selectedObjects);
		this.model = model;
	}

	public void setPopupHandler(DependenciesCheckerPopupHandler<T> popupHandler) {
		this.popupHandler = popupHandler;
	}

	@Override
	public DependenciesCheckModel<T> getDependenciesCheckModel() {
		return model;
	}

	@Override
	public void show() {
		popupHandler.popup(this, model);
	}
}
