/*
 * Toolbar action that keeps a data provider for subclasses and sets its id, icon, label and
 * tooltip; performAction does nothing here.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import com.renvorio.hap.workspace.action.Action;

public class ShowSearchListAction extends Action {

	/**
	 * Package-private so subclasses can read the provider.
	 */
	IShowSearchListActionDataProvider dataProvider;

	public ShowSearchListAction(IShowSearchListActionDataProvider dataProvider) {
		this.dataProvider = dataProvider;
		this.setId("showSearchList");
		this.setIconPath("2003_ListArea");
		this.setLabel(com.renvorio.ris.client.lta.workspace.controller.Messages.DiagnosticToolbarController_0);
		this.tooltip().set(com.renvorio.ris.client.lta.workspace.controller.Messages.DiagnosticToolbarController_1);

	}

	@Override
	public void performAction(Object source) {

	}
}
